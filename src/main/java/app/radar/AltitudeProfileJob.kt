package app.radar

import app.location.LocationFix
import app.location.LocationUtils
import app.profile.GraphPoint
import app.profile.RouteProfiles
import app.spans.SpanFormatter
import com.mapbox.geojson.LineString
import geometry.Tasks
import java.time.Instant
import kotlin.math.max
import kotlin.math.min
import terrain.ElevationLookup

/**
 * Samples altitude points along a trail line and builds profile data.
 */
class AltitudeProfileJob(
    private val line: LineString,
    private val elevationLookup: ElevationLookup,
    private val length: Double,
) {

    /**
     * Samples the line every 5 units from the start. Points with no elevation are dropped, so
     * sampledPoints and taggedPoints always grow together and stay index-aligned.
     */
    suspend fun run(): PathInfo {
        val sampledPoints = ArrayList<LocationFix>()
        val taggedPoints = ArrayList<Double>()
        var currentDistance = 0.0

        // Step along the line in increments of 5 until the full length is reached
        do {
            val sampledDistance = currentDistance
            val position = Tasks.along(line, currentDistance)
            val coordinate = SpanFormatter.toLocationCoordinate(position)
            elevationLookup.elevationAt(
                coordinate.latitude,
                coordinate.longitude,
            )?.let { elevation ->
                sampledPoints += LocationUtils.createLocation(
                    coordinate,
                    altitude = elevation,
                    accuracy = 1.0,
                    bearing = 0.0,
                    verticalAccuracy = 0.0,
                    bearingAccuracy = 1.0,
                    speed = 0.0,
                    time = Instant.now(),
                )
                // The distance is recorded only with a sampled location, which keeps graphPoints'
                // indices matching sampledPoints.
                taggedPoints += currentDistance
            }
            // Clamping makes the last sample land exactly on length, and the loop ends once that
            // end point is sampled. With length 12, samples are taken at 0, 5, 10 and 12.
            currentDistance = min(currentDistance + 5, length)
        } while (sampledDistance < length)
        val altitudes = sampledPoints.map { it.location.altitude }
        val smoothedAltitudes = RouteProfiles.smoothAltitudes(altitudes)
        val slopes = RouteProfiles.computeSlopes(taggedPoints, smoothedAltitudes)
        val (climb, descent) = RouteProfiles.elevationGainAndLoss(smoothedAltitudes)
        // smoothedAltitudes and slopes are read by taggedPoints' indices, so each needs at least
        // that many entries.
        val graphPoints = taggedPoints.indices.map { i ->
            GraphPoint(
                taggedPoints[i],
                smoothedAltitudes[i],
                slopes[i],
            )
        }
        // distanceFromStart always equals length here. maxSlope is floored at 0 and is null when
        // nothing was sampled.
        return PathInfo(
            explodedLocations = sampledPoints,
            explodedPathForGraph = ArrayList(graphPoints),
            maxSlope = slopes.maxOrNull()?.let { max(it, 0.0) },
            distanceFromStart = currentDistance,
            ascent = climb,
            descent = descent,
        )
    }
}
