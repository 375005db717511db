/*
 * Binds one row of resort statistics labels from the attributes set on this Epoxy model: open-run
 * percentage, vertical, trail count, base and summit altitude, and trail distance. Each label gets
 * the same metricType and then its value, or null where the data is missing. The open-percentage
 * label and its border appear only when supportsStatus is true, and the vertical label's start
 * margin follows the same flag. metricType is lateinit, so it must be set before bind runs or
 * reading it throws.
 */
package com.zalmetix.slopes.ui.resorts

import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.databinding.ItemResortStatsScrollViewBinding
import com.zalmetix.slopes.marketing.ScreenshotsHelper
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.util.DistanceMetricType
import com.zalmetix.slopes.vo.FeatureStatusRuns

@EpoxyModelClass
abstract class ResortStatsScrollViewItem : BaseEpoxyModel<ItemResortStatsScrollViewBinding>() {
    @EpoxyAttribute
    var runStatus: FeatureStatusRuns? = null

    @EpoxyAttribute
    var vertical: Double? = null

    @EpoxyAttribute
    var trailCount: Double? = null

    @EpoxyAttribute
    var baseAltitude: Double? = null

    @EpoxyAttribute
    var summitAltitude: Double? = null

    @EpoxyAttribute
    var supportsStatus: Boolean = false

    @EpoxyAttribute
    var trailDistance: Double? = null

    @EpoxyAttribute
    lateinit var metricType: DistanceMetricType

    /**
     * Every view property is assigned on every call, in the null and hidden branches too, so a
     * reused view keeps nothing from a previous model.
     */
    override fun ItemResortStatsScrollViewBinding.bind() {
        openPercentageLabel.metricType = metricType
        verticalLabel.metricType = metricType
        trailCountLabel.metricType = metricType
        baseAltitudeLabel.metricType = metricType
        summitAltitudeLabel.metricType = metricType
        trailDistanceLabel.metricType = metricType

        openPercentageLabel.isVisible = supportsStatus
        openPercentageBorder.isVisible = supportsStatus

        // A null status or a total of zero takes the else branch, which clears the value and uses
        // the plain text colours, so the division below never sees a zero total.
        if (runStatus != null && runStatus!!.total > 0) {
            // While screenshots mode is active the real open count is ignored: a total of 40 gives
            // 38.8 open, which shows as 97.
            val calculatedOpen = if (ScreenshotsHelper.isActive) {
                0.97 * runStatus!!.total
            } else {
                runStatus!!.open.toDouble()
            }

            // Only zero open runs picks the closed colour; one open run out of fifty still picks
            // the open colour.
            val tintColorRes = if (calculatedOpen > 0) R.color.open else R.color.closed
            val tintColor = ColorUtils.setAlphaComponent(
                    ResourcesCompat.getColor(root.resources, tintColorRes, null),
                    0xCC
            )
            // For example, 12 open of 48 gives 12 / 48 * 100 = 25.0.
            openPercentageLabel.value = calculatedOpen / runStatus!!.total.toDouble() * 100
            openPercentageLabel.tintColor = tintColor
            openPercentageLabel.valueTintColor = tintColor
        } else {
            openPercentageLabel.value = null
            openPercentageLabel.tintColor = ResourcesCompat.getColor(
                    root.resources,
                    com.zalmetix.slopes.R.color.secondary_text, null
            )
            openPercentageLabel.valueTintColor = ResourcesCompat.getColor(
                    root.resources,
                    com.zalmetix.slopes.R.color.primary_text, null
            )
        }

        // Account for the added margin when rendering the open stat
        verticalLabel.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            marginStart = if (supportsStatus) {
                root.resources.getDimensionPixelSize(com.zalmetix.slopes.R.dimen.normal_spacing)
            } else {
                0
            }
        }

        verticalLabel.value = vertical
        trailCountLabel.value = trailCount
        baseAltitudeLabel.value = baseAltitude
        summitAltitudeLabel.value = summitAltitude
        // The summit altitude border is shown only when the trail distance label after it is
        // shown.
        summitAltitudeBorder.isVisible = trailDistance != null
        trailDistanceLabel.value = trailDistance
        trailDistanceLabel.isVisible = trailDistance != null
    }

    override fun getDefaultLayout(): Int = com.zalmetix.slopes.R.layout.item_resort_stats_scroll_view
}
