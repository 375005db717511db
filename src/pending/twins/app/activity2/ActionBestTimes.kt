/*
 * Holds one best record of each kind, paired with its day, where any record may be null. Climbs
 * carry a plain number rather than an action.
 */
package app.activity2

class ActionBestTimes(
    val topSpeed: Pair<Day, RunAction>?,
    val tallestRun: Pair<Day, RunAction>?,
    val peakAltitude: Pair<Day, LiftAction>?,
    val longestRun: Pair<Day, RunAction>?,
    val tallestClimb: Pair<Day, Double>?,
    val longestClimb: Pair<Day, Double>?,
) {
	/**
	 * Kotlin's != treats two nulls as equal, so two instances with no records compare equal, and
	 * non-null pairs compare by day and value.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ActionBestTimes) return false
		if (topSpeed != other.topSpeed) return false
		if (tallestRun != other.tallestRun) return false
		if (peakAltitude != other.peakAltitude) return false
		if (longestRun != other.longestRun) return false
		if (tallestClimb != other.tallestClimb) return false
		if (longestClimb != other.longestClimb) return false
		return true
	}

	override fun hashCode(): Int {
		// A null record hashes as 0, which keeps the hash consistent with equals when records are
		// missing.
		var result = topSpeed?.hashCode() ?: 0
		result = 31 * result + (tallestRun?.hashCode() ?: 0)
		result = 31 * result + (peakAltitude?.hashCode() ?: 0)
		result = 31 * result + (longestRun?.hashCode() ?: 0)
		result = 31 * result + (tallestClimb?.hashCode() ?: 0)
		result = 31 * result + (longestClimb?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String =
		"ActionBestTimes(topSpeed=$topSpeed, tallestRun=$tallestRun, peakAltitude=$peakAltitude, longestRun=$longestRun, tallestClimb=$tallestClimb, longestClimb=$longestClimb)"
}
