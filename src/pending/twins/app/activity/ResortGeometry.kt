package app.activity

import app.db.Lift
import app.records.LiftType
import app.util2.AppUtils
import com.zalmetix.slopes.location.LocationCoordinate2D
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/** Lift categories considered ground transport (left out of [averageBearing] unless no other lifts remain). */
val GroundLiftTypes = setOf(
    LiftType.GROUND_ROPE_TOW,
    LiftType.GROUND_TBAR,
    LiftType.GROUND_JBAR,
    LiftType.GROUND_PLATTER,
    LiftType.GROUND_CARPET
)

/** Returns the bearing in degrees from the lift's start to its end. */
fun Lift.heading(): Double =
    AppUtils.bearing(startCoordinate(), endCoordinate())

fun Lift.endCoordinate(): LocationCoordinate2D =
    LocationCoordinate2D(endLat, endLong)

fun Lift.startCoordinate(): LocationCoordinate2D =
    LocationCoordinate2D(startLat, startLong)

/**
 * Computes the average heading of these lifts in degrees (0 until 360).
 * Ground transport lifts are left out unless only they remain; each lift's heading is
 * weighted by its length and, when [resortCenter] is given, also by exp(-d / 3000 m)
 * of the distance from its start to that point, so nearer lifts dominate.
 */
fun List<Lift>.averageBearing(resortCenter: LocationCoordinate2D?): Double {
    // If every lift is ground transport, all of them are used rather than none.
    val aerial = filter { it.type !in GroundLiftTypes }.ifEmpty { this }
    // Headings are summed as weighted unit vectors, so 350° and 10° average to 0°, not 180°.
    var sumCos = 0.0
    var sumSin = 0.0
    for (lift in aerial) {
        val length = AppUtils.measureTo(lift.startCoordinate(), lift.endCoordinate())
        val weight = if (resortCenter != null) {
            val d = AppUtils.measureTo(lift.startCoordinate(), resortCenter)
            // At d = 3000 m the weight is length × e⁻¹, about 0.37 × length.
            length * kotlin.math.exp(-d / 3000.0)
        } else {
            length
        }
        sumCos += weight * cos(AppUtils.toRadians(lift.heading()))
        sumSin += weight * sin(AppUtils.toRadians(lift.heading()))
    }
    // atan2 returns −180 to 180; mod maps −90 to 270. An empty list gives 0.
    return AppUtils.radiansToDegrees(atan2(sumSin, sumCos)).mod(360.0)
}
