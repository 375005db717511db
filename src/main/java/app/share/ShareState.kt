package app.share

import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import android.graphics.Bitmap
import app.ixdaria.IxdaRiaStat
import app.ixdaria.IxdaRiaStatTypes
import app.model.ResortVisits
import app.sharecard.CardType
import app.stats.ActionStats

/**
 * Defaults give an empty DaySummary source so a fresh state can be built before arguments arrive.
 * Values typed Async start at Uninitialized and are filled later.
 */
data class ShareState(
    val source: ShareCard = DaySummary(emptyList(), "", IxdaRiaStatTypes(emptyMap()), "", ""),
    val selectedCardType: CardType = CardType.DAY_RUNS_LIFTS,

    val activities: Async<List<String>> = Uninitialized,
    val actions: Async<Map<String, ActionStats>> = Uninitialized,
    val daysRecorded: Double? = null,
    val runCount: Double? = null,
    val vertical: Double? = null,
    val distance: Double? = null,
    val timeOnRuns: Double? = null,
    val resortVisits: List<ResortVisits> = emptyList(),
    val resorts: Async<List<ResortEntity>> = Uninitialized,

    val hasTakenFriendSnapshot: Boolean = false,
    val selectedFriendId: String = "",
    val friends: List<IxdaRiaStat> = emptyList(),
    val instagramInstalled: Boolean = false,

    val runsLiftsBitmap: Async<Bitmap> = Uninitialized,
    val transparentRunsLiftsBitmap: Async<Bitmap> = Uninitialized,
    val transparentRunsLiftsBackgroundBitmap: Bitmap? = null,
    val resortPinsBitmap: Async<Bitmap> = Uninitialized,
    val resortHeatmapBitmap: Async<Bitmap> = Uninitialized,
    val friendBitmap: Async<Bitmap> = Uninitialized,
    val hasShared: Boolean = false,
    /** Whether this state's share still asks a screen to move on; copies keep it, [onNavigated] clears it. */
    private val navigationPending: java.util.concurrent.atomic.AtomicBoolean = java.util.concurrent.atomic.AtomicBoolean(true),
) : MavericksState {

    /** The selected card with its rendered image once there is one: what the share buttons send. */
    val available: Pair<CardType, Bitmap>?
        get() = when (selectedCardType) {
            CardType.OVERVIEW_RUNS_LIFTS, CardType.DAY_RUNS_LIFTS -> runsLiftsBitmap
            CardType.FRIEND -> friendBitmap
            CardType.RESORT_HEATMAP -> resortHeatmapBitmap
            CardType.RESORT_PINS -> resortPinsBitmap
            CardType.TRANSPARENT_RUNS_LIFTS -> transparentRunsLiftsBitmap
        }.invoke()?.let { selectedCardType to it }

    val shouldNavigate: Boolean get() = hasShared && navigationPending.get()

    /** The screen moved on for this share: [shouldNavigate] stays false for this state and its copies. */
    fun onNavigated() = navigationPending.set(false)

    /**
     * Only the source card is taken from the entrance arguments; everything else keeps its
     * default.
     */
    constructor(args: ShareArgs) : this(source = args.source)
}
