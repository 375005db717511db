package com.zalmetix.slopes.ui.logbook.summary

import access.AccessController
import android.content.Context
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import app.billing.PurchaseManager
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import core.SlopesSettings
import core.UiCoordinator
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.activity.ActivityFacade
import app.activity.FriendRepository
import data.MapDataSource
import data.ResortStore
import data.TimelineDataSource
import app.activity.UserStore
import com.zalmetix.slopes.db.Action
import db.Activity
import app.export.ExportFormat
import app.export.FileExporterFactory
import health.AgeManager
import health.HealthConnectManager
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxSingle
import model.StormSpan
import photos.PhotoCacheManager
import java.util.OptionalDouble

class SummaryViewModel @AssistedInject constructor(
    @Assisted initialState: SummaryState,
    @Assisted argsLazy: NavArgsLazy<SummaryFragmentArgs>,
    billingManager: PurchaseManager,
    val userStore: UserStore,
    val activityFacade: ActivityFacade,
    val slopesSettings: SlopesSettings,
    val resortStore: ResortStore,
    val photoCacheManager: PhotoCacheManager,
    val mapDataSource: MapDataSource,
    val accessController: AccessController,
    val timelineDataSource: TimelineDataSource,
    val uiCoordinator: UiCoordinator,
    val friendFacade: FriendRepository,
    val healthConnectManager: HealthConnectManager,
    val ageManager: AgeManager,
    val fileExporterFactory: FileExporterFactory,
) : app.bridge2.ViewModel<SummaryState>(initialState) {

    var stormSpan: StormSpan? = null

    /**
     * The order of these ids sets the order of the activities list in state, and every load below
     * uses this same list.
     */
    val activityIds: List<String> = argsLazy.value.activityIds.toList()

    init {
        // combineLatest emits only once every activity has produced a value, then again on each
        // change. With no ids it emits nothing, so activities never leaves its initial state.
        Observable.combineLatest(
            activityIds.map { activityId ->
                activityFacade.watchActivity(activityId).asObservable(Dispatchers.IO)
            }.toTypedArray()
        ) { values -> values.map { it as Activity } }
            .map { activities -> activities.sortedBy { activityIds.indexOf(it.id) } }
            // Each load of the activities fills the rode-with card (LogbookSummaryCallback kind 0).
            // ... and loads their best times (kind 2). The summaries (the list's notes, header) are
            // the activities with their stats, so a changed activity (an edit's notes) loads them again.
            .doOnNext { activities -> LogbookSummaryCallback(this, 0).invoke(activities); LogbookSummaryCallback(this, 2).invoke(activities); loadActivityStats() }
            .execute { copy(activities = it) }

        // Every settings emission reloads the stats, so changed settings show up in the summary.
        slopesSettings.stream
            .subscribe { loadActivityStats() }
            .disposeOnClear()

        Observable.combineLatest(
            activityIds.map { activityId ->
                activityFacade.watchActions(activityId).asObservable(Dispatchers.IO)
            }.toTypedArray()
        ) { values -> values.map { it as List<Action> } }
            .map { actions -> actions.flatten() }
            // Changed actions (an edit's save) change the day's totals: the stats load again.
            .doOnNext { loadActivityStats() }
            .execute { copy(actions = it) }

        userStore.userFlow
            .map { user -> user.hasPremium }
            // Comparing runs (the rode-with card, the header) is open with the user's premium, and
            // the list's trial and upsell cards (read as droneViewUnlocked) are for users without it.
            // Lift names (canShowLifts: any activity
            // open with a current pass) go with the premium too.
            .subscribe { isPro -> setState { copy(isPro = isPro, canCompareRuns = isPro, droneViewUnlocked = isPro, canShowLifts = isPro) } }
            .disposeOnClear()

        // A change in the subscribable service also reloads stats. The store's products give the
        // season pass that the trial card offers (LogbookSummaryCallback kind 7).
        billingManager.productsWithDetails
            .subscribe { products -> LogbookSummaryCallback(this, 7).invoke(products); loadActivityStats() }
            .disposeOnClear()

        val access = accessController.accessState
        // The premium as of now (the user flow above tells only of changes), and the premium maps
        // that the summary's list waits for.
        setState {
            copy(access = access, isPro = access.passIsCurrent, canCompareRuns = access.passIsCurrent,
                droneViewUnlocked = access.passIsCurrent, canShowLifts = access.passIsCurrent, hasPremiumMaps = com.airbnb.mvrx.Success(accessController.hasPremiumMaps(null)))
        }
        // The pass status: whether the trial may be offered, or runs.
        dispatch(SummaryModelUpdater(accessController.getPassStatus(), 1))
        // The user store's and settings' flags: signed in, the add-me link, demo account, health source.
        setState { LogbookSummaryCallback(this@SummaryViewModel, 8).invoke(this) as SummaryState }

        loadActivityStats()
        // This loads the map data. metricsEnabled becomes false only after that load succeeds.
        setMetricsEnabled(false)
        loadDailyStats()
        loadSettings()
        // Set after the loads above have started. The copy comes from the argument list, not from
        // state.
        setState { copy(activityIds = this@SummaryViewModel.activityIds) }
    }

    override fun onCleared() {
        // Runs before super.onCleared(), while the view model's own subscriptions are still
        // active.
        friendFacade.cleanup()
        super.onCleared()
    }

    fun exportActivity(context: Context?, activityId: String?, type: ExportFormat) {
        rxSingle {
            fileExporterFactory.createExporter(type).export(context!!, activityId!!)
        }.map { file -> Triple(type, activityId, file) }
            .execute { copy(export = it, exportResult = it.exportedFile()) }
    }

    /** The file and format an export wrote, as the screen's export handler reads them (exportResult). */
    private fun <T> com.airbnb.mvrx.Async<Triple<ExportFormat, String?, T>>.exportedFile(): com.airbnb.mvrx.Async<T> = when (this) {
        is com.airbnb.mvrx.Success -> com.airbnb.mvrx.Success(invoke().third)
        is com.airbnb.mvrx.Loading -> com.airbnb.mvrx.Loading()
        is com.airbnb.mvrx.Fail -> com.airbnb.mvrx.Fail(error)
        else -> com.airbnb.mvrx.Uninitialized
    }

    fun loadHealthData() {
        if (healthConnectManager.isHealthConnectProvider()) {
            // Index 0 of summaryLoadCoroutine returns the average heart rate, hence the
            // OptionalDouble cast.
            rxSingle(Dispatchers.IO) { summaryLoadCoroutine(0, this@SummaryViewModel) }
                .map { it as OptionalDouble }
                .execute { copy(averageHeartRateDuringRuns = it) }
            // The heart-rate zones summary (the
            // summary's load kind 2 into SummaryStateReducer kind 6).
            execute(rxSingle(Dispatchers.IO) { summaryLoadCoroutine(2, this@SummaryViewModel) }, SummaryStateReducer(6))
        }
    }

    /**
     * On a failed map load the error is dropped, and neither mapData nor metricsEnabled changes.
     */
    fun setMetricsEnabled(enabled: Boolean) {
        rxSingle(Dispatchers.IO) {
            mapDataSource.loadMapData(activityIds) to activityIds.map { ActivityBounds(it, mapDataSource.loadMapData(listOf(it)).bounds) }
        }
            .subscribe({ (mapData, bounds) ->
                // The map draws the day around its centre and fits every activity's track (what
                // SummaryFragment's map observers read).
                setState {
                    copy(mapData = com.airbnb.mvrx.Success(mapData), mapCenter = mapData.center,
                        activityBounds = com.airbnb.mvrx.Success(bounds), metricsEnabled = enabled)
                }
            }, { })
            .disposeOnClear()
    }

    /** The state now, for click handlers that read it when the click comes. */
    val state: SummaryState get() = com.airbnb.mvrx.withState(this) { it }

    /** A premium feature was asked for without a pass: the premium screen opens. */
    fun showUpgrade() = uiCoordinator.navigateToPremium(showClose = true)

    fun showCompareScreen() {
        uiCoordinator.showCompareScreen("summary_compare", true)
    }

    fun loadActivityStats() {
        rxSingle(Dispatchers.IO) { activityFacade.loadStats(activityIds) }
            .subscribe({ stats ->
                setState { copy(summaries = com.airbnb.mvrx.Success(stats)) }
                // The day overview's activity-type rows, from these summaries.
                execute(rxSingle(Dispatchers.Default) { SummaryStatsLambda(stats, 0).invoke() as List<app.records.ActivityTypeBreakdown> }, SummaryStateReducer(9))
            }, { })
            .disposeOnClear()
    }

    /**
     * Each activity with the summary of its actions, in the order of [activityIds]: the query
     * sums the runs and lifts, the climbs come from the activity's climb actions.
     */
    private fun ActivityFacade.loadStats(activityIds: List<String>): List<app.activity.ActivitySummary> {
        val queries = (this as app.activity.ActivityRepository).actionQueries
        return get(activityIds).sortedBy { activityIds.indexOf(it.id) }.map { activity ->
            val climbs = queries.selectByActivity(activity.id).executeAsList()
                .filter { it.type == com.zalmetix.slopes.vo.ActionType.USER_ASCENT }
            val summary = queries.actionSummary(activity.id) { avgSpeed, runCount, liftCount, tallestRun, longestRun, runTime, liftTime, calories, vertical, distance ->
                app.db.ActionSummary(avgSpeed, runCount, liftCount, climbs.size.toLong(), tallestRun, longestRun,
                    climbs.maxOfOrNull { it.vertical } ?: 0.0, climbs.maxOfOrNull { it.distance } ?: 0.0,
                    runTime, liftTime, climbs.sumOf { it.duration }, calories, vertical, activity.ascent, distance)
            }.executeAsOne()
            app.activity.ActivitySummary(activity, summary)
        }
    }

    fun loadDailyStats() {
        rxSingle(Dispatchers.IO) { timelineDataSource.loadDailyStats(activityIds) }
            .subscribe({ dailyStats -> setState { copy(dailyStats = dailyStats) } }, { })
            .disposeOnClear()
    }

    fun updateActivities(activities: ArrayList<Activity>?) {
        rxSingle(Dispatchers.IO) { activityFacade.updateActivities(activities) }
            .subscribe({ setState { copy(activities = com.airbnb.mvrx.Success(activities.orEmpty())) } }, { })
            .disposeOnClear()
    }

    /** The state changed by [reducer], for the fragment's popups. */
    fun updateState(reducer: SummaryState.() -> SummaryState) = setState(reducer)

    /** The account ids the activity was ridden with, as stored. */
    fun loadRodeWith(activityId: String): List<String> = activityFacade.getActivity(activityId).rode_with

    /** Stores the friends picked for the activity after the ones it already has. */
    fun updateRodeWith(activityId: String, friends: List<String>, accountIds: List<String>) =
        activityFacade.updateRodeWith(activityId, (friends + accountIds).distinct())

    /** The max heart rate typed in the fitness card; null (empty or too long) clears it. */
    fun setMaxHeartRate(maxHeartRate: Int?) = setState { copy(maxHeartRate = maxHeartRate) }

    /** Hides the tip card that [state] shows. */
    fun dismissTip(state: SummaryState) = setState {
        copy(showNoRunsTip = false, showDriveAwayMessage = false, showAutoTrimMessage = false)
    }

    /**
     * The header's favourite star (SummaryClickHandler's last kind, for each of the day's
     * recordings): the recording's favourite flag flips and goes out on the next sync pass;
     * the watched activity brings it into the state.
     */
    suspend fun refreshSession(sessionId: String) {
        val activity = activityFacade.get(sessionId) ?: return
        val store = activityFacade as app.activity.DefaultActivityStore
        store.activityQueries.setFavorite(!activity.is_favorite, sessionId)
        store.markPendingUpload(sessionId, emptyList(), false)
    }

    fun loadSettings() {
        // Index 3 falls through to the permission check.
        rxSingle(Dispatchers.IO) { summaryLoadCoroutine(3, this@SummaryViewModel) as Boolean }
            .execute { copy(hasReadHealthHistoryPermission = it) }
    }

    @dagger.assisted.AssistedFactory
    interface Factory {
        fun create(initialState: SummaryState, argsLazy: NavArgsLazy<SummaryFragmentArgs>): SummaryViewModel
    }

    companion object : MavericksViewModelFactory<SummaryViewModel, SummaryState> {
        override fun initialState(viewModelContext: ViewModelContext): SummaryState? {
            return super.initialState(viewModelContext)
        }

        override fun create(viewModelContext: ViewModelContext, state: SummaryState): SummaryViewModel {
            // Works only for a fragment context whose fragment is a SummaryFragment. Any other
            // context throws ClassCastException.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<SummaryFragment>()
            return fragment.vmFactory.create(state, fragment.navArgs<SummaryFragmentArgs>())
        }
    }
}
