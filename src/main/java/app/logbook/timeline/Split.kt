/*
 * Holds an originalItem, a shrunkItem and a newItem from a split edit, plus the item list before
 * the edit. The three items are parcelled one after another, then a count and the earlier items,
 * and the CREATOR reads them back in that same fixed order.
 */
package app.logbook.timeline

import android.os.Parcel
import android.os.Parcelable
import app.activity2.TimelineItem
import app.logbook.timeline.TimelineChange

data class Split(
    val originalItem: TimelineItem,
    val shrunkItem: TimelineItem,
    val newItem: TimelineItem,
    val previousItems: List<TimelineItem>
) : TimelineChange() {
    override fun previousItems(): List<TimelineItem> {
        return previousItems
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(originalItem,flags)
        dest.writeParcelable(shrunkItem,flags)
        dest.writeParcelable(newItem,flags)
        dest.writeInt(previousItems.size)
        previousItems.forEach {
            dest.writeParcelable(it,flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Split> = object : Parcelable.Creator<Split> {
            override fun createFromParcel(parcel: Parcel): Split {
                // These three reads must stay in write order; swapping any two would silently swap
                // the fields, since all share the TimelineItem type and nothing checks which is
                // which.
                val originalItem = parcel.readParcelable<TimelineItem>(TimelineItem::class.java.classLoader)!!
                val shrunkItem = parcel.readParcelable<TimelineItem>(TimelineItem::class.java.classLoader)!!
                val newItem = parcel.readParcelable<TimelineItem>(TimelineItem::class.java.classLoader)!!
                val previousItems = mutableListOf<TimelineItem>()
                val numPreviousItems = parcel.readInt()
                for(i in 0..numPreviousItems - 1) {
                    previousItems.add(parcel.readParcelable<TimelineItem>(TimelineItem::class.java.classLoader)!!)
                }
                return Split(originalItem,shrunkItem,newItem, previousItems)
            }

            override fun newArray(size: Int): Array<Split?> = arrayOfNulls(size)
        }
    }
}
