/*
 * Carries one cart product between Android components as a Parcelable. writeToParcel flattens the
 * fields in declaration order, and CREATOR rebuilds the object through the Parcel constructor,
 * which must read them back in that same order.
 */
package com.pelnevo.college.model

import android.os.Parcel
import android.os.Parcelable

data class ShoppingCartModel(
    val introduce: String,
    val productId: String,
    val productLogo: String?,
    val productName: String,
    val productPrice: Double,
    val userId: String,
    var isSelected: Boolean = false,
    var productNum: Int = 1,
    var productType: Int = 1,
    var isShoppingcart: Boolean = false
):Parcelable{
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so any mismatch shifts
     * every later value; a null in a non-null string field throws at its !! assertion.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readString(),
        source.readString()!!,
        source.readDouble(),
        source.readString()!!,
        1 == source.readInt(),
        source.readInt(),
        source.readInt(),
        1 == source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(introduce)
        writeString(productId)
        writeString(productLogo)
        writeString(productName)
        writeDouble(productPrice)
        writeString(userId)
        // Booleans are stored as 1 for true and 0 for false, and the constructor decodes them by
        // comparing with 1.
        writeInt((if (isSelected) 1 else 0))
        writeInt(productNum)
        writeInt(productType)
        writeInt((if (isShoppingcart) 1 else 0))
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShoppingCartModel> = object : Parcelable.Creator<ShoppingCartModel> {
            override fun createFromParcel(source: Parcel): ShoppingCartModel = ShoppingCartModel(source)
            override fun newArray(size: Int): Array<ShoppingCartModel?> = arrayOfNulls(size)
        }
    }
}
