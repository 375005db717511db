/*
 * Holds the invite url and the Async results of loading and accepting the invite, both starting
 * Uninitialized.
 */
package app.friends

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.zalmetix.slopes.vo.FriendInviteResponse
import com.zalmetix.slopes.vo.FriendsResponse

data class AddFriendState(
    val url: String = "",
    val inviteResponse: Async<FriendInviteResponse> = Uninitialized,
    val acceptResponse: Async<FriendsResponse> = Uninitialized
) : MavericksState {

    /**
     * Builds the initial state from the sheet's arguments, taking only url.
     */
    constructor(args: AddFriendArgs) : this(
        args.url
    )
}
