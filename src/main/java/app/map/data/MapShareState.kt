package app.map.data

import app.db.Action
import app.db.Activity2
import app.share.ui.ShareCardType
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized

/**
 * Every field has a default, so an empty state needs no arguments. The lists stay null until set.
 */
data class MapShareState(
    val cardType: ShareCardType = ShareCardType.OVERVIEW_RUNS_LIFTS,
    val originalStyleJson: Async<String> = Uninitialized,
    val snapshotInfo: SnapshotInfo? = null,
    val hasTakenSnapshot: Boolean = false,
    val activities: List<Activity2>? = null,
    val actions: List<Action>? = null,
    /** The Mapbox style URL whose style ResortsShareMapViewModel loads. */
    val assetUrl: String = "",
    /** The loaded style, as ResortsShareMapViewModel's init sets it. */
    val data: Async<MapShareData> = Uninitialized
) : MavericksState
