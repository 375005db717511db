/*
 * TypeChange pairs a TimeSpan before and after a change with the list held before it. It
 * serializes them through an Android Parcel so they can be restored later.
 */
package app.edit

import android.os.Parcel
import android.os.Parcelable
import app.activity.TimeSpan

data class TypeChange(
    val originalItem: TimeSpan,
    val newItem: TimeSpan,
    override val previousItems: List<TimeSpan>
) : ParcelableItems() {

    override fun describeContents() = 0

    /**
     * originalItem is written before newItem and read back first. The two same-typed fields keep
     * their roles only while both methods keep this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(originalItem, flags)
        writeParcelable(newItem, flags)
        writeInt(previousItems.size)
        previousItems.forEach { writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TypeChange> = object : Parcelable.Creator<TypeChange> {
            override fun createFromParcel(source: Parcel) = TypeChange(
                source.readParcelable<TimeSpan>(TimeSpan::class.java.classLoader)!!,
                source.readParcelable<TimeSpan>(TimeSpan::class.java.classLoader)!!,
                List(source.readInt()) { source.readParcelable<TimeSpan>(TimeSpan::class.java.classLoader)!! }
            )

            override fun newArray(size: Int) = arrayOfNulls<TypeChange>(size)
        }
    }
}
