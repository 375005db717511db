/*
 * Holds nineteen per-season run, climb and day figures as an immutable value with hand-written
 * equality. equals and hashCode read the same fields in the same sequence, so equal objects always
 * hash alike, and toString prints them in that sequence too. The Double fields compare by
 * compareTo, and the three nullable averages compare through Objects.equals.
 */
package app.activity3

import java.util.Objects

/**
 * The constructor lists run figures first, then climb and day figures, then the counts, and the
 * nullable averages last, so positional calls must follow this order.
 */
public class SeasonActionStats(
  public val totalRunDistance: Double,
  public val totalRunVertical: Double,
  public val tallestRun: Double,
  public val longestRun: Double,
  public val topRunSpeed: Double,
  public val peakAltitude: Double,
  public val runTime: Double,
  public val liftTime: Double,
  public val climbTime: Double,
  public val totalAscent: Double,
  public val tallestClimb: Double,
  public val longestClimb: Double,
  public val tallestDay: Double,
  public val longestDay: Double,
  public val runCount: Long,
  public val climbCount: Long,
  public val avgRunSpeed: Double?,
  public val avgRunVertical: Double?,
  public val avgRunDistance: Double?,
) {
  // equals, hashCode and toString follow the stats order, not the constructor order.
  override fun equals(other: Any?): Boolean {
    // The same reference returns true before any field is read.
    if (this === other) return true
    if (other !is SeasonActionStats) return false
    // compareTo is used instead of == so that NaN equals NaN and 0.0 stays apart from -0.0, which
    // matches Double.hashCode. For example, 0.0 against -0.0 returns false here.
    if (totalRunDistance.compareTo(other.totalRunDistance) != 0) return false
    if (totalRunVertical.compareTo(other.totalRunVertical) != 0) return false
    if (tallestRun.compareTo(other.tallestRun) != 0) return false
    if (longestRun.compareTo(other.longestRun) != 0) return false
    if (topRunSpeed.compareTo(other.topRunSpeed) != 0) return false
    if (peakAltitude.compareTo(other.peakAltitude) != 0) return false
    if (runTime.compareTo(other.runTime) != 0) return false
    if (liftTime.compareTo(other.liftTime) != 0) return false
    if (climbTime.compareTo(other.climbTime) != 0) return false
    // Both null counts as equal and one null as unequal. Non-null boxes compare by Double.equals,
    // which follows the same NaN and signed-zero rules.
    if (!Objects.equals(avgRunSpeed, other.avgRunSpeed)) return false
    if (!Objects.equals(avgRunVertical, other.avgRunVertical)) return false
    if (!Objects.equals(avgRunDistance, other.avgRunDistance)) return false
    // The counts are primitive Longs, so plain inequality is exact.
    if (runCount != other.runCount) return false
    if (climbCount != other.climbCount) return false
    if (totalAscent.compareTo(other.totalAscent) != 0) return false
    if (tallestClimb.compareTo(other.tallestClimb) != 0) return false
    if (longestClimb.compareTo(other.longestClimb) != 0) return false
    if (tallestDay.compareTo(other.tallestDay) != 0) return false
    return longestDay.compareTo(other.longestDay) == 0
  }

  override fun hashCode(): Int {
    // Fields are mixed in the same sequence as equals with a multiply-by-31 step. Reordering them
    // changes the hash value but not its agreement with equals.
    var result = totalRunDistance.hashCode()
    result = result * 31 + totalRunVertical.hashCode()
    result = result * 31 + tallestRun.hashCode()
    result = result * 31 + longestRun.hashCode()
    result = result * 31 + topRunSpeed.hashCode()
    result = result * 31 + peakAltitude.hashCode()
    result = result * 31 + runTime.hashCode()
    result = result * 31 + liftTime.hashCode()
    result = result * 31 + climbTime.hashCode()
    // A null average adds 0, the same amount that an average of 0.0 adds.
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
    "SeasonActionStats(totalRunDistance=$totalRunDistance, totalRunVertical=$totalRunVertical, " +
      "tallestRun=$tallestRun, longestRun=$longestRun, topRunSpeed=$topRunSpeed, peakAltitude=$peakAltitude, " +
      "runTime=$runTime, liftTime=$liftTime, climbTime=$climbTime, avgRunSpeed=$avgRunSpeed, " +
      "avgRunVertical=$avgRunVertical, avgRunDistance=$avgRunDistance, runCount=$runCount, " +
      "climbCount=$climbCount, totalAscent=$totalAscent, tallestClimb=$tallestClimb, " +
      "longestClimb=$longestClimb, tallestDay=$tallestDay, longestDay=$longestDay)"
}
