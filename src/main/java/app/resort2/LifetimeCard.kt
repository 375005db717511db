/*
 * A lifetime share card: a title and activity list, parcelled with no friend or versus data.
 */
package app.resort2

import android.os.Parcel
import android.os.Parcelable
import app.search.ParcelCreator

data class LifetimeCard(
    val title: String,
    override val activities: List<String>,
) : ShareCard() {
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LifetimeCard> = ParcelCreator(6) as Parcelable.Creator<LifetimeCard>
    }

    /**
     * Title goes before activities, matching the order ParcelCreator(6) reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeStringList(activities)
        }
    }
}
