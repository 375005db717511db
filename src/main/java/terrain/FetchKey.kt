/*
 * Pairs a tile with a grid zoom offset; equality compares both.
 */
package terrain

data class FetchKey(val tile: TileCoord, val gridZoomOffset: Int)
