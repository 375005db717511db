package terrain

/**
 * The elevations along a square tile's four edges, each [size] samples long: [top] and [bottom] run
 * west to east, [left] and [right] north to south. The smoother blends a tile's seams and corners with
 * these of its neighbours.
 */
class TileEdges(
    val top: FloatArray,
    val bottom: FloatArray,
    val left: FloatArray,
    val right: FloatArray,
) {
    /** The top edge, under the names the corner pickers read it by. */
    val first: FloatArray get() = top
    val xEdges: FloatArray get() = top

    /** The bottom edge, likewise. */
    val second: FloatArray get() = bottom
    val yEdges: FloatArray get() = bottom
}
