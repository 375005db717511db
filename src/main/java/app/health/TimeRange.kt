/*
 * Pairs a start and end Instant; its string form is labelled "Time".
 */
package app.health

import java.time.Instant

data class TimeRange(val start: Instant, val end: Instant) {
    override fun toString(): String = "Time(start=${start}, end=$end)"
}
