/*
 * Pairs a cable verdict with an optional refined start location for one detection.
 */
package app.cat

import app.location.Location2

data class DetectionResult(
    val isCable: Boolean,
    val refinedStartLocation: Location2?
) {
    override fun toString(): String =
        "Result(isCable=$isCable, refinedStartLocation=$refinedStartLocation)"
}
