/*
 * Holds lifetime totals for one cell, with hand-written value equality, hashing and text that
 * cover all five fields.
 */
package app.activity2

import java.time.Duration

class LifetimeCellModel(
    val days: Long,
    val runs: Long,
    val vertical: Double,
    val timeOnRuns: Duration,
    /** The distance skied on runs (the lifetime card shows it beside the vertical). */
    val distance: Double = 0.0,
) {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is LifetimeCellModel) return false
		if (days != other.days) return false
		if (runs != other.runs) return false
		// Doubles compare with compareTo, so NaN equals NaN and 0.0 differs from -0.0, which
		// matches how Double.hashCode treats them below.
		if (vertical.compareTo(other.vertical) != 0) return false
		if (timeOnRuns != other.timeOnRuns) return false
		if (distance.compareTo(other.distance) != 0) return false
		return true
	}

	override fun hashCode(): Int {
		// Field hashes are combined with multiplier 31 in declaration order, and any field added
		// to equals must be added here too.
		var result = days.hashCode()
		result = 31 * result + runs.hashCode()
		result = 31 * result + vertical.hashCode()
		result = 31 * result + timeOnRuns.hashCode()
		result = 31 * result + distance.hashCode()
		return result
	}

	override fun toString(): String = "LifetimeCellModel(days=$days, runs=$runs, vertical=$vertical, timeOnRuns=$timeOnRuns, distance=$distance)"
}
