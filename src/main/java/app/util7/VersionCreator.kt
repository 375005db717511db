/*
 * Rebuilds an AppVersion from the single string that AppVersion writes, so the format check runs
 * again.
 */
package app.util7

import android.os.Parcel
import android.os.Parcelable

class VersionCreator : Parcelable.Creator<AppVersion> {
    override fun createFromParcel(parcel: Parcel) = AppVersion(parcel.readString()!!)

    override fun newArray(size: Int) = Array<AppVersion?>(size) { null }

}
