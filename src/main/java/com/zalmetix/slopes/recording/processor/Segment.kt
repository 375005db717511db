/*
 * Builds one lift or run segment from a stream of timestamped locations, deciding its type, when
 * it ends and which of its points to keep. Each new point goes through addPoint, which tracks
 * nearby known lifts from the DataProvider, may settle the type, updates running stats and then
 * runs analyzeForCompletion. That method may call endAtLocation, which associates a lift, trims
 * the points, recomputes stats from the trimmed list and emits EndedStartNext so a listener can
 * open the next segment. The lift match map, the possible ending location, the type and the
 * isEnded flag are shared by these steps, so the order of calls matters. A segment can also be
 * saved to SegmentJson and rebuilt from it.
 */
package com.zalmetix.slopes.recording.processor

import com.zalmetix.slopes.data.course
import com.zalmetix.slopes.data.end
import com.zalmetix.slopes.data.start
import com.zalmetix.slopes.db.Lift
import com.zalmetix.slopes.db.LiftQueries
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.locationCoordinateCourse
import com.zalmetix.slopes.location.locationCoordinateDistance
import com.zalmetix.slopes.location.locationDegreesDifference
import com.zalmetix.slopes.location.vo.SegmentJson
import com.zalmetix.slopes.location.vo.toJson
import com.zalmetix.slopes.util.preciseSeconds
import com.zalmetix.slopes.vo.SportType
import io.reactivex.subjects.PublishSubject
import java.time.Duration
import java.time.Instant
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.sin
import timber.log.Timber

/**
 * Open so subclasses can override validation, completion analysis, ending and trimming. The
 * provider is read for known lifts on every slow point and during lift association, and for the
 * sport when trimming lifts.
 */
