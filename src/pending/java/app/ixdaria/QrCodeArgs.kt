package app.ixdaria

import android.os.Parcel
import android.os.Parcelable

data class QrCodeArgs(val title: String?, val url: String, val type: DeviceType, val source : String) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel. The type is written as its
     * enum name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(type.name)
        dest.writeString(source)
    }

    companion object CREATOR : Parcelable.Creator<QrCodeArgs> {
        /**
         * Only title may be null. A null url, type or source fails the !! checks, and an unknown
         * type name makes valueOf throw.
         */
        override fun createFromParcel(creatorProvider: Parcel?): QrCodeArgs? {
            val parcel = creatorProvider!!
            return QrCodeArgs(
                    parcel.readString(),
                    parcel.readString()!!,
                    DeviceType.valueOf(parcel.readString()!!),
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<QrCodeArgs?> {
            return arrayOfNulls<QrCodeArgs>(size)
        }
    }
}
