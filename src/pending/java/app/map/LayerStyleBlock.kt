/*
 * Supplies a styling function for the overlay's layers, chosen by kind: kind 0 styles a line
 * layer, while kind 1 and any other value each set a single colour. All colours come from
 * overlay.resolveColor, so the overlay must be able to resolve resource ids whenever the block is
 * invoked.
 */
package app.map

import app.mapbox.expressions.Expressions
import app.mapbox.value.ExpressionBuilder
import app.mapbox.value.MapboxValue
import app.model.ActivityType2
import app.style.dsl.DslBuilder
import app.style.properties.PropertyValue

/**
 * Styling blocks for the overlay's layers; [kind] selects which block runs.
 */
class LayerStyleBlock(
    val overlay: MapActionsOverlay,
    val kind: Int,
) : (DslBuilder) -> Unit {

    override fun invoke(dsl: DslBuilder) {
        when (kind) {
            // Each pair is a value of action_type followed by its colour; the lone colour at the
            // end is the match fallback for any other value, including a feature without the
            // property.
            0 -> {
                // Line colour picked by the segment's activity type.
                val arguments = arrayOf(
                    Expressions.get("action_type"),
                    Expressions.literal(ActivityType2.LIFT.rawValue),
                    Expressions.color(overlay.resolveColor(2131100511)),
                    Expressions.literal(ActivityType2.RUN.rawValue),
                    Expressions.color(overlay.resolveColor(2131100513)),
                    Expressions.literal(ActivityType2.USER_ASCENT.rawValue),
                    Expressions.color(overlay.resolveColor(2131100513)),
                    Expressions.literal(ActivityType2.USER_MIXED.rawValue),
                    Expressions.color(overlay.resolveColor(2131100513)),
                    Expressions.literal(ActivityType2.UNKNOWN.rawValue),
                    Expressions.color(overlay.resolveColor(2131100518)),
                    Expressions.color(overlay.resolveColor(2131100822)),
                )
                // The match operator takes the input expression first, then the value and colour
                // pairs, then the fallback, so the array order must be kept.
                val match = ExpressionBuilder("match")
                for (argument in arguments) {
                    match.add(argument)
                }
                dsl.property(PropertyValue("line-color", match.build()))
                dsl.lineWidth(4.0)
                dsl.lineCap()
                dsl.lineJoin()
                // Sort key from each feature's start property; Mapbox draws features with higher
                // keys above those with lower keys.
                val sortKey = ExpressionBuilder("get")
                sortKey.add(MapboxValue("start"))
                dsl.property(PropertyValue("line-sort-key", sortKey.build()))
            }
            1 -> dsl.color(overlay.resolveColor(overlay.maxZoomColorRes))
            else -> dsl.color(overlay.resolveColor(overlay.minZoomColorRes))
        }
    }
}
