/*
 * A trip share card, laid out like Season but keyed by a string id, whose fields are written in
 * order into a Parcel.
 */
package app.share

import android.os.Parcel
import app.ixdaria.IxdaRiaStatTypes

data class Trip(
    val tripId: String,
    val title: String,
    override val activities: List<String>,
    val versusStatTypes: IxdaRiaStatTypes,
    val selectedFriendId: String,
    val selectedFriendName: String,
) : ShareCard() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The id goes out as a string, where Season writes a long.
        dest.writeString(tripId)
        dest.writeString(title)
        dest.writeStringList(activities)
        versusStatTypes.writeToParcel(dest, flags)
        dest.writeString(selectedFriendId)
        dest.writeString(selectedFriendName)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = ShareParcelCreator(1)
    }
}
