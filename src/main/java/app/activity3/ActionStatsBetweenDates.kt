/*
 * Holds a fixed set of run, lift and climb statistics for a date range and gives it value
 * semantics. Two instances are equal only when every one of the nineteen fields matches. hashCode
 * and toString walk the same fields in the same order, which differs from the constructor order by
 * placing the three nullable averages after climbTime.
 */
package app.activity3

import java.util.Objects

/**
 * Plain class rather than a data class, so equality, hashing and printing are written out below.
 * Every field is read-only, so an instance never changes after construction.
 */
class ActionStatsBetweenDates(
    val totalRunDistance: Double,
    val totalRunVertical: Double,
    val tallestRun: Double,
    val longestRun: Double,
    val topRunSpeed: Double,
    val peakAltitude: Double,
    val runTime: Double,
    val liftTime: Double,
    val climbTime: Double,
    val totalAscent: Double,
    val tallestClimb: Double,
    val longestClimb: Double,
    val tallestDay: Double,
    val longestDay: Double,
    val runCount: Long,
    val climbCount: Long,
    val avgRunSpeed: Double?,
    val avgRunVertical: Double?,
    val avgRunDistance: Double?,
) {
    /**
     * Doubles are compared with compareTo rather than ==, so NaN equals NaN and 0.0 differs from
     * -0.0. Objects.equals on the nullable averages boxes them and gives the same result, and two
     * nulls count as equal. Example: tallestRun NaN on both sides passes, while topRunSpeed 0.0
     * against -0.0 returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionStatsBetweenDates) return false
        if (totalRunDistance.compareTo(other.totalRunDistance) != 0) return false
        if (totalRunVertical.compareTo(other.totalRunVertical) != 0) return false
        if (tallestRun.compareTo(other.tallestRun) != 0) return false
        if (longestRun.compareTo(other.longestRun) != 0) return false
        if (topRunSpeed.compareTo(other.topRunSpeed) != 0) return false
        if (peakAltitude.compareTo(other.peakAltitude) != 0) return false
        if (runTime.compareTo(other.runTime) != 0) return false
        if (liftTime.compareTo(other.liftTime) != 0) return false
        if (climbTime.compareTo(other.climbTime) != 0) return false
        if (!Objects.equals(avgRunSpeed, other.avgRunSpeed)) return false
        if (!Objects.equals(avgRunVertical, other.avgRunVertical)) return false
        if (!Objects.equals(avgRunDistance, other.avgRunDistance)) return false
        if (runCount != other.runCount) return false
        if (climbCount != other.climbCount) return false
        if (totalAscent.compareTo(other.totalAscent) != 0) return false
        if (tallestClimb.compareTo(other.tallestClimb) != 0) return false
        if (longestClimb.compareTo(other.longestClimb) != 0) return false
        if (tallestDay.compareTo(other.tallestDay) != 0) return false
        return longestDay.compareTo(other.longestDay) == 0
    }

    /**
     * Folds each field's hash into a running total multiplied by 31, and a null average
     * contributes 0. Double.hashCode also works from the bit pattern, so objects that equals
     * accepts, NaN included, hash alike. Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = totalRunDistance.hashCode()
        result = result * 31 + totalRunVertical.hashCode()
        result = result * 31 + tallestRun.hashCode()
        result = result * 31 + longestRun.hashCode()
        result = result * 31 + topRunSpeed.hashCode()
        result = result * 31 + peakAltitude.hashCode()
        result = result * 31 + runTime.hashCode()
        result = result * 31 + liftTime.hashCode()
        result = result * 31 + climbTime.hashCode()
        result = result * 31 + (avgRunSpeed?.hashCode() ?: 0)
        result = result * 31 + (avgRunVertical?.hashCode() ?: 0)
        result = result * 31 + (avgRunDistance?.hashCode() ?: 0)
        result = result * 31 + runCount.hashCode()
        result = result * 31 + climbCount.hashCode()
        result = result * 31 + totalAscent.hashCode()
        result = result * 31 + tallestClimb.hashCode()
        result = result * 31 + longestClimb.hashCode()
        result = result * 31 + tallestDay.hashCode()
        result = result * 31 + longestDay.hashCode()
        return result
    }

    override fun toString(): String =
        "ActionStatsBetweenDates(totalRunDistance=$totalRunDistance, totalRunVertical=$totalRunVertical" +
            ", tallestRun=$tallestRun, longestRun=$longestRun, topRunSpeed=$topRunSpeed" +
            ", peakAltitude=$peakAltitude, runTime=$runTime, liftTime=$liftTime, climbTime=$climbTime" +
            ", avgRunSpeed=$avgRunSpeed, avgRunVertical=$avgRunVertical, avgRunDistance=$avgRunDistance" +
            ", runCount=$runCount, climbCount=$climbCount, totalAscent=$totalAscent" +
            ", tallestClimb=$tallestClimb, longestClimb=$longestClimb, tallestDay=$tallestDay" +
            ", longestDay=$longestDay)"
}
