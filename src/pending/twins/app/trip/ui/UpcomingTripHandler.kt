/*
 * Bundles several UpcomingTripViewModel actions into one function object chosen by kind. Kind 5
 * copies the state with the account's id, initials and username, kind 6 joins a loaded trip, and
 * kind 7 checks pass status for the focused resort. Any other kind reads its argument as an event
 * and hands a kind 5 or kind 7 handler to the host.
 */
package app.trip.ui

import librarymembers.*
import app.activity2.AccountState
import app.activity2.ProfileUpdated
import app.activity2.SubscriptionChanged
import com.airbnb.mvrx.Success

class UpcomingTripHandler(val host: UpcomingTripViewModel, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when(kind) {
            5 -> {
                val viewState = p1 as UpcomingTripState
                // A missing id or missing initials become empty strings.
                val accountId = host.userStore.getUserId() ?: ""
                val accountInitial = host.userStore.getInitials().orEmpty()
                val accountAvatar = host.userStore.getUsername()
                return viewState.copy(userId = accountId, userInitials = accountInitial, userAvatarUrl = accountAvatar)
            }
            6 -> {
                val state = p1 as UpcomingTripState
                val trip = state.trip
                // Nothing happens unless the trip load is a Success.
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
                host.k { host.applyPassStatus(this, passStatus, focusedResort, isCrossCountry) }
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
        // Only kind 5 returns the new state; every other kind returns Unit.
        return Unit
    }
}
