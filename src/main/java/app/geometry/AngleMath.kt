// Angle helpers FloatPoint.getDeviation uses to measure the turn around a point.
package app.geometry

import kotlin.math.atan2

object AngleMath {
    /** One whole turn, in the radians [angle] gives. */
    const val FULL_TURN: Float = (2.0 * Math.PI).toFloat()

    /** The direction of the offset (dx, dy) from the x axis, in radians. */
    fun angle(dx: Float, dy: Float): Float = atan2(dy, dx)

    /** [value] brought into 0 until [period]. */
    fun wrap(value: Float, period: Float): Float = ((value % period) + period) % period
}
