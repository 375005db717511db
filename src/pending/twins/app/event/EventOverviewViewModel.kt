/*
 * Holds event overview state and its update logic. The companion builds the view model from the
 * fragment's provider set and supplies helpers that merge roster updates and apply a loaded event
 * detail to a state copy. On construction the view model publishes the current user as a friend
 * entry when their profile is public, then starts its initial tasks. updateEventStatus turns a
 * detail into started, ended and eligibility flags, and refresh cancels pending work before
 * launching a new refresh job.
 */
package app.event

import librarymembers.*
import C2.b_2
import C2.j_2
import C2.k0_2
import C2.n
import C2.s_2
import C2.t_2
import C2.u0_2
import C2.v0_2
import C2.x0_2
import access.AccessController
import com.zalmetix.slopes.vo.EventDetail
import com.zalmetix.slopes.vo.OnlineFriend
import events.EventManager
import flows.CollectTask
import repository.EventFacade
import app.activity2.UserStore
import repository.UserStoreImpl
import sc.G_2
import sc.w0_2
import tasks.RefreshTask
import tasks.StateUpdate
import java.time.Instant
import java.util.Optional

class EventOverviewViewModel(
    initialState: ActivityFragment,
    val eventManager: EventManager,
    val eventFacade: EventFacade,
    userStore: UserStore,
    accessController: AccessController,
) : j_2<ActivityFragment>(initialState) {

    /**
     * Holds the latest refresh job, so the next cancelPending can reach it.
     */
    var refreshJob: w0_2? = null
    var reloadDisposable: Ha.c_2? = null
    var actionDisposable: Ha.c_2? = null

    companion object : k0_2<EventOverviewViewModel, ActivityFragment> {

        // An unchanged roster keeps the one already held; without one the update fails
        fun mergeRoster(update: b_2<*>, current: b_2<*>): b_2<*> = when (update) {
            is u0_2 -> {
                // An update whose Optional is empty or holds null falls back to current.a(); the
                // error branch is taken only when both are null.
                val roster = (update.b as Optional<*>).orElse(null) ?: current.a()
                if (roster != null) {
                    u0_2(roster)
                } else {
                    n(null, IllegalStateException("Roster unchanged, but none is held"))
                }
            }
            is t_2 -> t_2(current.a())
            is n -> n(current.a(), update.b)
            is v0_2 -> current
        }

        /**
         * A null detail keeps the existing event. Every call resets both join and leave requests
         * to v0_2 and clears requestError.
         */
        fun withEventDetail(state: ActivityFragment, detail: EventDetail?): ActivityFragment =
            state.copy(
                event = if (detail != null) u0_2(detail) else state.event,
                joinRequest = v0_2,
                leaveRequest = v0_2,
                requestError = null,
            )

        override fun create(
            viewModelContext: x0_2,
            state: ActivityFragment
        ): EventOverviewViewModel {
            // Both casts throw if the context does not hold an EventOverviewFragment.
            val vmFactory = ((viewModelContext as s_2).d() as EventOverviewFragment).vmFactory
            val providers = vmFactory.providers
            return EventOverviewViewModel(
                state,
                providers.eventManagerProvider.get(),
                providers.eventFacadeProvider.get(),
                providers.userStoreProvider.get(),
                providers.accessControllerProvider.get(),
            )
        }
    }

    init {
        val account = accessController.currentAccount()
        val store = userStore as UserStoreImpl
        // The current user is only shown when their profile is public
        val profile = store.profileFor(account).takeIf { it.isPublic }
        val friend = if (profile != null) {
            val firstName = store.firstName()
            // Only the first character of the last name is kept.
            val lastInitial = store.lastName()?.firstOrNull()?.toString()
            // For example, first name "Jo" and last name "Park" give "Jo P". If both are null the
            // result is an empty string, which becomes a null name below.
            val fullName = listOfNotNull(firstName, lastInitial).joinToString(" ")
            OnlineFriend(
                profile.id,
                profile.username,
                if (fullName.isBlank()) null else fullName,
                profile.avatarUrl,
                profile.isPro,
            )
        } else {
            null
        }
        k(StateUpdate(friend, 11))
        h(CollectTask(this, null, 1))
        G_2.l(f(), null, null, ViewModelTask(this, initialState, null, 1), 3)
    }

    // Derives whether the event has started or ended and whether the user may join
    fun updateEventStatus(detail: EventDetail) {
        // Both comparisons use the same captured instant, and with <= an event starting exactly
        // now already counts as started.
        val now = Instant.now()
        val started = detail.toInstant(detail.startDate) <= now
        val ended = detail.toInstant(detail.endDate) <= now
        val eligibility = detail.eligibility
        // A missing eligibility counts as not eligible.
        val eligible = eligibility != null && eligibility.isEligible
        k(DetailStateUpdate(ended, eligible, started, detail))
    }

    fun cancelPending() {
        refreshJob?.i(null)
        reloadDisposable?.c()
    }

    fun refresh() {
        // Pending work is cancelled first, so only the job stored below stays reachable through
        // refreshJob.
        cancelPending()
        refreshJob = G_2.l(f(), null, null, RefreshTask(this, null, 2), 3)
    }
}
