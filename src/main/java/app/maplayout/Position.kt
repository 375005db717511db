/*
 * Holds a mutable 2D point and measures the angular sweep around it between two points of a
 * RangeMapper.
 */
package app.maplayout

import app.geometry.GeometryUtils
import app.geometry.RangeMapper

class Position(var x: Float, var y: Float) {
    constructor() : this(0.0f, 0.0f)

    constructor(kind: Int) : this() {
        when (kind) {
            3 -> {
                x = 0.0f
                y = 0.0f
            }
        }
    }

    /**
     * Subtracts the angle toward the mapper's first point (points[0], points[1]) from the angle
     * toward its last point and wraps the difference into the range from 0 to FULL_ANGLE.
     */
    fun distanceTo(c: RangeMapper): Float {
        val cx = c.lastX() - x
        val cy = c.lastY() - y
        val startAngle = GeometryUtils.angle(cx, cy)

        val pa = c.points
        val py = pa[0] - x
        val pz = pa[1] - y
        val pointAngle = GeometryUtils.angle(py, pz)

        val twoPi = GeometryUtils.FULL_ANGLE
        val delta = GeometryUtils.positiveModulo(startAngle - pointAngle, twoPi)
        // sweeps within a small tolerance of a full turn count as none
        val result = if (delta > twoPi - 0.0001f) 0.0f else delta

        return result
    }
}
