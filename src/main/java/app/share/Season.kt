/*
 * A season share card whose id, title, activities, versus stat types and chosen friend are written
 * field by field into a Parcel.
 */
package app.share

import android.os.Parcel
import app.ixdaria.IxdaRiaStatTypes

data class Season(
    val seasonId: Long,
    val title: String,
    override val activities: List<String>,
    val versusStatTypes: IxdaRiaStatTypes,
    val selectedFriendId: String,
    val selectedFriendName: String,
) : ShareCard() {

    override fun describeContents() = 0

    /**
     * Any reader must take the fields back in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(seasonId)
        dest.writeString(title)
        dest.writeStringList(activities)
        versusStatTypes.writeToParcel(dest, flags)
        dest.writeString(selectedFriendId)
        dest.writeString(selectedFriendName)
    }

    companion object {
        /**
         * Season passes 0 here and Trip passes 1.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR = ShareParcelCreator(0)
    }
}
