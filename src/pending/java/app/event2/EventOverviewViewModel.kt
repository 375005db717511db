package app.event2

import access.AccessController
import app.event.EventManager
import com.zalmetix.slopes.vo.EventDetail
import com.zalmetix.slopes.vo.OnlineFriend
import java.time.Instant
import java.util.Optional
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.activity.EventFacade
import app.activity.UserStore

internal class EventOverviewViewModel(
    initialState: EventOverviewState,
    private val eventManager: EventManager,
    private val eventFacade: EventFacade,
    userStore: UserStore,
    accessController: AccessController,
) : M2.g<EventOverviewState>(initialState) {
    private var roster: Job? = null
    private var detailJob: db.e_2? = null
    private var rosterJob: db.e_2? = null

    init {
        // Build the user's own entry once
        userStore.toUiState(accessController.passStatus)
            .takeIf { it.isLoggedIn }
            ?.let { user ->
                val initials = listOfNotNull(userStore.firstName, userStore.lastName?.firstOrNull()?.toString())
                    .joinToString(" ")
                // Initials join the first name and the last name's first letter, so "Ann" and
                // "Lee" give "Ann L". A blank result becomes null.
                OnlineFriend(
                    userId = user.userId,
                    name = user.fullName,
                    nameInitials = initials.takeUnless { it.isBlank() },
                    pictureUrl = user.avatarUrl,
                    hasPremium = user.hasPremium,
                )
            }
            .let { l { copy(self = it) } }

        // Load the roster once its tab is shown without one
        i { state -> if (state.needsRoster) loadRoster(state) }

        // The stored detail is shown before live updates start. reload runs even when no detail is
        // found.
        g().launch {
            val eventDetail = withContext(Dispatchers.IO) { eventManager.getEventBySlug(initialState.key) }
            if (eventDetail != null) {
                publishEventState(eventDetail)
                l { copy(event = M2.h0_2(eventDetail)) }
            }
            reload()
        }
    }

    /**
     * Bounds are inclusive, so startsAt equal to now counts as started. Registration can change
     * only while joined and before the end.
     */
    private fun publishEventState(eventDetail: EventDetail) {
        val now = Instant.now()
        val hasStarted = eventDetail.parseInstant(eventDetail.startsAt) <= now
        val hasEnded = eventDetail.parseInstant(eventDetail.endsAt) <= now
        val joined = eventDetail.eligibility?.joined == true
        l {
            copy(
                canModifyRegistration = joined && !hasEnded,
                hasStarted = hasStarted,
                hasEnded = hasEnded,
            )
        }
    }

    /**
     * The roster fetch in rosterJob is not cancelled here.
     */
    fun cancelLoading() {
        roster?.cancel()
        detailJob?.let { ab.c_2.a(it) }
    }

    /**
     * Cancelling first keeps a single collector running when reload is called again.
     */
    fun reload() {
        cancelLoading()
        roster = g().launch {
            eventFacade.eventUpdates().collect { detail ->
                applyEventDetail(detail)
                publishEventState(detail)
            }
        }
    }

    /**
     * withDetail(null) keeps the current event but clears both lists, so stale rosters are dropped
     * before reloading.
     */
    fun onEventChanged(change: app.dispatch4.W_2) {
        rosterJob?.let { ab.c_2.a(it) }
        l { withDetail(null) }
        reload()
    }

    /**
     * Without an event id nothing is fetched. The previous fetch is cancelled so a late result
     * cannot overwrite newer state.
     */
    fun loadRoster(state: EventOverviewState) {
        val id = state.event.a()?.id ?: return
        rosterJob?.let { ab.c_2.a(it) }
        // Taken before the fetch, so leaderboardFetchedAt is the request time. Participants get no
        // timestamp.
        val now = Instant.now()
        rosterJob = when (state.selectedTabKey) {
            "leaderboard" -> q(o1.a_2.n(Dispatchers.IO) { eventManager.fetchLeaderboard(id) }) {
                copy(leaderboard = mergeRoster(it, leaderboard), leaderboardFetchedAt = now)
            }
            "participants" -> q(o1.a_2.n(Dispatchers.IO) { eventManager.fetchParticipants(id) }) {
                copy(participants = mergeRoster(it, participants))
            }
            else -> null
        }
    }

    /**
     * Each update clears both lists. This makes needsRoster true again while the roster tab is
     * shown, which triggers a fresh load.
     */
    fun applyEventDetail(detail: EventDetail) {
        rosterJob?.let { ab.c_2.a(it) }
        val now = Instant.now()
        val hasStarted = detail.parseInstant(detail.startsAt) <= now
        val hasEnded = detail.parseInstant(detail.endsAt) <= now
        // ROSTER is the default only while the event is running.
        val defaultTab = if (hasStarted && !hasEnded) SectionKind.ROSTER else SectionKind.INFO
        l { withDetail(detail).copy(defaultTab = defaultTab) }
    }

    companion object : M2.Y_2<EventOverviewViewModel, EventOverviewState> {
        override fun create(
            viewModelContext: M2.k0_2,
            state: EventOverviewState,
        ): EventOverviewViewModel {
            // This assumes the context holds an EventOverviewFragment. The cast throws otherwise.
            val fragment = (viewModelContext as M2.n).d() as EventOverviewFragment
            val dependencies = fragment.vmFactory.delegateFactory
            return EventOverviewViewModel(
                state,
                dependencies.eventManagerProvider.get(),
                dependencies.eventFacadeProvider.get(),
                dependencies.userStoreProvider.get(),
                dependencies.accessControllerProvider.get(),
            )
        }

        // An empty Optional in a successful result means the roster is unchanged
        private fun <T : Any> mergeRoster(
            current: M2.b_2<Optional<T>>,
            incoming: M2.b_2<T>,
        ): M2.b_2<T> = when (current) {
            is M2.h0_2 -> (current.c.orElse(null) ?: incoming.a())
                ?.let { M2.h0_2(it) }
                ?: M2.k_2(null, IllegalStateException("Roster unchanged, but none is held"))
            is M2.o_2 -> M2.o_2(incoming.a())
            is M2.k_2 -> M2.k_2(incoming.a(), current.c)
            is M2.i0_2 -> incoming
        }

        private fun EventOverviewState.withDetail(detail: EventDetail?): EventOverviewState {
            return copy(
                event = if (detail != null) M2.h0_2(detail) else event,
                leaderboard = M2.i0_2,
                participants = M2.i0_2,
                leaderboardFetchedAt = null,
            )
        }
    }
}
