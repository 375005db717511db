// A pointer followed through a gesture: where it went down and where it is now.
package app.geometry

interface PointerTrack {
    /** The x and y where the pointer went down. */
    val start: FloatArray

    fun currentX(): Float

    fun currentY(): Float
}