open class Segment (
    startingPoint: Location? = null,
    index: Int = -1,
    type: SegmentType = SegmentType.UNKNOWN,
    private val dataProvider: DataProvider
) {
    /**
     * EndedStartNext carries the point where the following segment should begin, which may be
     * null. TypeDetermined fires each time determineType moves the type away from UNKNOWN.
     */
    sealed class Event {
        data class EndedStartNext(val location: Location?): Event()
        object TypeDetermined: Event()
    }

    /**
     * A PublishSubject delivers only events emitted after a listener subscribes, so the owner must
     * subscribe before feeding points or it misses the end signal.
     */
    val events = PublishSubject.create<Event>()

    var type = SegmentType.UNKNOWN
    var duration = Duration.ZERO

    /**
     * Set to false only in associateWithLift when a lift is confirmed, and carried through JSON.
     */
    var canMerge = true
    /**
     * Per known lift, holds the best point seen near its start, the best near its end and whether
     * tracking has started. Entries are added in trackLiftsNearLocation and dropped when the path
     * turns away from the lift or loses its start point. Keyed by Lift, so lookups depend on Lift
     * equality.
     */
    private val potentialLiftMatches = mutableMapOf<Lift, SegmentLiftMatchData>()

    /**
     * Timestamps never decrease along this list, because addPoint and addPoints drop any point
     * earlier than the current last one.
     */
    val locations = mutableListOf<Location>()
    /**
     * The trimmed subset chosen by trimPointsTracked. It stays empty until the segment ends or
     * points are re-added after an end. Once isEnded is set, it replaces locations as the source
     * for stats.
     */
    open var recommendedLocations = listOf<Location>()

    /**
     * Point data held back from speed stats until the path has moved 100 from the first accurate
     * point; see updateStatsWithNewLocation.
     */
    private val pendingLocationsForStats = mutableListOf<SegmentPointData>()

    /**
     * Offset of the first point within the wider recording, added to local indices for endingIndex
     * and the log messages.
     */
    var startingIndex = 0
    /**
     * False when the type was only assumed from starting near a lift. trackLiftsNearLocation uses
     * this to re-check such a type once no lift is tracked.
     */
    private var segmentTypeWasBasedOnData = false

    protected var isEnded = false
    protected var hasNodes = false

    /**
     * Weighted sum and weight total behind avgSpeed. Both are fractional because each point's
     * weight is a quarter of the distance from its predecessor.
     */
    private var speedSumForAveraging: Double = 0.0
    private var speedPointCountForAveraging: Double = 0.0
    /**
     * Candidate end point that analyzeForCompletion later confirms or drops. It is also cleared
     * whenever the lift match it came from goes away.
     */
    private var possibleEndingLocation: Location? = null

    // Stats
    var maxSpeedLocation: Location? = null
    var minAltitudeLocation: Location? = null
    var maxAltitudeLocation: Location? = null
    /**
     * Bounds start at 0.0 and are rebuilt by recalculateStats, then extended point by point. The
     * first point overwrites the position and altitude bounds, while the speed bounds keep 0.0 as
     * their base.
     */
    var maxLat: Double = 0.0
    var minLat: Double = 0.0
    var maxLong: Double = 0.0
    var minLong: Double = 0.0
    var maxAltitude: Double = 0.0
    var minAltitude: Double = 0.0
    var maxSpeed: Double = 0.0
    var minSpeed: Double = 0.0
    var course: Double = 0.0
    var distanceTraveled: Double = 0.0
    /**
     * distance is straight-line from the first to the last stats point, while distanceTraveled
     * sums only the hops longer than 1.
     */
    var distance: Double = 0.0
    /**
     * Anchor for the accuracy gate on speed stats; any point not accurate enough for stats resets
     * it to null.
     */
    private var firstGoodAccuracyLocation: Location? = null

    var liftMatch: Lift? = null
    set(value) {
        field = value
    }

    /**
     * Runs before the JSON constructor body. An index below zero is clamped, so the default -1
     * becomes 0. With a starting point, lift tracking and determineType run before any stats
     * exist, so distanceTraveled is 0 and only a nearby lift start can fix the type at this stage.
     */
    init {
        Timber.v("Initializing new segment at index $index of type $type")
        this.type = type
        this.startingIndex = max(0, index)
        startingPoint?.let {
            locations.add(it)
            trackLiftsNearLocation(it)
            determineType()
        }
        // Fills the bounds from the single starting point, or leaves every stat at zero when there
        // is none.
        recalculateStats()
    }

    /*
     * Restores a segment from its JSON form
     */
    constructor(
        segmentJson: SegmentJson,
        liftQueries: LiftQueries,
        dataProvider: DataProvider
    ) : this(dataProvider = dataProvider) {
        // Delegates with no starting point, so init leaves the lists empty and the stats zeroed.
        // Every field is then overwritten from the JSON rather than recomputed from the points.
        Timber.v("Initializing segment from JSON at index ${segmentJson.startingIndex} of type ${segmentJson.type}")

        this.segmentTypeWasBasedOnData = segmentJson.segmentTypeWasBasedOnData

        this.locations.addAll(segmentJson.locations.map { it.fromJson() })
        this.recommendedLocations = segmentJson.recommendedLocations.map { it.fromJson() }
        this.type = segmentJson.type
        this.startingIndex = segmentJson.startingIndex
        this.isEnded = segmentJson.isEnded
        this.hasNodes = segmentJson.hasNodes
        this.speedSumForAveraging = segmentJson.speedSumForAveraging
        this.speedPointCountForAveraging = segmentJson.speedPointCountForAveraging
        this.possibleEndingLocation = segmentJson.possibleEndingLocation?.fromJson()
        this.maxSpeedLocation = segmentJson.maxSpeedLocation?.fromJson()
        this.minAltitudeLocation = segmentJson.minAltitudeLocation?.fromJson()
        this.maxAltitudeLocation = segmentJson.maxAltitudeLocation?.fromJson()

        this.duration = Duration.ofMillis(segmentJson.durationMillis)
        this.maxLat = segmentJson.maxLat
        this.minLat = segmentJson.minLat
        this.maxLong = segmentJson.maxLong
        this.minLong = segmentJson.minLong
        this.maxAltitude = segmentJson.maxAltitude
        this.minAltitude = segmentJson.minAltitude
        this.maxSpeed = segmentJson.maxSpeed
        this.minSpeed = segmentJson.minSpeed
        this.course = segmentJson.course
        this.distanceTraveled = segmentJson.distanceTraveled
        this.distance = segmentJson.distance

        this.pendingLocationsForStats.addAll(segmentJson.pendingLocationsForStats.map { it.fromJson() })
        this.firstGoodAccuracyLocation = segmentJson.firstGoodAccuracyLocation?.fromJson()

        // Lifts are looked up by their stored id, and ids no longer found are skipped. A restored
        // segment can therefore track fewer lifts than it saved, and liftMatch becomes null the
        // same way.
        val potentialLiftMatches = segmentJson.potentialLiftMatches.mapNotNull {
            val lift = liftQueries.selectById(it.key).executeAsOneOrNull() ?: return@mapNotNull null
            lift to it.value.fromJson()
        }
        this.potentialLiftMatches.putAll(potentialLiftMatches)

        this.canMerge = segmentJson.canMerge
        this.liftMatch = segmentJson.liftMatch?.let {
            liftQueries.selectById(it).executeAsOneOrNull()
        }
    }

    /**
     * Checks run in this order: a known type, a straight-line distance of at least 100, a
     * non-empty point list (recommended points once ended, raw points otherwise), then time span,
     * altitude change and run speed. The time and altitude tests use the first raw point. Altitude
     * compares it with the last recommended point, or with 0.0 when there is none.
     */
    open fun isValid(): Boolean {
        return when {
            type == SegmentType.UNKNOWN -> {
                Timber.d("Invalid segment: Unknown type")
                false
            }
            distance < MIN_DISTANCE_FOR_VALID_SEGMENT -> {
                Timber.d("Invalid segment: Distance less than min")
                false
            }
            (isEnded && recommendedLocations.isEmpty() || (!isEnded && locations.isEmpty())) -> {
                Timber.d(if (isEnded) "Invalid segment: Ended and recommended locations empty" else "Invalid segment: Not ended and locations empty")
                false
            }
            else -> {
                val first = firstPoint
                val last = lastPoint
                if (first != null && last != null) {
                    // Example: a 40 second unmatched LIFT with avgSpeed 8 fails the second test. A
                    // RUN of the same span goes on to the altitude checks.
                    if (abs(Duration.between(first.timestamp, last.timestamp).preciseSeconds) <= 1) {
                        Timber.d("Invalid segment: First and last points a second or less apart")
                        return false
                    } else if (abs(Duration.between(first.timestamp, last.timestamp).preciseSeconds) <= MIN_SECONDS_FOR_VALID_LIFT_SEGMENT && type != SegmentType.RUN && (avgSpeed > 6 || avgSpeed < 0.01) && liftMatch == null) {
                        // A very short unmatched non-run segment is treated as a fake mini lift
                        Timber.d("Invalid segment: Fake mini-lift during run")
                        return false
                    }

                    // Positive means the end is lower than the start. Example: first at 1500 and
                    // last recommended at 1470 gives 30, which is valid for a RUN. An unmatched
                    // LIFT from 1500 to 1510 gives -10, whose magnitude is under 20, so it is
                    // rejected.
                    val altitudeChange = first.altitude - (recommendedLocations.lastOrNull()?.altitude ?: 0.0)
                    if (type == SegmentType.LIFT && abs(altitudeChange) < 20 && liftMatch == null ||  type == SegmentType.RUN && altitudeChange <= 0) {
                        Timber.d("Invalid segment: Altitude change too small")
                        return false
                    }

                    // A run survives if any one holds: max speed above 6, average above 3, or a
                    // drop above 50. Example: a drop of 30, max speed 5 and average 2 fail all
                    // three.
                    if (type == SegmentType.RUN && !(maxSpeed > 6) && !(this.avgSpeed > 3) && !(altitudeChange > 50)) {
                        Timber.d("Invalid segment: Run speed or altitude too low")
                        return false
                    }
                }

                true
            }
        }
    }

    /**
     * For an empty list this is startingIndex - 1.
     */
    val endingIndex: Int
        get() = startingIndex + locations.size - 1

    /**
     * Null until trimPointsTracked has filled recommendedLocations.
     */
    open val start: Instant?
        get() = recommendedLocations.firstOrNull()?.timestamp

    open val end: Instant?
        get() = recommendedLocations.lastOrNull()?.timestamp

    /**
     * Clamped at zero so that inconsistent bounds never report a negative vertical.
     */
    val vertical: Double
        get() = max(0.0, maxAltitude - minAltitude)

    /**
     * Example: a point reached by a 12 hop at speed 4 adds weight 3 and 12 to the sum. Averaging
     * it with a weight 1 point at speed 8 gives (12 + 8) / 4 = 5.
     */
    val avgSpeed: Double
        get() = if (speedPointCountForAveraging > 0) {
            speedSumForAveraging / speedPointCountForAveraging
        } else 0.0

    val firstPoint: Location?
        get() = locations.firstOrNull()

    val lastPoint: Location?
        get() = locations.lastOrNull()


    /**
     * With no points, endAtLocation receives null and does nothing, so no event is emitted.
     */
    open fun endAtCurrentLocation() {
        endAtLocation(locations.lastOrNull())
    }

    /**
     * Order matters here. Lift tracking and type detection run before the stats update, so
     * determineType sees distanceTraveled from the earlier points only. Stats are updated before
     * analyzeForCompletion, so maxAltitude already includes this point. Points with an equal
     * timestamp are accepted; only strictly earlier ones are dropped.
     */
    open fun addPoint(location: Location) {
        lastPoint?.let { last ->
            if (location.timestamp < last.timestamp) {
                // Ignore out of order points
                return
            }
        }

        hasNodes = true
        locations.add(location)

        trackLiftsNearLocation(location)
        determineType()

        updateStatsWithNewLocation(locations.size - 1, locations)
        analyzeForCompletion()
    }

    /**
     * Re-runs lift tracking on the existing points, appends the new ones and rebuilds stats. It
     * never runs analyzeForCompletion and leaves isEnded as it is, so an ended segment is
     * re-trimmed and its stats come from the new recommended points.
     */
    open fun addPoints(locations: List<Location>) {
        hasNodes = true

        // Re-track lifts for the points already in the segment
        this.locations.forEach { location ->
            trackLiftsNearLocation(location)
            determineType()
        }


        // Each new point is compared with the latest accepted point, including points appended
        // earlier in this loop, so a point earlier than any of them is skipped.
        locations.forEach { location ->
            lastPoint?.let { last ->
                if (location.timestamp < last.timestamp) {
                    // Ignore out of order points
                    return@forEach
                }
            }

            Timber.v("Re-adding location from ${location.timestamp}")
            this.locations.add(location)
            trackLiftsNearLocation(location)
            determineType()
        }
        Timber.v("Segment now contains points $startingIndex - $endingIndex")

        if (recommendedLocations.isNotEmpty()) {
            trimPointsTracked()
        }
        recalculateStats()
    }

    /**
     * Reverses an end: drops the given points and their lift evidence, recovers missing lift end
     * points from what remains, then marks the segment open and rebuilds stats from all raw
     * points. Lift evidence is removed before the points leave the list, so the logged indices
     * still resolve.
     */
    fun removePointsAndUnfinish(locations: List<Location>) {
        if (locations.contains(possibleEndingLocation)) {
            possibleEndingLocation = null
        }

        removeLiftsTrackedForLocations(locations)

        locations.forEach { this.locations.remove(it)}
        potentialLiftMatches.entries.forEach { entry ->
            val lift = entry.key
            var match = entry.value

            //  Replace end point if necessary
            if (match.bestEndLocation == null) {
                // Scans backward from the newest point for one within 50 of the lift end; points
                // farther away are skipped without stopping. The first hit is taken, a later hit
                // replaces it only if closer, and the first hit that is not closer ends the scan.
                // Example: distances 40, 30, 35 in scan order pick 40, then 30, then stop at 35.
                for (counter in this.locations.size - 1 downTo 0) {
                    val location = this.locations[counter]
                    val proximity = locationCoordinateDistance(location.coordinate, lift.end)
                    if (proximity < 50) {
                        if (match.bestEndLocation == null) {
                            match = match.copy(bestEndLocation = location)
                            entry.setValue(match)
                            Timber.v("Reassociated lift endpoint for ${lift.name} at $counter")
                        } else {
                            if (proximity < locationCoordinateDistance(match.bestEndLocation.coordinate, lift.end)) {
                                match = match.copy(bestEndLocation = location)
                                entry.setValue(match)
                                Timber.v("Reassociated better lift endpoint for ${lift.name} at $counter")
                            } else {
                                break
                            }
                        }
                    }
                }
            }
        }

        isEnded = false
        recommendedLocations = listOf()
        recalculateStats()
    }

    // - MARK: Calculations

    private fun trackLiftsNearLocation(location: Location) {
        // Only points slower than 10 can start a lift match. A lift counts when the point is
        // within 35 of its start and nearer its start than its end. An existing match keeps
        // whichever of its stored start and this point is closer to the lift start.
        if (location.speed < 10) {
            dataProvider.knownLifts.forEach { lift ->
                val proximityStart = locationCoordinateDistance(lift.start, location.coordinate)
                val proximityEnd = locationCoordinateDistance(lift.end, location.coordinate)

                // Match with starting point only
                if (proximityStart < 35 && proximityStart < proximityEnd) {
                    val match = potentialLiftMatches[lift]
                    if (match == null) {
                        Timber.v("Near lift ${lift.name} at $endingIndex")
                        potentialLiftMatches[lift] = SegmentLiftMatchData(bestStartLocation = location)
                    } else {
                        match.bestStartLocation?.let { startingPoint ->
                            if (locationCoordinateDistance(startingPoint.coordinate, lift.start) > proximityStart) {
                                Timber.v("Closer to lift ${lift.name} at $endingIndex")
                                potentialLiftMatches[lift] = match.copy(bestStartLocation = location)
                            }
                        }
                    }
                }
            }
        }

        // Clean up previous matches
        val iterator = potentialLiftMatches.entries.iterator()
        // Cleanup runs for every point regardless of speed. A match is dropped only when the point
        // is more than 50 from the stored start and the heading from that start differs from the
        // lift course by more than 45 degrees. Because both must hold, a sharp turn close to the
        // start is tolerated.
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val lift = entry.key
            val match = entry.value

            match.bestStartLocation?.let { startingPoint ->
                val proximity = locationCoordinateDistance(location.coordinate, startingPoint.coordinate)
                val angleDifference = locationDegreesDifference(locationCoordinateCourse(startingPoint.coordinate, location.coordinate), lift.course)
                if (proximity > 50 && angleDifference > 45) {
                    // Not tracking this lift after all, but keep traveling
                    Timber.v("Tracking away from ${lift.name}. Stop tracking it")
                    if (possibleEndingLocation == match.bestStartLocation || possibleEndingLocation == match.bestEndLocation) {
                        possibleEndingLocation = null
                    }

                    iterator.remove()

                    // If the type was only assumed from starting near a lift and no lifts
                    // are tracked anymore, re-determine the type and, if it's not a lift,
                    // discard the possible ending location

                    if (!segmentTypeWasBasedOnData && potentialLiftMatches.isEmpty()) {
                        Timber.v("Originally tracked as lift b/c started near one - but let's double-check")
                        // If distanceTraveled is still 100 or less, determineType leaves the type
                        // UNKNOWN, and the candidate end is then cleared.
                        type = SegmentType.UNKNOWN
                        determineType()
                        if (type != SegmentType.LIFT) {
                            possibleEndingLocation = null
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares each given point with the stored best points. Losing the start point drops the
     * whole match. Losing only the end keeps the match with a null end, so removePointsAndUnfinish
     * can search for a new one.
     */
    private fun removeLiftsTrackedForLocations(locations: List<Location>) {
        locations.forEach { location ->
            val iterator = potentialLiftMatches.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val lift = entry.key
                val match = entry.value

                if (match.bestStartLocation == location) {
                    // Remove completely
                    iterator.remove()
                    Timber.v("Removing tracked lift ${lift.name} because removing location at index ${startingIndex + this.locations.indexOf(location)}")
                } else if (match.bestEndLocation == location) {
                    Timber.v("Unmatching lift ${lift.name} because removing location at index ${startingIndex + this.locations.indexOf(location)}")
                    entry.setValue(match.copy(bestEndLocation = null))
                }
            }
        }
    }

    /**
     * Acts only while the type is UNKNOWN; once set, the type changes only through explicit resets
     * to UNKNOWN elsewhere. A tracked lift wins at once and leaves segmentTypeWasBasedOnData
     * false. Otherwise, after more than 100 traveled, a rise over 1 from first to last point means
     * LIFT and anything else RUN. Example: 1200 to 1200.5 gives RUN.
     */
    private fun determineType() {
        if (type == SegmentType.UNKNOWN) {
            // If close to lift, assume lift
            if (potentialLiftMatches.isNotEmpty()) {
                Timber.v("Starting close to lift - assume lift")
                type = SegmentType.LIFT
                events.onNext(Event.TypeDetermined)
            } else if (distanceTraveled > MIN_DISTANCE_FOR_TYPE_DETERMINATION) {
                // Otherwise infer by uphill/downhill
                if ((lastPoint?.altitude ?: 0.0) - (firstPoint?.altitude ?: 0.0) > 1) {
                    type = SegmentType.LIFT
                    Timber.v("Segment determined to be a lift")
                } else {
                    type = SegmentType.RUN
                    Timber.v("Segment determined to be a run")
                }

                segmentTypeWasBasedOnData = true
                events.onNext(Event.TypeDetermined)
            }
        }
    }

    /**
     * Decides after each addPoint whether the segment has ended. Every path that ends calls
     * endAtLocation and returns at once, so a point triggers at most one end. Types other than
     * LIFT and RUN get only the time-gap check.
     */
    protected open fun analyzeForCompletion() {
        lastPoint ?: return // can't analyze if no data yet

        // End at the second to last point if there's a long time gap before the last point
        val secondToLastPoint = if (this.locations.size > 1) this.locations[this.locations.size - 2] else null
        secondToLastPoint?.let {
            // Example: points 1500 seconds apart meet the 1200 limit, so the segment ends at the
            // earlier point and the later one starts the next segment.
            if (Duration.between(it.timestamp, lastPoint!!.timestamp).preciseSeconds >= MAX_ALLOWED_SECONDS_GAP_BETWEEN_ACTIONS) {
                Timber.v("Run ended because of time gap")
                endAtLocation(secondToLastPoint)
                return
            }
        }

        when (type) {
            SegmentType.LIFT -> {
                // Determine whether or not to call it a legit end based on the
                // current position compared to the possible ending location
                if (possibleEndingLocation != null) {
                    if (potentialLiftMatches.isNotEmpty()) {
                        var fartherFromTop = 0
                        var allCloserToTop = true
                        for (match in potentialLiftMatches) {
                            if (match.value.hasStartedTracking) {
                                if (match.value.bestEndLocation != null && locationCoordinateDistance((match.key.end), match.value.bestEndLocation!!.coordinate) < locationCoordinateDistance(match.key.end, lastPoint!!.coordinate)) {
                                    fartherFromTop++
                                } else {
                                    allCloserToTop = false
                                }
                            }
                        }
                        if (allCloserToTop && fartherFromTop > 0) {
                            Timber.v("Ending because we hit the top of the lift")
                            endAtLocation(possibleEndingLocation)
                            return
                        }
                    } else if (lastPoint!!.altitude >= maxAltitude) {
                        // No point in continuing possible ending point calculation.
                        possibleEndingLocation = null
                    } else if ((possibleEndingLocation?.let { locationCoordinateDistance(it.coordinate, lastPoint!!.coordinate) } ?: 0.0) > 100) {
                        // Reached only when the current point is below maxAltitude and more than
                        // 100 from the candidate. maxAltitude already includes this point because
                        // addPoint updates stats first.
                        if (lastPoint!!.altitude < maxAltitude) {
                            Timber.v("Lift ended")
                            endAtLocation(possibleEndingLocation)
                            return
                        } else {
                            Timber.v("Lift did not end. Keep going")
                            possibleEndingLocation = null
                        }
                    }
                }
                // A current point within 45 of a lift end, and nearer to it than any stored end,
                // becomes that match's best end and the candidate end.
                if (potentialLiftMatches.isNotEmpty()) {
                    val iterator = potentialLiftMatches.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        val lift = entry.key
                        var match = entry.value

                        val proximityToStart = locationCoordinateDistance(lastPoint!!.coordinate, lift.start)
                        val proximityToEnd = locationCoordinateDistance(lastPoint!!.coordinate, lift.end)
                        if (proximityToEnd < 45 && (match.bestEndLocation == null || locationCoordinateDistance(match.bestEndLocation.coordinate, lift.end) > proximityToEnd)) {
                            Timber.v("We're close to the end of ${lift.name} at $endingIndex")
                            match = match.copy(bestEndLocation = lastPoint)
                            entry.setValue(match)
                            possibleEndingLocation = lastPoint
                        }

                        // Beyond 40 from the lift start, compares the heading over a window of up
                        // to eight points, never reaching before the best start, with the lift
                        // course. Example: current index 20 and best start 5 give a window from
                        // max(5, 12) = 12. Over 30 degrees off across more than 50, a match
                        // without an end is dropped and one with an end is left unchanged.
                        // Otherwise the match is marked as tracking, which the top-of-lift check
                        // needs.
                        if (proximityToStart > 40) {
                            val indexForLast = Math.max(0, locations.indexOf(lastPoint))
                            val indexForLastStart = Math.max(0, if (match.bestStartLocation != null) locations.indexOf(match.bestStartLocation) else -1)
                            val region = Math.max(indexForLastStart, indexForLast - 8)
                            val regionCourse = locationCoordinateCourse(locations[region].coordinate, lastPoint!!.coordinate)
                            if (locationDegreesDifference(regionCourse, lift.course) > 30 && locationCoordinateDistance(locations[region].coordinate, lastPoint!!.coordinate) > 50) {
                                // We got off course, and we aren't tracking the end of a lift. Just forget the rest and start over.
                                if (match.bestEndLocation == null) {
                                    Timber.v("Got off course of ${lift.name} at $endingIndex")
                                    iterator.remove()
                                }
                                continue
                            } else {
                                entry.setValue(match.copy(hasStartedTracking = true))
                            }
                        }
                    }

                    // This reset emits no event; the next addPoint may set a new type through
                    // determineType.
                    if (potentialLiftMatches.isEmpty()) {
                        // We got off all lifts.
                        // Let's just forget any assumptions we made about the type and recheck for type
                        Timber.v("We no longer have any matched lifts, maybe we don't know the type?")
                        possibleEndingLocation = null
                        type = SegmentType.UNKNOWN
                    }
                } else {
                    // maxAltitudeLocation is the first point that reached the current maximum,
                    // since only a strictly higher altitude replaces it.
                    if (possibleEndingLocation == null && lastPoint!!.altitude < maxAltitude) {
                        // Without matched lifts, the possible ending is at the max altitude.
                        possibleEndingLocation = maxAltitudeLocation
                    }
                }
            }

            // A run ends when the rider starts climbing. That is either heading up along a tracked
            // lift from its start, or rising more than 7 above the candidate low point after
            // moving over 100 from it.
            SegmentType.RUN -> {
                // Determine whether or not to call it a legit end based on the
                // current position compared to the possible ending location
                if (possibleEndingLocation != null) {
                    // Going lower than the candidate with no lift tracked means the descent
                    // continues, so the candidate is dropped.
                    if (lastPoint!!.altitude < possibleEndingLocation!!.altitude && potentialLiftMatches.isEmpty()) {
                        // No point in continuing possible ending point calculation.
                        possibleEndingLocation = null
                    } else if (potentialLiftMatches.isNotEmpty()) {
                        for (match in potentialLiftMatches) {
                            val bestStartingLocation = match.value.bestStartLocation
                            // Example: a point 80 from a lift's best start, heading within 15
                            // degrees of the lift course, ends the run at that start point. The
                            // point after that start then begins the next segment.
                            if (bestStartingLocation != null && locationCoordinateDistance(bestStartingLocation.coordinate, lastPoint!!.coordinate) > 50) {
                                val regionCourse = locationCoordinateCourse(bestStartingLocation.coordinate, lastPoint!!.coordinate)
                                if (locationDegreesDifference(regionCourse, match.key.course) < 15) {
                                    Timber.v("Ending run because we seem to be tracking with lift ${match.key.name}")
                                    endAtLocation(bestStartingLocation)
                                    return
                                }
                            }
                        }
                    } else if ((possibleEndingLocation?.let { locationCoordinateDistance(it.coordinate, lastPoint!!.coordinate) } ?: 0.0) > 100) {
                        // Example: candidate at 1400, now at 1410 and 120 away: the rise of 10
                        // exceeds 7, so the run ends at the candidate. A rise of 5 drops the
                        // candidate and the run keeps going.
                        if (lastPoint!!.altitude - (possibleEndingLocation?.altitude ?: 0.0) > 7) {
                            Timber.v("Run ended")
                            endAtLocation(possibleEndingLocation)
                            return
                        } else {
                            Timber.v("Run did not end. Keep going")
                            possibleEndingLocation = null
                        }
                    }
                }
                // When the current point is higher, the new candidate is the previous point, the
                // low point before a climb. Otherwise a point slower than 6 within 25 of a tracked
                // lift start is flagged.
                if (possibleEndingLocation == null) {
                    if (lastPoint!!.altitude > (secondToLastPoint?.altitude ?: 0.0)) {
                        possibleEndingLocation = secondToLastPoint
                    } else if (lastPoint!!.speed < 6) {
                        for (lift in potentialLiftMatches.keys) {
                            if (locationCoordinateDistance(lift.start, lastPoint!!.coordinate) < 25) {
                                Timber.v("We are close to ${lift.name}, flagging potential end")
                                possibleEndingLocation = lastPoint
                                break
                            }
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * A null location does nothing, not even the event. A location that is absent or already last
     * cuts nothing and is passed on as the next start. Example: ending at index 3 of 6 points
     * keeps 0 to 3, clears 4 and 5, and passes point 4 on. Lift association runs before trimming
     * because LIFT trimming reads liftMatch. Stats are rebuilt after trimming, from the trimmed
     * list, since isEnded is now true.
     */
    protected open fun endAtLocation(location: Location?) {
        var next = location
        location?.let { endingLocation ->
            val index = locations.indexOf(endingLocation)
            if (index in 0..<(locations.size - 1)) {
                // Drop the points recorded after the ending location from this segment
                val entry = index + 1
                next = locations.getOrNull(entry) // Get the next location to start the next segment
                Timber.v("Looks like by $endingIndex we're sure the segment ended at ${startingIndex + index}")
                // Clearing this subList view removes those points from locations itself.
                val remainder = locations.subList(entry, locations.size)
                removeLiftsTrackedForLocations(remainder)
                remainder.clear()
            }
            isEnded = true
            associateWithLift()
            trimPointsTracked()
            recalculateStats()
            Timber.v("Ended segment, will contain points from $startingIndex to $endingIndex\n\n")
            // Notify listeners so the next segment can be started
            events.onNext(Event.EndedStartNext(next))
        }
    }

    /**
     * Picks one lift for a LIFT segment. It first tries matches with both ends whose start-to-end
     * heading is within 10 degrees of the lift course. Failing that, it checks all known lifts
     * against narrowed end points. Only a found lift is written, so an earlier liftMatch stays
     * when none is found now.
     */
    protected fun associateWithLift() {
        if (type == SegmentType.LIFT) {
            // Check potential lift matches first

            var liftMatch: Lift? = null
            for (entry in potentialLiftMatches.entries) {
                val lift = entry.key
                val match = entry.value

                if (match.bestStartLocation == null || match.bestEndLocation == null) {
                    continue
                }

                // The matched direction has to be close to the lift direction
                if (locationDegreesDifference(locationCoordinateCourse(match.bestStartLocation.coordinate, match.bestEndLocation.coordinate), lift.course) < 10) {
                    var matched = false
                    if (liftMatch == null) {
                        matched = true
                        Timber.v("Matched to lift ${lift.name}")
                    } else {
                        val potentialMatch = potentialLiftMatches[liftMatch]
                        val liftMatchStartingPoint = potentialMatch?.bestStartLocation ?: continue
                        val liftMatchEndingPoint = potentialMatch.bestEndLocation ?: continue

                        // Proximity is the sum of the two endpoint gaps, and line distance is the
                        // ridden length. Example: current match at proximity 60 and length 400,
                        // new one at 45 and 395: 395 >= 390 and 45 < 60, so the new lift replaces
                        // it. A length of 380 would not, however close.
                        val proximity = locationCoordinateDistance(lift.start, match.bestStartLocation.coordinate) + locationCoordinateDistance(lift.end, match.bestEndLocation.coordinate)
                        val liftMatchProximity = locationCoordinateDistance(liftMatch.start, liftMatchStartingPoint.coordinate) + locationCoordinateDistance(liftMatch.end, liftMatchEndingPoint.coordinate)
                        val lineDistance = locationCoordinateDistance(match.bestStartLocation.coordinate, match.bestEndLocation.coordinate)
                        val liftLineDistance = locationCoordinateDistance(liftMatchStartingPoint.coordinate, liftMatchEndingPoint.coordinate)

                        // Prefer a closer (or close enough) match whose ridden distance is at least comparable
                        val newProximityBetter = proximity < liftMatchProximity
                        val newProximitySufficientlyClose = proximity < 50
                        val newLineDistanceMoreEquivalent = lineDistance >= liftLineDistance - 10
                        if (newLineDistanceMoreEquivalent && (newProximityBetter || newProximitySufficientlyClose)) {
                            matched = true
                            Timber.v("Matched even better to lift ${lift.name}")
                        }
                    }

                    if (matched) {
                        liftMatch = lift
                    }
                }
            }

            // SCENARIO: No matches found from tracked lifts,
            if (liftMatch == null) {
                // Just search for known lifts in the area
                var testingStartingPoint = firstPoint
                var testingEndingPoint = lastPoint

                if (testingStartingPoint != null && testingEndingPoint != null) {
                    // Use the mean course of the middle points to narrow down the start and end
                    // points used for the proximity check
                    val direction = locationCoordinateCourse(testingStartingPoint.coordinate, testingEndingPoint.coordinate)
                    // Uses the middle half of the points, so 20 points gives indices 5 to 14.
                    // Headings are averaged as unit vectors, so 350 and 10 give 0 rather than 180.
                    // Points without a course or moving at 1 or slower are skipped.
                    val middleChunkStart = locations.size / 4
                    val middleChunkEnd = locations.size - (locations.size / 4)
                    var middleSin = 0.0
                    var middleCos = 0.0
                    var middleDirectionsConsidered = 0
                    for (counter in middleChunkStart..<middleChunkEnd) {
                        val location = locations[counter]

                        if (location.course >= 0 && location.speed > 1) {
                            middleSin += sin(Math.toRadians(location.course))
                            middleCos += cos(Math.toRadians(location.course))
                            middleDirectionsConsidered += 1
                        }
                    }
                    if (middleDirectionsConsidered > 0) {
                        // atan2 yields -180 to 180 degrees; adding 360 and taking the remainder
                        // maps the result to 0 to 360.
                        val meanMiddleDirection = (Math.toDegrees(atan2(middleSin, middleCos)) + 360.0) % 360.0
                        // Scans inward from a third of the way toward index 1. The start settles
                        // on the last index checked before a moving point (speed over 0.5)
                        // deviates more than 25 degrees from the mean. Example: with 20 points the
                        // range is 6. A deviation at index 4 gives start 5, no deviation gives 1,
                        // and a deviation at 6 leaves 0.
                        val rangeToConsider = locations.size / 3

                        var startIndex = 0
                        for (counter in rangeToConsider downTo 1) {
                            val location = locations[counter]

                            if (location.course >= 0 && location.speed > 0.5 && locationDegreesDifference(location.course, meanMiddleDirection) > 25) {
                                break
                            }
                            startIndex = counter
                        }
                        testingStartingPoint = locations[startIndex]

                        // Walks forward from the last third and stops at the top altitude or at a
                        // deviating point. If the very first index checked stops the scan, the end
                        // stays at the last point.
                        var endIndex = locations.size - 1
                        for (counter in (locations.size - rangeToConsider)..<locations.size) {
                            val location = locations[counter]

                            // Also stop at the top altitude
                            if (location.altitude == maxAltitude || (location.course >= 0 && location.speed > 0.5 && locationDegreesDifference(location.course, meanMiddleDirection) > 25)) {
                                break
                            }
                            endIndex = counter
                        }
                        testingEndingPoint = locations[endIndex]
                    }

                    // The overall first-to-last heading, not the narrowed one, must be within 10
                    // degrees of the lift course, and either narrowed end must lie within 50 of
                    // the matching lift end. The first known lift that passes both wins.
                    for (counter in dataProvider.knownLifts) {
                        val startingProximity = locationCoordinateDistance(counter.start, testingStartingPoint.coordinate)
                        val endingProximity = locationCoordinateDistance(counter.end, testingEndingPoint.coordinate)
                        if (startingProximity < 50 || endingProximity < 50) {
                            if (locationDegreesDifference(direction, counter.course) < 10) {
                                liftMatch = counter
                                Timber.v("Manually matched missed lift based on proximity ${counter.name}")
                                break
                            }
                        }
                    }
                }
            }

            // ready to confirm lift association
            liftMatch?.let {
                canMerge = false
                this.liftMatch = it
            }
        }
    }

    /**
     * Chooses recommendedLocations from the raw points according to type. Any path that leaves it
     * empty falls back to a copy of all points, so after this call it is empty only when locations
     * is.
     */
    protected open fun trimPointsTracked() {
        val countInitialLocations = locations.size
        recommendedLocations = listOf() // clear this out in case trimPointsTracked is being run again

        // Skip if we don't have any data
        if (countInitialLocations > 0) {
            when (type) {
                SegmentType.LIFT -> {
                    // Example: best start at index 3 and best end at 40 keep points 3 to 40
                    // inclusive. If either point is missing from locations, or they are out of
                    // order, the heading-based trim below is used.
                    val contender = liftMatch?.let { potentialLiftMatches[it] }
                    val start = contender?.bestStartLocation?.let { locations.indexOf(it) } ?: -1
                    val end = contender?.bestEndLocation?.let { locations.indexOf(it) } ?: -1
                    if (start >= 0 && end >= 0 && start < end) {
                        // If we have better-defined start and end points for the lift, use those
                        recommendedLocations = locations.slice(start..end)
                    } else {
                        // Backcountry and cat segments are left untrimmed
                        if (dataProvider.sport == SportType.SNOW_BACKCOUNTRY || dataProvider.sport == SportType.SNOW_CAT) {
                            recommendedLocations = locations.toList()
                        } else {
                            // Group the course of all points (except the last) into course lines
                            // within 15 degrees of each other, weighted by point count
                            var courseDict = mutableMapOf<Double, Double>()
                            // Each point except the last joins the first line within 15 degrees,
                            // or starts a new line with weight 1. Example: a line at 10 with
                            // weight 3 and a point at 18 moves by 8/4 to 12 with weight 4.
                            for (counter in 0..<(countInitialLocations - 1)) {
                                val location = locations[counter]

                                var added = false
                                var courseDictNext = mutableMapOf<Double, Double>()
                                for (course in courseDict) {
                                    if (locationDegreesDifference(location.course, course.key) < 15) {
                                        // Associate with this course line: its running mean moves toward this
                                        // course the shorter way round 0/360, so 355 and 5 give 0, not 180
                                        val towardCourse = (location.course - course.key + 540.0) % 360.0 - 180.0
                                        val courseToStore = (course.key + towardCourse / (course.value + 1) + 360.0) % 360.0
                                        courseDictNext[courseToStore] = course.value + 1
                                        courseDict.remove(course.key)
                                        added = true
                                        break
                                    }
                                }
                                courseDict.putAll(courseDictNext)

                                if (!added) {
                                    // No course line to fit into, just add it and move on
                                    courseDict[location.course] = 1.0
                                    added = true
                                    continue
                                }
                            }

                            // Determine course with most occurences
                            val mostRecognizedCourse = courseDict.maxByOrNull { it.value }?.key
                            val totalCourses = courseDict.values.sum()

                            // Ensure there is a course, and it represents more than 40% of all course iterations
                            val hasRecognizedCourse = floor(totalCourses) > 0 && floor((mostRecognizedCourse?.let { courseDict[it] } ?: 0.0)) > 0
                            val courseOccurenceWeight = ((mostRecognizedCourse?.let { courseDict[it] } ?: 0.0) / totalCourses)
                            val useMostRecognizedCourse = hasRecognizedCourse && courseOccurenceWeight > 0.4

                            var basicStartPoint: Int = 0
                            var basicEndPoint: Int = -1
                            // The start is a few points before the first run of five sequential locations
                            // matching the course; the end is cut at the max altitude point
                            val strictIterationThreshhold = 5
                            // Example for the start: points 3 to 7 within 25 degrees make five in
                            // a row at index 7, so the start is 7 - 5 = 2, one point before that
                            // run.
                            if (useMostRecognizedCourse) {
                                // Determine start
                                var consecutiveMatches = 0
                                for (counter in 0..<countInitialLocations) {
                                    val location = locations[counter]

                                    if (location.course >= 0 && location.speed >= 0) {
                                        if (locationDegreesDifference(location.course, mostRecognizedCourse!!) < 25) {
                                            consecutiveMatches += 1
                                            if (consecutiveMatches >= strictIterationThreshhold) {
                                                basicStartPoint = max(0, counter - strictIterationThreshhold)
                                                break
                                            }
                                        } else {
                                            consecutiveMatches = 0
                                        }
                                    }
                                }

                                // Determine end.
                                consecutiveMatches = 0
                                // Scanning backward, the end becomes the first point found at
                                // maxAltitude. Five on-course points in a row stop the scan early,
                                // leaving the end at the last index. The slice below excludes the
                                // end index itself.
                                basicEndPoint = countInitialLocations - 1
                                for (counter in (countInitialLocations - 1) downTo 0) {
                                    val location = locations[counter]

                                    // Hit max altitude
                                    if (location.altitude == maxAltitude) {
                                        basicEndPoint = counter
                                        break
                                    }
                                    if (location.course >= 0 && location.speed >= 0) {
                                        if (locationDegreesDifference(location.course, mostRecognizedCourse!!) < 25) {
                                            consecutiveMatches += 1
                                            if (consecutiveMatches >= strictIterationThreshhold) {
                                                break
                                            }
                                        } else {
                                            consecutiveMatches = 0
                                        }
                                    }
                                }
                            }

                            if (basicEndPoint > basicStartPoint) {
                                recommendedLocations = locations.slice(basicStartPoint..<basicEndPoint)
                            }
                        }
                    }
                }

                // Only runs whose max speed exceeds 3.5 are trimmed at both ends. Slower runs of
                // two or more points keep every point but the last, since the slice end is
                // exclusive.
                SegmentType.RUN -> {
                    //  The idea here is to remove pre-run and post-run data that isn't on the actual run
                    var simpleStart: Int = 0
                    var simpleEnd: Int = countInitialLocations - 1

                    // The start moves to the last point slower than 2 seen before the path leaves
                    // 150 of the first point, drops more than 20 below it or exceeds 2.5. Example:
                    // speeds 0.5, 1.5 and 3 after the first point stop at the 3 and set the start
                    // to index 2.
                    if (maxSpeed > 3.5) {
                        //  Move the start to the last slow point before drifting too far, dropping too much or moving too fast
                        for (index in 1..<countInitialLocations) {
                            val possibleStartLocation = locations[index]

                            val startToLocationProximity = firstPoint?.let { locationCoordinateDistance(it.coordinate, possibleStartLocation.coordinate) }
                            val startToLocationAltitudeChange = (firstPoint?.altitude ?: 0.0) - possibleStartLocation.altitude
                            if ((startToLocationProximity != null && startToLocationProximity > 150) || (startToLocationAltitudeChange > 20) || possibleStartLocation.speed > 2.5) {
                                break
                            }
                            if (possibleStartLocation.speed < 2) {
                                simpleStart = index
                            }
                        }

                        //  Check the other way for the end point
                        for (index in (countInitialLocations - 2) downTo 1) {
                            val possibleEndLocation = locations[index]

                            val endingProximityToLocationCoordinate = lastPoint?.coordinate?.let { locationCoordinateDistance(it, possibleEndLocation.coordinate) }
                            if ((endingProximityToLocationCoordinate != null && endingProximityToLocationCoordinate > 150) || (possibleEndLocation.altitude - 10 > (lastPoint?.altitude ?: 0.0)) || possibleEndLocation.speed > 5) {
                                break
                            }
                            if (possibleEndLocation.speed < 2) {
                                simpleEnd = index
                            }
                        }
                    }

                    // The slice excludes simpleEnd, so the chosen slow end point itself is left
                    // out.
                    if (simpleEnd > simpleStart) {
                        recommendedLocations = locations.slice(simpleStart..<simpleEnd)
                    }
                }
                else -> {}
            }
        }

        // Backup plan
        if (recommendedLocations.isEmpty()) {
            recommendedLocations = locations.toList()
        }
    }

    /**
     * Resets every stat and the accuracy gate, then replays each point of recommendedLocations
     * when ended, or of locations otherwise. It finally flushes whatever is still pending, so
     * points within 100 of the first accurate point still count once the replay finishes.
     */
    protected fun recalculateStats() {
        maxSpeedLocation = null
        minAltitudeLocation = null
        maxAltitudeLocation = null
        distanceTraveled = 0.0
        speedPointCountForAveraging = 0.0
        speedSumForAveraging = 0.0
        minAltitude = 0.0
        maxAltitude = 0.0
        minSpeed = 0.0
        maxSpeed = 0.0
        minLat = 0.0
        maxLat = 0.0
        minLong = 0.0
        maxLong = 0.0
        duration = Duration.ZERO
        course = 0.0
        firstGoodAccuracyLocation = null

        pendingLocationsForStats.clear()

        val sourceData = if (isEnded) recommendedLocations else locations
        for (index in sourceData.indices) {
            updateStatsWithNewLocation(index, sourceData)
        }

        processPendingAccuracySensitiveDataPoints()
    }

    /**
     * Folds one point into the running stats, using its predecessor in the same list. The
     * distanceValid flag is taken before this point can become the accuracy anchor, so the anchor
     * itself never enters the average speed.
     */
    protected fun updateStatsWithNewLocation(index: Int, locations: List<Location>) {
        val stat = locations[index]
        val last = if (index != 0) locations.getOrNull(index - 1) else null
        val distanceSinceLast = if (last != null) locationCoordinateDistance(last.coordinate, stat.coordinate) else 0.0

        val locationData = SegmentPointData(
            location = stat,
            speedWeight = distanceSinceLast / 2,
            distanceValid = firstGoodAccuracyLocation != null,
        )

        if (index <= 0) {
            // Initial stats
            maxLat = stat.coordinate.latitude
            minLat = stat.coordinate.latitude
            maxLong = stat.coordinate.longitude
            minLong = stat.coordinate.longitude
            maxAltitude = stat.altitude
            minAltitude = stat.altitude
            minAltitudeLocation = stat
            maxAltitudeLocation = stat
            course = stat.course
        } else {
            if (last != null) {
                duration = duration.plus(Duration.between(last.timestamp, stat.timestamp))
            }

            if (stat.altitude > maxAltitude) {
                maxAltitude = stat.altitude
                maxAltitudeLocation = stat
            }
            if (stat.altitude < minAltitude) {
                minAltitude = stat.altitude
                minAltitudeLocation = stat
            }
            if (stat.coordinate.latitude > maxLat) {
                maxLat = stat.coordinate.latitude
            }
            if (stat.coordinate.latitude < minLat) {
                minLat = stat.coordinate.latitude
            }
            if (stat.coordinate.longitude > maxLong) {
                maxLong = stat.coordinate.longitude
            }
            if (stat.coordinate.longitude < minLong) {
                minLong = stat.coordinate.longitude
            }
            // Recomputed against the list's first point on every call, so it reflects only the
            // latest point.
            course = stat.courseFrom(locations.first())
        }

        // An inaccurate point discards the anchor and every pending point. Speed stats therefore
        // come only from accurate stretches that moved at least 100 from their first point, or
        // from pending points flushed at the end of recalculateStats.
        if (!stat.isAccurateForStats) {
            firstGoodAccuracyLocation = null
            pendingLocationsForStats.clear()
        } else if (stat.isAccurateForStats && firstGoodAccuracyLocation == null) {
            firstGoodAccuracyLocation = stat
        }

        // Speed stats are held back as pending until the distance from the firstGoodAccuracyLocation
        // reaches 100m, then the pending points are applied.
        val distanceFromFirstGoodLocation = firstGoodAccuracyLocation?.let { locationCoordinateDistance(stat.coordinate, it.coordinate) } ?: 0.0
        // Example: with the anchor at 0, accurate points 40 and 90 away wait as pending. A point
        // 110 away flushes both and then applies itself.
        if (distanceFromFirstGoodLocation < 100 && firstGoodAccuracyLocation != null) {
            pendingLocationsForStats.add(locationData)
        } else if (firstGoodAccuracyLocation != null) {
            processPendingAccuracySensitiveDataPoints()
            updateAccuracySensitiveStats(locationData)
        }

        // Hops of 1 or less are left out, which stops jitter while standing still from adding up.
        if (distanceSinceLast > 1) {
            distanceTraveled += distanceSinceLast
        }

        // Measured to the last element of the list, so during a replay in recalculateStats it is
        // the full first-to-last distance at every step.
        distance = locationCoordinateDistance(locations.first().coordinate, locations.last().coordinate)
    }

    private fun processPendingAccuracySensitiveDataPoints() {
        for (stat in pendingLocationsForStats) {
            updateAccuracySensitiveStats(stat)
        }
        pendingLocationsForStats.clear()
    }

    /**
     * maxSpeed and minSpeed start at 0.0, so minSpeed moves only for a negative speed. A point
     * reached by a 12 hop carries speedWeight 6 and adds weight 3.
     */
    private fun updateAccuracySensitiveStats(locationData: SegmentPointData) {
        if (locationData.location.speed > maxSpeed) {
            maxSpeed = locationData.location.speed
            maxSpeedLocation = locationData.location
        }
        if (locationData.location.speed < minSpeed) {
            minSpeed = locationData.location.speed
        }
        // Slow points are excluded from the average speed
        if (locationData.location.speed >= 1 && locationData.distanceValid) {
            val addWeight = locationData.speedWeight / 2
            speedSumForAveraging += locationData.location.speed * addWeight
            speedPointCountForAveraging += addWeight
        }
    }

    /**
     * Copies the lists before mapping and stores lifts by id, which the JSON constructor looks up
     * again. override is filled only when this instance is a ManualSegment.
     */
    open fun toJson(): SegmentJson {
        return SegmentJson(
            segmentTypeWasBasedOnData = segmentTypeWasBasedOnData,
            locations = locations.toList().map { it.toJson() },
            recommendedLocations = recommendedLocations.toList().map { it.toJson() },
            type = type,
            startingIndex = startingIndex,
            isEnded = isEnded,
            hasNodes = hasNodes,
            speedSumForAveraging = speedSumForAveraging,
            speedPointCountForAveraging = speedPointCountForAveraging,
            possibleEndingLocation = possibleEndingLocation?.toJson(),
            maxSpeedLocation = maxSpeedLocation?.toJson(),
            minAltitudeLocation = minAltitudeLocation?.toJson(),
            maxAltitudeLocation = maxAltitudeLocation?.toJson(),
            durationMillis = duration.toMillis(),
            maxLat = maxLat,
            minLat = minLat,
            maxLong = maxLong,
            minLong = minLong,
            maxAltitude = maxAltitude,
            minAltitude = minAltitude,
            maxSpeed = maxSpeed,
            minSpeed = minSpeed,
            course = course,
            distanceTraveled = distanceTraveled,
            distance = distance,
            pendingLocationsForStats = pendingLocationsForStats.toList().map { it.toJson() },
            firstGoodAccuracyLocation = firstGoodAccuracyLocation?.toJson(),
            potentialLiftMatches = potentialLiftMatches.map { (lift, matches) -> lift.id to matches.toJson() }.toMap(),
            canMerge = canMerge,
            liftMatch = liftMatch?.id,
            override = if (this is ManualSegment) this.segmentOverride else null
        )
    }

    /**
     * Supplies the sport, which decides whether LIFT points are trimmed, and the known lifts
     * scanned on every slow point and during lift association.
     */
    interface DataProvider {
        val sport: SportType
        val knownLifts: List<Lift>
    }

    /**
     * Thresholds for validity, ending and type detection. The distance thresholds are compared
     * with locationCoordinateDistance results.
     */
    companion object {
        // A time gap between points this long or longer ends the segment
        const val MAX_ALLOWED_SECONDS_GAP_BETWEEN_ACTIONS = 1200

        // Seconds
        private const val MIN_SECONDS_FOR_VALID_LIFT_SEGMENT =  60

        // Meters
        private const val MIN_DISTANCE_FOR_VALID_SEGMENT =  100.0

        // Meters
        private const val MIN_ACCURATE_DISTANCE_FOR_KEY_STATS = 100.0

        // Meters
        private const val MIN_DISTANCE_FOR_TYPE_DETERMINATION = 100.0

        // Degrees
        private const val MAX_COURSE_DIFFERENCE_FOR_LIFT_TRIMMING = 25.0
    }
}
