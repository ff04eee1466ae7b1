/*
 * Carries a question-feedback form and flattens it into an Android Parcel so it can pass between
 * components. writeToParcel and the Parcel constructor, reached through CREATOR, must handle the
 * fields in the same order.
 */
package com.pelnevo.common.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * - @Description :  问题反馈模型
 */
data class QuetionFormModel(
     var payType : Int ,
     var TypeName : String ,
     var price : Double ,
     var problemDescription : String ,
     var questionType : String ,
     var uploadData : String ,
     var uploadVideo : String ,
     var userPhone : String
) : Parcelable {
    /**
     * Reads in writeToParcel's order; a null string in the parcel throws NullPointerException at
     * the !!.
     */
    constructor(source: Parcel) : this(
            source.readInt() ,
            source.readString()!! ,
            source.readDouble() ,
            source.readString()!! ,
            source.readString()!! ,
            source.readString()!! ,
            source.readString()!! ,
            source.readString()!!)

    /**
     * Reordering these writes without matching the constructor shifts values into the wrong
     * fields.
     */
    override fun writeToParcel(dest: Parcel , flags: Int) {
        dest.writeInt(payType)
        dest.writeString(TypeName)
        dest.writeDouble(price)
        dest.writeString(problemDescription)
        dest.writeString(questionType)
        dest.writeString(uploadData)
        dest.writeString(uploadVideo)
        dest.writeString(userPhone)
    }

    override fun describeContents() : Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<QuetionFormModel> = object : Parcelable.Creator<QuetionFormModel> {
            override fun createFromParcel(source: Parcel) : QuetionFormModel {
                return QuetionFormModel(source)
            }

            override fun newArray(size: Int) : Array<QuetionFormModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
