package app.activity2

/** The latitude/longitude box of a resort's terrain, as TerrainTileManager records it per resort. */
data class TerrainBounds(
    val minLat: Double,
    val maxLat: Double,
    val minLon: Double,
    val maxLon: Double,
)
