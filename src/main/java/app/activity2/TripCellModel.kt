/*
 * Row model for a trip cell with its totals, a color and friends; the secondary constructor sets
 * color to 0.
 */
package app.activity2

import app.activity3.Trip
import java.time.Duration

data class TripCellModel(
    val trip: Trip,
    val vertical: Double,
    val runs: Int,
    val color: Int,
    val time: Duration,
    val friends: List<UserViewModel>
) {
    constructor(
        trip: Trip,
        vertical: Double,
        runs: Int,
        time: Duration,
        friends: List<UserViewModel>
    ) : this(trip, vertical, runs, 0, time, friends)
}
