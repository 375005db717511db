/*
 * Holds a grid of terrain heights with its height range, meter scale factors, origin offsets and
 * cropped size. Kotlin's generated equality for a data class would compare the array by reference,
 * so equals and hashCode are written out to compare the grid's content.
 */
package app.activity2

/** Terrain height grid together with its transforms. */
data class TerrainData(
    val terrainHeights: Array<DoubleArray>,
    val minZ: Double,
    val maxZ: Double,
    val metersPerX: Double,
    val metersPerY: Double,
    val metersPerLon: Double,
    val metersPerLat: Double,
    val originOffsetX: Double,
    val originOffsetY: Double,
    val croppedWidth: Double,
    val croppedHeight: Double,
) {

    /**
     * Two instances are equal only when they are of the same class, their grids match cell by cell
     * and every scalar field matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as TerrainData

        // contentDeepEquals compares the nested DoubleArray rows by content, where == on the outer
        // array would only compare references.
        if (!terrainHeights.contentDeepEquals(other.terrainHeights)) return false
        if (minZ != other.minZ) return false
        if (maxZ != other.maxZ) return false
        if (metersPerX != other.metersPerX) return false
        if (metersPerY != other.metersPerY) return false
        if (metersPerLon != other.metersPerLon) return false
        if (metersPerLat != other.metersPerLat) return false
        if (originOffsetX != other.originOffsetX) return false
        if (originOffsetY != other.originOffsetY) return false
        if (croppedWidth != other.croppedWidth) return false
        if (croppedHeight != other.croppedHeight) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the grid's deep content hash and then folds in each field that equals
        // checks, multiplying the running value by 31 before each step, so equal instances always
        // hash alike.
        var result = terrainHeights.contentDeepHashCode()
        result = 31 * result + minZ.hashCode()
        result = 31 * result + maxZ.hashCode()
        result = 31 * result + metersPerX.hashCode()
        result = 31 * result + metersPerY.hashCode()
        result = 31 * result + metersPerLon.hashCode()
        result = 31 * result + metersPerLat.hashCode()
        result = 31 * result + originOffsetX.hashCode()
        result = 31 * result + originOffsetY.hashCode()
        result = 31 * result + croppedWidth.hashCode()
        result = 31 * result + croppedHeight.hashCode()
        return result
    }
}
