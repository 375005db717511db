/*
 * Maps flag effects and types to colour and icon resources and finds card background colours for
 * forecast views. The effect and type mappings are exhaustive whens, so adding an enum value fails
 * to compile until a resource is chosen.
 */
package app.snow.forecast

import com.zalmetix.slopes.R
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewParent
import androidx.core.graphics.ColorUtils
import com.google.android.material.card.MaterialCardView
import text.FlagEffect
import text.FlagType
import kotlin.math.roundToInt

object FlagStyles {
    fun tintedColor(context: Context, colorRes: Int): Int {
        val base = context.getColor(colorRes)
        // Keeps 85% of the base alpha: an opaque 255 becomes 217.
        val alpha = (Color.alpha(base) * 0.85f).roundToInt()
        return ColorUtils.setAlphaComponent(base, alpha)
    }

    /**
     * Six ascending fractions from 0 to 1, the same count as barColorIds.
     */
    val barThresholds = floatArrayOf(0.000f, 0.250f, 0.375f, 0.500f, 0.700f, 1.000f)
    val barColorIds = intArrayOf(
        R.color.snow_bar_0, R.color.snow_bar_1, R.color.snow_bar_2,
        R.color.snow_bar_3, R.color.snow_bar_4, R.color.snow_bar_5
    )

    /**
     * Walks up the ancestors to the nearest MaterialCardView and returns its default background
     * colour; the app card colour is used when no card encloses the view.
     */
    fun resolveCardColor(view: View): Int {
        var parent: ViewParent? = view.parent
        while (parent != null) {
            if (parent is MaterialCardView) return parent.cardBackgroundColor.defaultColor
            parent = parent.parent
        }
        return view.context.getColor(R.color.app_card_bg)
    }

    fun effectColorRes(effect: FlagEffect): Int = when (effect) {
        FlagEffect.POSITIVE -> R.color.flag_icon_positive
        // NEGATIVE and WARN share one colour, as do NEUTRAL and UNKNOWN.
        FlagEffect.NEGATIVE, FlagEffect.WARN -> R.color.flag_icon_negative
        FlagEffect.NEUTRAL, FlagEffect.UNKNOWN -> R.color.flag_icon_neutral
    }

    fun typeIconRes(type: FlagType): Int = when (type) {
        FlagType.SNOW -> R.drawable.refresh_24px
        FlagType.RAIN -> R.drawable.rainy_24px
        FlagType.WIND -> R.drawable.air_24px
        FlagType.THAW -> R.drawable.mode_heat_24px
        FlagType.REFREEZE -> R.drawable.ac_unit_24px
        FlagType.THIN -> R.drawable.remove_road_24px
        FlagType.TERRAIN -> R.drawable.landscape_24px
        FlagType.UNKNOWN -> R.drawable.question_mark_24px
    }

    fun effectBackgroundRes(effect: FlagEffect): Int = when (effect) {
        FlagEffect.POSITIVE -> R.color.flag_positive_tint
        FlagEffect.NEGATIVE, FlagEffect.WARN -> R.color.flag_negative_tint
        // Neutral and unknown effects use the plain pill background rather than a flag tint.
        FlagEffect.NEUTRAL, FlagEffect.UNKNOWN -> R.color.app_pill_bg
    }
}
