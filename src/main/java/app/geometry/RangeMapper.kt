package app.geometry

/** One outline segment as its flat x, y point list; the first pair is its start, the last its end. */
class RangeMapper(val points: FloatArray) {
    fun lastX(): Float = points[points.size - 2]

    fun lastY(): Float = points[points.size - 1]
}
