package app.resort2

import android.os.Parcel
import android.os.Parcelable
import app.friends.IxdaRiaStatTypes
import app.search.ParcelCreator

/**
 * Parcelable card; fields are written in the order ParcelCreator(4) reads them.
 */
data class DayCard (
    override val activities: List<String>,
    val title: String,
    override val versusStatTypes: IxdaRiaStatTypes,
    val selectedFriendId: String,
    val selectedFriendName: String,
) : ShareCard() {
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DayCard> = ParcelCreator(4) as Parcelable.Creator<DayCard>
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Keep this write order in step with what ParcelCreator(4) reads.
            writeStringList(activities)
            writeString(title)
            versusStatTypes.writeToParcel(this, flags)
            writeString(selectedFriendId)
            writeString(selectedFriendName)
        }
    }
}
