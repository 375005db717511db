/*
 * Maps forecast conditions and snow levels to Android color and drawable resources. It also finds
 * the background color a view sits on and makes translucent colors, so callers can draw badges and
 * bars in matching styles.
 */
package app.forecast

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.graphics.ColorUtils
import app.conditions.ConditionStatus
import app.conditions.TrailCondition
import com.zalmetix.slopes.R
import com.google.android.material.card.MaterialCardView
import kotlin.math.roundToInt

object ForecastStyles {
    /**
     * Six stops from 0 to 1, paired by index with the six entries of levelColors.
     */
    val levelStops = floatArrayOf(0f, 0.25f, 0.375f, 0.5f, 0.7f, 1f)
    val levelColors = intArrayOf(
        R.color.consistent_whiteish,
        R.color.consistent_light_blue,
        R.color.consistent_blue,
        R.color.consistent_deep_blue,
        R.color.consistent_deeper_blue,
        R.color.consistent_deepest_blue,
    )

    /**
     * Walks up the parent chain to the nearest MaterialCardView and takes the default state of its
     * background color list. If no card encloses the view, it uses shade_0.
     */
    fun View.cardBackgroundColor(): Int {
        var ancestor = parent
        while (ancestor != null) {
            if (ancestor is MaterialCardView) return ancestor.cardBackgroundColor.defaultColor
            ancestor = ancestor.parent
        }
        return context.getColor(R.color.shade_0)
    }

    /**
     * NEGATIVE and WARN share one text color, and NEUTRAL and UNKNOWN share another.
     */
    fun effectTextColorRes(effect: ConditionStatus): Int = when (effect) {
        ConditionStatus.NEGATIVE -> R.color.avalanche
        ConditionStatus.NEUTRAL -> R.color.brightish_white_white
        ConditionStatus.POSITIVE -> R.color.green
        ConditionStatus.WARN -> R.color.avalanche
        ConditionStatus.UNKNOWN -> R.color.brightish_white_white
    }

    /**
     * These use the same pairing as effectTextColorRes, but with fill colors.
     */
    fun effectColorRes(effect: ConditionStatus): Int = when (effect) {
        ConditionStatus.NEGATIVE -> R.color.color_primary_monochrome
        ConditionStatus.NEUTRAL -> R.color.brightish_white
        ConditionStatus.POSITIVE -> R.color.forecast_positive
        ConditionStatus.WARN -> R.color.color_primary_monochrome
        ConditionStatus.UNKNOWN -> R.color.brightish_white
    }

    /**
     * The when covers each TrailCondition value, so adding a value forces a new icon here.
     */
    fun typeIconRes(type: TrailCondition): Int = when (type) {
        TrailCondition.SNOW -> R.drawable.round_severe_cold_24
        TrailCondition.RAIN -> R.drawable.outline_rainy_heavy_24
        TrailCondition.WIND -> R.drawable.baseline_air_24
        TrailCondition.THAW -> R.drawable.round_flare_24
        TrailCondition.REFREEZE -> R.drawable.round_ac_unit_24
        TrailCondition.THIN -> R.drawable.baseline_ads_click_24
        TrailCondition.TERRAIN -> R.drawable.baseline_alt_route_24
        TrailCondition.UNKNOWN -> R.drawable.cloud_24px
    }

    // Resolves the color and scales its alpha to 85%.
    fun Context.withAlpha(@ColorRes colorRes: Int): Int {
        val color = getColor(colorRes)
        // For example, an opaque color with alpha 255 becomes 216.75, which rounds to 217.
        return ColorUtils.setAlphaComponent(color, (Color.alpha(color) * 0.85f).roundToInt())
    }
}
