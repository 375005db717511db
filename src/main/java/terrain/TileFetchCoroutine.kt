/*
 * Reads one elevation tile through a repository, given zoom and tile column and row.
 */
package terrain

suspend fun fetchTileAt(tileSource: DemTileRepository, zoom: Int, tileX: Int, tileY: Int) =
    tileSource.getTile(TileCoord(zoom, tileX, tileY))
