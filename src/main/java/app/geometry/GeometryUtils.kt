package app.geometry

import kotlin.math.PI
import kotlin.math.atan2

/** Angle arithmetic for shape outlines, in radians. */
object GeometryUtils {
    /** One full turn. */
    const val FULL_ANGLE: Float = (2 * PI).toFloat()

    /** Direction of the vector (x, y), in 0 until a full turn. */
    fun angle(x: Float, y: Float): Float = (atan2(y, x) + FULL_ANGLE) % FULL_ANGLE

    /** The remainder of num by mod, never negative. */
    fun positiveModulo(num: Float, mod: Float): Float = (num % mod + mod) % mod
}
