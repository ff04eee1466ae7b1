/*
 * Passes a pay target between screens as a Parcelable. writeToParcel writes the six fields, and
 * CREATOR reads them back in the same order.
 */
package com.pelnevo.common.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What the pay screen charges for: sourceType 3 activity, 4 service, 5 membership.
 */
class PayActivityModel(val number: Int, val price: Double, val title: String, val cover: String,
                            val productId: String, val sourceType: Int) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel must read in exactly this order, or fields receive each other's values.
        dest.writeInt(number)
        dest.writeDouble(price)
        dest.writeString(title)
        dest.writeString(cover)
        dest.writeString(productId)
        dest.writeInt(sourceType)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PayActivityModel> {
            // The !! operators make a null string in the parcel throw instead of building a model
            // with null text.
            override fun createFromParcel(source: Parcel) = PayActivityModel(source.readInt(), source.readDouble(),
                    source.readString()!!, source.readString()!!, source.readString()!!, source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<PayActivityModel>(size)
        }
    }
}
