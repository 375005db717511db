/*
 * Holds the state of the share sheet: the share source, the selected card type and one rendered
 * bitmap slot per card type. On creation it starts two repository loads through ActivitiesLoader,
 * one for the activity rows and one for the summary, and hands each result to
 * ActivityGroupingFunction to fill the state. It also picks the first page's card and the friend
 * comparison data. Pages map to card types through toShareTarget, and card types map to bitmap
 * slots in both selectSubState and setBitmap, so the two mappings must stay in step.
 */
package app.share

import android.app.Application
import app.activity.sync.CallbackAction
import app.activity2.ActivityFacade
import app.activity2.ResortSearchApi
import app.activity3.Activity2
import app.dispatchers.CoroutineDispatcher
import com.airbnb.mvrx.Async
import app.flow.suspend.BaseViewModel
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import app.flow.suspend.ViewModelUtils
import app.flow.suspend.setState
import app.ixdaria.IxdaRiaStat
import android.graphics.Bitmap
import app.mapping.MappedFlow
import app.places.search.ForwardingCallback
import app.resorts.StateReducer
import app.factory.CoroutineAsync
import app.sharecard.CardType
import app.subscribe.FlowSubscriber

class ShareViewModel(
    initialState: ShareState,
    application: Application,
    activityFacade: ActivityFacade,
    val resortStore: ResortSearchApi
) : BaseViewModel<ShareState>(initialState) {
    /**
     * Builds the view model from the providers held by the hosting ShareDialogFragment's factory.
     */
    companion object ShareViewModelFactory : MavericksViewModelFactory<ShareViewModel, ShareState>  {
        override fun create(
            viewModelContext: ViewModelContext,
            state: ShareState
        ): ShareViewModel {
            // The casts throw if the view model is created outside a ShareDialogFragment.
            val providers = ((viewModelContext as FragmentViewModelContext).fragment() as ShareDialogFragment).vmFactory.providers
            val application = providers.applicationProvider.get() as Application
            val activityFacade = providers.activityFacadeProvider.get() as ActivityFacade
            val resortStore = providers.resortStoreProvider.get() as ResortSearchApi

            return ShareViewModel(
                state,
                application,
                activityFacade,
                resortStore
            )
        }

        override fun initialState(viewModelContext: ViewModelContext): ShareState? {
            ViewModelUtils.initialState(viewModelContext)
            // Returning null leaves the initial state to be supplied by the caller rather than
            // built here.
            return null
        }

        fun selectSubState(state: ShareState): Async<Bitmap> {
            return when(state.selectedCardType) {
                // Both runs/lifts card types share one bitmap slot, matching where setBitmap
                // stores them.
                CardType.OVERVIEW_RUNS_LIFTS, CardType.DAY_RUNS_LIFTS -> state.runsLiftsBitmap
                CardType.FRIEND -> state.friendBitmap
                CardType.RESORT_HEATMAP -> state.resortHeatmapBitmap
                CardType.RESORT_PINS -> state.resortPinsBitmap
                CardType.TRANSPARENT_RUNS_LIFTS -> state.transparentRunsLiftsBitmap
            }
        }

        /**
         * Gives the card type shown at a pager position for each share source. For example, a Trip
         * at position 1 gives TRANSPARENT_RUNS_LIFTS. LifetimeSummary has only two pages, so
         * position 2 throws for it, and IxdaRia ignores the position and always gives FRIEND.
         */
        fun toShareTarget(shareSource: ShareCard, position: Int) : CardType = when(shareSource) {
            is Season -> when(position) {
                0 -> CardType.RESORT_PINS
                1 -> CardType.RESORT_HEATMAP
                2 -> CardType.FRIEND
                else -> throw IndexOutOfBoundsException()
            }
            is Trip -> when(position) {
                0 -> CardType.OVERVIEW_RUNS_LIFTS
                1 -> CardType.TRANSPARENT_RUNS_LIFTS
                2 -> CardType.FRIEND
                else -> throw IndexOutOfBoundsException()
            }
            is DaySummary -> when(position) {
                0 -> CardType.DAY_RUNS_LIFTS
                1 -> CardType.TRANSPARENT_RUNS_LIFTS
                2 -> CardType.FRIEND
                else -> throw IndexOutOfBoundsException()
            }
            is LifetimeSummary -> when(position) {
                0 -> CardType.RESORT_PINS
                1 -> CardType.RESORT_HEATMAP
                else -> throw IndexOutOfBoundsException()
            }
            is IxdaRia -> CardType.FRIEND
        }
    }

    init {
        // The activity rows go through the grouping branch. Loading, success and failure of this
        // flow are folded into state by StateReducer.
        execute(MappedFlow(CoroutineAsync.single(CoroutineDispatcher) { ActivitiesLoader(activityFacade, initialState, kind = 0).invoke(this)!! }, ForwardingCallback(ActivityGroupingFunction(this, kind = 0), 13), 1), { state, async -> StateReducer(11).invoke(state, async) })
        val single = CoroutineAsync.single(CoroutineDispatcher) { ActivitiesLoader(activityFacade, initialState, kind = 1).invoke(this)!! }
        // Success goes to the summary branch of ActivityGroupingFunction; a failure is logged.
        val subscriber = FlowSubscriber(1, ForwardingCallback(ActivityGroupingFunction(this, kind = 1), 14), ForwardingCallback({ e: Any? ->
            android.util.Log.w("ShareViewModel", "No summary for ${initialState.source.activities.size} activities", e as Throwable)
        }, 15))
        // Subscribing starts the summary load. Disposing on clear stops a late result from writing
        // into a cleared view model.
        single.subscribe(subscriber)
        disposeOnClear(subscriber)
        val source = initialState.source
        // A lifetime summary has no friend comparison, so it gets an empty friend id and no stats.
        val bitmapTypes = when(source) {
            is Season -> Pair(source.selectedFriendId, source.versusStatTypes.distinctByFriend)
            is Trip -> Pair(source.selectedFriendId, source.versusStatTypes.distinctByFriend)
            is DaySummary -> Pair(source.selectedFriendId, source.versusStatTypes.distinctByFriend)
            is LifetimeSummary -> Pair("", listOf<IxdaRiaStat>())
            is IxdaRia -> Pair(source.selectedFriendId, source.versusStatTypes.distinctByFriend)
        }
        // The card of the first page is the initial selection, matching the pager's starting
        // position.
        val shareTarget = toShareTarget(source, 0)
        setState(CallbackAction(shareTarget, bitmapTypes.first, bitmapTypes.second, application, 1))
    }

    /** The image [cardType] rendered (the selected card when not given), kept in that card type's slot. */
    fun setBitmap(bitmap: Bitmap, cardType: CardType? = null) = setState {
        // Wrapping the bitmap in Success marks the slot as loaded for observers of the Async
        // value.
        val image = com.airbnb.mvrx.Success(bitmap)
        when (cardType ?: selectedCardType) {
            CardType.OVERVIEW_RUNS_LIFTS, CardType.DAY_RUNS_LIFTS -> copy(runsLiftsBitmap = image)
            // Storing the friend card also records that a friend snapshot has been taken.
            CardType.FRIEND -> copy(friendBitmap = image, hasTakenFriendSnapshot = true)
            CardType.RESORT_HEATMAP -> copy(resortHeatmapBitmap = image)
            CardType.RESORT_PINS -> copy(resortPinsBitmap = image)
            CardType.TRANSPARENT_RUNS_LIFTS -> copy(transparentRunsLiftsBitmap = image)
        }
    }

    /** The picked image behind the transparent runs/lifts card. */
    fun setBackgroundBitmap(bitmap: Bitmap) = setState { copy(transparentRunsLiftsBackgroundBitmap = bitmap) }

    /** The pager's page: its card becomes the selected one (toShareTarget's order). */
    fun setSelectedPage(position: Int) = setState { copy(selectedCardType = toShareTarget(source, position)) }

    /** The chooser started from the sheet came back: the card was shared. */
    fun setShared() = setState { copy(hasShared = true) }

    /** Runs [task] and hands its loading, value or failure to [reducer] with the state. */
    fun <T> runTask(task: suspend () -> T, reducer: (ShareState, Async<T>) -> Any?) =
        execute(kotlinx.coroutines.flow.flow { emit(task()) }, reducer)
}
