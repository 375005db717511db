/*
 * Screen state for accepting a trip invite: the invite URL, then the loaded invite and the join
 * result, both starting Uninitialized.
 */
package app.trip.ui

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.vo.TripInviteResponse

data class JoinTripState(val url: String = "",
                         val inviteResponse: Async<TripInviteResponse> = Uninitialized,
                         val joinResponse: Async<Boolean> = Uninitialized) : MavericksState {

    /**
     * Lets Mavericks build the initial state from the parcelled arguments.
     */
    constructor(args : JoinTripArgs) : this(url = args.url)
}
