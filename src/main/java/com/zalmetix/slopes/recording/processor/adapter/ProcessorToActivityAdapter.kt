/*
 * Turns one recording's processed segments into either a saved activity with its actions or an
 * in-memory pair of stats and actions. Both paths sort segments by start, keep the valid ones, and
 * summarise them with calculateStats. That summary falls back to the clean locations and then to
 * the resort bounding box. createActions then builds one Action per segment, labelling each with
 * the time of day chosen by defineTimeOfDayForSegments. createActivity also resolves resort names,
 * looks up the season, upserts the activity, inserts its actions and refreshes the season last.
 * All inputs are fixed per instance through the assisted factory.
 */
package com.zalmetix.slopes.recording.processor.adapter

import com.zalmetix.slopes.R
import app.activity.SeasonManager
import app.records.CalculatedStats
import app.stats2.LocaleHelper
import app.util7.ResourceStrings
import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.db.ActionQueries
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.db.ResortQueries
import com.zalmetix.slopes.db.ext.upsert
import com.zalmetix.slopes.ext.getName
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.location.vo.RecordingMetadata
import com.zalmetix.slopes.recording.processor.Segment
import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.zalmetix.slopes.recording.processor.toOverridesString
import com.zalmetix.slopes.recording.processor.SegmentType
import com.zalmetix.slopes.util.caloriesBurned
import com.zalmetix.slopes.util.preciseSeconds
import com.zalmetix.slopes.vo.ActionTimeOfDay
import com.zalmetix.slopes.vo.ActionType
import com.zalmetix.slopes.vo.ActivitySource

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.time.Instant
import java.time.LocalDateTime
import java.time.Period
import java.util.Locale
import java.util.UUID

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import timber.log.Timber

