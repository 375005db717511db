/*
 * Turns a tracked session's segments into stored records. saveSession loads the session's resorts
 * to build resort ids and a title, sorts the segments and keeps the valid ones, and summarizes
 * them into CalculatedStats. It then inserts one activity and one action per segment under a new
 * lowercase UUID. summarizeResorts runs the same sort, filter, summary and action build but writes
 * nothing, and uses clean locations for each action's GPS data. summarize takes totals and a
 * center from segments longer than 20 seconds, falling back to clean locations and then to resort
 * bounds. buildActivities gives each segment a time of day from per-day boundaries that shift
 * toward when segments start, numbers segments per type and builds Action objects; cleanLocations
 * must hold time-ordered LocationFix values.
 */
package app.stats

import app.activities.ActivityFactory
import app.activity.SeasonManager
import app.activity.SyncListener
import app.activity.processing.KeyComparator
import app.activity.processing.SegmentTracker2
import app.activity.processing.SegmentType
import app.db.Action
import app.db.ActionQueries
import app.db.ActivityQueries2
import app.db.FeatureRowMapper
import app.db.Resort
import app.db.ResortQueries
import app.db.ResortQuery
import app.geo.HealthDataUtils
import app.location.Location2
import app.location.LocationFix
import app.logging.AppLog
import app.recording2.RecordingMetadata
import app.records.ActivityType2
import app.records.CalculatedStats
import app.records.TimeOfDay
import app.records.TrackSource
import app.stats2.LocaleHelper
import app.stats2.ResortNames
import app.util7.CommonUtils
import app.util7.ResourceStrings
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.Period
import java.util.Locale
import java.util.UUID
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/** Produces the activity record, the action records and the session summary
 *  given a list of segments representing a tracking session */
