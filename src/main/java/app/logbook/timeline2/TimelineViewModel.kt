/*
 * Drives the timeline screen's Mavericks state. The constructor reads the stat type, activity ids
 * and start time from the navigation arguments, and init starts the loads, each writing its result
 * or Async status into TimelineState through execute or setState. Timeline, heart-rate and access
 * loads have their own methods, so the UI can repeat them through refresh and loadVitals. The
 * timeline summary is also kept in cachedSummary beside the state. Instances come from the
 * companion factory, which hands the state and fragment arguments to the injected assisted
 * Factory.
 */
package app.logbook.timeline2

import androidx.core.content.edit
import androidx.navigation.fragment.navArgs

import app.access.AccessController
import app.core.SlopesSettings
import app.core.UiCoordinator
import app.activity2.ActivityFacade
import app.activity2.MapDataSource
import app.data.TimelineDataSource
import app.activity2.UserStore
import app.sync2.FriendLocationRepository
import app.health.HealthConnectManager
import app.summary.TimelineSummary

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragmentArgs
import com.zalmetix.slopes.ui.logbook.timeline.PlaybackState
import com.zalmetix.slopes.ui.widget.StatLabel

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import io.reactivex.Single

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle

/** Values over time, sampled at an instant (null where there is none). */
fun interface TimeSeries<T> {
    fun valueAt(instant: java.time.Instant): T?
}

