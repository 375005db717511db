package app.deeplink

import app.db.LiftRecord

/**
 * A lift together with distances measured along its line.
 */
data class LiftWithDistance(
    val lift: LiftRecord,

    val startDistance: Double,

    val endDistance: Double,

    val courseDifference: Double
)
