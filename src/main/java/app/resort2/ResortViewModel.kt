/*
 * Holds the share dialog's state. At construction it starts two background reads through
 * ResortActivitiesLoader: the activity rows, wired to SnapshotHandler 0, and the action summary,
 * wired to SnapshotHandler 1 with a failure callback. It then seeds the state with a starting card
 * type, title and activities taken from the share source. selectState picks the rendered bitmap
 * for the chosen card type. The companion builds the view model from the hosting
 * ShareDialogFragment's factory and maps a page index to a card type for each source.
 */
package app.resort2

import kotlin.coroutines.EmptyCoroutineContext
import librarymembers.*
import adapters.FunctionAdapter
import android.app.Application
import android.graphics.Bitmap
import callbacks.FailureCallback
import app.activity.ActivityFacade
import data.ResortStore
import data.StateInitializer
import app.resort.SearchStateReducer
import app.share.ui.ShareCardType

class ResortViewModel(
    initialState: ShareState,
    application: Application,
    activityFacade: ActivityFacade,
    val resortStore: ResortStore,
) : M2.g<ShareState>(initialState) {
    init {
        // This is the activity-list read: loader kind 0, with its result routed to SnapshotHandler
        // 0.
        q(
            hb.e_2(
                o1.a_2.n(EmptyCoroutineContext.t, ResortActivitiesLoader(activityFacade, initialState, 0)),
                FunctionAdapter(28, SnapshotHandler(this, 0)),
                2
            ),
            SearchStateReducer(18)
        )
        // Loader kind 1 yields the action summary. Its listener pairs SnapshotHandler 1 with a
        // FailureCallback built from the initial state, wrapped in CallbackAdapter kind 0, which
        // takes that adapter's else branch.
        val task = o1.a_2.n(EmptyCoroutineContext.t, ResortActivitiesLoader(activityFacade, initialState, 1))
        val listener = db.d_2(
            1,
            FunctionAdapter(29, SnapshotHandler(this, 1)),
            CallbackAdapter(0, FailureCallback(23, initialState))
        )
        task.b(listener)
        o(listener)

        // The card type shown first and the title and activities depend on where sharing started
        val source = initialState.source
        // Both when blocks list every ShareCard subtype with no else, so a new subtype must be
        // added here before the code compiles.
        val cardType = when (source) {
            is SeasonCard -> ShareCardType.RESORT_PINS
            is TripCard -> ShareCardType.OVERVIEW_RUNS_LIFTS
            is DayCard -> ShareCardType.DAY_RUNS_LIFTS
            is LifetimeCard -> ShareCardType.RESORT_PINS
            is FriendCard -> ShareCardType.FRIEND
        }
        // Lifetime cards get an empty title and no activities. Friend cards use an empty title
        // when titleOverride is null.
        val (title, activities) = when (source) {
            is SeasonCard -> Pair(source.title, source.activities)
            is TripCard -> Pair(source.title, source.activities)
            is DayCard -> Pair(source.title, source.activities)
            is LifetimeCard -> Pair("", emptyList<String>())
            is FriendCard -> Pair(source.titleOverride.orEmpty(), source.activities)
        }
        l(StateInitializer(cardType, title, activities, application, 16))
    }

    /** The picked image behind the transparent runs/lifts card; null takes it away. */
    fun setBackgroundBitmap(bitmap: Bitmap?) = l { copy(transparentRunsLiftsBackgroundBitmap = bitmap) }

    /**
     * Day and overview runs/lifts cards share runsLiftsBitmap, while the transparent variant reads
     * its own bitmap.
     */
    fun selectState(state: ShareState) =
        when (state.selectedCardType) {
            ShareCardType.DAY_RUNS_LIFTS, ShareCardType.OVERVIEW_RUNS_LIFTS -> state.runsLiftsBitmap
            ShareCardType.TRANSPARENT_RUNS_LIFTS -> state.transparentRunsLiftsBitmap
            ShareCardType.RESORT_PINS -> state.resortPinsBitmap
            ShareCardType.RESORT_HEATMAP -> state.resortHeatmapBitmap
            ShareCardType.FRIEND -> state.friendBitmap
        }

    companion object : M2.Y_2<ResortViewModel, ShareState> {
        override fun create(viewModelContext: M2.k0_2, state: ShareState): ResortViewModel {
            // The cast throws ClassCastException if the context yields anything other than
            // ShareDialogFragment. Each dependency is read from its provider and cast to the type
            // the constructor takes.
            val vmFactory = ((viewModelContext as M2.n).d() as ShareDialogFragment).shareFactory
            val providers = vmFactory.providers
            return ResortViewModel(
                state,
                providers.applicationProvider.get() as Application,
                providers.activityFacadeProvider.get() as ActivityFacade,
                providers.resortStoreProvider.get() as ResortStore
            )
        }

        /**
         * Season and lifetime cards offer pins, then heatmap, and season also offers friend at
         * index 2. Trip and day cards offer their runs/lifts card, then transparent, then friend.
         * Friend cards ignore i. For example, DayCard with i = 1 gives TRANSPARENT_RUNS_LIFTS, and
         * LifetimeCard with i = 2 throws IndexOutOfBoundsException.
         */
        fun shareTypeFor(shareSource: ShareCard, i: Int): ShareCardType {
            return when (shareSource) {
                is SeasonCard -> when (i) {
                    0 -> ShareCardType.RESORT_PINS
                    1 -> ShareCardType.RESORT_HEATMAP
                    2 -> ShareCardType.FRIEND
                    else -> throw IndexOutOfBoundsException()
                }
                is TripCard -> when (i) {
                    0 -> ShareCardType.OVERVIEW_RUNS_LIFTS
                    1 -> ShareCardType.TRANSPARENT_RUNS_LIFTS
                    2 -> ShareCardType.FRIEND
                    else -> throw IndexOutOfBoundsException()
                }
                is DayCard -> when (i) {
                    0 -> ShareCardType.DAY_RUNS_LIFTS
                    1 -> ShareCardType.TRANSPARENT_RUNS_LIFTS
                    2 -> ShareCardType.FRIEND
                    else -> throw IndexOutOfBoundsException()
                }
                is LifetimeCard -> when (i) {
                    0 -> ShareCardType.RESORT_PINS
                    1 -> ShareCardType.RESORT_HEATMAP
                    else -> throw IndexOutOfBoundsException()
                }
                is FriendCard -> ShareCardType.FRIEND
            }
        }
    }
}