class TimelineViewModel @AssistedInject constructor(
    @Assisted initialState: TimelineState,
    @Assisted argsLazy: Lazy<TimelineFragmentArgs>,
    val dataSource: TimelineDataSource,
    val mapDataSource: MapDataSource,
    val activityFacade: ActivityFacade,
    private val friendLocationsService: FriendLocationRepository,
    val userStore: UserStore,
    val accessController: AccessController,
    val slopesSettings: SlopesSettings,
    val uiCoordinator: UiCoordinator,
    val healthConnectManager: HealthConnectManager
) : BaseMvRxViewModel<TimelineState>(initialState) {

    /**
     * All three values come from the same Lazy args, so the first read resolves the navigation
     * arguments; activityIds is copied to a List that every loader passes on.
     */
    private val activityType = argsLazy.value.lockedStatType
    val activityIds = argsLazy.value.activityIds.toList()
    private val sessionId = argsLazy.value.scrollStartTimeSeconds

    @Volatile
    var cachedSummary: TimelineSummary? = null

    var cachedState: TimelineState? = null

    @Volatile
    private var pendingSummary: TimelineSummary? = null

    val requestCache = ConcurrentHashMap<Any, Any>()

    init {
        // delaySubscription holds the map-data request back 200 ms; execute then stores Loading,
        // then Success or Fail, as mapData.
        rxSingle(Dispatchers.IO) { mapDataSource.loadMapData(activityIds) }
            .delaySubscription(200, TimeUnit.MILLISECONDS)
            .execute { copy(mapData = it) }

        // a failed lookup never emits, so no error reaches the subscriber
        rxSingle(Dispatchers.IO) { friendLocationsService.friendLocations(activityIds) }
            .onErrorResumeNext(Single.never())
            .subscribe { locations -> setState { copy(friendLocations = locations) } }
            .disposeOnClear()

        userStore.userObservable
            .map { user -> user.hasPremium }
            .subscribe { hasPass -> setState { copy(hasPass = hasPass) } }
            .disposeOnClear()

        // Copies the locked stat type and the stored skip-lift setting into state ahead of the
        // loads below.
        setState { copy(lockedStatType = activityType, skipLiftDuringPlayback = slopesSettings.skipLiftsDuringPlayback) }
        loadTimeline()

        // The first activity becomes selectedActivityId, or null when the list is empty;
        // doOnSuccess runs before execute records the Success in activitiesRequest.
        rxSingle(Dispatchers.IO) { activityFacade.activities(activityIds) }
            .doOnSuccess { activities -> setState { copy(selectedActivityId = activities.firstOrNull()?.id, activities = activities) } }
            .execute { copy(activitiesRequest = it) }

        loadAccess()
        loadHealthData()
    }

    // the subscription is disposed when the view model is cleared
    private fun loadAccess() {
        // isLocked is the inverse of canViewTimeline; on error the empty handler leaves isLocked
        // as it was.
        rxSingle(Dispatchers.IO) { accessController.canViewTimeline(activityType) }
            .subscribe({ allowed -> setState { copy(isLocked = !allowed) } }, { })
            .disposeOnClear()
    }

    /** The stat the timeline's stat label and graph show: the one locked by the arguments. */
    val statLabelType: StatLabel.Type = activityType
    val selectedStatType: StatLabel.Type get() = statLabelType
    /** Where the timeline starts scrolled to, in seconds. */
    val scrollTime: Long = sessionId

    /** Values the scrubbed position samples: measurements, each stat, and heart rate. */
    var measurementSeries: TimeSeries<Any>? = null
    var statSeries: Map<StatLabel.Type, TimeSeries<Double>> = emptyMap()
    var heartRateSeries: TimeSeries<Double>? = null

    fun updateState(reducer: TimelineState.() -> TimelineState) = setState(reducer)

    fun setPlaybackState(state: PlaybackState) = setPlaybackMode(state)

    /** Reloads the timeline; [force] drops the cached summary first. */
    fun refresh(force: Boolean) {
        // Without force the previous summary stays in cachedSummary until the new load succeeds or
        // fails.
        if (force) cachedSummary = null
        loadTimeline()
    }

    /** Makes [source] the app's health data source (the timeline's Health Connect prompt picks it). */
    fun selectHealthSource(source: app.health.HealthSource) {
        slopesSettings.healthSource = source
    }

    /** The vitals view needs heart rate: loads it unless it has loaded. */
    fun loadVitals() = withState { if (it.heartRate !is com.airbnb.mvrx.Success) loadHealthData() }

    fun setPlaybackMode(mode: PlaybackMode) {
        setState { copy(playbackMode = mode) }
    }

    fun setPlaybackSpeed(speed: PlaybackSpeed) {
        setState { copy(playbackSpeed = speed) }
    }

    fun setSkipLiftDuringPlayback(skip: Boolean) {
        // The choice is written to shared preferences under its key first, then mirrored into
        // state for the current screen.
        slopesSettings.sharedPreferences.edit {
            putBoolean("pref_skip_lift_during_playback", skip)
        }
        setState { copy(skipLiftDuringPlayback = skip) }
    }

    fun loadHealthData() {
        // execute records Loading, then Success or Fail, in heartRate; loadVitals calls this again
        // whenever heartRate is not Success, a load still in progress included.
        rxSingle(Dispatchers.IO) { healthConnectManager.readHeartRateSummaries(activityIds) }
            .execute { copy(heartRate = it) }
    }

    fun loadTimeline() {
        // sessionId, the scroll start time in seconds from the arguments, is passed with the ids;
        // a failed load also clears cachedSummary.
        rxSingle(Dispatchers.IO) { dataSource.loadTimeline(activityIds, sessionId) }
            .doOnSuccess { summary -> cachedSummary = summary }
            .doOnError { cachedSummary = null }
            .execute { copy(timelineData = it) }
    }

    @dagger.assisted.AssistedFactory
    interface Factory {
        fun create(initialState: TimelineState, argsLazy: Lazy<TimelineFragmentArgs>): TimelineViewModel
    }

    companion object : MavericksViewModelFactory<TimelineViewModel, TimelineState> {

        override fun create(viewModelContext: ViewModelContext, state: TimelineState): TimelineViewModel {
            // The cast means this factory only works for view models created from a fragment; any
            // other ViewModelContext throws ClassCastException.
            val fragment: TimelineFragment = (viewModelContext as FragmentViewModelContext).fragment()
            // The fragment's injected assisted factory supplies the other dependencies; navArgs is
            // passed as a Lazy and is read when the view model's properties initialize.
            return fragment.vmFactory.create(state, fragment.navArgs<TimelineFragmentArgs>())
        }
    }
}
