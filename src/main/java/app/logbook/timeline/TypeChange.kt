/*
 * Records an edit that holds an originalItem and a newItem for one timeline entry, plus the item
 * list before the change. Parcelling writes originalItem, newItem, a count and the earlier items,
 * and the CREATOR reads them back in that order.
 */
package app.logbook.timeline

import android.os.Parcel
import android.os.Parcelable
import app.activity2.TimelineItem
import app.logbook.timeline.TimelineChange

data class TypeChange(
    val originalItem: TimelineItem,
    val newItem: TimelineItem,
    val previousItems: List<TimelineItem>
) : TimelineChange() {
    override fun previousItems(): List<TimelineItem> {
        return previousItems
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(originalItem,flags)
        dest.writeParcelable(newItem, flags)
        dest.writeInt(previousItems.size)
        previousItems.forEach {
            dest.writeParcelable(it,flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TypeChange> = object : Parcelable.Creator<TypeChange> {
            override fun createFromParcel(parcel: Parcel): TypeChange {
                val originalItem = parcel.readParcelable<TimelineItem>(TimelineItem::class.java.classLoader)!!
                val newItem = parcel.readParcelable<TimelineItem>(TimelineItem::class.java.classLoader)!!
                val previousItems = mutableListOf<TimelineItem>()
                // The count comes after both items; a negative count, as from a misaligned parcel,
                // also gives an empty range and so an empty list.
                val numPreviousItems = parcel.readInt()
                for(i in 0..numPreviousItems - 1) {
                    previousItems.add(parcel.readParcelable<TimelineItem>(TimelineItem::class.java.classLoader)!!)
                }
                return TypeChange(originalItem,newItem, previousItems)
            }

            override fun newArray(size: Int): Array<TypeChange?> = arrayOfNulls(size)
        }
    }
}
