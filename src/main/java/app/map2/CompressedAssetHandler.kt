package app.map2

import app.cancel.OneArgFunction
import app.map.util.isSatelliteStyle
import app.model.ActivityType2
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.expressions.generated.Expression
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.zalmetix.slopes.R

/**
 * The colour of a day's action lines on [owner]'s map, applied to a LineLayer: kind 0 colours the
 * merged "actions_lines" by each feature's action_type (lifts in the style's lift colour, mixed
 * actions in their own, unknown ones grey, runs in the run colour), kind 1 paints an action of
 * unknown type, kind 2 a run.
 */
class CompressedAssetHandler(val owner: ContourActionsLayer, val kind: Int) : OneArgFunction {
    override fun invoke(o1: Any?): Any? {
        val layer = o1 as LineLayer
        val run = owner.getColor2(RUN_COLOR)
        val unknown = owner.getColor2(UNKNOWN_COLOR)
        when (kind) {
            0 -> {
                val satellite = (owner.styleProvider.invoke() as Style?)?.isSatelliteStyle() == true
                val lift = if (satellite) owner.liftColors.darkColor else owner.liftColors.lightColor
                layer.lineColor(
                    Expression.switchCase(
                        type(ActivityType2.LIFT), Expression.color(lift),
                        type(ActivityType2.USER_MIXED), Expression.color(owner.getColor2(MIXED_COLOR)),
                        type(ActivityType2.UNKNOWN), Expression.color(unknown),
                        Expression.color(run),
                    )
                )
            }
            1 -> layer.lineColor(unknown)
            else -> layer.lineColor(run)
        }
        return Unit
    }

    /** True for the features whose action_type is [type]. */
    private fun type(type: ActivityType2) = Expression.eq(Expression.get("action_type"), Expression.literal(type.rawValue))

    private companion object {
        // The colours the layer's own code gives runs (the top-speed icon), mixed actions and
        // actions without a speed profile.
        const val RUN_COLOR = R.color.map_run_color
        const val MIXED_COLOR = R.color.map_mixed_action_color
        const val UNKNOWN_COLOR = R.color.accent_green
    }
}
