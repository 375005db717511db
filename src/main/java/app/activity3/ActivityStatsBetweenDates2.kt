/*
 * Holds one immutable set of aggregate figures over a span of activities: counts, summed times and
 * verticals, and three record events (top run speed, peak altitude, longest run). Each record
 * event carries its own start instant, zone offset and list of location ids. Equals, hashCode and
 * copy are generated by the data class, and only toString is overridden.
 */
package app.activity3

import java.time.Instant
import java.time.ZoneOffset

/**
 * The location id lists are typed List<*>, so their element type is not checked here. activityIds
 * and distinctDays are held as single strings, not as lists.
 */
data class ActivityStatsBetweenDates2(
    val activityCount: Long,
    val activityIds: String,
    val distinctDays: String,
    val totalTime: Double,
    val totalVertical: Double,
    val topRunSpeed: Double,
    val topRunSpeedStart: Instant,
    val topRunSpeedTimeZoneOffset: ZoneOffset,
    val topRunSpeedLocationsIds: List<*>,
    val peakAltitude: Double,
    val peakAltitudeStart: Instant,
    val peakAltitudeTimeZoneOffset: ZoneOffset,
    val peakAltitudeLocationsIds: List<*>,
    val runCount: Long,
    val runTime: Double,
    val mostRunTimeActivityId: String,
    val liftTime: Double,
    val climbCount: Long,
    val climbTime: Double,
    val totalAscent: Double,
    val longestRun: Double,
    val longestRunStart: Instant,
    val longestRunTimeZoneOffset: ZoneOffset,
    val longestRunLocationsIds: List<*>,
    val backcountryCount: Long,
) {
    /**
     * Prints every property in constructor order, but under the label ActivityStatsBetweenDates,
     * so logged output does not show the class name's 2 suffix.
     */
    override fun toString(): String =
        "ActivityStatsBetweenDates(activityCount=$activityCount, activityIds=$activityIds, distinctDays=$distinctDays, totalTime=$totalTime, totalVertical=$totalVertical, topRunSpeed=$topRunSpeed, topRunSpeedStart=$topRunSpeedStart, topRunSpeedTimeZoneOffset=$topRunSpeedTimeZoneOffset, topRunSpeedLocationsIds=$topRunSpeedLocationsIds, peakAltitude=$peakAltitude, peakAltitudeStart=$peakAltitudeStart, peakAltitudeTimeZoneOffset=$peakAltitudeTimeZoneOffset, peakAltitudeLocationsIds=$peakAltitudeLocationsIds, runCount=$runCount, runTime=$runTime, mostRunTimeActivityId=$mostRunTimeActivityId, liftTime=$liftTime, climbCount=$climbCount, climbTime=$climbTime, totalAscent=$totalAscent, longestRun=$longestRun, longestRunStart=$longestRunStart, longestRunTimeZoneOffset=$longestRunTimeZoneOffset, longestRunLocationsIds=$longestRunLocationsIds, backcountryCount=$backcountryCount)"
}
