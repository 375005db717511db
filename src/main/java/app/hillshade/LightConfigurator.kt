package app.hillshade

import com.mapbox.maps.extension.style.expressions.generated.Expression

// Adds one stop to an expression: its position followed by its colour.
class LightConfigurator(
    private val stop: Double,
    private val color: Int,
) : (Expression.ExpressionBuilder) -> Unit {
    override fun invoke(builder: Expression.ExpressionBuilder) {
        // Order matters: each stop is written as its position, then its colour.
        builder.literal(stop)
        builder.color(color)
    }
}
