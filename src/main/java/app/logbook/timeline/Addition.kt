/*
 * Records a timeline edit that added one item, and keeps the item list from before the edit for
 * previousItems(). writeToParcel writes the item, then a count, then each earlier item, and the
 * CREATOR reads them back in exactly that order, so the two sides must change together.
 */
package app.logbook.timeline

import android.os.Parcel
import android.os.Parcelable
import app.activity2.TimelineItem
import app.logbook.timeline.TimelineChange

data class Addition(val item: TimelineItem, val previousItems: List<TimelineItem>) : TimelineChange() {
    override fun previousItems(): List<TimelineItem> {
        return previousItems
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(item,flags)
        dest.writeInt(previousItems.size)
        previousItems.forEach {
            dest.writeParcelable(it,flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Addition> = object : Parcelable.Creator<Addition> {
            override fun createFromParcel(parcel: Parcel): Addition {
                val item = parcel.readParcelable<TimelineItem>(TimelineItem::class.java.classLoader)!!
                val numPreviousItems = parcel.readInt()
                val previousItems = mutableListOf<TimelineItem>()
                // A count of 0 gives the empty range 0..-1, so the list comes back empty; a null
                // entry fails at !! with a NullPointerException.
                for(i in 0..numPreviousItems - 1) {
                    previousItems.add(parcel.readParcelable<TimelineItem>(TimelineItem::class.java.classLoader)!!)
                }
                return Addition(item, previousItems)
            }

            override fun newArray(size: Int): Array<Addition?> = arrayOfNulls(size)
        }
    }
}
