package app.event2

import app.activity.UserStore
import app.event.EventRepository
import app.feedback.PassStatusManager
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.api.EventService
import com.zalmetix.slopes.vo.EventDetail
import com.zalmetix.slopes.vo.EventLeaderboardResponse
import com.zalmetix.slopes.vo.EventParticipantsResponse
import com.zalmetix.slopes.vo.OnlineFriend
import java.time.Instant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

internal class EventOverviewViewModel(
    initialState: EventOverviewState,
    val eventManager: EventRepository,
    val eventService: EventService,
    userStore: UserStore,
    accessController: PassStatusManager,
) : MavericksViewModel<EventOverviewState>(initialState) {
    /** The event's slug or id, as the sheet was opened with. */
    private val key: String = initialState.key
    private var roster: Job? = null
    private var detailJob: Job? = null
    private var rosterJob: Job? = null

    init {
        // Build the user's own entry once
        userStore.toUiState(accessController.getPassStatus())
            .takeIf { it.isLoggedIn }
            ?.let { user ->
                // The short name joins the first name and the last name's first letter, so "Ann"
                // and "Lee" give "Ann L". A blank result becomes null.
                val shortName = listOfNotNull(userStore.getFirstName(), userStore.getLastName()?.firstOrNull()?.toString())
                    .joinToString(" ")
                OnlineFriend(
                    id = user.id,
                    name = user.fullName.orEmpty(),
                    shortName = shortName.takeUnless { it.isBlank() },
                    avatarUrl = user.avatarUrl,
                    hasPremium = user.hasPremium,
                )
            }
            .let { setState { copy(self = it) } }

        // Load the roster once its tab is shown without one
        onEach { state -> if (state.needsRoster) loadRoster(state) }

        // The stored detail is shown before the server's copy arrives. reload runs even when no
        // detail is found.
        viewModelScope.launch {
            val eventDetail = withContext(Dispatchers.IO) { eventManager.getEventBySlug(initialState.key) }
            if (eventDetail != null) {
                publishEventState(eventDetail)
                setState { copy(event = Success(eventDetail)) }
            }
            reload()
        }
    }

    /**
     * Bounds are inclusive, so a start equal to now counts as started. Registration can change
     * only while joined and before the end.
     */
    private fun publishEventState(eventDetail: EventDetail) {
        val now = Instant.now()
        val hasStarted = eventDetail.parseStartsToInstant(eventDetail.startsRaw) <= now
        val hasEnded = eventDetail.parseStartsToInstant(eventDetail.endsRaw) <= now
        val joined = eventDetail.eligibility?.joined == true
        setState {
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
        detailJob?.cancel()
    }

    /**
     * Cancelling first keeps a single fetch running when reload is called again. A failure keeps
     * an event already shown.
     */
    fun reload() {
        cancelLoading()
        roster = viewModelScope.launch {
            setState { copy(event = Loading(event())) }
            try {
                val detail = withContext(Dispatchers.IO) { eventManager.getEvent(key) }
                applyEventDetail(detail)
                publishEventState(detail)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                setState { copy(event = Fail(e, event())) }
            }
        }
    }

    /** Shows [tab]; ROSTER loads the roster if none is held yet. */
    fun selectTab(tab: SectionKind) {
        setState { copy(selectedTab = tab) }
    }

    /** Switches the leaderboard between everyone and friends. */
    fun setSelection(scope: ParticipationScope) {
        setState { copy(leaderboardTab = scope) }
    }

    fun toggleAdditionalInfo() {
        setState { copy(showAdditionalInfoAndWebsite = !showAdditionalInfoAndWebsite) }
    }

    /**
     * Joins the event with location sharing off. The joined event replaces the one shown, and the
     * roster is dropped so it loads again with the user in it.
     */
    fun joinEvent() = withState { state ->
        if (state.join is Loading) return@withState
        val id = state.event()?.id ?: return@withState
        viewModelScope.launch {
            setState { copy(join = Loading()) }
            try {
                val detail = withContext(Dispatchers.IO) { eventManager.joinEvent(id, false) }
                setState { copy(join = Success(detail)) }
                applyEventDetail(detail)
                publishEventState(detail)
            } catch (e: Exception) {
                setState { copy(join = Fail(e)) }
            }
        }
    }

    /** Leaves the event, then reloads it so the join button and roster show the change. */
    fun leaveEvent() = withState { state ->
        if (state.leave is Loading) return@withState
        val id = state.event()?.id ?: return@withState
        viewModelScope.launch {
            setState { copy(leave = Loading()) }
            try {
                withContext(Dispatchers.IO) { eventManager.leaveEvent(id) }
                setState { copy(leave = Success(Unit)) }
                reload()
            } catch (e: Exception) {
                setState { copy(leave = Fail(e)) }
            }
        }
    }

    /** Clears a failed join or leave once its error has been shown. */
    fun clearRegistrationError() {
        setState {
            copy(
                join = if (join is Fail) Uninitialized else join,
                leave = if (leave is Fail) Uninitialized else leave,
            )
        }
    }

    /**
     * Without an event id nothing is fetched. The previous fetch is cancelled so a late result
     * cannot overwrite newer state.
     */
    fun loadRoster(state: EventOverviewState) {
        val id = state.event()?.id ?: return
        rosterJob?.cancel()
        // Taken before the fetch, so leaderboardFetchedAt is the request time. Participants get no
        // timestamp.
        val now = Instant.now()
        rosterJob = when (state.selectedTabKey) {
            "leaderboard" -> viewModelScope.launch {
                setState { copy(leaderboard = Loading(leaderboard())) }
                val result = fetch { eventService.leaderboard(id) }
                setState { copy(leaderboard = mergeRoster(result, leaderboard), leaderboardFetchedAt = now) }
            }
            "participants" -> viewModelScope.launch {
                setState { copy(participants = Loading(participants())) }
                val result = fetch { eventService.participants(id) }
                setState { copy(participants = mergeRoster(result, participants)) }
            }
            else -> null
        }
    }

    /** Fetches the roster again, after a failure or when the user asks for fresh rows. */
    fun retryRoster() = withState { state ->
        setState { copy(leaderboard = Uninitialized, participants = Uninitialized) }
        loadRoster(state.copy(leaderboard = Uninitialized, participants = Uninitialized))
    }

    /**
     * Each update clears both lists. This makes needsRoster true again while the roster tab is
     * shown, which triggers a fresh load.
     */
    fun applyEventDetail(detail: EventDetail) {
        rosterJob?.cancel()
        val now = Instant.now()
        val hasStarted = detail.parseStartsToInstant(detail.startsRaw) <= now
        val hasEnded = detail.parseStartsToInstant(detail.endsRaw) <= now
        // ROSTER is the default only while the event is running.
        val defaultTab = if (hasStarted && !hasEnded) SectionKind.ROSTER else SectionKind.INFO
        setState { withDetail(detail).copy(defaultTab = defaultTab, eventFetchedAt = now) }
    }

    companion object : MavericksViewModelFactory<EventOverviewViewModel, EventOverviewState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: EventOverviewState,
        ): EventOverviewViewModel {
            // This assumes the context holds an EventOverviewFragment. The cast throws otherwise.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<EventOverviewFragment>()
            val dependencies = fragment.viewModelFactory.delegateFactory
            return EventOverviewViewModel(
                state,
                dependencies.first.get() as EventRepository,
                dependencies.second.get() as EventService,
                dependencies.third.get() as UserStore,
                dependencies.fourth.get() as PassStatusManager,
            )
        }

        /** Runs [call] on the IO dispatcher; a missing body or an error status fails. */
        private suspend fun <T : Any> fetch(call: suspend () -> Response<T>): Async<T> = try {
            val response = withContext(Dispatchers.IO) { call() }
            val body = response.body()
            if (response.isSuccessful && body != null) Success(body)
            else Fail(retrofit2.HttpException(response))
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Fail(e)
        }

        // A failed fetch keeps the rows already held, so the list does not empty on a bad network
        private fun <T : Any> mergeRoster(
            incoming: Async<T>,
            current: Async<T>,
        ): Async<T> = when (incoming) {
            is Fail -> Fail(incoming.error, current())
            else -> incoming
        }

        private fun EventOverviewState.withDetail(detail: EventDetail?): EventOverviewState {
            return copy(
                event = if (detail != null) Success(detail) else event,
                leaderboard = Uninitialized,
                participants = Uninitialized,
                leaderboardFetchedAt = null,
            )
        }
    }
}
