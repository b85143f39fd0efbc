/*
 * Describes a supported bank by code and name plus an optional sort value, and implements
 * Parcelable by hand so instances can be written to and rebuilt from an Android Parcel.
 */
package com.ng.nova.loan.nairamax.bean

import android.os.Parcel
import android.os.Parcelable

data class SupportBankDataBean(
    val code: String,
    val name: String,
    val frequentBankSort: Int?
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them. A null string comes back as
     * empty, and readValue keeps a null frequentBankSort null instead of turning it into zero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeValue(frequentBankSort)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SupportBankDataBean> {
        override fun createFromParcel(parcel: Parcel): SupportBankDataBean {
            return SupportBankDataBean(parcel)
        }

        override fun newArray(size: Int): Array<SupportBankDataBean?> {
            return arrayOfNulls(size)
        }
    }

}
