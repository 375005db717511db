package app.ixdaria

import app.flow.suspend.Async
import app.flow.suspend.Uninitialized
import app.flow.suspend.ViewState

data class AddFriendState(
    val url: String = "",
    val inviteResponse: Async<*> = Uninitialized,
    val acceptResponse: Async<*> = Uninitialized
) : ViewState {

    /**
     * Only the url comes from the args; both responses start as Uninitialized.
     */
    constructor(args: AddFriendArgs) : this(
        args.url
    )
}
