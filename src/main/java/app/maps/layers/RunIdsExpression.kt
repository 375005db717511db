package app.maps.layers

import app.mapbox.value.ExpressionBuilder
import app.mapbox.value.MapboxValue

/**
 * A test on the run features' ids, added to [ExpressionBuilder]: kind 0 (inside "!") adds the whole
 * test "the feature's operator_slopes_id is one of [ids]"; kind 1 (inside "in") adds the feature's
 * slopes_id and [ids]; kind 2 the feature's operator_slopes_id and [ids].
 */
class RunIdsExpression(private val ids: List<Any>, private val kind: Int) : (ExpressionBuilder) -> Unit {
    override fun invoke(builder: ExpressionBuilder) {
        when (kind) {
            0 -> builder.add(ExpressionBuilder("in").also { RunIdsExpression(ids, 2).invoke(it) }.build())
            else -> {
                val key = if (kind == 1) "slopes_id" else "operator_slopes_id"
                builder.add(ExpressionBuilder("get").add(MapboxValue(key)).build())
                builder.add(ExpressionBuilder("literal").add(MapboxValue(ids)).build())
            }
        }
    }
}
