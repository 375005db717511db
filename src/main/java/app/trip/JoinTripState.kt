/*
 * Mavericks state for the join dialog: the invite URL, plus the async results of fetching the
 * invite and of joining.
 */
package app.trip

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.vo.TripInviteResponse

data class JoinTripState(
    val url: String = "",
    val inviteResponse: Async<TripInviteResponse> = Uninitialized,
    val joinResponse: Async<Boolean> = Uninitialized
) : MavericksState {
    constructor(args: JoinTripArgs) : this(url = args.url)
}
