// Angle helpers FloatPoint.getDeviation uses, under the names it calls: GeometryUtils' members.
package app.geometry

object AngleMath {
    /** One whole turn, in radians. */
    const val FULL_TURN: Float = GeometryUtils.FULL_ANGLE

    /** The direction of the offset (dx, dy) from the x axis, in radians. */
    fun angle(dx: Float, dy: Float): Float = GeometryUtils.angle(dx, dy)

    /** [value] brought into 0 until [period]. */
    fun wrap(value: Float, period: Float): Float = GeometryUtils.positiveModulo(value, period)
}
