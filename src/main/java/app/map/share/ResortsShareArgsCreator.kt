/*
 * Rebuilds ResortsShareArgs from the enum name that writeToParcel wrote; a null string or a name
 * matching no ShareType throws.
 */
package app.map.share

import android.os.Parcel
import android.os.Parcelable

class ResortsShareArgsCreator : Parcelable.Creator<ResortsShareArgs> {
    override fun createFromParcel(
        parcel: Parcel
    ): ResortsShareArgs = ResortsShareArgs(ResortsShareCardFragment.ShareType.valueOf(parcel.readString()!!))
    override fun newArray(
        size: Int
    ): Array<ResortsShareArgs?> = Array(size) { null }
}
