package com.zalmetix.slopes.ui.logbook.compare

import access.AccessController
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.dispatch2.CompareRunsFragmentArgs
import app.dispatch2.CompareRunsState
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.activity.ActivityFacade
import data.MapActivityDataSource
import data.TimelineDataSource
import app.activity.UserStore
import app.db.ActionQueries
import app.db.FriendQueries
import db.LiftQueries
import friends.FriendLocationsService
import kotlinx.coroutines.rx2.rxSingle
import app.activity.TimelineData
import app.activity2.MapDataSource
import com.zalmetix.slopes.vo.ActionType
import app.highlights.DispatchFunction3
import app.location.LocationFix
import app.location.ModeStats
import app.util.InstantCursor
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import app.export.GpxXmlBlock
import app.sync.FriendLocationData

/**
 * Shows the runs named in the navigation args side by side. Each data set loads on its own and
 * lands in its own state field, so the screen can render whichever arrives first.
 */
class CompareRunsViewModel @AssistedInject constructor(
    @Assisted initialState: CompareRunsState,
    @Assisted argsLazy: NavArgsLazy<CompareRunsFragmentArgs>,
    val mapDataSource: MapActivityDataSource,
    val timelineDataSource: TimelineDataSource,
    val activityFacade: ActivityFacade,
    val actionQueries: ActionQueries,
    private val friendLocationsService: FriendLocationsService,
    private val friendQueries: FriendQueries,
    val userStore: UserStore,
    val liftQueries: LiftQueries,
    val accessController: AccessController,
) : BaseMvRxViewModel<CompareRunsState>(initialState) {

    /**
     * The activities, timelines and lifts loads all read this list, so they always ask for the
     * same ids.
     */
    val runIds: MutableList<String> = argsLazy.value.activityIds.toMutableList()
    var sourceId: String? = argsLazy.value.friendId

    var pendingSubscription: io.reactivex.disposables.Disposable? = null
    var argsSubscription: io.reactivex.disposables.Disposable? = null

    init {
        setState { copy(activityIds = argsLazy.value.activityIds.toList()) }

        // Read once at creation, so later access changes don't reach this screen.
        val accessLevel = accessController.currentAccess()
        setState { copy(accessLevel = accessLevel, isInTrial = accessLevel.isInTrial) }

        // Keeps only activities whose id was requested and orders them by start. Chronological
        // order does not depend on the order of the ids in the args.
        rxSingle { mapDataSource.loadActivities(runIds) }
            .map { activities -> activities.filter { it.id in runIds } }
            .map { activities -> activities.sortedBy { it.start } }
            .execute { copy(activities = it) }

        rxSingle { timelineDataSource.loadTimelines(runIds) }
            .execute { copy(timelines = it) }

        // The top carousel shows the first run and the bottom one the last, in the args' order;
        // the zone offset is the first run's.
        if (runIds.isNotEmpty()) {
            val first = runIds.first()
            val last = runIds.last()
            rxSingle { timelineDataSource.loadTimeline(listOf(first)) }
                .execute { copy(timelineData = it) }
            rxSingle { timelineDataSource.loadTimeline(listOf(last)) }
                .execute { copy(compareTimelineData = it) }
            rxSingle { timelineDataSource.loadTimeline(listOf(first)).zoneOffset }
                .execute { copy(zoneOffset = it) }
            // Each carousel pages through its run's runs and climbs, as the timeline's spans do.
            val maps = MapDataSource(mapDataSource.activityQueries, actionQueries)
            val isRunOrClimb = { action: com.zalmetix.slopes.db.Action -> action.type == ActionType.RUN || action.type == ActionType.USER_ASCENT }
            rxSingle { maps.buildMapDataFiltered(listOf(first), isRunOrClimb) }
                .execute { copy(mapData = it) }
            rxSingle { maps.buildMapDataFiltered(listOf(last), isRunOrClimb) }
                .execute { copy(compareMapData = it) }
        }

        // The friends for the avatar row, in the table's order.
        rxSingle {
            friendQueries.selectAll().executeAsList()
                .map { app.db.Friend(it.id, it.name, it.short_name, it.avatar, it.has_premium) }
        }.execute { copy(friends = it) }

        // Signed in, the friends' runs of these days come with the days' stats from the server
        // (CompareRunsCallback2 kind 1's second load), keyed by friend id (GpxXmlBlock kind 18).
        if (userStore.isLoggedIn()) {
            @Suppress("UNCHECKED_CAST")
            rxSingle { GpxXmlBlock(18)(friendLocationsService.getFriendData(runIds)) as Map<String, FriendLocationData> }
                .execute { copy(friendLocationData = it) }
        }

        // The user's own avatar, rebuilt on each change of the account (and once now).
        val onAccountEvent = app.dispatch2.CompareRunsCallback2(this, 0)
        (userStore as app.activity.UserStore2).accountEvents
            .startWith(com.zalmetix.slopes.data.MetadataChange)
            .subscribe { event -> onAccountEvent(event) }
            .disposeOnClear()

        // Only whether any friend exists is kept. An empty table gives false.
        rxSingle { friendQueries.selectAll().executeAsList() }
            .map { friends -> friends.isNotEmpty() }
            .subscribe { hasFriends -> setState { copy(hasFriends = hasFriends) } }
            .disposeOnClear()
    }

    /** The top and bottom runs' fixes by time, which the playback ticks seek; remade when a timeline changes. */
    val topLocationTracker: InstantCursor<LocationFix, ModeStats>? get() = tracker(0) { it.timelineData() }
    val bottomLocationTracker: InstantCursor<LocationFix, ModeStats>? get() = tracker(1) { it.compareTimelineData() }
    private val trackers = arrayOfNulls<Pair<TimelineData, InstantCursor<LocationFix, ModeStats>>>(2)

    private fun tracker(index: Int, timeline: (CompareRunsState) -> TimelineData?): InstantCursor<LocationFix, ModeStats>? {
        val data = com.airbnb.mvrx.withState(this, timeline) ?: return null
        trackers[index]?.takeIf { it.first === data }?.let { return it.second }
        val cursor = InstantCursor(data.locations, { fix: LocationFix -> fix.time }) { fix, time, insufficient ->
            DispatchFunction3(2)(fix, time, insufficient == true) as ModeStats
        }
        trackers[index] = data to cursor
        return cursor
    }

    private val disposables = CompositeDisposable()

    /** Keeps [disposable] until the view model is cleared (the playback seeks). */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /** Sets the state to what [reducer] makes of the current one (the callbacks' name for setState). */
    fun dispatch(reducer: CompareRunsState.() -> CompareRunsState) = setState(reducer)

    companion object : MavericksViewModelFactory<CompareRunsViewModel, CompareRunsState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: CompareRunsState,
        ): CompareRunsViewModel {
            // Assumes the view model is created from a CompareRunsFragment. Any other context
            // throws ClassCastException here.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<CompareRunsFragment>()
            return fragment.vmFactory.create(state, fragment.navArgs())
        }
    }
}
