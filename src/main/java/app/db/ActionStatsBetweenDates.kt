/*
 * Holds one set of aggregate run, lift and climb figures. Only the three averages are nullable,
 * the two counts are Long, and every other figure is a non-null Double.
 */
package app.db

public data class ActionStatsBetweenDates(
  public val totalRunDistance: Double,
  public val totalRunVertical: Double,
  public val tallestRun: Double,
  public val longestRun: Double,
  public val topRunSpeed: Double,
  public val peakAltitude: Double,
  public val runTime: Double,
  public val liftTime: Double,
  public val climbTime: Double,
  public val avgRunSpeed: Double?,
  public val avgRunVertical: Double?,
  public val avgRunDistance: Double?,
  public val runCount: Long,
  public val climbCount: Long,
  public val totalAscent: Double,
  public val tallestClimb: Double,
  public val longestClimb: Double,
  public val tallestDay: Double,
  public val longestDay: Double,
)
