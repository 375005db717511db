/*
 * Records a timeline edit that removed a list of items, and keeps the pre-edit item list alongside
 * it for previousItems(). Both lists are parcelled as a count followed by that many entries, the
 * removed items first, and createFromParcel must read them in the same order.
 */
package app.logbook.timeline

import android.os.Parcel
import android.os.Parcelable
import app.activity2.TimelineItem
import app.logbook.timeline.TimelineChange

data class Deletion(val items: List<TimelineItem>, val previousItems: List<TimelineItem>) : TimelineChange(){
    override fun previousItems(): List<TimelineItem> {
        return previousItems
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        items.forEach {
            dest.writeParcelable(it,flags)
        }
        dest.writeInt(previousItems.size)
        previousItems.forEach {
            dest.writeParcelable(it,flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Deletion> = object : Parcelable.Creator<Deletion> {
            override fun createFromParcel(parcel: Parcel): Deletion {
                val items = mutableListOf<TimelineItem>()
                // Each list's count is read just before its entries, matching the writer; for 2
                // items and 3 earlier items the stream reads 2, two items, 3, three items.
                val numItems = parcel.readInt()
                for(i in 0..numItems - 1) {
                    items.add(parcel.readParcelable<TimelineItem>(TimelineItem::class.java.classLoader)!!)
                }
                val previousItems = mutableListOf<TimelineItem>()
                val numPreviousItems = parcel.readInt()
                for(i in 0..numPreviousItems - 1) {
                    previousItems.add(parcel.readParcelable<TimelineItem>(TimelineItem::class.java.classLoader)!!)
                }
                return Deletion(items, previousItems)
            }

            override fun newArray(size: Int): Array<Deletion?> = arrayOfNulls(size)
        }
    }
}
