/*
 * Holds the state for comparing two runs, taking the first activity id from the navigation
 * arguments as the main run and the last as the comparison run. Its init block copies the ids into
 * state, follows the user's premium flag, stores the user state and starts four IO loads as Rx
 * Singles. Three of them go through execute, which writes each result into state as an async
 * value. The cursors of the main and comparison runs are kept in fields.
 */
package com.zalmetix.slopes.ui.logbook.compare

import app.passes.PassManager
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.navArgs
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.activity2.ActivityFacade
import app.activity2.ActivitySummaryBuilder
import app.activity2.MapDataSource
import app.activity2.UserStore
import app.activity3.ActionQueries
import app.activity3.FriendQueries
import app.activity3.NotificationQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import app.logbook.edit.CompareRunsFragmentArgs
import logbook.CompareRunsState
import app.sync2.FriendLocationRepository
import app.util.InstantCursor

class CompareRunsViewModel @AssistedInject constructor(
    @Assisted initialState: CompareRunsState,
    @Assisted argsLazy: NavArgsLazy<CompareRunsFragmentArgs>,
    private val mapDataSource: MapDataSource,
    private val timelineDataSource: ActivitySummaryBuilder,
    private val activityFacade: ActivityFacade,
    private val actionQueries: ActionQueries,
    private val friendLocationsService: FriendLocationRepository,
    private val friendQueries: FriendQueries,
    private val userStore: UserStore,
    private val liftQueries: NotificationQueries,
    private val accessController: PassManager
) : BaseMvRxViewModel<CompareRunsState>(initialState) {

    @AssistedFactory
    interface Factory {
        fun create(initialState: CompareRunsState, argsLazy: NavArgsLazy<CompareRunsFragmentArgs>): CompareRunsViewModel
    }

    /**
     * Cursor of the main run, set just before its mapData reaches state.
     */
    private var timelineJob: InstantCursor? = null
    private var lastTimeline: InstantCursor? = null

    /**
     * The loads read first() and last(). With one id they load the same activity, and with none
     * those calls throw inside the rxSingle blocks, so each load fails.
     */
    val loadableActivities = argsLazy.value.activityIds.toList()

    companion object : MavericksViewModelFactory<CompareRunsViewModel, CompareRunsState> {
        override fun create(viewModelContext: ViewModelContext, state: CompareRunsState): CompareRunsViewModel {
            // Requires a FragmentViewModelContext; the hosting CompareRunsFragment supplies the
            // assisted factory and its lazy navigation args.
            val fragment = (viewModelContext as FragmentViewModelContext).fragment<CompareRunsFragment>()
            val vmFactory = fragment.vmFactory
            val navArgs = fragment.navArgs<CompareRunsFragmentArgs>()
            return vmFactory.create(state, navArgs)
        }
    }

    init {
        setState { copy(activityIds = argsLazy.value.activityIds) }

        // Each emission updates isPremium, and the subscription ends when the view model is
        // cleared.
        userStore.userObservable
            .map { it.isPremium }
            .subscribe { setState { copy(isPremium = it) } }
            .disposeOnClear()

        // Computed once at construction from the current access level.
        val userState = userStore.userState(accessController.accessLevel())
        setState { copy(userState = userState) }

        // doOnSuccess runs before map, so only mapData goes into state while the cursor stays in
        // the field.
        rxSingle(Dispatchers.IO) { mapDataSource.runMapData(loadableActivities.first()) }
            .doOnSuccess { timelineJob = it.cursor }
            .map { it.mapData }
            .execute { copy(mapData = it) }

        // The two timeline cursors load independently and may reach state in either order.
        rxSingle(Dispatchers.IO) { timelineDataSource.timelineCursor(loadableActivities.first()) }
            .execute { copy(timelineCursor = it) }

        rxSingle(Dispatchers.IO) { timelineDataSource.timelineCursor(loadableActivities.last()) }
            .execute { copy(compareTimelineCursor = it) }

        // Only the cursor of the comparison run is kept; its map data never reaches state, and
        // a load error leaves the cursor unset.
        rxSingle(Dispatchers.IO) { mapDataSource.runMapData(loadableActivities.last()) }
            .map { it.cursor }
            .subscribe({ lastTimeline = it }, { lastTimeline = null })
            .disposeOnClear()
    }
}
