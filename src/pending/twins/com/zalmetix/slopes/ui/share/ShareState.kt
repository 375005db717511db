/*
 * Holds the Mavericks state for sharing: what is being shared, the selected card type, and the
 * activities, actions and resorts to load. It also keeps aggregate statistics, friend data and the
 * rendered card bitmaps. Each Async field starts as Uninitialized and is later replaced with a new
 * copy of the state. The secondary constructor builds the initial state from ShareArgs.
 */
package com.zalmetix.slopes.ui.share

import android.graphics.Bitmap
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.ui.friends.IxdaRiaStat
import com.zalmetix.slopes.ui.friends.IxdaRiaStatTypes
import com.zalmetix.slopes.ui.share.type.ShareCardType
import com.zalmetix.slopes.vo.ResortVisits

/**
 * Every field has a default, so the state can be built without arguments: a Day source with empty
 * lists and strings and the DAY_RUNS_LIFTS card.
 */
data class ShareState(
  val source: ShareSource = ShareSource.Day(
    emptyList(),
    "",
    IxdaRiaStatTypes.empty(),
    "",
    ""
  ),
  val selectedCardType: ShareCardType = ShareCardType.DAY_RUNS_LIFTS,
  val activities: Async<List<Activity>> = Uninitialized,
  val actions: Async<List<Action>> = Uninitialized,
  val daysRecorded: Double? = null,
  val runCount: Double? = null,
  val vertical: Double? = null,
  val distance: Double? = null,
  val timeOnRuns: Double? = null,
  val resortVisits: List<ResortVisits> = emptyList(),
  val resorts: Async<List<Resort>> = Uninitialized,
  val hasTakenFriendSnapshot: Boolean = false,
  val selectedFriendId: String = "",
  val friends: List<IxdaRiaStat> = emptyList(),
  val instagramInstalled: Boolean = false,
  val runsLiftsBitmap: Async<Bitmap> = Uninitialized,
  val transparentRunsLiftsBitmap: Async<Bitmap> = Uninitialized,
  val transparentRunsLiftsBackgroundBitmap: Bitmap? = null,
  val resortPinsBitmap: Async<Bitmap> = Uninitialized,
  val resortHeatmapBitmap: Async<Bitmap> = Uninitialized,
  val friendBitmap: Async<Bitmap> = Uninitialized
) : MavericksState {

  /**
   * Only source is taken from the args; every other field keeps its default until later updates
   * replace it.
   */
  constructor(args: ShareArgs) : this(
    source = args.source
  )
}
