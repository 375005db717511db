/*
 * Rebuilds timeline span objects from a Parcel, and type picks both the class to read and the
 * array kind to allocate. Any code outside 0 to 3 yields ActionTimeRange. Fields are read in
 * constructor argument order, so the writing side must use exactly that order.
 */
package app.activity

import android.os.Parcel
import android.os.Parcelable
import app.records.LiftType

/** Creator shared by the timeline span types; [type] selects which one is read. */
class SegmentParcelCreator<T>(val type: Int) : Parcelable.Creator<T> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (type) {
        0 -> Climb(
            parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readInt(),
            parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble(),
            parcel.readDouble()
        )
        // An int flag of 0 means the first argument is null and no long follows. Position is read
        // by its enum name.
        1 -> EmptyAction(
            if (parcel.readInt() == 0) null else parcel.readLong(), parcel.readLong(),
            parcel.readLong(), Position.valueOf(parcel.readString()!!)
        )
        // The name string may be null. valueOf throws for a LiftType name it does not know.
        2 -> Lift(
            parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readInt(),
            parcel.readDouble(), parcel.readDouble(), parcel.readString(),
            LiftType.valueOf(parcel.readString()!!), parcel.readLong()
        )
        3 -> Run(
            parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readInt(),
            parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readDouble()
        )
        else -> ActionTimeRange(parcel.readLong(), parcel.readLong(), parcel.readLong())
    } as T

    /**
     * The element type must follow the same type code as createFromParcel, or the unchecked cast
     * fails when the array is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (type) {
        0 -> arrayOfNulls<Climb>(size)
        1 -> arrayOfNulls<EmptyAction>(size)
        2 -> arrayOfNulls<Lift>(size)
        3 -> arrayOfNulls<Run>(size)
        else -> arrayOfNulls<ActionTimeRange>(size)
    } as Array<T?>
}
