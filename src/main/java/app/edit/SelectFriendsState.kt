/*
 * Mavericks state for the friend picker. The secondary constructor builds it from the fragment
 * arguments and leaves friends Uninitialized until the list loads.
 */
package app.edit

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

data class SelectFriendsState(
    val activityId: String = "",
    val selectedFriendIds: List<String> = listOf(),
    val friends: Async<List<OnlineFriendSelection>> = Uninitialized
) : MavericksState {
    constructor(args: SelectFriendsArgs) : this(args.activityId, args.selectedFriendIds)
}
