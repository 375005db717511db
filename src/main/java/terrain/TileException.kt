package terrain

import strings.ExceptionUtils
import java.io.IOException

// Thrown when a tile isn't available
class TileException(tile: TileCoord) : IOException(ExceptionUtils.concatTwo("", tile.key()))
