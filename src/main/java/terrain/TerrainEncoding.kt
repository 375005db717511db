package terrain

/** How a height-map tile packs elevations into its pixels' red, green and blue. */
enum class TerrainEncoding {
    /** (r × 256 + g + b / 256) − 32768 metres. */
    TERRARIUM,

    /** (r × 65536 + g × 256 + b) × 0.1 − 10000 metres. */
    MAPBOX_TERRAIN_RGB,
}

/** The names other versions of the DEM code give the encoding. */
typealias DemEncoding = TerrainEncoding
typealias TileEncoding = TerrainEncoding
