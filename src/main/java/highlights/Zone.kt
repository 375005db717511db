/*
 * Pairs a longitude range with a map-x range and an anchor list.
 */
package highlights

data class Zone(
    val minLon: Double,
    val maxLon: Double,
    val minMapX: Double,
    val maxMapX: Double,
    val anchors: List<*>
)
