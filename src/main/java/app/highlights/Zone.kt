/*
 * Pairs a longitude range with a map-x range and untyped anchors.
 */
package app.highlights

internal data class Zone(
    val minLon: Double,
    val maxLon: Double,
    val minMapX: Double,
    val maxMapX: Double,
    val anchors: List<Any>
)
