/*
 * A mutable 2D point that can measure how far a tracked pointer has turned around it.
 */
package app.animation

import app.geometry.AngleMath
import app.geometry.PointerTrack

class FloatPoint(@JvmField var x: Float, @JvmField var y: Float) {

    // Every kind starts at the origin.
    constructor(kind: Int) : this(0.0f, 0.0f)

    constructor() : this(0.0f, 0.0f)

    /**
     * Subtracts the angle to the pointer's start from the angle to its current position and wraps
     * the result with FULL_TURN. A result within 0.0001 of a full turn is returned as 0.
     */
    fun getDeviation(fromPointF: PointerTrack): Float {
        val dx = fromPointF.currentX() - x
        val dy = fromPointF.currentY() - y
        val pointDistance = AngleMath.angle(dx, dy)
        val start = fromPointF.start
        val dx1 = start[0] - x
        val dy1 = start[1] - y
        val point2Distance = AngleMath.angle(dx1, dy1)
        val distance = pointDistance - point2Distance
        val fullTurn = AngleMath.FULL_TURN
        val distance2Line = AngleMath.wrap(distance, fullTurn)
        if (distance2Line > fullTurn - 0.0001f) {
            return 0f
        }
        return distance2Line
    }
}
