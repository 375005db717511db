/*
 * Records a change to one timeline item's times, holding the original and the new start and end as
 * Longs plus the item list before the edit. The item is parcelled first, then the four Longs, then
 * a count and the earlier items, and createFromParcel reads them in that same order.
 */
package app.logbook.timeline

import android.os.Parcel
import android.os.Parcelable
import app.activity2.TimelineItem
import app.logbook.timeline.TimelineChange

data class TimeChange(
    val item: TimelineItem,
    val originalStart: Long,
    val originalEnd: Long,
    val newStart: Long,
    val newEnd: Long,
    val previousItems: List<TimelineItem>
) : TimelineChange() {
    override fun previousItems(): List<TimelineItem> {
        return previousItems
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(item,flags)
        // The times go out as original start, original end, new start, new end; the reader assigns
        // them by position, so this order alone ties each Long back to its field.
        dest.writeLong(originalStart)
        dest.writeLong(originalEnd)
        dest.writeLong(newStart)
        dest.writeLong(newEnd)
        dest.writeInt(previousItems.size)
        previousItems.forEach {
            dest.writeParcelable(it,flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeChange> = object : Parcelable.Creator<TimeChange> {
            override fun createFromParcel(parcel: Parcel): TimeChange {
                val item = parcel.readParcelable<TimelineItem>(TimelineItem::class.java.classLoader)!!
                val originalStart = parcel.readLong()
                val originalEnd = parcel.readLong()
                val newStart = parcel.readLong()
                val newEnd = parcel.readLong()
                val previousItems = mutableListOf<TimelineItem>()
                val numPreviousItems = parcel.readInt()
                for(i in 0..numPreviousItems - 1) {
                    previousItems.add(parcel.readParcelable<TimelineItem>(TimelineItem::class.java.classLoader)!!)
                }
                return TimeChange(item, originalStart, originalEnd, newStart, newEnd, previousItems)
            }

            override fun newArray(size: Int): Array<TimeChange?> = arrayOfNulls(size)
        }
    }
}
