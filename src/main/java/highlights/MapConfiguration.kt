/*
 * Holds latitude and longitude bounds plus anchors; the hash covers the same five properties that
 * data-class equality compares, so the two stay consistent.
 */
package highlights

data class MapConfiguration(
    val minLat: Double,
    val maxLat: Double,
    val minLon: Double,
    val maxLon: Double,
    val anchors: List<*>
) {
    // Anchors come first in the hash and in the text form.
    override fun hashCode(): Int {
        var result = anchors.hashCode()
        // Each step multiplies by 31 then adds, so order matters and Int overflow wraps.
        result = result * 31 + minLat.hashCode()
        result = result * 31 + maxLat.hashCode()
        result = result * 31 + minLon.hashCode()
        result = result * 31 + maxLon.hashCode()
        return result
    }

    override fun toString(): String =
        "MapConfiguration(anchors=$anchors, minLat=$minLat, maxLat=$maxLat, minLon=$minLon, maxLon=$maxLon)"
}
