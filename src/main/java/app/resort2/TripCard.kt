/*
 * A trip share card that writes its trip id, title, activities, versus stat types and chosen
 * friend into a Parcel.
 */
package app.resort2

import android.os.Parcel
import android.os.Parcelable
import app.friends.IxdaRiaStatTypes
import app.search.ParcelCreator

data class TripCard(
    val tripId: String,
    val title: String,
    override val activities: List<String>,
    override val versusStatTypes: IxdaRiaStatTypes,
    val selectedFriendId: String,
    val selectedFriendName: String,
) : ShareCard() {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The CREATOR, ParcelCreator(8), reads these in this exact order, with versusStatTypes writing
     * its own fields in the middle; a new field needs the same position on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {

            writeString(tripId)
            writeString(title)
            writeStringList(activities)
            versusStatTypes.writeToParcel(this, flags)
            writeString(selectedFriendId)
            writeString(selectedFriendName)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TripCard> = ParcelCreator(8) as Parcelable.Creator<TripCard>
    }
}
