/*
 * Holds the zone list and latitude bounds, which default to -55..75.
 */
package app.highlights

internal data class ZonedMapConfiguration @JvmOverloads constructor(
    val zones: List<Any>,
    val minLat: Double = -55.0,
    val maxLat: Double = 75.0
)
