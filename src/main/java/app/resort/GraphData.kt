/*
 * Holds altitude-profile data and turns it into horizontal and vertical drawing scales for a given
 * size.
 */
package app.resort

data class GraphData(
    val values: List<Float>,
    val minAltitude: Double,
    val maxAltitude: Double,
    val distance: Double,
    val colorRes: Int,
    val mask: Pair<Float, Float>
) {
    fun computeScale(width: Float, height: Float): Scales {
        val floorAltitude = Math.floor(minAltitude - 10)
        // Example: minAltitude 1000, maxAltitude 1200 and distance 900 give a floor of 990 and a
        // top of 1310, so height is divided by 320 and width by 900.
        val verticalScale = height / (Math.ceil(Math.max(100 + minAltitude, minAltitude + Math.max(maxAltitude - minAltitude, (distance / 3)) + 10)) - floorAltitude).toFloat()
        val horizontalScale = (width / Math.ceil(Math.max(300.0, Math.max(3 * (maxAltitude - minAltitude), distance)))).toFloat()
        return Scales(horizontalScale, verticalScale, floorAltitude)
    }
}
