/*
 * Routes taps and chip changes from the logbook summary back into the shared summary object. On a
 * tap, the kind picks whether the model is read as an avatar (kind 1) or as a stat bar (any other
 * kind), and its id and name go to the friend click listener. On a chip change, a stat-type
 * override is set on the lazily created controller, and the controller is told to rebuild.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.view.View
import chips.ChipCheckedListener
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.friends.AvatarItem_
import com.google.android.material.chip.ChipGroup
import java.util.ArrayList
import stats.StatType

class SummaryItemListener(
  val summary: SummaryRodeWithItem,
  val kind: Int,
) : ChipCheckedListener, g0<F_2<*>, Any> {
  // kind 1: friend avatar; any other kind: stat bar
  override fun c(
    model: F_2<*>,
    holder: Any,
    view: View
  ) {
    when (kind) {
      // The kind must match the model's real type, because the cast throws otherwise.
      1 -> summary.friendClickListener.onItemPicked(
        (model as AvatarItem_).friend.id,
        model.friend.name,
      )
      else -> summary.friendClickListener.onItemPicked(
        (model as StatBarItem_).stat.id,
        model.stat.name,
      )
    }
  }

  override fun onCheckedChanged(group: ChipGroup, checkedIds: ArrayList<Int>) {
    val ctl = summary.controllerLazy
    // Only the first checked id counts. No checked chip, or an unknown id, sets the override to
    // null, which the builder treats as total vertical.
    ctl.value.friendStatTypeOverride = when (checkedIds.firstOrNull()) {
      R.id.vertical_chip -> StatType.TOTAL_VERTICAL
      R.id.distance_chip -> StatType.TOTAL_DISTANCE
      R.id.lift_count_chip -> StatType.RUNS
      R.id.duration_chip -> StatType.TIME_ON_RUNS
      R.id.speed_chip -> StatType.TOP_SPEED
      else -> null
    }
    // Without this rebuild, the new override would not show until the next model build.
    ctl.value.requestModelBuild()
  }
}
