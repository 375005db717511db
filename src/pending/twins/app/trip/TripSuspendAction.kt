/*
 * Runs suspendable steps for the upcoming-trip screen, chosen by kind. Kind 0 takes a trip, works
 * out ownership and whether it is still upcoming, and applies a permissions reducer before handing
 * the trip to the view model's click and update handlers. Kind 1 lists the trip's participants as
 * friends. Other kinds compare the incoming value with source.
 */
package app.trip

import librarymembers.*
import app.records.MemberRole
import app.db.Trip
import permissions.TripPermissionsReducer
import refresh.RefreshLoop
import store.DefaultFriendStore
import store.DefaultTripFacade
import store.DefaultUserStore
import app.util4.CommonUtils
import java.time.Instant

class TripSuspendAction private constructor(
    val kind: Int,
    val source: Any?,
    val trip: Trip?,
) : suspend (Any?) -> Any? {
    /**
     * Here trip stays null, and kind 1 casts trip to Trip, so kind 1 must be built through the
     * view-model constructor below.
     */
    constructor(source: Any?, kind: Int) : this(kind, source, null)

    constructor(viewModel: UpcomingTripViewModel, trip: Trip) : this(1, viewModel, trip)

    override suspend fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val trip = p1 as Trip
            val lifecycleRepository = source as UpcomingTripViewModel

            val isOwner = CommonUtils.resolveAccessRole(
                trip,
                (lifecycleRepository.userStore as DefaultUserStore).getUserId(),
            ) == MemberRole.OWNER
            // A trip whose start equals the current instant counts as not upcoming.
            val isUpcoming = trip.start > Instant.now()

            lifecycleRepository.setState(TripPermissionsReducer(2, trip, isOwner, isUpcoming))

            lifecycleRepository.onTripClicked(trip)
            lifecycleRepository.onTripUpdated(trip, true, true)

            // Restart the refresh loop only when one was already running.
            val loadJob = lifecycleRepository.loadJob
            if (loadJob != null) {
                loadJob.i(null)
                // The new job runs a RefreshLoop in the view model's scope and is stored back, so
                // a later call again finds a running job to restart.
                lifecycleRepository.loadJob =
                    app.startup.B_2.x(lifecycleRepository.scope(), null, null, RefreshLoop(lifecycleRepository, null, 6), 3)
            }
            Unit
        }

        1 -> {
            val repository = source as UpcomingTripViewModel
            val tripFacade = repository.tripFacade as DefaultTripFacade
            val trip = this.trip as Trip

            // Participants of the trip other than the current user.
            (tripFacade.friendStore as DefaultFriendStore).sortFriendsByIds(trip.participants)
                .filter { !(tripFacade.userStore as DefaultUserStore).isCurrentUser(it.id) }
        }

        else -> {
            val state = p1 as z0.a0_2
            // Gives false for any other state type, without reading a.
            state is z0.c_2 && state.a <= (source as z0.a0_2).a
        }
    }
}
