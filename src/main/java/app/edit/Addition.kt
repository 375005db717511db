/*
 * Addition records one added TimeSpan together with the list held before the change. It flattens
 * both into an Android Parcel so the record can be rebuilt from it.
 */
package app.edit

import android.os.Parcel
import android.os.Parcelable
import app.activity.TimeSpan

data class Addition(val item: TimeSpan, override val previousItems: List<TimeSpan>) : ParcelableItems() {
    override fun describeContents() = 0
    /**
     * The item is written first, then the list size, then each entry. createFromParcel reads in
     * exactly this order, so any reordering here must be mirrored there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeParcelable(item, flags)
        writeInt(previousItems.size)
        previousItems.forEach { writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Addition> = object : Parcelable.Creator<Addition> {
            override fun createFromParcel(source: Parcel) = Addition(
                source.readParcelable<TimeSpan>(TimeSpan::class.java.classLoader)!!,
                List(source.readInt()) { source.readParcelable<TimeSpan>(TimeSpan::class.java.classLoader)!! }
            )

            override fun newArray(size: Int) = arrayOfNulls<Addition>(size)
        }
    }
}
