/*
 * TimeChange stores a TimeSpan whose bounds were moved, its start and end before and after as four
 * Long values, and the list before the edit. All of it is serialized through an Android Parcel.
 */
package app.edit

import android.os.Parcel
import android.os.Parcelable
import app.activity.TimeSpan

data class TimeChange(
    val item: TimeSpan,
    val originalStart: Long,
    val originalEnd: Long,
    val newStart: Long,
    val newEnd: Long,
    override val previousItems: List<TimeSpan>
) : ParcelableItems() {

    override fun describeContents() = 0

    /**
     * The layout is the item, then originalStart, originalEnd, newStart and newEnd, then the
     * previous list with its count first.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(item, flags)

        writeLong(originalStart)
        writeLong(originalEnd)
        writeLong(newStart)
        writeLong(newEnd)

        writeInt(previousItems.size)
        previousItems.forEach { writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeChange> = object : Parcelable.Creator<TimeChange> {
            // The four readLong calls map by position onto the four Long parameters. Because all
            // four have the same type, a mismatch with the write order would not fail; it would
            // silently swap the times.
            override fun createFromParcel(source: Parcel) = TimeChange(
                source.readParcelable<TimeSpan>(TimeSpan::class.java.classLoader)!!,
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readLong(),
                List(source.readInt()) { source.readParcelable<TimeSpan>(TimeSpan::class.java.classLoader)!! }
            )

            override fun newArray(size: Int) = arrayOfNulls<TimeChange>(size)
        }
    }
}
