package app.map.layers

import app.map.util.isDarkStyle
import com.mapbox.maps.Style

/** Style checks the map layers call. */
object CoordinateFactory {
    /** Whether [style] draws on a dark background (a night style or satellite). */
    @JvmStatic
    fun isDark(style: Style): Boolean = style.isDarkStyle()
}
