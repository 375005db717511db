/*
 * Maps an altitude to a y pixel position through AltitudeGraphView.screenY with a fixed scale,
 * baseline and height.
 */
package app.profile

import com.zalmetix.slopes.ui.mapping.AltitudeGraphView

internal class YCoordinateMapper(
    private val scale: Float,
    private val minAltitude: Double,
    private val height: Float,
) : (Double) -> Float {
    override fun invoke(value: Double) = AltitudeGraphView.screenY(scale, minAltitude, height, value)
}