// ProcessorToActivityAdapter takes the processed segments and creates output,
// either activities saved to the database or just stats data. It mainly handles the complex math
// necessary to create accurate data from the segments.
class ProcessorToActivityAdapter @AssistedInject internal constructor(
    @Assisted private val source: ActivitySource,
    @Assisted private val segments: List<Segment>,
    @Assisted private val cleanLocations: List<Location>,
    @Assisted private val metadata: RecordingMetadata,
    @Assisted private val overrides: List<SegmentOverride>,
    @Assisted("recordStart") private val recordStart: Instant,
    @Assisted("recordEnd") private val recordEnd: Instant,
    private val activityQueries: ActivityQueries,
    private val actionQueries: ActionQueries,
    private val resortQueries: ResortQueries,
    private val seasonStore: SeasonManager,
    private val stringResources: ResourceStrings,
    private val languageManager: LocaleHelper,
) {

    companion object {
        /**
         * A segment scores for a time-of-day bucket only when its start is less than this many
         * hours from that bucket's default bound; a 9:00 start against the 6.0 morning bound
         * scores 3.0 - 3.0 = 0 and adds no weight.
         */
        private const val ACCEPTABLE_RANGE_TO_AFFECT_TIME_OF_DAY = 3.0
        /**
         * Day windows and fractional-hour bounds are converted with this fixed length, so every
         * day is treated as exactly 86,400 seconds.
         */
        private const val SECONDS_IN_DAY = 24 * 60 * 60L

        /**
         * Default bucket bounds in decimal hours (20.5 is 20:30); the lists built from them are
         * indexed by each ActionTimeOfDay rawValue.
         */
        private const val MORNING_HOUR = 6.0
        private const val AFTERNOON_HOUR = 12.0
        private const val EVENING_HOUR = 17.0
        private const val NIGHT_HOUR = 20.5
    }

    /**
     * True only with at least two recommended locations whose first and last timestamps lie more
     * than 20 seconds apart; two fixes 15 s apart give false. The return inside apply exits this
     * function.
     */
    private fun Segment.hasLocations(): Boolean {
        recommendedLocations.apply {
            if (this.size < 2) {
                return false
            }
            val first = first()
            val last = last()
            val duration = java.time.Duration.between(first.timestamp, last.timestamp)
            return duration.preciseSeconds > 20
        }
    }

    // Parse the segments and break into actions
    fun createActivity(newId: String = UUID.randomUUID().toString().lowercase(Locale.US)): String {
        // resortIds and resortNames grow together, one entry per accepted resort;
        // superGroupedResortNames holds each group or own name once.
        val resortIds = mutableListOf<String>()
        val resortNames = mutableListOf<String>()
        val superGroupedResortNames = mutableListOf<String>()

        // Only resorts found for metadata.resortIds contribute, in the order the query returns
        // them.
        val resorts = resortQueries.selectByIds(metadata.resortIds).executeAsList()

        // Gather up metadata - and be sure to handle the off-piste case,
        // allowing an empty resort list to be "normal"
        resorts.forEach { resort ->
            val name = resort.getName(languageManager)
            // A resort with an empty name or id is skipped entirely, adding nothing to any of the
            // three lists.
            if (name.isNotEmpty() && !resort.id.isEmpty()) {
                resortIds.add(resort.id)
                resortNames.add(name)
                val partOf = resort.partOf.orEmpty()
                // A group name is used only for resorts that opt into group naming. A resort with
                // a group that opts out adds its own name instead.
                if (partOf.isNotEmpty() && !superGroupedResortNames.contains(partOf) && resort.useGroupNaming) {
                    superGroupedResortNames.add(partOf)
                } else if ((partOf.isEmpty() || !resort.useGroupNaming) && !superGroupedResortNames.contains(name)) {
                    superGroupedResortNames.add(name)
                }
            }
        }

        // When no resort was accepted, a fixed id and the localized off-piste name fill all three
        // lists, so the activity always stores one resort entry.
        if(resortIds.isEmpty()) {
            resortIds.add("00000000-0000-0000-0000-000000000000")
            val offPisteName = stringResources.getString(R.string.resort_off_piste)
            resortNames.add(offPisteName)
            superGroupedResortNames.add(offPisteName)
        }

        // Two resorts that both opt into group naming under the same group leave one grouped name,
        // so that name is stored. A grouped resort plus a standalone one leave two entries, so the
        // individual resort names are used instead.
        val namesListToUse = if (superGroupedResortNames.size == 1) superGroupedResortNames else resortNames
        // The offset is taken at the start of the recording.
        val utcOffset = metadata.zoneId.rules.getOffset(recordStart)

        // An empty serialization is stored as a null import trace in the upsert below, while the
        // activity's own overrides list is written empty.
        val overridesString = overrides.toOverridesString()

        // Remove invalid segments
        val validSegments = segments.sortedBy { it.start }
            .filter { it.isValid() }

        // Calculate top-level stats for the Activity
        val resortBounds: Pair<LocationCoordinate2D, LocationCoordinate2D> = resorts.calculateResortBounds()
        // These stats feed the season lookup and the upsert. There the stored start and end are
        // widened with minOf and maxOf to cover both the recorded window and the segment span, and
        // maxAltitude comes from peakAltitude.
        val calculatedStats = validSegments.calculateStats(resortBounds)

        // Get season at the time of activity
        val season = seasonStore.querySeason(calculatedStats.end, utcOffset, calculatedStats.centerLat)

        // Add activity to DB
        activityQueries.upsert(
            id = newId,
            equipmentType = metadata.equipmentType,
            sportType = metadata.sportType,
            isPublic = false,
            maxAltitude = calculatedStats.peakAltitude,
            altitudeOffset = metadata.altitudeOffset ?: 0.0,
            source = source,
            utcOffset = utcOffset,
            seasonId = season.id,
            centerLat = calculatedStats.centerLat,
            centerLong = calculatedStats.centerLong,
            distance = calculatedStats.distance,
            end = maxOf(recordEnd, calculatedStats.end),
            recordEnd = recordEnd,
            recordStart = recordStart,
            start = minOf(recordStart, calculatedStats.start),
            topSpeed = calculatedStats.topSpeed,
            vertical = calculatedStats.vertical,
            rating = 2419,
            resortGroupIds = resortIds,
            resortGroupNames = namesListToUse,
            validationId = null,
            overrides = emptyList(),
            importTrace = overridesString.ifEmpty { null },
            notes = null,
            participants = emptyList(),
            summaryNotes = null,
            sourceDeviceUsed = metadata.sourceDevice,
            stravaReference = null
        )

        // Passing false makes gps_data each segment's recommended locations. The id and activity
        // values set inside createActions are not passed on, because every row is inserted under
        // newId.
        createActions(validSegments, calculatedStats, false)
            .forEach { action ->
                actionQueries.insert(
                    activityId = newId,
                    avg_speed = action.avg_speed,
                    calories = action.calories,
                    distance = action.distance,
                    end = action.end,
                    max_alt = action.max_alt,
                    max_lat = action.max_lat,
                    max_long = action.max_long,
                    min_alt = action.min_alt,
                    min_lat = action.min_lat,
                    min_long = action.min_long,
                    min_speed = action.min_speed,
                    start = action.start,
                    top_speed = action.top_speed,
                    top_speed_alt = action.top_speed_alt,
                    top_speed_lat = action.top_speed_lat,
                    top_speed_long = action.top_speed_long,
                    vertical = action.vertical,
                    track_ids = action.track_ids,
                    type = action.type,
                    gps_data = action.gps_data,
                    time_of_day = action.time_of_day,
                    duration = action.duration,
                    number_of_type = action.number_of_type,
                    descent = action.descent,
                )
            }
        // The season's days and totals are summed again with this activity.
        seasonStore.refreshSeason(season.id)

        // The caller gets the id used for the upsert, by default a random UUID in lowercase.
        return newId
    }

    // Parse the segments and break into actions - same as above function, but stops short, returning the stats and actions
    fun processStatsAndActions(resorts: List<Resort>): Pair<CalculatedStats, List<Action>> {
        // Nothing is written here, and the resorts come from the caller rather than a query, so
        // the bounds fallback uses whatever list is passed.
        val validSegments = segments.sortedBy { it.start }
            .filter { it.isValid() }

        val resortBounds: Pair<LocationCoordinate2D, LocationCoordinate2D> = resorts.calculateResortBounds()
        val calculatedStats = validSegments.calculateStats(resortBounds)

        // Passing true makes gps_data the slice of cleanLocations inside each segment's time
        // window rather than its recommended locations.
        val actions = createActions(validSegments, calculatedStats, true)

        return Pair(calculatedStats, actions)
    }

    /**
     * Segments without both a start and an end produce no action and do not advance the run or
     * lift counters, so the returned list can be shorter than validSegments.
     */
    private fun createActions(validSegments: List<Segment>, calculatedStats: CalculatedStats, useStandardLocations: Boolean): List<Action> {
        val actions = mutableListOf<Action>()
        // Runs and lifts are numbered separately from 1 in start order; RUN, LIFT, RUN gives 1, 1,
        // 2.
        var runCount = 1L
        var liftCount = 1L
        // Times of day are computed once for the whole list, then looked up per segment.
        val timesOfDay = defineTimeOfDayForSegments(validSegments)

        // Create the action for each segment
        validSegments.onEach {
            val start = it.start
            val end = it.end
            if(start != null && end != null) {

                val numberOfThisAction = when (it.type) {
                    SegmentType.RUN -> runCount++
                    SegmentType.LIFT -> liftCount++
                    else -> 0L // Other segment types aren't numbered
                }

                // takeWhile stops at the first location after the segment end, which relies on
                // cleanLocations being sorted by time. With fixes at 10, 20, 30 and 40 and a
                // segment from 15 to 30, takeWhile keeps 10, 20 and 30, and the filter keeps 20
                // and 30; both bounds are inclusive.
                val trackIds = if (useStandardLocations)
                    cleanLocations
                        .takeWhile { trackItem -> trackItem.timestamp <= end }
                        .filter { trackItem -> trackItem.timestamp >= start }
                else
                    it.recommendedLocations

                // Every type other than LIFT is stored as RUN, even though such types get number 0
                // above.
                val actionType = if(it.type == SegmentType.LIFT) ActionType.LIFT else ActionType.RUN
                val distance = it.distanceTraveled
                val duration = it.duration.preciseSeconds
                val vertical = it.vertical
                // A segment failing hasLocations gets all six bounds collapsed to the activity's
                // peak altitude and centre point instead of its own extremes.
                val maxAltitude = if (it.hasLocations()) it.maxAltitude else calculatedStats.peakAltitude
                val minAltitude = if (it.hasLocations()) it.minAltitude else calculatedStats.peakAltitude
                val maxLatitude = if (it.hasLocations()) it.maxLat else calculatedStats.centerLat
                val minLatitude = if (it.hasLocations()) it.minLat else calculatedStats.centerLat
                val maxLongitude = if (it.hasLocations()) it.maxLong else calculatedStats.centerLong
                val minLongitude = if (it.hasLocations()) it.minLong else calculatedStats.centerLong
                val maxSpeed = it.maxSpeed
                // Without a max-speed location, the top-speed position and altitude are stored as
                // 0.0.
                val maxSpeedLongitude = it.maxSpeedLocation?.coordinate?.longitude ?: 0.0
                val maxSpeedLatitude = it.maxSpeedLocation?.coordinate?.latitude ?: 0.0
                val maxSpeedAltitude = it.maxSpeedLocation?.altitude ?: 0.0
                val minSpeed = it.minSpeed
                val avgSpeed = it.avgSpeed
                // Segments absent from the map, such as ones running past the end of their day
                // window, get UNKNOWN.
                val timeOfDay = timesOfDay[it] ?: ActionTimeOfDay.UNKNOWN
                val gpsData = trackIds

                // Calories stay null when no weight was recorded.
                val calories = metadata.weight?.let { weight -> caloriesBurned(weight, it.duration) }
                actions.add(
                    Action(
                        1,
                        activity = "",
                        avg_speed = avgSpeed,
                        calories = calories,
                        distance = distance,
                        duration = duration,
                        end = end,
                        max_alt = maxAltitude,
                        max_long = maxLongitude,
                        max_lat = maxLatitude,
                        min_alt = minAltitude,
                        min_long = minLongitude,
                        min_lat = minLatitude,
                        min_speed = minSpeed,
                        number_of_type = numberOfThisAction,
                        start = start,
                        time_of_day = timeOfDay,
                        top_speed = maxSpeed,
                        top_speed_alt = maxSpeedAltitude,
                        top_speed_lat = maxSpeedLatitude,
                        top_speed_long = maxSpeedLongitude,
                        track_ids = if(it.liftMatch != null) listOf(it.liftMatch!!.id) else null,
                        type = actionType,
                        vertical = vertical,
                        gps_data = gpsData,
                        // A run's descent is its vertical (as the 31 -> 32 migration sets it).
                        descent = if (actionType == ActionType.RUN) vertical else 0.0
                    ))
            }
        }
        return actions
    }

    /**
     * Only segments passing hasLocations count. Vertical, distance and top speed add up from RUN
     * segments only, while peak altitude and the lat/long box use every located segment.
     */
    private fun List<Segment>.calculateStats(resortBounds: Pair<LocationCoordinate2D, LocationCoordinate2D>): CalculatedStats {
        // Starting at the most negative and most positive doubles lets the first compared value
        // replace each extreme.
        var maxAlt = -Double.MAX_VALUE
        var maxLat = -Double.MAX_VALUE
        var minLat = Double.MAX_VALUE
        var maxLong = -Double.MAX_VALUE
        var minLong = Double.MAX_VALUE
        var topSpeed = 0.0
        var totalDistance = 0.0
        var vertical = 0.0

        // Get all segments that have location data
        val segments = filter { it.hasLocations() }

        // Add up vertical and distance for real runs
        segments.onEach {
            if (it.type == SegmentType.RUN) {
                vertical += it.vertical
                totalDistance += it.distanceTraveled
                topSpeed = max(topSpeed, it.maxSpeed)
            }
            maxAlt = max(maxAlt, it.maxAltitude)
            minLat = min(minLat, it.minLat)
            maxLat = max(maxLat, it.maxLat)
            minLong = min(minLong, it.minLong)
            maxLong = max(maxLong, it.maxLong)
        }

        // If we have no segments to parse, grab mins/maxes from the clean locations
        if (segments.isEmpty()) {
            // maxAlt restarts at 0.0 so it cannot stay at -Double.MAX_VALUE; with no clean
            // locations either, peak altitude ends as 0.0.
            maxAlt = 0.0
            cleanLocations.onEach { location ->
                minLat = min(minLat, location.coordinate.latitude)
                maxLat = max(maxLat, location.coordinate.latitude)
                minLong = min(minLong, location.coordinate.longitude)
                maxLong = max(maxLong, location.coordinate.longitude)
                maxAlt = max(maxAlt, location.altitude)
            }
        }

        // If we still don't have our needed values, fall back to the resort bounds
        if (minLat == Double.MAX_VALUE && maxLat == -Double.MAX_VALUE && minLong == Double.MAX_VALUE && maxLong == -Double.MAX_VALUE) {
            Timber.w("min/max lat/lng values couldn't be calculated - falling back to resort bounds")
            val (min, max) = resortBounds
            minLat = min.latitude
            maxLat = max.latitude
            minLong = min.longitude
            maxLong = max.longitude
        }

        // The centre is the midpoint of the box; minLat 46.0 and maxLat 47.0 give 47.0 - 0.5 =
        // 46.5.
        val centerLat = maxLat - ((maxLat - minLat) / 2.0)
        val centerLong = maxLong - ((maxLong - minLong) / 2.0)

        // Start and end come from the first and last entries of the whole list, not just the
        // located ones. The list is sorted by start, so the end belongs to the segment that starts
        // last; an empty list falls back to the recording window.
        val firstSegmentStart = firstOrNull()?.start ?: recordStart
        val lastSegmentEnd = lastOrNull()?.end ?: recordEnd

        return CalculatedStats(
            vertical = vertical,
            ascent = 0.0,
            distance = totalDistance,
            topSpeed = topSpeed,
            peakAltitude = maxAlt,
            centerLat = centerLat,
            centerLong = centerLong,
            start = firstSegmentStart,
            end = lastSegmentEnd
        )
    }

    /**
     * Builds the box from each resort's single coordinate, returned as a (min, max) pair. Resorts
     * at (46.1, 7.2) and (46.5, 6.9) give (46.1, 6.9) and (46.5, 7.2). An empty list returns the
     * untouched starting values.
     */
    private fun List<Resort>.calculateResortBounds(): Pair<LocationCoordinate2D, LocationCoordinate2D> {
        // Calculate bounds of all the resorts as an approximate area for the entire activity
        var minLat = Double.MAX_VALUE
        var maxLat = -Double.MAX_VALUE
        var minLong = Double.MAX_VALUE
        var maxLong = -Double.MAX_VALUE
        forEach { resort ->
            minLat = min(minLat, resort.coordinate_lat)
            maxLat = max(maxLat, resort.coordinate_lat)
            minLong = min(minLong, resort.coordinate_long)
            maxLong = max(maxLong, resort.coordinate_long)
        }
        return Pair(
            LocationCoordinate2D(minLat, minLong),
            LocationCoordinate2D(maxLat, maxLong)
        )
    }

    /**
     * Define the time of day for the start of all segments:
     * - Weigh each segment's start time against the default time-of-day bounds, scaled by the gap since the previous segment
     * - Shift bounds to the best-weighted segment starts, pulling them back to the default where needed
     */
    private fun defineTimeOfDayForSegments(segments: List<Segment>): MutableMap<Segment, ActionTimeOfDay> {
        // Using a "load-balancing" queue method - for each time-of-day bucket, find the segment that scores highest for it
        val startTime = segments.firstOrNull()?.start ?: Instant.now()
        // The day range spans from the first segment's start date to the last segment's end date
        // in the recording zone.
        val endTime = segments.lastOrNull()?.end ?: Instant.now()
        val timeOfDayMap = mutableMapOf<Segment, ActionTimeOfDay>()
        val startDate = startTime.atZone(metadata.zoneId).toLocalDate()
        // Dates a day apart give a Period of 1 day, so numDays is 2 and the loop covers both
        // dates.
        val numDays = Period.between(startDate, endTime.atZone(metadata.zoneId).toLocalDate()).days + 1
        // Weights and shifted bounds start fresh for each day, so one day's choices never affect
        // another.
        for (i in 1..numDays) {
            // For each day...
            val dayStart = startDate
                .plusDays((i-1L)) // will give zero for first day
                .atStartOfDay()
                .toInstant(metadata.zoneId.rules.getOffset(startTime))
            // Every day window uses the offset in force at startTime and lasts exactly
            // SECONDS_IN_DAY.
            val dayEnd = dayStart.plusSeconds(SECONDS_IN_DAY)
            // Converting to the zone and back leaves the instant unchanged, so this keeps segments
            // that start at or after dayStart and end strictly before dayEnd. A segment crossing
            // into the next window belongs to no day.
            var segmentsThisDay = segments
                .filter { segment ->
                    val start = segment.start?.atZone(metadata.zoneId)?.toInstant() ?: Instant.now()
                    val end = segment.end?.atZone(metadata.zoneId)?.toInstant() ?: Instant.now()
                    start >= dayStart && end < dayEnd
                }

            val defaultTimeOfDayBoundsHours = listOf(MORNING_HOUR, AFTERNOON_HOUR, EVENING_HOUR, NIGHT_HOUR)
            val timeOfDayBoundsBeforeShifts = mutableListOf(
                defaultTimeOfDayBoundsHours[ActionTimeOfDay.MORNING.rawValue],
                defaultTimeOfDayBoundsHours[ActionTimeOfDay.AFTERNOON.rawValue],
                defaultTimeOfDayBoundsHours[ActionTimeOfDay.EVENING.rawValue],
                defaultTimeOfDayBoundsHours[ActionTimeOfDay.NIGHT.rawValue]
            )
            // These hold the best weight that has moved each bucket so far; a later segment moves
            // that bucket again only by beating it.
            val mutableTimeOfDayWeightsBounds = mutableListOf(0.0, 0.0, 0.0, 0.0)
            segmentsThisDay.forEachIndexed { index, segment ->
                val segmentStart = segment.start?.atZone(metadata.zoneId)
                if(segmentStart != null) {
                    // Gap in hours since the previous segment of this day ended; the first
                    // segment, or one whose predecessor has no end, uses 1.0. A 10:00 end followed
                    // by a 10:30 start gives 0.5.
                    val durationSinceLastSegment = run {
                        if (index == 0) 1.0
                        else {
                            val lastSegmentEnd = segmentsThisDay[index - 1].end?.atZone(metadata.zoneId)
                            lastSegmentEnd?.let { java.time.Duration.between(lastSegmentEnd, segmentStart).preciseSeconds / 3600.0 } ?: 1.0
                        }
                    }

                    // Seconds are dropped, so 13:45:50 becomes 13.75.
                    val startTimeAsDecimal = segmentStart.hour + (segmentStart.minute / 60.0)

                    val segmentWeights = mutableListOf(0.0, 0.0, 0.0, 0.0)
                    val timeOfDayWeights = mutableListOf(0.0, 0.0, 0.0, 0.0)
                    // A segment starting at 11.0 after a two-hour gap scores -2, 2, -3 and -6.5
                    // against the four bounds. Only afternoon stays positive, weighing 2 × 2 = 4,
                    // so 4 is this segment's maximum.
                    var segmentMaxWeight = 0.0
                    (0..3).forEach { timeOfDayBucket ->
                        // Create a score based on how close the segment's start hour is to each default bound
                        segmentWeights[timeOfDayBucket] = ACCEPTABLE_RANGE_TO_AFFECT_TIME_OF_DAY - abs(defaultTimeOfDayBoundsHours[timeOfDayBucket] - startTimeAsDecimal)

                        // Only include segment if high-scoring enough
                        timeOfDayWeights[timeOfDayBucket] =
                            if (segmentWeights[timeOfDayBucket] > 0) segmentWeights[timeOfDayBucket] * durationSinceLastSegment
                            else 0.0

                        segmentMaxWeight = max(segmentMaxWeight, timeOfDayWeights[timeOfDayBucket])
                    }

                    // Load balancing
                    (0..3).forEach { timeOfDayBucket ->
                        if(timeOfDayWeights[timeOfDayBucket] > mutableTimeOfDayWeightsBounds[timeOfDayBucket]
                            && timeOfDayWeights[timeOfDayBucket] == segmentMaxWeight // is this the segment's best-scoring bucket?
                        ) {
                            // A segment can only move the bucket where it scores highest, and only
                            // with more than 0.3. In the 11.0 example, the afternoon bound moves
                            // to 11.0, so that segment is then labelled afternoon instead of
                            // morning.
                            if (timeOfDayWeights[timeOfDayBucket] > 0.3) {
                                // move the bounds to where this segment begins, so that the default decision matches the calculated choice
                                mutableTimeOfDayWeightsBounds[timeOfDayBucket] = timeOfDayWeights[timeOfDayBucket]
                                timeOfDayBoundsBeforeShifts[timeOfDayBucket] = startTimeAsDecimal
                            }
                        }
                    }
                }
            }

            // Pull bounds shifted earlier than the default back to it when the latest segment in the bucket also starts before the default
            (0..3).forEach { bucket ->
                if (timeOfDayBoundsBeforeShifts[bucket] != defaultTimeOfDayBoundsHours[bucket]) {
                    // A bucket's window runs from its shifted bound to the next bucket's current
                    // bound, or to 24.0 for night. An afternoon bound of 11.0 becomes dayStart
                    // plus 11 / 24 × 86,400 = 39,600 seconds.
                    val startBoundAsDays = timeOfDayBoundsBeforeShifts[bucket] / 24.0
                    var bucketStart = dayStart.plusSeconds((startBoundAsDays * SECONDS_IN_DAY).toLong())
                    val bucketEndInHoursAsDecimal =
                        if (bucket == 3) 24.0
                        else timeOfDayBoundsBeforeShifts[bucket + 1]
                    val endBoundAsDays = bucketEndInHoursAsDecimal / 24.0
                    val bucketEnd = dayStart.plusSeconds((endBoundAsDays * SECONDS_IN_DAY).toLong())
                    // Segments are sorted by start, so this finds the latest-starting segment
                    // lying wholly inside the bucket window.
                    val latestSegmentInBucket = segmentsThisDay.lastOrNull { segment ->
                        val segmentStart = segment.start?.atZone(metadata.zoneId)?.toInstant() ?: Instant.now()
                        val segmentEnd = segment.end?.atZone(metadata.zoneId)?.toInstant() ?: Instant.now()
                        segmentStart >= bucketStart && segmentEnd < bucketEnd
                    }

                    val latestStart = latestSegmentInBucket?.start?.atZone(metadata.zoneId)
                    if (latestStart != null) {
                        val latestStartHour = latestStart.hour + (latestStart.minute / 60.0)
                        // With the afternoon bound at 11.0 and a latest start of 11.0, both tests
                        // pass and the bound returns to 12.0, relabelling that segment as morning.
                        // A later 14:00 segment in the window keeps the bound at 11.0. Bounds
                        // shifted later than their default are never pulled back.
                        if (timeOfDayBoundsBeforeShifts[bucket] < defaultTimeOfDayBoundsHours[bucket]
                            && latestStartHour < defaultTimeOfDayBoundsHours[bucket]
                        ) {
                            Timber.v("Pulling time-of-day from ${timeOfDayBoundsBeforeShifts[bucket]} to the default of ${defaultTimeOfDayBoundsHours[bucket]}")

                            timeOfDayBoundsBeforeShifts[bucket] = defaultTimeOfDayBoundsHours[bucket]
                        }
                    }
                }
            }

            // Starts before the morning bound count as NIGHT, as do starts at or after the night
            // bound. With default bounds, 5.5 and 20.5 are NIGHT and 20.0 is EVENING.
            segmentsThisDay.forEach { segment ->
                val segmentStart = segment.start?.atZone(metadata.zoneId)
                if(segmentStart != null) {
                    val startTimeAsDecimal = segmentStart.hour + (segmentStart.minute / 60.0)
                    val timeOfDay = when {
                        startTimeAsDecimal < timeOfDayBoundsBeforeShifts[ActionTimeOfDay.MORNING.rawValue] -> ActionTimeOfDay.NIGHT
                        startTimeAsDecimal < timeOfDayBoundsBeforeShifts[ActionTimeOfDay.AFTERNOON.rawValue] -> ActionTimeOfDay.MORNING
                        startTimeAsDecimal < timeOfDayBoundsBeforeShifts[ActionTimeOfDay.EVENING.rawValue] -> ActionTimeOfDay.AFTERNOON
                        startTimeAsDecimal < timeOfDayBoundsBeforeShifts[ActionTimeOfDay.NIGHT.rawValue] -> ActionTimeOfDay.EVENING
                        else -> ActionTimeOfDay.NIGHT
                    }
                    timeOfDayMap[segment] = timeOfDay
                }
            }

        }
        // Only segments with a start that fall inside one day window have an entry.
        return timeOfDayMap
    }

    @AssistedFactory
    interface Factory {
        fun create(
            source: ActivitySource,
            segments: List<Segment>,
            cleanLocations: List<Location>,
            metadata: RecordingMetadata,
            overrides: List<SegmentOverride>,
            @Assisted("recordStart") recordStart: Instant,
            @Assisted("recordEnd") recordEnd: Instant,
        ): ProcessorToActivityAdapter
    }
}
