/*
 * Carries an event key through a Parcel as a single string, and createFromParcel reads it back in
 * the order writeToParcel wrote it. A null string read from the parcel throws.
 */
package app.event

import android.os.Parcel
import android.os.Parcelable

data class EventOverviewArgs(val key: String) : Parcelable {
    companion object CREATOR : Parcelable.Creator<EventOverviewArgs> {
        override fun createFromParcel(source: Parcel) = EventOverviewArgs(source.readString()!!)
        override fun newArray(size: Int): Array<EventOverviewArgs?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
    }
}
