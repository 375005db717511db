package app.resort2

import android.os.Parcel
import android.os.Parcelable
import app.friends.IxdaRiaStatTypes
import app.search.ParcelCreator

data class FriendCard(
    val titleOverride: String?,
    override val activities: List<String>,
    override val versusStatTypes: IxdaRiaStatTypes,
    val selectedFriendId: String,
    val selectedFriendName: String,
) : ShareCard() {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in the order the CREATOR (ParcelCreator(5)) reads them, so change both together or
     * values land in the wrong properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // titleOverride may be null, which writeString accepts.
            writeString(titleOverride)
            writeStringList(activities)
            versusStatTypes.writeToParcel(this, flags)
            writeString(selectedFriendId)
            writeString(selectedFriendName)
        }
    }

    companion object {
        /**
         * Exposed as a plain static field so Android can find the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FriendCard> = ParcelCreator(5) as Parcelable.Creator<FriendCard>
    }
}
