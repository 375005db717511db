/*
 * A state callback that opens the timeline for one stat at a given time and mode, labelled by the
 * first non-empty timeline action. If the timeline has loaded but holds no such action, it shows a
 * no-data dialog instead. Otherwise it works out from the action's type whether it is a lift and
 * what label to show. It then navigates with the fragment's session ids and the state's premium
 * flag.
 */
package com.zalmetix.slopes.ui.logbook.summary

import com.airbnb.mvrx.Success
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.zalmetix.slopes.ui.widget.StatLabel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import navigation.safeNavigate
import app.activity.ActionTimeRange
import app.activity.Climb
import app.activity.EmptyAction
import app.activity.Lift
import app.activity.Run

class SummaryLockedStatAction(
  val fragment: SummaryFragment,
  val timeMillis: Long,
  val statType: StatLabel.Type,
  val mode: TimelineFragment.Mode,
) : (SummaryState) -> Unit {

  override fun invoke(state: SummaryState) {
    val timelineResult = state.timeline
    // First timeline entry that is not an empty placeholder
    val action = timelineResult()?.actions?.firstOrNull { it !is EmptyAction }

    // The dialog shows only for a loaded timeline; while loading or failed, action is null and
    // navigation still goes ahead, with isLift false and no label.
    if (timelineResult is Success && action == null) {
      MaterialAlertDialogBuilder(fragment.requireContext()).setTitle(R.string.stat_no_data_title).setMessage(R.string.stat_no_data_description).setPositiveButton(android.R.string.ok, null).show()
      return
    }

    val (isLift, actionLabel) = when (action) {
      null -> {
        false to null
      }
      is EmptyAction -> {
        false to null
      }
      is Run -> {
        false to fragment.getString(R.string.stat_action_with_run_name, action.name)
      }
      is Lift -> {
        // A lift is the only case that sets isLift true; a lift without a name is labelled with
        // the unknown-lift string.
        true to (action.name ?: fragment.resources.getString(R.string.unknown_lift_name))
      }
      is Climb -> {
        false to fragment.getString(R.string.stat_action_climb_elevation, action.name)
      }
      is ActionTimeRange -> {
        false to fragment.getString(R.string.activity)
      }
    }

    val sessionIds = fragment.args.sessionIds
    fragment.safeNavigate(ActionNavToTimeline(sessionIds, timeMillis, statType, mode, state.isPremium, isLift, actionLabel))
  }
}
