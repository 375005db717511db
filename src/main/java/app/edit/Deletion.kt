/*
 * Deletion holds the removed TimeSpans and the list from before the removal, and serializes both
 * through an Android Parcel as two count-prefixed lists.
 */
package app.edit

import android.os.Parcel
import android.os.Parcelable
import app.activity.TimeSpan

data class Deletion(val items: List<TimeSpan>, override val previousItems: List<TimeSpan>) : ParcelableItems() {
    override fun describeContents() = 0
    /**
     * Each list is written as its count followed by its entries: two items and three previous ones
     * give 2, A, B, 3, P, Q, R, and an empty list writes just 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(items.size)
        items.forEach { writeParcelable(it, flags) }
        writeInt(previousItems.size)
        previousItems.forEach { writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Deletion> = object : Parcelable.Creator<Deletion> {
            // Both lists are read back in written order, and a null entry fails the non-null
            // assertion.
            override fun createFromParcel(source: Parcel) = Deletion(
                List(source.readInt()) { source.readParcelable<TimeSpan>(TimeSpan::class.java.classLoader)!! },
                List(source.readInt()) { source.readParcelable<TimeSpan>(TimeSpan::class.java.classLoader)!! }
            )

            override fun newArray(size: Int) = arrayOfNulls<Deletion>(size)
        }
    }
}
