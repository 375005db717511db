/*
 * Parcelable arguments for the friend picker: the activity id and the ids already selected.
 * writeToParcel and createFromParcel must read and write the fields in the same order.
 */
package app.edit

import android.os.Parcel
import android.os.Parcelable

data class SelectFriendsArgs(
    val activityId: String,
    val selectedFriendIds: List<String>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(activityId)
        dest.writeStringList(selectedFriendIds)
    }

    companion object CREATOR : Parcelable.Creator<SelectFriendsArgs> {
        override fun createFromParcel(parcel: Parcel): SelectFriendsArgs {
            // Missing values read back as an empty id or an empty list rather than null.
            return SelectFriendsArgs(
                parcel.readString() ?: "",
                parcel.createStringArrayList() ?: listOf()
            )
        }

        override fun newArray(size: Int): Array<SelectFriendsArgs?> {
            return arrayOfNulls(size)
        }
    }
}
