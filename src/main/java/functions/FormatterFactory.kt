package functions

import app.records.MapStyle
import app.records.MapStyleFree
import app.records.MapStyleSatellite
import app.records.MapStyleWinter

/**
 * The initializer of a lazy list, chosen by [kind] (11: every map style, as MapStyle.styles).
 */
class FormatterFactory(val kind: Int) : () -> List<@JvmSuppressWildcards MapStyle> {
    override fun invoke(): List<MapStyle> = when (kind) {
        11 -> listOf(MapStyleWinter.WINTER, MapStyleSatellite.SATELLITE, MapStyleFree.FREE)
        else -> throw IllegalArgumentException("No list of kind $kind")
    }
}
