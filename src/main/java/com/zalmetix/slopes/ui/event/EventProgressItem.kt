/*
 * Binds one event goal's progress into a row. Two labelled bars show the current value and the
 * target. A two-part segment bar splits the target into the amount reached and the amount left. An
 * optional badge counts how many whole multiples of the target have been reached. Every value
 * comes from the progress attribute and its goal, and metricType is passed to both labelled bars.
 */
package com.zalmetix.slopes.ui.event

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import widgets.DemService
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemEventProgressBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import app.event2.toLabelType
import app.event2.GoalValue
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import app.stats2.MetricType

@EpoxyModelClass
abstract class EventProgressItem : BaseEpoxyModel<ItemEventProgressBinding>() {

  @EpoxyAttribute
  lateinit var metricType: MetricType

  @EpoxyAttribute
  lateinit var progress: GoalValue

  override fun bindView(binding: ItemEventProgressBinding): Unit = with(binding) {
    val resources = root.resources

    progressBar.metricType = metricType
    targetProgressBar.metricType = metricType

    val red = resources.getColor(R.color.palette_red500, null)
    val blue = resources.getColor(R.color.palette_blue600, null)
    val metric = progress.goal.metric
    eventPassedBanner.setText(R.string.event_passed_message)

    val currentTypeTarget = progress.goal

    progressBar.type = currentTypeTarget.toLabelType()
    targetProgressBar.type = currentTypeTarget.toLabelType()

    // For the "distance" metric, both labelled bars get their value multiplied by 1000, while the
    // segment bar below is built from the unscaled values.
    progressBar.value = if (metric == "distance") progress.value * 1000.0 else progress.value
    // A pending value gets an asterisk and a yellow tint, and the null branches clear both when a
    // recycled view is bound to a value that is not pending.
    progressBar.valueSuffix = if (progress.pending) "*" else null
    progressBar.valueTintColor = if (progress.pending) resources.getColor(R.color.palette_yellow500, null) else null

    targetProgressBar.value =
        if (metric == "distance") currentTypeTarget.target * 1000.0 else currentTypeTarget.target

    val progressValue = progress.value
    val target = progress.goal.target
    // Segments
    val progressSegment = DemService(
        min(progressValue, target),
        red
    )
    val targetSegment = DemService(
        max(0.0, target - progressValue),
        blue
    )
    progressSegmentBar.segments = listOf(progressSegment, targetSegment)

    val value = progress.value
    val target2 = progress.goal

    // Null means no badge. With showMultiples on, a value of 25 against a target of 10 gives
    // floor(2.5) = 2, while a value equal to the target gives null.
    val showMultiples = if (target2.showMultiples) {
      val target = target2.target
      if (value > target) {
        val multiples = floor(value / target).toInt()
        multiples
      } else {
        null
      }
    } else {
      null
    }
    multiplesDivider.isVisible = showMultiples != null

    if (showMultiples != null) {
      multiplesText.text = resources.getString(R.string.event_goal_multiples_badge, showMultiples)
    }
    // The segment bar is shifted only while the badge shows, and is reset to 0 otherwise so a
    // recycled row does not keep the old margin.
    progressSegmentBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
      marginStart = when (showMultiples) {
        null -> 0
        else -> resources.getDimensionPixelSize(R.dimen.tiny_double)
      }
    }

    Unit
  }

  override fun getDefaultLayout(): Int = R.layout.item_event_progress
}
