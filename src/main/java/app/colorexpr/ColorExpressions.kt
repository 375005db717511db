package app.colorexpr

import app.color.ColorValue
import com.mapbox.maps.extension.style.expressions.generated.Expression

/** Colour expressions of the map style. */
object ColorExpressions {
    /** The colour as an rgba expression; its alpha comes from the colour's own alpha byte. */
    fun fromColor(color: ColorValue): Expression = Expression.color(color.color)
}
