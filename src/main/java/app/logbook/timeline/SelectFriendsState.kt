/*
 * Mavericks state for the friend picker, built from SelectFriendsArgs, so friends starts
 * Uninitialized until loading begins.
 */
package app.logbook.timeline

import app.activity3.Friend
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class SelectFriendsState(
    val activityId: String = "",
    val selectedFriendIds: List<String> = emptyList(),
    val friends: Async<List<Friend>> = Uninitialized
) : MavericksState {
    constructor(args: SelectFriendsArgs) : this(args.activityId, args.selectedFriendIds)
}
