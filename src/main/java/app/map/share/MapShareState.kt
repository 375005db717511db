package app.map.share

import app.activity3.Action
import app.activity3.Activity
import app.sharecard.CardType
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * Holds the view model's snapshot state; hasTakenSnapshot keeps the map from being restyled twice.
 */
data class MapShareState(
    val cardType: CardType = CardType.OVERVIEW_RUNS_LIFTS,
    val originalStyleJson: Async<String> = Uninitialized,
    val snapshotInfo: SnapshotInfo? = null,
    val hasTakenSnapshot: Boolean = false,
    val activities: List<Activity>? = null,
    val actions: List<Action>? = null,
    /** While the card's bitmap is being captured (the share dialog clears it once captured). */
    val isCapturing: Boolean = false,
) : MavericksState
