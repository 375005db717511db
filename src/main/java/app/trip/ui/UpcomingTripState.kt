/*
 * Holds the Mavericks state of an upcoming trip screen: async loads of the trip, friends, resorts
 * and pending invitations, flags for what the user may do, subscription and trial details, and the
 * user's own identity and location. Two derived getters mirror the invite and remove flags, and
 * activeDestinationIds reads resort ids from whatever trip value is present.
 */
package app.trip.ui

import app.activity3.Resort
import app.activity3.Trip
import app.altitude.TrackPoint
import app.billing.Product
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.model.BeaconLocationResponse
import app.activity2.ResortWeather
import app.resort.map.ResolvedMapping
import com.zalmetix.slopes.db.Friend

/**
 * Every field has a default, so an empty constructor gives the starting state, with userId and
 * userInitials empty rather than null. activeDestinationIds drops placeholder destinations and
 * keeps the first occurrence of each id in order, so destinations A, B marked placeholder, then A
 * again give ["A"]. With no trip value or no destinations it returns an empty list.
 */
data class UpcomingTripState(
        val trip: Async<Trip> = Uninitialized,
        val friends: Async<List<Friend>> = Uninitialized,
        val resorts: Async<List<Resort>> = Uninitialized,
        val focusedResort: UpcomingTripResort? = null,
        val mappings: List<ResolvedMapping> = emptyList(),
        val weather: Map<String, ResortWeather> = emptyMap(),
        val canInviteFriends: Boolean = false,
        val canRemoveFriend: Boolean = false,
        val canEdit: Boolean = false,
        val canLeave: Boolean = false,
        val canRemove: Boolean = false,
        val leaving: Async<Unit> = Uninitialized,
        val removedSuccess: Async<Unit> = Uninitialized,
        val canViewDetails: Boolean = true,
        val subscriptionProduct: Product? = null,
        val isEligibleForTrial: Boolean = false,
        val isInTrial: Boolean = false,
        val canViewLiveStatus: Boolean = false,
        val limitPremiumData: Boolean = false,
        val friendSharingEnabled: Boolean = false,
        val friendLocations: List<BeaconLocationResponse> = emptyList(),
        val userId: String = "",
        val userInitials: String = "",
        val userAvatarUrl: String? = null,
        val userLocation: TrackPoint? = null,
        /** The trip invitations being loaded for a shared trip link (StateUpdater 12). */
        val pendingInvitations: Async<Any?> = Uninitialized,
) : MavericksState {
    /** The trip menu's share entry shows when friends may be invited; delete when it may be removed. */
    val canShare: Boolean get() = canInviteFriends
    val canDelete: Boolean get() = canRemove

    // Distinct resort ids of the trip's destinations that are not placeholders.
    fun activeDestinationIds(): List<String> =
        trip()?.destinations
                ?.asSequence()
                ?.filter { !it.isPlaceholderResort }
                ?.map { it.resortId }
                ?.distinct()
                ?.toList()
                ?: emptyList()
}
