/*
 * Pairs the isCable flag with an optional refined start TrackPoint, which may be null.
 */
package app.ascent

import app.altitude.TrackPoint

data class Result(
    val isCable: Boolean,
    val refinedStartLocation: TrackPoint?
)
