package terrain

/** Height tiles covering an area, in row-major order from the north-west tile. */
data class TileGrid(val tiles: List<HeightTile>)

/** Elevation cannot be given for the asked area (a resort without bounds). */
class ElevationException(message: String) : java.io.IOException(message)
