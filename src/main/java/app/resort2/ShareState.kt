/*
 * Holds the Mavericks state for the share screen: the card being shared and the selected card
 * type, loaded activities, actions and resorts, summary totals, resort visit counts, friend data
 * and the rendered card bitmaps.
 */
package app.resort2

import android.graphics.Bitmap
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.db.ActionSummary
import app.db.Activity2
import app.db.Resort
import app.friends.IxdaRiaStat
import app.friends.IxdaRiaStatTypes
import app.records.ResortVisits
import app.share.ui.ShareCardType

/**
 * Every field has a default, so a state can be built from the source alone; async loads start
 * Uninitialized and the nullable totals start null until set.
 */
data class ShareState(
    val source: ShareCard = DayCard(
        activities = listOf(),
        title = "",
        versusStatTypes = IxdaRiaStatTypes(emptyMap()),
        selectedFriendId = "",
        selectedFriendName = ""
    ),
    val selectedCardType: ShareCardType = ShareCardType.DAY_RUNS_LIFTS,
    val activities: Async<List<Activity2>> = Uninitialized,
    val actions: Async<List<ActionSummary>> = Uninitialized,
    val daysRecorded: Double? = null,
    val runCount: Double? = null,
    val vertical: Double? = null,
    val distance: Double? = null,
    val timeOnRuns: Double? = null,
    val resortVisits: List<ResortVisits> = listOf(),
    val resorts: Async<List<Resort>> = Uninitialized,
    val hasTakenFriendSnapshot: Boolean = false,
    val selectedFriendId: String = "",
    val friends: List<IxdaRiaStat> = listOf(),
    val instagramInstalled: Boolean = false,
    val runsLiftsBitmap: Async<Bitmap> = Uninitialized,
    val transparentRunsLiftsBitmap: Async<Bitmap> = Uninitialized,
    val transparentRunsLiftsBackgroundBitmap: Bitmap? = null,
    val resortPinsBitmap: Async<Bitmap> = Uninitialized,
    val resortHeatmapBitmap: Async<Bitmap> = Uninitialized,
    val friendBitmap: Async<Bitmap> = Uninitialized,
) : MavericksState {
    /**
     * Mavericks builds the initial state through this constructor from the screen's arguments;
     * only the source card is copied, and all other fields keep their defaults.
     */
    constructor(args: ShareArgs) : this(
        source = args.source
    )
}
