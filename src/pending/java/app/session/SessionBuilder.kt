/*
 * Turns a recorded track's segments into a stored session and its per-segment actions, or into the
 * same figures without storing anything. saveSession sorts the segments by start time and keeps
 * the valid ones. It then calls summarize for totals, bounds and time range, looks up the season,
 * writes the session with createBlocking, and inserts the actions from buildActivities under the
 * new session id. summarizeForResorts follows the same summarize-then-buildActivities path but
 * writes nothing, and it takes GPS points from cleanLocations. summarize must run before
 * buildActivities, because buildActivities reads the peak altitude and center from its stats.
 */
package app.session

import app.activity.createBlocking
import app.activity2.SeasonStore
import app.activity3.Action
import app.activity3.ActionQueries
import app.activity3.ActivityQueries
import app.activity3.Resort
import app.activity3.ResortQuery
import app.altitude.TrackPoint
import app.language.LanguageManager
import app.language.localizedName
import app.logging.Logger3
import app.model.ActivityType
import app.model.CalculatedStats
import app.model.TimeOfDay
import app.model.TrackSource
import app.overrides.ManualOverride
import app.overrides.toSlopesQuery
import recording.RecordingMetadata
import app.recording.reprocess.ActivityType2
import app.recording.reprocess.Segment
import app.util.StringResources
import app.util.estimateCalories
import app.util.totalSeconds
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
import app.location.altitude
import app.location.coordinate
import app.location.time

/**
 * Holds the recording inputs and the query and resource dependencies as read-only properties. Each
 * method reads them and keeps no mutable state between calls.
 */
