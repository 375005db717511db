package app.ixdaria

import android.os.Parcel
import android.os.Parcelable
import app.location.parcel.ParcelableCreator

/**
 * Only url goes into the parcel, so the creator must read back exactly one string.
 */
data class AddFriendArgs(val url: String) : Parcelable {
    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = ParcelableCreator(20)
    }

    /**
     * No file descriptors are written, so this is 0.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(url)
        }
    }
}
