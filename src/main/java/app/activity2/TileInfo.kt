package app.activity2

/**
 * Tile coordinates with its file name and source URL
 */
data class TileInfo(
    val x: Int,
    val y: Int,
    val filename: String,
    val url: String
)