class SessionBuilder(
    // Input
    val source: TrackSource,
    val segments: List<Segment>,
    val cleanLocations: List<TrackPoint>,
    val metadata: RecordingMetadata,
    val overrides: List<ManualOverride>,
    val recordStart: Instant,
    val recordEnd: Instant,

    // Dependencies
    val activityQueries: ActivityQueries,
    val actionQueries: ActionQueries,
    val resortQueries: ResortQuery,
    val seasonStore: SeasonStore,
    val stringResources: StringResources,
    val languageManager: LanguageManager,
) {

    companion object {
        /**
         * A segment's time-of-day score is weighted by the gap before it, and it must exceed this
         * value to move a boundary. For example, a start 2.75 h from a default after a 1 h gap
         * scores 0.25 and moves nothing.
         */
        internal val RUN_SCORE_MINIMUM = 0.3
        /**
         * Seconds per day as a Double, used to turn fractional hours into offsets from the start
         * of a day.
         */
        internal val TWENTY_FOUR_HOURS_IN_SECONDS = 24*60*60.0

        /**
         * Returns (min lat, min lng) and (max lat, max lng) over the resort coordinates. Resorts
         * at (46.1, 7.2) and (45.9, 7.5) give (45.9, 7.2) and (46.1, 7.5). An empty list returns
         * the untouched starting extremes.
         */
        fun boundingCorners(
            resorts: List<Resort>
        ): Pair<LocationCoordinate2D, LocationCoordinate2D> {
            // Starting values are the opposite extremes, so the first resort replaces them.
            // -Double.MAX_VALUE is used because Double.MIN_VALUE is the smallest positive double,
            // not the most negative.
            var minLat = Double.MAX_VALUE
            var maxLat = -Double.MAX_VALUE
            var minLng = Double.MAX_VALUE
            var maxLng = -Double.MAX_VALUE
            resorts.forEach {
                val lat = it.coordinateLat
                val lng = it.coordinateLong
                minLat = min(minLat, lat)
                maxLat = max(maxLat, lat)
                minLng = min(minLng, lng)
                maxLng = max(maxLng, lng)
            }
            return Pair(LocationCoordinate2D(minLat, minLng), LocationCoordinate2D(maxLat, maxLng))
        }

        /**
         * True only when the segment has at least two recommended locations whose first and last
         * timestamps are more than 20 s apart. Points 15 s apart give false and points 25 s apart
         * give true. Callers use this to decide whether a segment's own extremes are counted.
         */
        fun isLongSpan(segment: Segment): Boolean {
            if (segment.recommendedLocations.size < 2) {
                return false
            }
            val startLocation = segment.recommendedLocations.first()
            val endLocation = segment.recommendedLocations.last()
            val elapsedTime = Duration.between(startLocation.time, endLocation.time).totalSeconds()
            return elapsedTime > 20.0
        }
    }

    /**
     * Per-type counters for numbering actions. They start at 1 and are post-incremented, so the
     * first run gets number 1 and the second gets 2.
     */
    private data class ActionCount(
        var run: Long,
        var ascent: Long,
        var mixed: Long,
        var lift: Long,
    )

    /**
     * Only long-span segments feed the totals. RUN adds vertical, distance and top speed,
     * USER_ASCENT adds ascent and distance, and USER_MIXED adds distance only. Every long-span
     * segment, whatever its type, widens the altitude and coordinate extremes. Start and end come
     * from the first and last of all sanitized segments, so the list must already be sorted by
     * start time.
     */
    fun summarize(
        sanitizedSegments: ArrayList<Segment>,
        bound: Pair<LocationCoordinate2D, LocationCoordinate2D>,
    ): CalculatedStats {

        val validSegments = ArrayList(sanitizedSegments.filter { isLongSpan(it) })

        var totalVertical = 0.0
        var totalAscent = 0.0
        var totalDistance = 0.0
        var topSpeed = 0.0
        /**
         * Starts at the most negative double, so any altitude, including one below sea level,
         * replaces it.
         */
        var highAltitude = -Double.MAX_VALUE
        var lowLat = Double.MAX_VALUE
        var highLat = -Double.MAX_VALUE
        var lowLng = Double.MAX_VALUE
        var highLng = -Double.MAX_VALUE

        validSegments.forEach { segment ->
            if (segment.type == ActivityType2.RUN) {
                totalVertical += segment.altitudeRange
                totalDistance += segment.horizontalDistance
                topSpeed = max(topSpeed, segment.maxGrade)
            }

            if (segment.type == ActivityType2.USER_ASCENT) {
                totalAscent += segment.altitudeRange
                totalDistance += segment.horizontalDistance
            }

            if (segment.type == ActivityType2.USER_MIXED) {
                totalDistance += segment.horizontalDistance
            }

            highAltitude = max(highAltitude, segment.maxAltitude)
            lowLat = min(lowLat, segment.minLatitude)
            highLat = max(highLat, segment.maxLatitude)
            lowLng = min(lowLng, segment.minLongitude)
            highLng = max(highLng, segment.maxLongitude)
        }

        /**
         * With no long-span segment, the bounds come from every clean location instead. The peak
         * starts at 0.0 here, so a track lying wholly below sea level reports 0.0.
         */
        if (validSegments.isEmpty()) {
            highAltitude = 0.0

            cleanLocations.forEach { location ->
                lowLat = min(lowLat, location.coordinate.latitude)
                highLat = max(highLat, location.coordinate.latitude)

                lowLng = min(lowLng, location.coordinate.longitude)
                highLng = max(highLng, location.coordinate.longitude)

                highAltitude = max(highAltitude, location.location.altitude)
            }
        }

        /**
         * All four values still at their starting extremes means no segment and no clean location
         * contributed. The resort corners are used instead, and with no resorts these are the same
         * extremes.
         */
        if (lowLat == Double.MAX_VALUE && highLat == -Double.MAX_VALUE && lowLng == Double.MAX_VALUE && highLng == -Double.MAX_VALUE) {
            Logger3.warn("min/max lat/lng values couldn't be calculated - falling back to resort bounds")
            lowLat = bound.component1().latitude
            highLat = bound.component2().latitude
            lowLng = bound.component1().longitude
            highLng = bound.component2().longitude
        }

        /**
         * Midpoint of the bounds. For lowLat 45.9 and highLat 46.1 this gives 46.1 - 0.1 = 46.0.
         */
        val centerLat = highLat - (highLat - lowLat) / 2.0
        val centerLng = highLng - (highLng - lowLng) / 2.0

        /**
         * Relies on the start-time sort. When there are no segments, the recording's own start and
         * end are used.
         */
        val startTime = sanitizedSegments.firstOrNull()?.startTime ?: recordStart
        val endTime = sanitizedSegments.lastOrNull()?.endTime ?: recordEnd

        return CalculatedStats(
            vertical = totalVertical,
            ascent = totalAscent,
            distance = totalDistance,
            topSpeed = topSpeed,
            peakAltitude = highAltitude,
            centerLat = centerLat,
            centerLong = centerLng,
            start = startTime,
            end = endTime,
        )
    }

    /**
     * Works in two phases. It first assigns a time of day to each segment, one local calendar day
     * at a time. It then builds one Action for each segment that has both a start and an end time.
     * Actions get id 1 and an empty parentActivity, and saveSession supplies the parent when
     * inserting.
     */
    fun buildActivities(
        sanitizedSegments: ArrayList<Segment>,
        stats: CalculatedStats,
        allowCleanLocationSwap: Boolean,
    ): ArrayList<Action> {
        val centerLat = stats.centerLat
        val centerLng = stats.centerLong
        val peak = stats.peakAltitude
        val actions = ArrayList<Action>()

        val todMap = LinkedHashMap<Segment, TimeOfDay>()
        // An empty list falls back to now for both ends. That gives a single day containing no
        // segments, so every lookup below ends in UNKNOWN.
        val first = sanitizedSegments.firstOrNull()?.startTime ?: Instant.now()
        val last = sanitizedSegments.lastOrNull()?.endTime ?: Instant.now()
        val startDate = first.atZone(metadata.zoneId).toLocalDate()
        val endDate = last.atZone(metadata.zoneId).toLocalDate()
        // Counts calendar days inclusively. A start on the 3rd and an end on the 4th gives 1 + 1 =
        // 2 passes.
        val days = Period.between(
            startDate,
            endDate,
        ).days + 1

        for (i in 1..days) {
            // Each day's midnight is turned into an instant using the zone offset at the first
            // segment's start, and every day uses that same offset.
            val startBound = startDate
                .plusDays((i - 1).toLong())
                .atStartOfDay()
                .toInstant(metadata.zoneId.rules.getOffset(first))
            // A segment counts for a day only if it starts at or after that midnight and ends
            // before the next one. A segment crossing midnight matches no day and keeps UNKNOWN.
            val endBound = startBound.plusSeconds(24 * 60 * 60L)
            val segmentsToday = sanitizedSegments.filter { segment ->
                val start = segment.startTime?.atZone(metadata.zoneId)?.toInstant() ?: Instant.now()
                val end = segment.endTime?.atZone(metadata.zoneId)?.toInstant() ?: Instant.now()
                return@filter start >= startBound && end < endBound
            }

            // Default boundary hours in list order. todCurrentBest starts from these defaults,
            // read through each TimeOfDay's rawValue.
            val todStarts = listOf(6.0, 12.0, 17.0, 20.5)
            val todCurrentBest = mutableListOf(todStarts[TimeOfDay.MORNING.rawValue], todStarts[TimeOfDay.AFTERNOON.rawValue], todStarts[TimeOfDay.EVENING.rawValue], todStarts[TimeOfDay.NIGHT.rawValue])
            val todCurrentScores = mutableListOf(0.0, 0.0, 0.0, 0.0)
            // Score each start time against the default boundaries, weighted by the gap since the previous segment
            for ((j, s) in segmentsToday.withIndex()) {
                val start = s.startTime?.atZone(metadata.zoneId) ?: continue
                // The weight is the number of hours since the previous segment of the day ended.
                // The day's first segment, or one after a segment with no end, gets 1.0, so a
                // start after a long break pulls harder on a boundary.
                val duration = if (j != 0) {
                    segmentsToday[j - 1].endTime?.atZone(metadata.zoneId)?.let { end ->
                        Duration.between(end, start).totalSeconds() / (60.0 * 60.0)
                    } ?: 1.0
                } else {
                    1.0
                }
                // Fractional hour of the start, so 13:30 becomes 13.5.
                val time = start.hour.toDouble() + (start.minute / 60.0)
                val scores = mutableListOf(0.0, 0.0, 0.0, 0.0)
                val durationScores = mutableListOf(0.0, 0.0, 0.0, 0.0)
                var highScore = 0.0
                for (t in todStarts.indices) {
                    // The score is positive only within 3 h of a default. For 13.5 after a 2 h
                    // gap, morning scores -4.5 → 0, afternoon 1.5 × 2 = 3.0, evening -0.5 → 0 and
                    // night → 0, so highScore is 3.0.
                    scores[t] = 3.0 - abs(todStarts[t] - time)
                    durationScores[t] = if (scores[t] > 0.0) {
                        scores[t] * duration
                    } else {
                        0.0
                    }
                    highScore = max(highScore, durationScores[t])
                }

                for (t in todStarts.indices) {
                    // A boundary moves to this start time only if its weighted score is the
                    // highest of the four for this segment, beats that boundary's previous best,
                    // and exceeds RUN_SCORE_MINIMUM. In the example above the afternoon boundary
                    // moves to 13.5. Tied top scores can move two boundaries.
                    if (durationScores[t] > todCurrentScores[t] && durationScores[t] == highScore && durationScores[t] > RUN_SCORE_MINIMUM) {
                        todCurrentScores[t] = durationScores[t]
                        todCurrentBest[t] = time
                    }
                }
            }

            // Checks each moved boundary against the last segment of the day that lies between it
            // and the next boundary (or midnight, for night). If the boundary moved earlier than
            // its default and that segment also starts before the default, the boundary is reset.
            // For example, morning moved to 5.0 with a last segment at 5.5 goes back to 6.0.
            for (t in todStarts.indices) {
                if (todCurrentBest[t] != todStarts[t]) {
                    // Converts fractional hours to seconds after midnight: 13.5 / 24 × 86400 =
                    // 48600.
                    val tStart = startBound.plusSeconds(todCurrentBest[t].div(24.0).times(TWENTY_FOUR_HOURS_IN_SECONDS).toLong())
                    // Index 3 is the last boundary, so its window runs to the end of the day. The
                    // others end at the next boundary's value as it stands at this point.
                    val tEnd = startBound.plusSeconds(if (t != 3) todCurrentBest[t + 1].div(24.0).times(TWENTY_FOUR_HOURS_IN_SECONDS).toLong() else 24.0.div(24.0).times(TWENTY_FOUR_HOURS_IN_SECONDS).toLong())
                    val todSegment = segmentsToday.findLast { segment ->
                        val start = segment.startTime?.atZone(metadata.zoneId)?.toInstant() ?: Instant.now()
                        val end = segment.endTime?.atZone(metadata.zoneId)?.toInstant() ?: Instant.now()
                        return@findLast start >= tStart && end < tEnd
                    }
                    val preferredStart = todSegment?.startTime?.atZone(metadata.zoneId)
                    if (preferredStart != null) {
                        val timeOfDay = preferredStart.hour.toDouble() + (preferredStart.minute / 60.0)

                        if (todCurrentBest[t] < todStarts[t] && timeOfDay < todStarts[t]) {
                            Logger3.debug("Pulling time-of-day from ${todCurrentBest[t]} to the default of ${todStarts[t]}")
                            todCurrentBest[t] = todStarts[t]
                        }
                    }
                }
            }

            // Classifies each segment by the final boundaries, which are assumed to be increasing.
            // Before morning and at or after night both count as NIGHT. With the defaults, 05:00
            // and 21:00 give NIGHT and 13:30 gives AFTERNOON. Segments without a start time get no
            // entry.
            segmentsToday.forEach {
                val startLoop = it.startTime?.atZone(metadata.zoneId) ?: return@forEach
                val timeOfDay = startLoop.hour.toDouble() + (startLoop.minute / 60.0)

                if (timeOfDay < todCurrentBest[TimeOfDay.MORNING.rawValue]) {
                    todMap[it] = TimeOfDay.NIGHT
                } else if (timeOfDay < todCurrentBest[TimeOfDay.AFTERNOON.rawValue]) {
                    todMap[it] = TimeOfDay.MORNING
                } else if (timeOfDay < todCurrentBest[TimeOfDay.EVENING.rawValue]) {
                    todMap[it] = TimeOfDay.AFTERNOON
                } else if (timeOfDay < todCurrentBest[TimeOfDay.NIGHT.rawValue]) {
                    todMap[it] = TimeOfDay.EVENING
                } else {
                    todMap[it] = TimeOfDay.NIGHT
                }
            }
        }

        val actionCount = ActionCount(1, 1, 1, 1)

        for (segment in sanitizedSegments) {
            val s = segment.startTime
            val e = segment.endTime

            // A segment missing either time produces no action and uses up no count.
            if (s == null || e == null) {
                continue
            }

            // The counter for the segment's type supplies its value before incrementing. Types
            // outside these four get 0 and advance no counter.
            val n = when (segment.type) {
                ActivityType2.LIFT -> actionCount.lift++
                ActivityType2.RUN -> actionCount.run++
                ActivityType2.USER_ASCENT -> actionCount.ascent++
                ActivityType2.USER_MIXED -> actionCount.mixed++
                else -> 0L
            }

            val gpsData: List<TrackPoint>

            // Collects clean locations with s ≤ time ≤ e, stopping at the first point after e.
            // This assumes cleanLocations is sorted by time.
            if (allowCleanLocationSwap) {
                val swapped = ArrayList<TrackPoint>()
                gpsData = swapped
                for (location in cleanLocations) {
                    if (location.time > e) {
                        break
                    }

                    if (location.time >= s) {
                        swapped.add(location)
                    }
                }
            } else {
                gpsData = segment.recommendedLocations
            }

            // Short-span segments collapse their extremes to a point: altitudes become the session
            // peak and lat/lng bounds the session center. Missing steepest-location values become
            // 0.0, and trackIds is set only when a lift is associated.
            val a = Action(
                id = 1L,
                duration = segment.duration.totalSeconds(),
                maxAlt = if (isLongSpan(segment)) segment.maxAltitude else peak,
                minAlt = if (isLongSpan(segment)) segment.minAltitude else peak,
                numberOfType = n,
                timeOfDay = todMap[segment] ?: TimeOfDay.UNKNOWN,
                parentActivity = "",
                avgGrade = segment.averageGrade,
                calories = metadata.weight?.let {
                    // Calories are estimated only when the metadata has a weight, otherwise they
                    // stay null.
                    estimateCalories(it.toDouble(), segment.duration)
                },
                distance = segment.horizontalDistance,
                end = e,
                maxLat = if (isLongSpan(segment)) segment.maxLatitude else centerLat,
                maxLong = if (isLongSpan(segment)) segment.maxLongitude else centerLng,
                minLat = if (isLongSpan(segment)) segment.minLatitude else centerLat,
                minLong = if (isLongSpan(segment)) segment.minLongitude else centerLng,
                minSpeed = segment.minGrade,
                start = s,
                topSpeed = segment.maxGrade,
                topSpeedAlt = segment.steepestLocation?.location?.altitude ?: 0.0,
                topSpeedLat = segment.steepestLocation?.coordinate?.latitude ?: 0.0,
                topSpeedLong = segment.steepestLocation?.coordinate?.longitude ?: 0.0,
                vertical = segment.altitudeRange,
                trackIds = segment.associatedLift?.let { listOf(it.liftId) },
                type = when (segment.type) {
                    // LIFT, USER_ASCENT and USER_MIXED map across directly. Every other type is
                    // stored as RUN, although only a real RUN gets a nonzero number and a descent.
                    ActivityType2.LIFT -> ActivityType.LIFT
                    ActivityType2.USER_ASCENT -> ActivityType.USER_ASCENT
                    ActivityType2.USER_MIXED -> ActivityType.USER_MIXED
                    else -> ActivityType.RUN
                },
                gpsData = gpsData,
                ascent = if (segment.type == ActivityType2.USER_ASCENT) segment.altitudeRange else 0.0,
                descent = if (segment.type == ActivityType2.RUN) segment.altitudeRange else 0.0,
            )

            actions.add(a)
        }

        return actions
    }

    /**
     * Generates a lowercase random session id, resolves resort ids and display names, and writes
     * the session before its actions, each action pointing back to the id. Returns the id.
     */
    fun saveSession(): String {
        val sessionId = UUID.randomUUID().toString().lowercase(Locale.US)
        val resortIds = ArrayList<String>()
        val resortNames = ArrayList<String>()
        val partOfs = ArrayList<String>()

        val resorts = resortQueries.resortsByIds(metadata.resortIds).executeAsList()

        resorts.forEach {
            val name = it.localizedName(languageManager)
            val id = it.id
            // Resorts with an empty name or id stay out of the id, name and group lists. The
            // unfiltered list still feeds boundingCorners below.
            if (name.isEmpty() || id.isEmpty()) {
                return@forEach
            }
            resortIds.add(id)
            resortNames.add(name)
            val partOf = it.partOf ?: ""
            // A group name is used only when the resort opts into group naming. A resort that has
            // a group without opting in adds its own name here.
            if (partOf.isNotEmpty() && !partOfs.contains(partOf) && it.useGroupNaming) {
                partOfs.add(partOf)
            } else if ((partOf.isEmpty() || !it.useGroupNaming) && !partOfs.contains(name)) {
                partOfs.add(name)
            }
        }

        // With no usable resort, a fixed id is paired with the localized unknown-resort name in
        // both name lists. partOfs then has one entry and that name becomes the resort string.
        if (resortIds.isEmpty()) {
            // Could not find a resort, so set unknown_resort.
            resortIds.add("00000000-0000-0000-0000-000000000000")
            val unknownResort = stringResources.getString(R.string.unknown_resort)
            resortNames.add(unknownResort)
            partOfs.add(unknownResort)
        }

        // A single distinct group-or-name entry is used on its own, otherwise every resort name is
        // used. Resorts A and B both in group G with group naming give [G]. If only A opts in,
        // partOfs is [G, B], so the result is [A, B].
        val resortString = when (partOfs.size) {
                1 -> partOfs
                else -> resortNames
            }

        // The offset is taken for the recording time, not for the current moment.
        val offset = metadata.zoneId.rules.getOffset(recordStart)
        // Converted overrides are handed to createBlocking only when non-empty, and null is passed
        // otherwise.
        val manualOverride = overrides.toSlopesQuery()
        // Sorted by start time before filtering. summarize and buildActivities take the first and
        // last elements as the session's start and end.
        val sanitizedSegments = ArrayList(segments.sortedBy { it.startTime }.filter { it.isValid })

        val stats = summarize(sanitizedSegments, boundingCorners(resorts))
        // The season is looked up using the session end time from the stats and the center
        // latitude.
        val start = stats.end

        val id = seasonStore.seasonAt(
            date = start,
            offset = offset,
            lat = stats.centerLat,
        ).id

        // Arguments are positional, so their order must match createBlocking's parameter list. A
        // missing altitude offset is passed as 0.0.
        createBlocking(
            stats.peakAltitude,
            metadata.altitudeOffset ?: 0.0,
            stats.centerLat,
            stats.centerLong,
            stats.distance,
            stats.topSpeed,
            stats.vertical,
            stats.ascent,
            stats.vertical,
            id,
            3466L,
            source,
            metadata.equipmentType,
            metadata.sportType,
            sessionId,
            null,
            manualOverride.takeIf { it.isNotEmpty() },
            null,
            null,
            metadata.sourceDevice,
            null,
            stats.end,
            recordEnd,
            recordStart,
            stats.start,
            offset,
            resortIds,
            resortString,
            emptyList(),
            emptyList(),
            activityQueries,
            false,
        )

        // Built without the swap, so each action keeps its segment's recommended locations. The
        // insert sets the session id as parent, replacing the empty one, and does not pass
        // Action.id.
        val actions = buildActivities(sanitizedSegments, stats, false)
        actions.forEach {
            actionQueries.insertAction(
                duration = it.duration,
                maxAlt = it.maxAlt,
                minAlt = it.minAlt,
                numberOfType = it.numberOfType,
                timeOfDay = it.timeOfDay,
                parentActivity = sessionId,
                avgGrade = it.avgGrade,
                calories = it.calories,
                distance = it.distance,
                end = it.end,
                maxLat = it.maxLat,
                maxLong = it.maxLong,
                minLat = it.minLat,
                minLong = it.minLong,
                minSpeed = it.minSpeed,
                start = it.start,
                topSpeed = it.topSpeed,
                topSpeedAlt = it.topSpeedAlt,
                topSpeedLat = it.topSpeedLat,
                topSpeedLong = it.topSpeedLong,
                vertical = it.vertical,
                trackIds = it.trackIds,
                type = it.type,
                gpsData = it.gpsData,
                ascent = it.ascent,
                descent = it.descent,
            )
        }

        return sessionId
    }

    /**
     * Runs the same sort, filter, summarize and buildActivities steps with the caller's resorts as
     * the fallback bounds. It enables the clean-location swap and stores nothing.
     */
    fun summarizeForResorts(
        resorts: List<Resort>,
    ): Pair<CalculatedStats, ArrayList<Action>> {

        val sanitizedSegments = ArrayList(segments.sortedBy { it.startTime }.filter { it.isValid })
        val stats = summarize(sanitizedSegments, boundingCorners(resorts))
        val actions = buildActivities(sanitizedSegments, stats, true)
        return Pair(stats, actions)
    }
}
