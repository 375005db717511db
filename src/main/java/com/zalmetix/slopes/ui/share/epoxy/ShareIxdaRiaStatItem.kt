/*
 * Epoxy model for one row of a shared two-value comparison of a single stat. The row shows the
 * stat's icon and lowercased short name as a label, each value formatted vertically for the metric
 * type, and a tug-of-war line split by the first value's share of the sum. statType and metricType
 * are lateinit, so both must be set before the model binds.
 */
package com.zalmetix.slopes.ui.share.epoxy

import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemShareIxdaRiaStatBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.widget.VsTugOfWarLine
import kotlin.math.roundToInt
import app.stats2.MetricDirection
import app.stats2.MetricType
import app.stats2.StatType

@EpoxyModelClass
abstract class ShareIxdaRiaStatItem
: BaseEpoxyModel<ItemShareIxdaRiaStatBinding>() {
    @EpoxyAttribute
    lateinit var statType: StatType

    @EpoxyAttribute
    var firstValue: Double? = null

    @EpoxyAttribute
    var secondValue: Double? = null

    @EpoxyAttribute
    lateinit var metricType: MetricType

    override fun ItemShareIxdaRiaStatBinding.bind() {
        // setCompoundDrawables draws only within bounds already set on the drawable, which is why
        // setBounds runs inside apply; if the icon resource resolves to null, the label shows no
        // icon.
        textView3.setCompoundDrawables(
            ResourcesCompat.getDrawable(root.resources, statType.iconResId, null)?.apply {
                // 16 dp becomes a square icon in pixels; at density 2.0 that is 32 px per side.
                val sizeInPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    16f,
                    root.resources.displayMetrics
                ).roundToInt()
                setBounds(0, 0, sizeInPx, sizeInPx)
            },
            null,
            null,
            null
        )
        textView3.compoundDrawablePadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2f,
            root.resources.displayMetrics
        ).roundToInt()
        textView3.compoundDrawableTintList =
            ResourcesCompat.getColorStateList(root.resources, R.color.catskill_900, null)
        textView3.text = root.resources.getString(statType.extraShortName).lowercase()
        // A null value is shown as a formatted zero, so the text and the line can disagree: with
        // secondValue null the line still goes fully to the first side.
        textView1.text = statType.formatted(firstValue ?: 0.0, metricType, MetricDirection.VERTICAL, false)
        textView2.text = statType.formatted(secondValue ?: 0.0, metricType, MetricDirection.VERTICAL, false)
        // Share of the first value in the combined total, in percent
        versusLine.setPercentage(
            (firstValue?.let { firstVal ->
                secondValue?.let { secondVal ->
                    (firstVal + secondVal).let { total ->
                        if (total == 0.0) {
                            // Cases: first null gives 0, first set with second null gives 100, a
                            // zero sum gives 50, a positive sum gives the truncated share, a
                            // negative sum gives 0; all are divided by 100f. Example: 2 and 1 make
                            // 66.67, truncated to 66, then 0.66.
                            50
                        } else if (total > 0) {
                            ((firstVal / total) * 100).toInt()
                        } else {
                            0
                        }
                    }
                } ?: 100
            } ?: 0) / 100f
        )
    }

    override fun getDefaultLayout(): Int = R.layout.item_share_friend_versus_stat
}

// The row's views under the names the item reads: the user's value, the friend's value, the
// stat's name, and the line splitting them.
private val ItemShareIxdaRiaStatBinding.textView1 get() = statValue1
private val ItemShareIxdaRiaStatBinding.textView2 get() = statValue2
private val ItemShareIxdaRiaStatBinding.textView3 get() = statValue3
private val ItemShareIxdaRiaStatBinding.versusLine get() = tugOfWarLine

/**
 * Takes a fraction from 0 to 1, not a percent, as the division in bind produces.
 */
private fun VsTugOfWarLine.setPercentage(value: Float) {
    percentage = value
}
