package app.trip

import app.activity.WeatherForecast2
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.zalmetix.slopes.db.Trip
import app.location.Location2
import app.records.BeaconLocationResponse
import app.records.UserInfo
import com.zalmetix.slopes.vo.TripDestination
import app.resort.model.ResolvedMapping
import app.service.SubscriptionProduct
import com.zalmetix.slopes.vo.OnlineFriend
import com.zalmetix.slopes.vo.ResortDetail

/**
 * Screen state for an upcoming trip. An Async left as Uninitialized is distinct from a
 * present null, so "not loaded yet" and "loaded, nothing there" can be told apart. canViewDetails
 * is the only flag that defaults to true.
 */
data class UpcomingTripState(
    val trip: Async<Trip?> = Uninitialized,
    val friends: Async<List<OnlineFriend>?> = Uninitialized,

    val resorts: Async<List<UpcomingTripResort>?> = Uninitialized,
    val focusedResort: UpcomingTripResort? = null,

    val mappings: List<ResolvedMapping> = emptyList(),
    val weather: Map<String, WeatherForecast2> = mapOf(),

    val canInviteFriends: Boolean = false,
    val canRemoveFriend: Boolean = false,
    val canEdit: Boolean = false,
    val canLeave: Boolean = false,
    val canRemove: Boolean = false,

    val leaving: Async<Boolean> = Uninitialized,
    val removedSuccess: Async<Boolean> = Uninitialized,

    val canViewDetails: Boolean = true,

    val subscriptionProduct: SubscriptionProduct? = null,
    val isEligibleForTrial: Boolean = false,
    val isInTrial: Boolean = false,

    val canViewLiveStatus: Boolean = false,
    val limitPremiumData: Boolean = false,
    val friendSharingEnabled: Boolean = false,
    val friendLocations: List<BeaconLocationResponse> = emptyList(),
    val userId: String = "",
    val userInitials: String = "",
    val userAvatarUrl: String? = null,
    val userLocation: Location2? = null,
    val tripId: String = "",
    val isRecording: Boolean = false,
    val hasSharedLocation: Boolean = false,
    val hasAccess: Boolean = false,
    val showResubscribe: Boolean = false,
    /** The server's answer to starting the trip (onTripClicked). */
    val startResponse: Async<Any?> = Uninitialized,
    val resortDetails: List<ResortDetail> = emptyList(),
    /** The signed-in user (UserStore's user stream). */
    val user: UserInfo? = null,
) : MavericksState {

    // Distinct resort ids of the trip's known destinations.
    val destinations: List<String> get() {
        // Empty when the trip is unset or null. Duplicates keep their first position, e.g.
        // destination ids [a, a, b] give [a, b].
        return trip()?.destinations
            ?.map { it }
            ?.filter { !it.isUnknown }
            ?.map { it.resortId }
            ?.distinct()
            ?: emptyList()
    }
}
