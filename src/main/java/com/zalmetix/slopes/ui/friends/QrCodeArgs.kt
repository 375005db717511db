/*
 * Carries a QR code's title, URL, type and source between Android components as four Parcel
 * strings.
 */
package com.zalmetix.slopes.ui.friends

import android.os.Parcel
import android.os.Parcelable

data class QrCodeArgs(val title: String?, val url: String, val type: QrCodeType, val source: String) :
    Parcelable {

    /**
     * Parcel values are read back by position, so this write order must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        // The enum is written as its name and rebuilt with valueOf.
        dest.writeString(type.name)
        dest.writeString(source)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<QrCodeArgs> {
        override fun createFromParcel(parcel: Parcel): QrCodeArgs {
            return QrCodeArgs(parcel.readString(), parcel.readString()!!, QrCodeType.valueOf(parcel.readString()!!), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<QrCodeArgs?> {
            return arrayOfNulls(size)
        }
    }
}
