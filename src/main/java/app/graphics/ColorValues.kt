package app.graphics

import app.mapbox.value.MapboxValue
import app.mapbox.value.RgbaColor
import app.style.expression.ExpressionBuilder

/** Colours as style values. */
object ColorValues {
    /** The colour as the expression ["rgba", red, green, blue, alpha]. */
    @JvmStatic
    fun toColorValue(color: RgbaColor): MapboxValue = MapboxValue(
        ExpressionBuilder("rgba")
            .addArgument(MapboxValue(color.red))
            .addArgument(MapboxValue(color.green))
            .addArgument(MapboxValue(color.blue))
            .addArgument(MapboxValue(color.alpha))
    )
}
