package app.activity2

/**
 * The terrain smoothing for one zoom level: a square kernel of [kernelSize] x [kernelSize]
 * [weights] (row by row), applied [passes] times.
 */
class TempRange(
    val kernelSize: Int,
    val weights: DoubleArray,
    val passes: Int,
)
