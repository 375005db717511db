package query

import terrain.ElevationCodec
import terrain.TileEdges

/** Builds the edges of a tile from its Terrarium-encoded pixels. */
object QueryFactory {
    /** The four edges of the [size] × [size] tile whose pixels (row by row) are [pixels]. */
    fun create(pixels: IntArray, size: Int): TileEdges = TileEdges(
        top = FloatArray(size) { x -> ElevationCodec.decodeElevation(pixels[x]) },
        bottom = FloatArray(size) { x -> ElevationCodec.decodeElevation(pixels[(size - 1) * size + x]) },
        left = FloatArray(size) { y -> ElevationCodec.decodeElevation(pixels[y * size]) },
        right = FloatArray(size) { y -> ElevationCodec.decodeElevation(pixels[y * size + size - 1]) },
    )
}
