/*
 * Holds one aggregated row of activity statistics between two dates: counts, totals, and three
 * record values (top run speed, peak altitude, longest run). Each record value is paired with its
 * start Instant, ZoneOffset and Node list. As a data class it compares and copies by all 25
 * fields.
 */
package app.db

import java.time.Instant
import java.time.ZoneOffset

/**
 * Every field has a non-null type, so a row lacking any record value cannot be built with this
 * class.
 */
public data class ActivityStatsBetweenDates(
  public val activityCount: Long,
  public val activityIds: String,
  public val distinctDays: String,
  public val totalTime: Double,
  public val totalVertical: Double,
  public val topRunSpeed: Double,
  public val topRunSpeedStart: Instant,
  public val topRunSpeedTimeZoneOffset: ZoneOffset,
  public val topRunSpeedLocationsIds: kotlin.collections.List<Node>,
  public val peakAltitude: Double,
  public val peakAltitudeStart: Instant,
  public val peakAltitudeTimeZoneOffset: ZoneOffset,
  public val peakAltitudeLocationsIds: kotlin.collections.List<Node>,
  public val runCount: Long,
  public val runTime: Double,
  public val mostRunTimeActivityId: String,
  public val liftTime: Double,
  public val climbCount: Long,
  public val climbTime: Double,
  public val totalAscent: Double,
  public val longestRun: Double,
  public val longestRunStart: Instant,
  public val longestRunTimeZoneOffset: ZoneOffset,
  public val longestRunLocationsIds: kotlin.collections.List<Node>,
  public val backcountryCount: Long,
)
