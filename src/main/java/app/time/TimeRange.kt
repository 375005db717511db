package app.time

import java.time.Duration

/** Duration helpers as the map's action overlay names them. */
object TimeRange {
    /** The duration in seconds, fractions included. */
    fun seconds(duration: Duration): Double = duration.inSeconds()
}
