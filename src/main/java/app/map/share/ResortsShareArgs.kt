/*
 * Wraps the chosen share type so it can travel in a Bundle; only the enum's name is written, and
 * ResortsShareArgsCreator reads it back.
 */
package app.map.share

import android.os.Parcel
import android.os.Parcelable

data class ResortsShareArgs(val type: ResortsShareCardFragment.ShareType) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResortsShareArgs> = ResortsShareArgsCreator()
    }
}
