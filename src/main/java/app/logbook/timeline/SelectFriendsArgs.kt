/*
 * Parcelable arguments naming an activity and its currently selected friend ids.
 */
package app.logbook.timeline

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectFriendsArgs(
    val activityId: String,
    val selectedFriendIds: List<String>
) : Parcelable
