/*
 * Maps a distance to an x pixel position by multiplying it by scale.
 */
package app.profile

internal class XCoordinateMapper(
    private val scale: Float,
) : (Double) -> Float {
    override fun invoke(value: Double) = (value * scale).toFloat()
}
