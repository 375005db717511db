package app.resort2

import android.os.Parcel
import android.os.Parcelable
import app.friends.IxdaRiaStatTypes
import app.search.ParcelCreator

data class SeasonCard(
    val seasonId: Long,
    val title: String,
    override val activities: List<String>,
    override val versusStatTypes: IxdaRiaStatTypes,
    val selectedFriendId: String,
    val selectedFriendName: String,
) : ShareCard() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {

            // seasonId goes first as a Long; the CREATOR (ParcelCreator(7)) reads in this exact order, so a
            // new field must sit at the same position in both.
            writeLong(seasonId)
            writeString(title)
            writeStringList(activities)
            // Versus stats write their own fields into the same parcel, between activities and the
            // friend fields.
            versusStatTypes.writeToParcel(this, flags)
            writeString(selectedFriendId)
            writeString(selectedFriendName)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeasonCard> = ParcelCreator(7) as Parcelable.Creator<SeasonCard>
    }
}
