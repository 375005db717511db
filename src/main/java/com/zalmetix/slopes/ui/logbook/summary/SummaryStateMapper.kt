/*
 * Turns each SummaryState into an ActionNavToTimeline and passes it, with the fragment, to A1_2.E.
 * The action carries the fragment's activity ids, the start time, stat type and mode fixed at
 * construction, and whether and which lift to prompt for naming. A prompt is worked out only once
 * the timeline data is a Success; in any other state no lift prompt is asked for.
 */
package com.zalmetix.slopes.ui.logbook.summary

import com.airbnb.mvrx.Success
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.zalmetix.slopes.ui.widget.StatLabel
import com.google.android.gms.internal.measurement.A1_2
import app.activity2.Climb
import app.activity2.EmptyAction
import app.activity2.LiftAction
import app.activity2.RunAction

class SummaryStateMapper(
  @JvmField val fragment: SummaryFragment,
  @JvmField val startMillis: Long,
  @JvmField val lockedStatType: StatLabel.Type,
  @JvmField val mode: TimelineFragment.Mode
) : (SummaryState) -> Unit {
  override fun invoke(state: SummaryState) {
    val timelineData = state.timelineData
    // Example: items [EmptyAction, LiftAction with null name] give true with the fallback_unknown
    // string, while a leading RunAction gives false but still passes its run label as
    // liftNameToPrompt.
    val (shouldPromptLiftNaming, liftNameToPrompt) = if (timelineData is Success) {
      // The first entry that is not empty decides the prompt.
      when (val timelineItem = timelineData().timelineItems.firstOrNull { it !is EmptyAction }) {
        null, is EmptyAction -> false to null
        is RunAction -> false to fragment.getString(R.string.summary_timeline_run_label, timelineItem.number)
        is LiftAction -> {
          true to (timelineItem.name
            ?: fragment.resources.getString(R.string.fallback_unknown))
        }
        is Climb -> false to fragment.getString(R.string.summary_timeline_climb_label, timelineItem.number)
        // Any other item (an unknown one).
        else -> false to fragment.getString(R.string.summary_timeline_item_unknown)
      }
    } else {
      false to null
    }

    val actIds = fragment.args.activityIds
    // The toast flag follows canShowLifts alone, whatever prompt was found above.
    val shouldShowPromptLiftNamingToast = state.canShowLifts
    A1_2.E(
      fragment,
      ActionNavToTimeline(
        actIds,
        startMillis,
        lockedStatType,
        mode,
        shouldShowPromptLiftNamingToast,
        shouldPromptLiftNaming,
        liftNameToPrompt
      )
    )
  }
}
