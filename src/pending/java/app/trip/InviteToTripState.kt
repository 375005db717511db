package app.trip

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import app.bridge2.UiState
import app.edit.OnlineFriendSelection

/**
 * addedSuccess stays empty until an invite succeeds. The fragment dismisses once it is set.
 */
data class InviteToTripState(
    val tripId: String = "",
    val tripToAllFriends: OptionalValue<TripToAllFriends> = EmptyOptional.EMPTY,

    val friendsToSelect: List<OnlineFriendSelection> = listOf(),

    val friendListPending: Boolean = false,

    val error: SyncState? = null,

    val addedSuccess: OptionalValue<UpcomingTripServerModel> = EmptyOptional.EMPTY,
) : UiState {
    /**
     * Only tripId comes from the arguments. Every other field starts at its default.
     */
    constructor(args: InviteToTripArgs) : this(tripId = args.tripId)
}
