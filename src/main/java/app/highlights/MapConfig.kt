package app.highlights

data class MapConfig(
    val minLat: Double, val maxLat: Double,
    val minLon: Double, val maxLon: Double,
    val anchors: List<*>
) {

    // Hashes the properties in the same order as toString lists them, starting with anchors.
    override fun hashCode(): Int {
        // Uses the same fields as the generated equals, so equal configs still hash equally.
        var result = anchors.hashCode()
        result = result * 31 + minLat.hashCode()
        result = result * 31 + maxLat.hashCode()
        result = result * 31 + minLon.hashCode()
        result = result * 31 + maxLon.hashCode()
        return result
    }

    /**
     * The label reads MapConfiguration, not the class name.
     */
    override fun toString(): String =
        "MapConfiguration(anchors=$anchors, minLat=$minLat, maxLat=$maxLat, minLon=$minLon, maxLon=$maxLon)"
}
