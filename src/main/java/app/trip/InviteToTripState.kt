package app.trip

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import app.edit.OnlineFriendSelection
import com.zalmetix.slopes.vo.TripData
import com.zalmetix.slopes.vo.TripUpdatedResponse

/**
 * addedSuccess stays Uninitialized until an invite is sent. The fragment dismisses once it
 * succeeds.
 */
data class InviteToTripState(
    val tripId: String = "",
    val trip: Async<TripData> = Uninitialized,

    val friendsToSelect: List<OnlineFriendSelection> = listOf(),

    val friendListPending: Boolean = false,

    val error: SyncState? = null,

    val addedSuccess: Async<TripUpdatedResponse> = Uninitialized,
) : MavericksState {
    /**
     * Only tripId comes from the arguments. Every other field starts at its default.
     */
    constructor(args: InviteToTripArgs) : this(tripId = args.tripId)

    /** The friends picked so far. */
    val friends: List<OnlineFriendSelection>
        get() = friendsToSelect
}
