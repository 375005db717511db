/*
 * Rebuilds ResortsShareArgs from a parcel by turning the stored name back into a ResortsShareMode.
 */
package app.map.data

import android.os.Parcel
import android.os.Parcelable

class ResortsShareArgsCreator : Parcelable.Creator<ResortsShareArgs> {
    /**
     * A missing string fails on !!, and a name that matches no constant makes valueOf throw
     * IllegalArgumentException.
     */
    override fun createFromParcel(parcel: Parcel) = ResortsShareArgs(ResortsShareCardFragment.ResortsShareMode.valueOf(parcel.readString()!!))
    override fun newArray(size: Int) = arrayOfNulls<ResortsShareArgs>(size)
}