class SessionBuilder(
    val source: TrackSource,
    val segments: List<SegmentTracker2>,
    val cleanLocations: List<Location2>,
    val metadata: RecordingMetadata,
    val overrides: List<*>,
    val recordStart: Instant,
    val recordEnd: Instant,

    val activityQueries: ActivityQueries2,
    val actionQueries: ActionQueries,
    val resortQueries: ResortQueries,

    val seasonStore: SyncListener,

    val stringResources: ResourceStrings,
    val languageManager: LocaleHelper
) {
    /**
     * Helpers with no instance state: computeBounds serves saveSession and summarizeResorts, and
     * isLongRun serves summarize and buildActivities.
     */
    companion object {
        /**
         * Returns the smallest and largest resort latitude and longitude as a pair of corners, the
         * first holding both minimums and the second both maximums. With no resorts the loop never
         * runs and the sentinel extremes come back unchanged.
         */
        fun computeBounds(resorts: List<Resort>): Pair<LocationCoordinate2D, LocationCoordinate2D> {
            // Sentinels start at opposite extremes so the first resort replaces all four; resorts
            // at latitudes 46.1 and 46.5 give a minimum of 46.1 and a maximum of 46.5.
            var minLatitude = Double.MAX_VALUE
            var maxLatitude = -Double.MAX_VALUE
            var minLongitude = Double.MAX_VALUE
            var maxLongitude = -Double.MAX_VALUE
            for (resort in resorts) {
                val latitude = resort.coordinateLat
                val longitude = resort.coordinateLong
                minLatitude = min(minLatitude, latitude)
                maxLatitude = max(maxLatitude, latitude)
                minLongitude = min(minLongitude, longitude)
                maxLongitude = max(maxLongitude, longitude)
            }
            val northWest =
                LocationCoordinate2D(latitude = minLatitude, longitude = minLongitude)
            val southEast =
                LocationCoordinate2D(latitude = maxLatitude, longitude = maxLongitude)
            return Pair(northWest, southEast)
        }

        /**
         * A segment counts as long when it has at least two recommended locations and the first
         * and last are more than 20 seconds apart. Fixes at 10:00:00 and 10:00:25 span 25 seconds
         * and pass, while a single fix or a span of exactly 20 seconds fails. Each location is
         * cast to LocationFix, so other location kinds would throw.
         */
        fun isLongRun(segment: SegmentTracker2): Boolean {
            return segment.recommendedLocations.let {
                it.size >= 2 && CommonUtils.totalSeconds(
                    Duration.between(
                        (it.first() as LocationFix).time, (it.last() as LocationFix).time
                    )
                ) > 20.0
            }
        }
    }

    /**
     * Callers sort the list and keep only valid segments first. start and end come from the first
     * and last segments in that list even when those are short, and fall back to recordStart and
     * recordEnd only when the list is empty.
     */
    fun summarize(
        segments: ArrayList<SegmentTracker2>, bounds: Pair<LocationCoordinate2D, LocationCoordinate2D>
    ): CalculatedStats {
        // Find eligible long-runs to count toward key activity stats. Throw out
        // short, probably-false segments (but still count from original locations later)
        val parsedSegments = segments
            .filter { isLongRun(it) }
        // Totals only grow, so a session made only of short segments leaves vertical, ascent,
        // distance and top speed at zero.
        var vertical = 0.0
        var hike = 0.0
        var distance = 0.0
        var topSpeed = 0.0
        // Peak altitude and the four bounds start at opposite extremes so the first segment's
        // values replace them.
        var peakAltitude = -Double.MAX_VALUE
        var minLatitude = Double.MAX_VALUE
        var minLongitude = Double.MAX_VALUE
        var maxLatitude = -Double.MAX_VALUE
        var maxLongitude = -Double.MAX_VALUE
        for (segment in parsedSegments) {
            // Runs supply vertical, distance and a top speed read from maxGradient. Ascents add to
            // hike and distance, and mixed segments add distance only. Lifts add no totals but
            // still widen the altitude and bounds below.
            if (segment.type == SegmentType.RUN) {
                vertical += segment.altitudeRange
                distance += segment.totalDistance
                topSpeed = max(topSpeed, segment.maxGradient)
            }
            if (segment.type == SegmentType.USER_ASCENT) {
                hike += segment.altitudeRange
                distance += segment.totalDistance
            }
            if (segment.type == SegmentType.USER_MIXED) {
                distance += segment.totalDistance
            }

            // Altitude and bounds come from every long segment, whatever its type.
            peakAltitude = max(peakAltitude, segment.maxAltitude)

            minLatitude = min(minLatitude, segment.minLatitude)
            maxLatitude = max(maxLatitude, segment.maxLatitude)
            minLongitude = min(minLongitude, segment.minLongitude)
            maxLongitude = max(maxLongitude, segment.maxLongitude)
        }

        // no valid segments means that either no lifts & no runs have worked out, OR
        // no lifts & runs were predicted in the first place
        if (parsedSegments.isEmpty()) {
            // use the full location list for all available geospatial analysis
            peakAltitude = 0.0
            // Each clean location is cast to LocationFix. Peak altitude was reset to zero first,
            // so an empty list yields zero, and so do locations whose altitudes are all negative.
            for (location in cleanLocations) {
                val fix = location as LocationFix
                minLatitude = min(minLatitude, fix.coordinate.latitude)
                maxLatitude = max(maxLatitude, fix.coordinate.latitude)
                minLongitude = min(minLongitude, fix.coordinate.longitude)
                maxLongitude = max(maxLongitude, fix.coordinate.longitude)

                peakAltitude = max(peakAltitude, fix.location.altitude)
            }
        }

        // Any one location or segment changes all four values at once, so they stay untouched only
        // when the long segments and the clean locations were both empty.
        if ((minLatitude == Double.MAX_VALUE) && (maxLatitude == -Double.MAX_VALUE) && (minLongitude == Double.MAX_VALUE) && (maxLongitude == -Double.MAX_VALUE)) {
            // There were no 'valid' tracks and the locations weren't all valid either, so we're
            // using the bounding box for the resorts as the bounds
            AppLog.log.warn("min/max lat/lng values couldn't be calculated - falling back to resort bounds")
            // The first corner from computeBounds holds the minimums and the second the maximums,
            // which matches these assignments.
            minLatitude = bounds.first.latitude
            maxLatitude = bounds.second.latitude
            minLongitude = bounds.first.longitude
            maxLongitude = bounds.second.longitude
        }

        // The center is the midpoint of the bounds: with latitudes from 46.0 to 46.4, 46.4 minus
        // 0.4 over 2 gives 46.2.
        return CalculatedStats(
            vertical = vertical,
            ascent = hike,
            distance = distance,
            topSpeed = topSpeed,
            peakAltitude = peakAltitude,
            centerLat = maxLatitude - (maxLatitude - minLatitude) / 2.0,
            centerLong = maxLongitude - (maxLongitude - minLongitude) / 2.0,
            start = segments.firstOrNull()?.recommendedStartTime ?: recordStart,
            end = segments.lastOrNull()?.recommendedEndTime ?: recordEnd
        )
    }

    /**
     * Builds one Action per segment that has both a start and an end time, in list order.
     * preferClean picks the GPS source: summarizeResorts passes true to cut cleanLocations by
     * time, and saveSession passes false to keep each segment's own locations. The stats supply
     * the fallback center and altitude for short segments.
     */
    fun buildActivities(
        segments: ArrayList<SegmentTracker2>, stats: CalculatedStats, preferClean: Boolean
    ): ArrayList<Action> {
        val peakAltitude = stats.peakAltitude
        val centerLat = stats.centerLat
        val centerLong = stats.centerLong

        val actions = ArrayList<Action>()

        // Determine time-of-day segmentation. Generate a user-specific template with the
        // general flow from Morning->Afternoon->Evening->Night which is customized by which
        // segments co-occur in an interval

        val timesOfDay = mutableMapOf<SegmentTracker2, TimeOfDay>()

        // With no segments, both dates come from the current time, which gives one day with no
        // segments to score.
        val firstStart = segments.firstOrNull()?.recommendedStartTime ?: Instant.now()
        val firstDate = firstStart.atZone(metadata.zoneId).toLocalDate()
        val lastDate = (segments.lastOrNull()?.recommendedEndTime ?: Instant.now()).atZone(metadata.zoneId).toLocalDate()
        // Days are counted inclusively, so a session that starts and ends on the same local date
        // gives 1, and one that ends the next day gives 2.
        val daysActive = Period.between(firstDate, lastDate).days + 1

        for (dayOffset in 1..daysActive) {

            // Each day starts at local midnight, converted with the zone's offset at the first
            // start. The day ends exactly 86400 seconds later.
            val today = firstDate.plusDays((dayOffset - 1).toLong()).atStartOfDay().toInstant(metadata.zoneId.rules.getOffset(firstStart))
            val tomorrow = today.plusSeconds(86400)

            // Segments that start and end within this day
            val todaySegs = segments.filter { (it.recommendedStartTime?.atZone(metadata.zoneId)?.toInstant() ?: Instant.now()) >= today && (it.recommendedEndTime?.atZone(metadata.zoneId)?.toInstant() ?: Instant.now()) < tomorrow }

            // Ranges for time-of-day stats, in hours past 12AM. These are also used as the
            // default values to split time-of-day stats
            val timeStarts = listOf(
                6.0, // Morning/Sunrise
                12.0, // Afternoon, 12 PM
                17.0, // Evening, 5 PM
                20.5 // Night, 8:30 PM
            )

            // Working copy of the boundaries, indexed by TimeOfDay rawValue, so MORNING through
            // NIGHT must map to 0 through 3. The copy resets to the defaults for each day.
            val timeStartsTmp =
            mutableListOf(
                timeStarts[TimeOfDay.MORNING.rawValue],
                timeStarts[TimeOfDay.AFTERNOON.rawValue],
                timeStarts[TimeOfDay.EVENING.rawValue],
                timeStarts[TimeOfDay.NIGHT.rawValue]
            )
            // Find next user-specific time-segmentation boundaries; also tracks best-fit
            // score for each boundary
            val timeFit = mutableListOf(0.0, 0.0, 0.0, 0.0)

            // Segments are scored in order. A boundary moves only when a segment beats its best
            // score so far, so later segments need a stronger fit to move it again.
            for ((idx, track) in todaySegs.withIndex()) {
                val start = track.recommendedStartTime?.atZone(metadata.zoneId) ?: continue // Don't do anything if we can't pick out the start time

                // Hours between the previous segment's end and this segment's start
                val intervalHours = if (idx == 0) {
                    1.0 // Assume a standard 1 hour interval between segments
                } else {
                    val prevEnd = todaySegs[idx - 1].recommendedEndTime?.atZone(metadata.zoneId)
                    if (prevEnd != null) {
                        // A 90-minute gap gives 1.5. Overlapping segments give a negative gap,
                        // which makes every score negative, so they never move a boundary.
                        CommonUtils.totalSeconds(Duration.between(prevEnd, start)) / 3600.0
                    } else {
                        1.0
                    }
                }

                // Start time as fractional hours, with seconds dropped; 13:30 gives 13.5.
                val timeOfDay = start.hour + (start.minute / 60.0)

                val distances = mutableListOf(0.0, 0.0, 0.0, 0.0)
                val scores = mutableListOf(0.0, 0.0, 0.0, 0.0)

                var maxScore = 0.0
                // Example: a segment starting at 13:30 after a 2-hour gap scores (3 minus 1.5)
                // times 2, which is 3.0, for afternoon. The 6, 17 and 20.5 markers are more than
                // three hours away, so they score 0.
                for (todIdx in 0..3) {
                    // Closeness of the segment's start to the standard time-of-day hour marker
                    distances[todIdx] = 3.0 - abs(timeStarts[todIdx] - timeOfDay)

                    // Only count segments within three hours of the marker, weighted by the
                    // interval length
                    scores[todIdx] = if (distances[todIdx] > 0) {
                        distances[todIdx] * intervalHours
                    } else {
                        0.0
                    }

                    maxScore = max(maxScore, scores[todIdx])
                }

                // Move the boundary of the best-scoring intervals to this segment's start time
                for (todIdx in 0..3) {
                    // A boundary moves only when this is its best score so far, it ties the
                    // segment's top score, and it exceeds 0.3. In the 13:30 example the afternoon
                    // boundary becomes 13.5. At 18:45 the evening and night markers tie at equal
                    // distance, so both move to that start.
                    if ((scores[todIdx] > timeFit[todIdx]) && (scores[todIdx] == maxScore) && (scores[todIdx] > 0.3)) {
                        timeFit[todIdx] = scores[todIdx]
                        timeStartsTmp[todIdx] = timeOfDay
                    }
                }
            }

            // Pull a boundary that moved earlier back to its default when the last segment
            // in its interval starts before the default
            for (todIdx in 0..3) {
                // Boundaries still at their default need no check.
                if (timeStartsTmp[todIdx] == timeStarts[todIdx]) continue

                // Hours convert to seconds from the start of the day, so 13.5 becomes 48600
                // seconds. The window runs to the next boundary, which may already have moved, or
                // to the end of the day for night.
                val fromTime = today.plusSeconds((timeStartsTmp[todIdx] / 24.0 * 86400L).toLong())
                val toTime = today.plusSeconds(if (todIdx == 3) {
                    (24 / 24.0 * 86400L).toLong()
                } else {
                    (timeStartsTmp[todIdx + 1] / 24.0 * 86400L).toLong()
                })

                // Find the last segment within this interval
                val closestSeg =
                    todaySegs.findLast { (it.recommendedStartTime?.atZone(metadata.zoneId)?.toInstant() ?: Instant.now()) >= fromTime && (it.recommendedEndTime?.atZone(metadata.zoneId)?.toInstant() ?: Instant.now()) < toTime }

                // No segment in this interval, nothing to adjust
                val closestTime = closestSeg?.recommendedStartTime?.atZone(metadata.zoneId) ?: continue
                val hour = closestTime.hour
                val minute = closestTime.minute
                val overlapTime = hour + (minute / 60.0)

                // Only boundaries that moved earlier are pulled back. Example: morning moved to
                // 5.0. If the last segment fully inside the window from 5:00 to the afternoon
                // boundary starts at 5:30, before the 6.0 default, morning returns to 6.0; if it
                // starts at 11:00, morning stays at 5.0.
                if ((timeStartsTmp[todIdx] < timeStarts[todIdx]) && (overlapTime < timeStarts[todIdx])) {
                    AppLog.log.info("Pulling time-of-day from ${timeStartsTmp[todIdx]} to the default of ${timeStarts[todIdx]}")
                    timeStartsTmp[todIdx] = timeStarts[todIdx]
                }
            }

            // Assign each segment of the day its time of day
            for (track in todaySegs) {
                val start =
                    track.recommendedStartTime?.atZone(metadata.zoneId) ?: continue

                val hour = start.hour
                val minute = start.minute
                val timeOfDay = hour + (minute / 60.0)

                // Boundaries are checked from earliest to latest. With the default boundaries, a
                // start at 5:00 is NIGHT, 9:00 is MORNING, 13:00 is AFTERNOON, 19:00 is EVENING
                // and 21:00 is NIGHT. A segment that crosses midnight falls inside no single day,
                // gets no entry here, and later becomes UNKNOWN.
                timesOfDay[track] = if (timeOfDay < timeStartsTmp[TimeOfDay.MORNING.rawValue]) {
                    TimeOfDay.NIGHT
                } else if (timeOfDay < timeStartsTmp[TimeOfDay.AFTERNOON.rawValue]) {
                    TimeOfDay.MORNING
                } else if (timeOfDay < timeStartsTmp[TimeOfDay.EVENING.rawValue]) {
                    TimeOfDay.AFTERNOON
                } else if (timeOfDay < timeStartsTmp[TimeOfDay.NIGHT.rawValue]) {
                    TimeOfDay.EVENING
                } else {
                    TimeOfDay.NIGHT
                }
            }
        }

        // Each type gets its own 1-based sequence in list order, so the third run gets 3 no matter
        // how many lifts come between. Other types get 0 and use no counter.
        var runCounter = 1L
        var mixedCounter = 1L
        var ascentCounter = 1L
        var liftCounter = 1L

        for (segment in segments) {
            val tempMinLatitude: Double
            val tempMaxLatitude: Double
            val tempMinLongitude: Double
            val tempMaxLongitude: Double

            // A segment missing either time produces no Action and uses up no number.
            val start = segment.recommendedStartTime ?: continue
            val end = segment.recommendedEndTime ?: continue

            // Each branch returns the counter's value from before the increment.
            val id: Long = when (segment.type) {
                SegmentType.RUN -> {
                    runCounter += 1
                    runCounter - 1
                }

                SegmentType.USER_MIXED -> {
                    mixedCounter += 1
                    mixedCounter - 1
                }

                SegmentType.LIFT -> {
                    liftCounter += 1
                    liftCounter - 1
                }

                SegmentType.USER_ASCENT -> {
                    ascentCounter += 1
                    ascentCounter - 1
                }

                else -> 0L
            }

            // Either the clean locations within the segment's time range, or the segment's own locations
            val gpsData = if (preferClean) {
                // Both time bounds are inclusive, and each element is cast to LocationFix.
                cleanLocations
                    // Locations are in time order, so stop after the segment's end
                    .takeWhile { (it as LocationFix).time <= end }
                    .filter { (it as LocationFix).time >= start }
            } else {
                segment.recommendedLocations
            }

            val actionType = when (segment.type) {
                SegmentType.LIFT -> ActivityType2.LIFT
                SegmentType.USER_ASCENT -> ActivityType2.USER_ASCENT
                SegmentType.USER_MIXED -> ActivityType2.USER_MIXED
                else -> ActivityType2.RUN
            }

            // Uses the same 20-second rule as summarize, so a segment left out of the totals also
            // gets no bounds of its own here.
            val onlyLongRun = isLongRun(segment)

            // Short segments fall back to the session's center and peak altitude
            tempMaxLatitude = if (onlyLongRun) {
                segment.maxLatitude
            } else {
                centerLat
            }

            tempMaxLongitude = if (onlyLongRun) {
                segment.maxLongitude
            } else {
                centerLong
            }

            tempMinLatitude = if (onlyLongRun) {
                segment.minLatitude
            } else {
                centerLat
            }

            tempMinLongitude = if (onlyLongRun) {
                segment.minLongitude
            } else {
                centerLong
            }

            // A short segment takes the session peak for both its altitude extremes and the center
            // for both its latitude and longitude extremes, so its stored box has no size.
            val maxAlt = if (onlyLongRun) {
                segment.maxAltitude
            } else {
                peakAltitude
            }

            val minAlt = if (onlyLongRun) {
                segment.minAltitude
            } else {
                peakAltitude
            }

            // Duration is in seconds. Vertical is the segment's altitude range whatever its type,
            // and the ascent and descent fields below split it by type.
            val duration = CommonUtils.totalSeconds(segment.duration)
            val vertical = segment.altitudeRange
            val tod = timesOfDay[segment] ?: TimeOfDay.UNKNOWN
            // Calories stay null when the recording has no weight.
            val calories = metadata.weight?.let { weight ->
                CommonUtils.estimateEnergy(weight.toDouble(), segment.duration)
            }
            // Holds the anchor lift's id only when there is one, and is null otherwise rather than
            // empty.
            val trackIds = segment.anchorLift?.let { listOf(it.id) }

            // id is 1 on every Action, and the insert in saveSession does not pass it. Lifts and
            // mixed segments get zero for both ascent and descent. Without a steepest point, the
            // three top-speed position fields are 0.0.
            actions.add(
                Action(
                    id = 1L,
                    duration = duration,
                    maxAlt = maxAlt,
                    minAlt = minAlt,
                    numberOfType = id,
                    timeOfDay = tod,
                    metadata = "",
                    avgSpeed = segment.averageGradient,
                    calories = calories,
                    distance = segment.totalDistance,
                    end = end,
                    maxLat = tempMaxLatitude,
                    maxLong = tempMaxLongitude,
                    minLat = tempMinLatitude,
                    minLong = tempMinLongitude,
                    minSpeed = segment.minGradient,
                    start = start,
                    topSpeed = segment.maxGradient,
                    topSpeedAlt = segment.steepestPoint?.let { (it as LocationFix).location.altitude } ?: 0.0,
                    topSpeedLat = segment.steepestPoint?.let { (it as LocationFix).coordinate.latitude } ?: 0.0,
                    topSpeedLong = segment.steepestPoint?.let { (it as LocationFix).coordinate.longitude } ?: 0.0,
                    vertical = vertical,
                    trackIds = trackIds,
                    type = actionType,
                    gpsData = gpsData,
                    ascent = if (segment.type == SegmentType.USER_ASCENT) vertical else 0.0,
                    descent = if (segment.type == SegmentType.RUN) vertical else 0.0
                )
            )
        }

        return actions
    }

    /** Saves the session as an activity with its actions and returns the new activity id */
    fun saveSession(): String {
        // The new activity id is a random UUID, lowercased with a fixed locale so the result does
        // not depend on the device locale.
        val sessionId = UUID.randomUUID().toString().lowercase(Locale.US)

        val resortIds = ArrayList<String>()
        val resortNames = ArrayList<String>()
        val groupNames = ArrayList<String>()

        // Loads the resorts listed in the metadata; their bounds also serve as the fallback for
        // summarize.
        val resorts =
            ResortQuery(resortQueries, metadata.resortIds, FeatureRowMapper(resortQueries, 3)).executeAsList()
        for (resort in resorts) {
            val name = ResortNames.localizedName(resort, languageManager)
            val id = resort.id
            // A resort with no localized name or no id is left out of the ids, the names and the
            // group names.
            if (name.isEmpty() || id.isEmpty()) {
                continue
            }
            resortIds.add(id)
            resortNames.add(name)

            // A missing group becomes an empty string, so the checks below need no null handling.
            val partGroup = resort.partOf ?: ""
            // Only use the group name version directly if it's officially flagged as a group - don't
            // match random resorts 'in the same place' just because the name was bogus
            if (partGroup.isNotEmpty() && !groupNames.contains(partGroup) && resort.useGroupNaming) {
                groupNames.add(partGroup)
            } else if ((partGroup.isEmpty() || !resort.useGroupNaming) && !groupNames.contains(name)) {
                groupNames.add(name)
            }
        }
        // Should we ever fail to find any resort IDs, handle it and provide a default missing ID
        // to save the session
        if (resortIds.isEmpty()) {
            // Keeps one resort id and one title entry on the activity when no resort passed the
            // checks; the localized fallback title fills both name lists.
            resortIds.add("00000000-0000-0000-0000-000000000000")
            val missing =
                stringResources.getString(R.string.ACTIVITY_TITLE_FALLBACK)
            resortNames.add(missing)
            groupNames.add(missing)
        }
        // Use the group names when they collapse to a single name, otherwise the resort names
        val title =
            if (groupNames.size == 1) groupNames else resortNames

        // The offset is the zone's offset at the session's start.
        val zoneOffset = metadata.zoneId.rules.getOffset(recordStart)

        // An empty joined result is stored as null in the insert below.
        val healthOverride = HealthDataUtils.sortAndJoin(overrides)

        // Sorting before filtering matters: the order decides the first and last times, the
        // per-type numbers and the gap to the previous segment used in scoring.
        val parsedSegments =
            segments.sortedWith(KeyComparator(4))
        val filtered = parsedSegments.filterTo(ArrayList()) { it.isValid }

        val stats = summarize(
            filtered, computeBounds(resorts)
        )

        // seasonStore must be a SeasonManager, or this cast throws before anything is inserted.
        // The season comes from the session end, the zone offset and the center latitude.
        val dayId = (seasonStore as SeasonManager).querySeason(
            stats.end, zoneOffset, stats.centerLat
        ).id

        // Insert the activity
        ActivityFactory.insertActivity(
            peakAltitude = stats.peakAltitude,
            altitudeOffset = metadata.altitudeOffset ?: 0.0,
            centerLat = stats.centerLat,
            centerLong = stats.centerLong,
            distance = stats.distance,
            topSpeed = stats.topSpeed,
            vertical = stats.vertical,
            ascent = stats.ascent,
            descent = stats.vertical,
            dayId = dayId,
            version = 3662L,
            queries = activityQueries,
            id = sessionId,
            date = null,
            healthOverride = if (healthOverride.isEmpty()) null else healthOverride,
            avgHr = null,
            maxHr = null,
            device = metadata.sourceDevice,
            metadata = null,
            timestamp = stats.end,
            lastModified = recordEnd,
            created = recordStart,
            startTime = stats.start,
            zoneOffset = zoneOffset,
            resortIds = resortIds,
            title = title,
            cameras = emptyList(),
            images = emptyList(),
            source = source,
            equipmentType = metadata.equipmentType,
            sportType = metadata.sportType,
            isRemote = false
        )

        // Actions are built after the activity insert and stored under its session id, using each
        // segment's own locations rather than clean ones. The activity's descent reuses the total
        // vertical.
        for (action in buildActivities(filtered, stats, false)) {
            actionQueries.insert(
                action.duration,
                action.maxAlt,
                action.minAlt,
                action.numberOfType,
                action.timeOfDay,
                sessionId,
                action.avgSpeed,
                action.calories,
                action.distance,
                action.end,
                action.maxLat,
                action.maxLong,
                action.minLat,
                action.minLong,
                action.minSpeed,
                action.start,
                action.topSpeed,
                action.topSpeedAlt,
                action.topSpeedLat,
                action.topSpeedLong,
                action.vertical,
                action.trackIds,
                action.type,
                action.gpsData,
                action.ascent,
                action.descent
            )
        }

        // The returned id is the one written to the activity and to every action.
        return sessionId
    }

    /** Summarizes the valid segments within the bounds of the given resorts and builds their actions */
    fun summarizeResorts(resorts: List<Resort>): Pair<CalculatedStats, ArrayList<Action>> {
        // Sort and remove invalid segments
        val parsedSegments =
            segments.sortedWith(KeyComparator(5))
        // Same filtering as saveSession, but nothing is written, and actions carry clean locations
        // cut to each segment's times.
        val filtered = parsedSegments.filterTo(ArrayList()) { it.isValid }
        val stats = summarize(
            filtered, computeBounds(resorts)
        )
        // The bounds fallback comes from the resorts passed in, not from the metadata's resort
        // ids.
        val actions = buildActivities(filtered, stats, true)

        return Pair(stats, actions)
    }
}
