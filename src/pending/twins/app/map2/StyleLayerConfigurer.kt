/*
 * Styles a Mapbox line layer when invoked with a LineLayerDsl, taking colours from the owning
 * contour action layer. Kind 0 colours each line by its feature's action_type. Kind 1 uses the
 * owner's inactive colour for every line, and any other kind uses its active colour.
 */
package app.map2

import com.zalmetix.slopes.R
import app.cancel.OneArgFunction
import app.records.ActivityType2
import app.style.expression.Expression
import app.style.expression.ExpressionBuilder
import app.style.expression.ExpressionValue
import app.style.layer.LineLayerDsl
import app.style.property.PropertyValue
import kotlin.Unit

class StyleLayerConfigurer(val owner: ContourActionsLayer, val kind: Int) :
    OneArgFunction {

    override fun invoke(context2: Any?): Any {
        val lineStyleLayer: LineLayerDsl = context2 as LineLayerDsl

        when (kind) {
            0 -> {
                // These 12 entries are the match input, five value and colour pairs, and the
                // fallback colour. Lifts get the lift colour. Runs, ascents and mixed actions get
                // the draw line colour. Unknown actions get the inactive colour, and any other
                // value is transparent.
                val caseExpressions = arrayOfNulls<ExpressionValue>(12)
                caseExpressions[0] = Expression.get("action_type")
                caseExpressions[1] = Expression.literal(ActivityType2.LIFT.rawValue)
                caseExpressions[2] = Expression.color(owner.resolveColor(R.color.color_lift))
                caseExpressions[3] = Expression.literal(ActivityType2.RUN.rawValue)
                caseExpressions[4] = Expression.color(owner.resolveColor(R.color.color_draw_line))
                caseExpressions[5] = Expression.literal(ActivityType2.USER_ASCENT.rawValue)
                caseExpressions[6] = Expression.color(owner.resolveColor(R.color.color_draw_line))
                caseExpressions[7] = Expression.literal(ActivityType2.USER_MIXED.rawValue)
                caseExpressions[8] = Expression.color(owner.resolveColor(R.color.color_draw_line))
                caseExpressions[9] = Expression.literal(ActivityType2.UNKNOWN.rawValue)
                caseExpressions[10] = Expression.color(owner.resolveColor(R.color.color_inactive_lift))
                caseExpressions[11] = Expression.color(owner.resolveColor(R.color.color_transparent))

                val color = ExpressionBuilder("match").apply {
                    for (p in caseExpressions) {
                        // Every slot is filled above, so the non-null assertion holds as long as
                        // the array size matches the number of assignments.
                        add(p!!)
                    }
                }.build()
                lineStyleLayer.lineColor(color)
                lineStyleLayer.lineWidth(4.0)
                lineStyleLayer.lineCap()
                lineStyleLayer.lineJoin()
                val sortKey = ExpressionBuilder("get").apply {
                    add(ExpressionValue("start"))
                }.build()
                // Lines are ordered by each feature's start value, and Mapbox draws features with
                // higher sort keys above lower ones.
                lineStyleLayer.setProperty(PropertyValue("line-sort-key", sortKey))
            }
            1 -> {
                lineStyleLayer.solidLineColor(owner.resolveColor(owner.inactiveColorRes))
            }
            else -> {
                lineStyleLayer.solidLineColor(owner.resolveColor(owner.activeColorRes))
            }
        }
        return Unit
    }
}
