/*
 * Split captures one TimeSpan divided in two, holding the item as it was, its shortened form and
 * the new piece, plus the list before the split. All of it is carried through an Android Parcel.
 */
package app.edit

import android.os.Parcel
import android.os.Parcelable
import app.activity.TimeSpan

data class Split(
    val originalItem: TimeSpan,
    val shrunkItem: TimeSpan,
    val newItem: TimeSpan,
    override val previousItems: List<TimeSpan>
) : ParcelableItems() {

    override fun describeContents() = 0

    /**
     * The three single items go first in fixed order, then the count-prefixed previous list.
     * createFromParcel passes its reads to the constructor by position, so swapping any two writes
     * would swap those fields after a round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(originalItem, flags)
        writeParcelable(shrunkItem, flags)
        writeParcelable(newItem, flags)
        writeInt(previousItems.size)
        previousItems.forEach { writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Split> = object : Parcelable.Creator<Split> {
            // Each readParcelable uses the TimeSpan class loader and is asserted non-null, so a
            // missing item throws instead of building a partial Split.
            override fun createFromParcel(source: Parcel) = Split(
                source.readParcelable<TimeSpan>(TimeSpan::class.java.classLoader)!!,
                source.readParcelable<TimeSpan>(TimeSpan::class.java.classLoader)!!,
                source.readParcelable<TimeSpan>(TimeSpan::class.java.classLoader)!!,
                List(source.readInt()) { source.readParcelable<TimeSpan>(TimeSpan::class.java.classLoader)!! }
            )

            override fun newArray(size: Int) = arrayOfNulls<Split>(size)
        }
    }
}
