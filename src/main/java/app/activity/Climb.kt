package app.activity

import android.os.Parcel
import android.os.Parcelable

/**
 * An uphill section of an activity.
 *
 * @property actionId the id of this Climb
 * @property startSecond the start second of this Climb in the activity
 * @property endSecond the end second of this Climb in the activity
 * @property number the number of this climb in the activity
 * @property avgSpeed the average speed of this climb
 * @property topSpeed the top speed of this climb
 * @property ascent the total ascent of this climb
 * @property maxAltitude the maximum altitude of this climb
 * @property distance the distance traveled from the start of the climb
 *                    until the end of the climb
 */
data class Climb(
    override val actionId: Long,
    override val startSecond: Long,
    override val endSecond: Long,
    val number: Int,
    val avgSpeed: Double,
    val topSpeed: Double,
    val ascent: Double,
    val maxAltitude: Double,
    val distance: Double,
) : Action() {

    override fun copy() =
        Climb(actionId, startSecond, endSecond, number, avgSpeed, topSpeed, ascent, maxAltitude, distance)

    override fun describeContents() = 0

    /**
     * Fields are written in this fixed order and with these types. The reading side must read them
     * back identically, so a change here needs a matching change there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeLong(actionId)
            writeLong(startSecond)
            writeLong(endSecond)
            writeInt(number)
            writeDouble(avgSpeed)
            writeDouble(topSpeed)
            writeDouble(ascent)
            writeDouble(maxAltitude)
            writeDouble(distance)
        }
    }

    /**
     * Only the bounds change. Ascent, distance and speeds are carried over unchanged, not
     * recomputed for the new range.
     */
    override fun withBounds(startSecond: Long, endSecond: Long) =
        copy(startSecond = startSecond, endSecond = endSecond)


    companion object {
        // @JvmField exposes CREATOR as a plain static field, which is how the Parcelable machinery
        // finds it.
        @JvmField
        val CREATOR: Parcelable.Creator<Climb> = SegmentParcelCreator(0)
    }
}
