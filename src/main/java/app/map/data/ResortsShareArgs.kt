/*
 * Parcelable arguments for the resort share card, written to a parcel as the name of the chosen
 * share mode.
 */
package app.map.data

import android.os.Parcel
import android.os.Parcelable

data class ResortsShareArgs(val type: ResortsShareCardFragment.ResortsShareMode) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the enum constant's name is written, so the creator must read it back with valueOf.
        dest.writeString(type.name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ResortsShareArgs> = ResortsShareArgsCreator()
    }
}
