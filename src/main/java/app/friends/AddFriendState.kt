package app.friends

import app.flow.suspend.Async
import app.flow.suspend.Uninitialized
import app.flow.suspend.ViewState
import com.zalmetix.slopes.vo.FriendInviteResponse
import com.zalmetix.slopes.vo.FriendsResponse

data class AddFriendState(
    val url: String = "",
    val inviteResponse: Async<FriendInviteResponse> = Uninitialized,
    val acceptResponse: Async<FriendsResponse> = Uninitialized
) : ViewState {

    /**
     * Only the url comes from the args; both responses start as Uninitialized.
     */
    constructor(args: AddFriendArgs) : this(
        args.url
    )
}
