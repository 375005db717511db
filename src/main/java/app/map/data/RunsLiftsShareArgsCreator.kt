/*
 * Rebuilds RunsLiftsShareArgs from a parcel by looking up the stored TimeScope name.
 */
package app.map.data

import android.os.Parcel
import android.os.Parcelable

class RunsLiftsShareArgsCreator : Parcelable.Creator<RunsLiftsShareArgs> {
    /**
     * A null string fails on !!, and an unknown name makes valueOf throw IllegalArgumentException.
     */
    override fun createFromParcel(parcel: Parcel) = RunsLiftsShareArgs(RunsLiftsShareFragment.TimeScope.valueOf(parcel.readString()!!))
    override fun newArray(size: Int) = arrayOfNulls<RunsLiftsShareArgs>(size)
}
