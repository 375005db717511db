package app.trip.ui

import app.activity2.AccountState
import app.activity2.ProfileUpdated
import app.activity2.ResortWeather
import app.activity2.SubscriptionChanged
import app.altitude.TrackPoint
import app.dispatch3.DispatchLambda
import app.flow.suspend.Success
import app.model.BeaconLocationResponse
import app.resort.map.ResolvedMapping

/**
 * One handler type for many callbacks; kind selects the branch, and kinds above 9 handle account
 * and subscription events.
 */
class UpcomingTripHandler(val host: UpcomingTripViewModel, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when(kind) {
            0 -> {
                val location = p1 as TrackPoint
                // Only userLocation is replaced; the rest of the state is kept as it is.
                host.k {
                    copy(userLocation = location)
                }
            }
            1 -> {
                p1 as Boolean
                // The Boolean is not read; any value leads to a state read that joins the trip
                // once it has loaded.
                host.l(UpcomingTripHandler(host, 6))
            }
            2 -> {
                val focusedResort = p1 as UpcomingTripResort?
                host.l(UpcomingTripHandler(host, 7))
                // Mappings are requested only when a resort is focused; a null focus leaves the
                // current mappings in place.
                focusedResort?.resort?.let { host.mappingStateUpdater.useKnownResorts(listOf(it)) }
            }
            3 -> {
                val mappings = p1 as List<ResolvedMapping>
                host.k { copy(mappings = mappings) }
            }
            4 -> {
                val enabled = p1 as Boolean
                host.k { copy(friendSharingEnabled = enabled) }
            }
            5 -> {
                val viewState = p1 as UpcomingTripState
                // A missing user id becomes an empty string, because userId is not nullable.
                val accountId = host.userStore.getUserId() ?: ""
                val accountInitial = host.userStore.getInitials().orEmpty()
                val accountAvatar = host.userStore.getUsername()
                // This branch returns the new state; every other branch returns Unit.
                return viewState.copy(userId = accountId, userInitials = accountInitial, userAvatarUrl = accountAvatar)
            }
            6 -> {
                val state = p1 as UpcomingTripState
                val trip = state.trip
                // Joining happens only after the trip has loaded; an uninitialized or failed trip
                // is ignored.
                if (trip is Success) {
                    host.joinTrip(trip.value)
                }
            }
            7 -> {
                val state = p1 as UpcomingTripState
                val focusedResort = state.focusedResort?.resort
                val passManager = host.passManager
                val isCrossCountry = passManager.canRestore(focusedResort)
                val passStatus = passManager.getPassStatus()
                // Pass status is read outside the reducer, so every state update applies the same
                // value.
                host.k { host.applyPassStatus(this, passStatus, focusedResort, isCrossCountry) }
            }
            8 -> {
                val friends = p1 as List<BeaconLocationResponse>
                host.l(DispatchLambda(26, friends, host))
            }
            9 -> {
                val weather = p1 as Map<String, ResortWeather>
                host.k { copy(weather = weather) }
            }
            else -> {
                // Subscription changes refresh access; account changes reload the user's details.
                when (p1) {
                    is SubscriptionChanged -> host.l(UpcomingTripHandler(host, 7))
                    is AccountState,
                    is ProfileUpdated -> host.k(UpcomingTripHandler(host, 5))
                }
            }
        }
        return Unit
    }
}
