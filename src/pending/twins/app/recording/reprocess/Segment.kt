/*
 * Holds one recorded activity segment: it takes in GPS locations, keeps running stats, tracks
 * nearby lifts, classifies itself and decides when it ends. Live points go through addLocation,
 * which runs trackLifts, bootstrapType, processLocation and evaluateTransition in that order.
 * Restored or re-added points come in through the JSON constructor or addLocations, and stats are
 * then rebuilt by recalculateStats. Ending goes through endAt, which trims trailing points, asks
 * the type's detector in the lazily built AscentPipeline to trim recommendedLocations, and emits a
 * NewSegmentRequest on subject. removeLocations can take points back out and may reset the segment
 * and replay what remains. endAt and trackLifts cast dataProvider to SegmentProcessor, so those
 * paths need that provider type.
 */
package app.recording.reprocess

import app.activity3.Lift
import app.activity3.LiftQueries
import app.altitude.Location
import app.ascent.AscentPipeline
import app.ascent.Confidence
import app.ascent.TransitionAction
import app.ascent.TransitionDecision
import app.events.EventSubject
import app.geo.GeoUtils
import app.lifts.LiftMatcher
import app.logging.Logger.Companion.logger
import app.lift.endCoordinate
import app.lift.heading
import app.lift.startCoordinate
import app.location.altitude
import app.location.horizontalAccuracy
import app.location.verticalAccuracy
import app.location.bearing
import app.location.coordinate
import app.location.speed
import app.location.time
import app.location.toCoordinate
import app.util.totalSeconds
import com.zalmetix.slopes.location.vo.LocationJson
import com.zalmetix.slopes.location.vo.SegmentJson
import java.time.Duration
import java.time.Instant
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

open class Segment {
    /**
     * Read by trackLifts on the next incoming location to carry over lift matches, and set to null
     * there, so the handoff runs at most once per assignment.
     */
    var previousSegment: Segment? = null
    /**
     * True only while removeLocations replays points; setType then emits no events and endAt does
     * nothing.
     */
    var replaying = false
    var startedAt: Instant? = null
    /**
     * Receives SegmentDetermined or SegmentRevised from setType and NewSegmentRequest from endAt.
     */
    val subject = EventSubject<SegmentUpdate>()
    var type: ActivityType2 = ActivityType2.UNKNOWN
    /**
     * Compared by order with <, >= and maxOf, so the order of the Confidence values drives every
     * promotion and demotion below.
     */
    var confidence: Confidence = Confidence.UNKNOWN
    /**
     * Built on first use with this segment; the JSON constructor touches it when restoring the
     * ascent flag and replaying points.
     */
    val policy: AscentPipeline by lazy { AscentPipeline(this) }
    var duration: Duration = Duration.ZERO
    var open = true
    /**
     * Keeps lifts in insertion order, each with its best start and end locations. When it is
     * non-empty, bootstrapType leans toward LIFT and a LIFT is kept from turning into USER_ASCENT.
     */
    val liftMatches = LinkedHashMap<Lift, SegmentLiftMatchData>()
    /**
     * Raw accepted points; addLocation and addLocations skip a point older than the last one or
     * equal to it under isSameLocation.
     */
    val locations = ArrayList<Location>()
    /**
     * After endAt, set by the detector's trimSegment or else to all points; once ended, stats,
     * start time and end time read from here.
     */
    open var recommendedLocations: List<Location> = emptyList()
    /**
     * Points held back until the track is 100 m from movingStartLocation; processLocation flushes
     * them into accumulatePoint.
     */
    val pendingPoints = ArrayList<SegmentPointData>()
    val dataProvider: SegmentProvider
    /**
     * Position of locations[0] in the provider's full location list; getLastIndex builds on it.
     */
    var startIndex: Int = 0
    var userInitiated = false
    var ended = false
    var updated = false
    /**
     * Sum of point speed times a quarter of the hop distance, built in accumulatePoint; divided by
     * totalDistance it gives averageGrade.
     */
    var totalAscent = 0.0
    /**
     * Sum of the weights matching totalAscent; zero means averageGrade reads as 0.
     */
    var totalDistance = 0.0
    /**
     * Cleared when its point is removed or when the lift match it belongs to is dropped in
     * trackLifts.
     */
    var liftEndpoint: Location? = null
    /**
     * Set by removeLocations' heading analysis after a replay; cleared with liftId when its point
     * is removed.
     */
    var liftExit: Location? = null
    var liftId: String? = null
    var steepestLocation: Location? = null
    var lowestLocation: Location? = null
    var highestLocation: Location? = null
    var movingStartLocation: Location? = null
    var associatedLift: Lift? = null
    /**
     * Only filled from the JSON prior type hint.
     */
    var classifiedType: ActivityType2? = null

    /**
     * Bounding box of the stats points; zero until processLocation handles index 0.
     */
    var maxLatitude: Double = 0.0
    var minLatitude: Double = 0.0
    var maxLongitude: Double = 0.0
    var minLongitude: Double = 0.0

    var maxAltitude: Double = 0.0
    var minAltitude: Double = 0.0
    /**
     * maxGrade and minGrade hold the highest and lowest point speed seen by accumulatePoint.
     * minGrade starts at 0, so it only moves below 0 for a negative speed.
     */
    var maxGrade: Double = 0.0
    var minGrade: Double = 0.0
    /**
     * Holds a bearing: set to the first point's bearing, then to each later point's bearing to the
     * first point.
     */
    var segmentDistance = 0.0
    /**
     * Sum of hops longer than 1 m between consecutive stats points.
     */
    var horizontalDistance = 0.0
    /**
     * Distance from the first to the last stats point.
     */
    var straightLineDistance = 0.0

    /**
     * With the default index of -1, the primary constructor clamps startIndex to 0.
     */
    constructor(index: Int = -1, dataProvider: SegmentProvider) : this(
        index,
        ActivityType2.UNKNOWN,
        dataProvider
    )

    constructor(index: Int, type: ActivityType2, dataProvider: SegmentProvider) {
        logger.info("Initializing new segment at index $index of type $type")
        this.type = type
        this.dataProvider = dataProvider
        startIndex = maxOf(0, index)
        // With no locations yet this only resets the stats fields to their zero state.
        recalculateStats()
    }

    /**
     * Rebuilds a saved segment field by field. The JSON speed sums go into totalAscent and
     * totalDistance, max and min speed go into maxGrade and minGrade, and course goes into
     * segmentDistance, matching what accumulatePoint and processLocation store there.
     */
    constructor(
        json: SegmentJson,
        liftQueries: LiftQueries,
        dataProvider: SegmentProcessor
    ) {
        logger.info("Initializing segment from JSON at index ${json.startingIndex} of type ${json.type}")
        this.dataProvider = dataProvider
        userInitiated = json.segmentTypeWasBasedOnData
        locations.addAll(json.locations.map(LocationJson::toLocation))
        recommendedLocations = json.recommendedLocations.map(LocationJson::toLocation)
        type = json.type
        startIndex = json.startingIndex
        ended = json.isEnded
        updated = json.hasNodes
        totalAscent = json.speedSumForAveraging
        totalDistance = json.speedPointCountForAveraging
        liftEndpoint = json.possibleEndingLocation?.toLocation()
        steepestLocation = json.maxSpeedLocation?.toLocation()
        lowestLocation = json.minAltitudeLocation?.toLocation()
        highestLocation = json.maxAltitudeLocation?.toLocation()
        duration = Duration.ofMillis(json.durationMillis)
        maxLatitude = json.maxLat
        minLatitude = json.minLat
        maxLongitude = json.maxLong
        minLongitude = json.minLong
        maxAltitude = json.maxAltitude
        minAltitude = json.minAltitude
        maxGrade = json.maxSpeed
        minGrade = json.minSpeed
        segmentDistance = json.course
        horizontalDistance = json.distanceTraveled
        straightLineDistance = json.distance
        pendingPoints.addAll(json.pendingLocationsForStats.map {
            SegmentPointData(
                it.location.toLocation(),
                it.speedWeight,
                it.distanceValid
            )
        })
        movingStartLocation = json.firstGoodAccuracyLocation?.toLocation()
        // A saved lift id that no longer resolves through liftQueries is dropped, together with
        // its match data.
        liftMatches.putAll(json.potentialLiftMatches.mapNotNull { (key, value) ->
            liftQueries.getById(key).executeAsOneOrNull()?.let { lift ->
                lift to SegmentLiftMatchData(
                    value.bestStartLocation?.toLocation(),
                    value.bestEndLocation?.toLocation(),
                    value.hasStartedTracking
                )
            }
        }.toMap())
        open = json.canMerge
        associatedLift =
            json.liftMatch?.let { liftQueries.getById(it).executeAsOneOrNull() }
        liftExit = json.preservedStartingLocationFromCluster?.toLocation()
        liftId = json.preservedStartingLiftId
        // Older saves without a stored confidence count as CONFIRMED when the type is known.
        confidence = json.confidence ?: if (type != ActivityType2.UNKNOWN) Confidence.CONFIRMED else Confidence.UNKNOWN
        classifiedType = json.priorTypeHint
        // Restored before the replay so the ascent detector does not bootstrap again on points it
        // already judged.
        policy.ascentDetector?.flagged = json.ascentBootstrapped
        // Only open segments feed their points back through the pipeline to rebuild detector
        // state; ended ones stay as loaded.
        if (!ended) locations.forEach { policy.onLocation(it, this) }
    }

    /**
     * Live entry point for one point. trackLifts runs before bootstrapType because bootstrap reads
     * liftMatches. processLocation needs the point already appended, and evaluateTransition comes
     * last so detectors see the updated stats.
     */
    open fun addLocation(location: Location) {
        val previous = getLastLocation()
        if (previous != null && (location.time < previous.time || isSameLocation(
                previous,
                location
            ))
        ) return

        updated = true
        locations.add(location)

        trackLifts(location)
        bootstrapType()

        processLocation(locations.size - 1, locations)
        evaluateTransition()
    }

    /**
     * Bulk path: first re-runs lift tracking and bootstrap over the points already held, then
     * appends the new ones with the same order and duplicate filter. Stats are rebuilt once at the
     * end, and evaluateTransition is not called.
     */
    open fun addLocations(locations: List<Location>) {
        updated = true
        this.locations.forEach {
            trackLifts(it)
            bootstrapType()
        }
        locations.forEach {
            val previous = getLastLocation()
            if (previous != null && (it.time < previous.time || isSameLocation(previous, it))) {
                return@forEach
            }
            logger.info("Re-adding location from ${it.time}")
            this.locations += it
            trackLifts(it)
            bootstrapType()
        }

        logger.info("Segment now contains points $startIndex - ${getLastIndex()}")

        // Recommended points are recomputed only if they had been set before, as they are after an
        // end.
        if (recommendedLocations.isNotEmpty()) updateRecommendedLocations()
        recalculateStats()

        // A valid segment is raised to at least CONFIRMED after a bulk load.
        if (confidence != Confidence.CONFIRMED && isValid()) {
            confidence = maxOf(confidence, Confidence.CONFIRMED)
        }
    }

    open fun evaluateTransition() {
        val last = getLastLocation() ?: return
        val secondButLast = if (locations.size > 1) locations[locations.size - 2] else null
        // A gap of 1200 s or more ends the segment at the earlier point. For example, points at
        // 10:00:00 and 10:20:00 end it at 10:00:00, so the late point falls past the end.
        if (secondButLast != null && Duration.between(secondButLast.time, last.time).totalSeconds() >= 1200.0) {
            logger.info("Run ended because of time gap")
            endAt(secondButLast)
            return
        }

        val pipeline = policy
        pipeline.onLocation(last, this)

        val currentType = type
        val detectors = pipeline.detectors

        // Each detector may end the segment or change its type; the loop stops at the first that
        // does, so later detectors see no stale type.
        for (detector in detectors) {
            detector.checkRunEnd(this, pipeline)
            if (this.ended || type != currentType) break
        }

        if (this.ended) return

        // Maps each detector's activity type to its current state for this segment; the decision
        // below reads only this map.
        val confidences = detectors.associate { it.activityType to it.getState(this) }
        val action = when {
            type == ActivityType2.UNKNOWN -> TransitionDecision.IDLE
            // A USER_ASCENT flagged by the ascent detector that then shows a fast descent is
            // turned into a LIFT. Otherwise it yields to a confirmed RUN first, then USER_MIXED.
            type == ActivityType2.USER_ASCENT -> {
                if (pipeline.ascentDetector?.flagged == true && pipeline.ascentDetector?.hasFastDescent() == true)
                    TransitionDecision(TransitionAction.RECLASSIFY, ActivityType2.LIFT)
                else {
                    listOf(ActivityType2.RUN, ActivityType2.USER_MIXED).firstNotNullOfOrNull { other ->
                        confidences[other]?.takeIf { it >= Confidence.CONFIRMED }?.let { _ ->
                            TransitionDecision(
                                if (horizontalDistance < 100.0) TransitionAction.RECLASSIFY else TransitionAction.END_SEGMENT,
                                other
                            )
                        }
                    } ?: TransitionDecision.IDLE
                }
            }
            else -> {
                // For RUN, LIFT and USER_MIXED, a confirmed current type stays put, and a non-lift
                // whose own detector is UNKNOWN also stays put.
                val eCurrent = confidences[type] ?: Confidence.UNKNOWN
                when {
                eCurrent == Confidence.CONFIRMED -> TransitionDecision.IDLE
                type != ActivityType2.LIFT && eCurrent == Confidence.UNKNOWN -> TransitionDecision.IDLE
                else -> {
                    var bestType = ActivityType2.UNKNOWN
                    var bestConf = Confidence.UNKNOWN
                    // Picks the strongest rival that is at least CONFIRMED and strictly above both
                    // the current state and earlier rivals. USER_ASCENT is only a rival to LIFT.
                    for (e in listOf(ActivityType2.LIFT, ActivityType2.RUN, ActivityType2.USER_ASCENT, ActivityType2.USER_MIXED)) {
                        if (e == type || (e == ActivityType2.USER_ASCENT && type != ActivityType2.LIFT)) continue
                        val eE = confidences[e] ?: continue
                        if (eE < Confidence.CONFIRMED || eE <= eCurrent || eE <= bestConf) continue
                        bestConf = eE
                        bestType = e
                    }
                    when {
                        bestType == ActivityType2.UNKNOWN -> TransitionDecision.IDLE
                        // A LIFT yields only to USER_ASCENT; a confirmed RUN or USER_MIXED alone
                        // leaves it unchanged.
                        type == ActivityType2.LIFT && bestType != ActivityType2.USER_ASCENT -> TransitionDecision.IDLE
                        // A lift stays a lift while its detector is confirmed or a lift is still being tracked.
                        bestType == ActivityType2.USER_ASCENT && type == ActivityType2.LIFT -> {
                            val liftEE = confidences[ActivityType2.LIFT] ?: Confidence.UNKNOWN
                            when {
                                liftEE >= Confidence.CONFIRMED -> TransitionDecision.IDLE
                                liftMatches.isNotEmpty() -> TransitionDecision.IDLE
                                else -> TransitionDecision(TransitionAction.RECLASSIFY, bestType)
                            }
                        }
                        // Under 100 m of horizontal travel the segment is relabeled; otherwise it
                        // is closed so the rival type starts a new segment.
                        horizontalDistance < 100.0 -> TransitionDecision(TransitionAction.RECLASSIFY, bestType)
                        else -> TransitionDecision(TransitionAction.END_SEGMENT, bestType)
                    }
                }
            }
            }
        }

        when (action.action) {
            TransitionAction.RECLASSIFY -> {
                logger.info("Transition policy reclassifying $type -> ${action.targetType}")
                // Every RECLASSIFY decision built above carries a target type.
                setType(action.targetType!!, true)
            }
            TransitionAction.END_SEGMENT -> {
                logger.info("Transition policy ending $type segment (${action.targetType} confirmed)")
                endSegment()
                return
            }
            else -> {}
        }

        // Detector state can lift confidence at most to PROVISIONAL; CONFIRMED comes only from
        // updateConfidence when isValid holds.
        val eTrusted = minOf(confidences[type] ?: Confidence.UNKNOWN, Confidence.PROVISIONAL)
        if (eTrusted > confidence) confidence = eTrusted

        updateConfidence()
    }

    /**
     * Switches the type. becomingKnown is read before assignment, so the first switch away from
     * UNKNOWN emits SegmentDetermined and later switches emit SegmentRevised.
     */
    fun setType(newType: ActivityType2, userMarked: Boolean) {
        val becomingKnown = type == ActivityType2.UNKNOWN
        type = newType
        if (userMarked) userInitiated = true
        updateConfidence()
        if (!replaying) subject.onNext(if (becomingKnown) SegmentDetermined else SegmentRevised)
    }

    /**
     * Picks an early type from lift proximity and ascent evidence; it is called after every added
     * point and again when trackLifts drops the last lift match.
     */
    fun bootstrapType() {
        val sportDetector = policy.sportDetector
        val ascentDetector = policy.ascentDetector
        val ascentUserTime = ascentDetector?.elapsedSeconds ?: 0.0
        val ascentFlagged = ascentDetector?.flagged ?: false
        val matches = liftMatches

        // An unconfirmed USER_ASCENT that is near a tracked lift, not flagged by the ascent
        // detector and under 70 s of ascent time goes back to LIFT.
        if (type == ActivityType2.USER_ASCENT && confidence < Confidence.CONFIRMED && matches.isNotEmpty() && !ascentFlagged && ascentUserTime < 70) {
            logger.info("Reverting USER_ASCENT to LIFT: lift proximity correction")
            setType(ActivityType2.LIFT, false)
            return
        }

        // Only UNKNOWN and LIFT segments are bootstrapped further.
        if (type == ActivityType2.UNKNOWN || type == ActivityType2.LIFT) {
            if (type == ActivityType2.UNKNOWN && matches.isNotEmpty()) {
                logger.info("Starting close to lift - assume lift")
                setType(ActivityType2.LIFT, false)
                return
            } else if (ascentDetector != null && ascentUserTime >= 70.0 && !ascentFlagged && (sportDetector?.state ?: Confidence.UNKNOWN) < Confidence.PROVISIONAL && averageGrade <= 2.0) {
                logger.info("Bootstrapping to USER_ASCENT: early ascent provider")
                setType(ActivityType2.USER_ASCENT, true)
                // The flag stops this branch and the cumulative one below from firing again.
                ascentDetector.flagged = true
                return
            } else {
                val sportState = sportDetector?.state ?: Confidence.UNKNOWN
                val firstLoc = getFirstLocation()
                val lastLoc = getLastLocation()
                val elapsed = if (firstLoc != null && lastLoc != null) Duration.between(firstLoc.time, lastLoc.time).totalSeconds() else 0.0
                // Cumulative evidence needs the sport state to be UNKNOWN, or TENTATIVE after 250
                // s. For example, a 30 m altitude range over 400 m of horizontal travel gives a
                // hypot of about 401 and a ratio of 0.075, which passes. It also needs
                // averageGrade under 0.5, a completed ascent, a net rise of at least 5 m and no
                // fast descent.
                if (ascentDetector != null && !ascentFlagged && firstLoc != null && lastLoc != null && (sportState == Confidence.UNKNOWN || (sportState == Confidence.TENTATIVE && elapsed >= 250)) && altitudeRange >= 25 && Math.hypot(altitudeRange, horizontalDistance) >= 60 && horizontalDistance > 0.0 && altitudeRange / horizontalDistance >= 0.05 && averageGrade < 0.5 && ascentDetector.ascentComplete && lastLoc.altitude - firstLoc.altitude >= 5.0 && !ascentDetector.hasFastDescent()) {
                    val conf = confidence
                    // Raised before setType, whose updateConfidence keeps it when the segment is
                    // valid or leaves it as is when it is not.
                    if (conf < Confidence.PROVISIONAL) confidence = Confidence.PROVISIONAL
                    logger.info("Bootstrapping to USER_ASCENT: cumulative ascent evidence")
                    setType(ActivityType2.USER_ASCENT, true)
                    ascentDetector.flagged = true
                    return
                }
            }
            // Fallback once an UNKNOWN segment passes 100 m horizontally: a net rise of more than
            // 1 m means LIFT, otherwise RUN. For example, 1500.0 m to 1501.5 m gives LIFT.
            if (type == ActivityType2.UNKNOWN && horizontalDistance > 100) {

                val lastAlt = getLastLocation()?.altitude ?: 0.0
                val firstAlt = getFirstLocation()?.altitude ?: 0.0
                if (lastAlt - firstAlt > 1) {
                    logger.info("Segment determined to be a lift")

                    setType(ActivityType2.LIFT, true)
                } else {
                    logger.info("Segment determined to be a run")
                    setType(ActivityType2.RUN, true)
                }
            }
        }
    }

    /**
     * Ends at the newest point, so nothing is trimmed.
     */
    open fun endSegment() {
        endAt(locations.lastOrNull())
    }

    open fun endAt(location: Location?) {
        // A null point or an active replay leaves the segment untouched.
        if (replaying || location == null) return

        var endingLocation: Location? = location
        val allLocations = (dataProvider as SegmentProcessor).locations
        val segLocations = locations
        // Finds the end point by identity first and falls back to equality.
        var endIndex = segLocations.indexOfFirst { it === endingLocation }
        if (endIndex == -1) endIndex = segLocations.indexOf(endingLocation)

        // Points after the end are cut off and their lift matches undone, and the first cut point
        // becomes the start of the next segment. For example, with 10 points ending at index 6,
        // points 7 to 9 are removed and point 7 is handed on.
        if (endIndex >= 0 && endIndex < segLocations.size - 1) {
            val nextIndex = endIndex + 1
            val hypothetical = segLocations.getOrNull(nextIndex)
            logger.info("Looks like by ${getLastIndex()} we're sure the segment ended at ${startIndex + endIndex}")
            val removed = segLocations.subList(nextIndex, segLocations.size)
            // Runs before the clear because removeLiftMatches looks the points up in locations for
            // its log.
            removeLiftMatches(removed)
            removed.clear()
            endingLocation = hypothetical
        }

        ended = true
        val pipeline = policy
        // Lets the detector for the final type run its onStart hook on this ended segment before
        // trimming.
        pipeline.findDetector(type)?.onStart(this, pipeline)
        // With ended set, recalculateStats reads the trimmed recommendedLocations.
        updateRecommendedLocations()
        recalculateStats()

        // A slow, shallow climb without a matched lift is treated as a hike
        if (type == ActivityType2.LIFT && associatedLift == null && !(horizontalDistance <= 100.0) && !(altitudeRange < 25.0) && !(altitudeRange / horizontalDistance >= 0.15) && !(maxGrade > 2.5) && !(duration.totalSeconds() < 240.0)) {
            val firstLoc = getFirstLocation()
            if (firstLoc != null && getLastLocation() != null && !(getLastLocation()!!.altitude - firstLoc.altitude < 5.0)) {
                userInitiated = true
                // Assigned directly, so no SegmentRevised event is emitted for this change.
                type = ActivityType2.USER_ASCENT
                logger.info("Completed segment reclassified as a hike (walking-pace shallow climb)")
                updateRecommendedLocations()
                recalculateStats()
            }
        }

        updateConfidence()
        logger.info("Ended segment, will contain points from $startIndex to ${getLastIndex()}\n\n")
        // Locates the segment's last point in the full list; the next segment starts right after
        // it, or at the list's end when it is not found.
        val endLocation = segLocations.lastOrNull()
        var index = allLocations.indexOfFirst { it === endLocation }
        if (index == -1) index = if (endLocation != null) allLocations.indexOf(endLocation) else -1
        index = if (index == -1) allLocations.size else index + 1

        // Skip points not newer than the segment end when a long gap follows them
        if (endLocation != null && index < allLocations.size && !allLocations[index].time.isAfter(endLocation.time)) {
            var searchedIndex = index
            while (searchedIndex < allLocations.size && !allLocations[searchedIndex].time.isAfter(endLocation.time)) {
                searchedIndex += 1
            }
            // Skipping happens only if the first newer point is at least 1200 s after the end;
            // otherwise the next segment starts at the older point.
            if (searchedIndex < allLocations.size &&
                Duration.between(endLocation.time, allLocations[searchedIndex].time).totalSeconds() >= 1200.0) {
                index = searchedIndex
            }
        }

        // When no point remains in the full list, the request carries endingLocation: the first
        // trimmed point, or this segment's end when nothing was trimmed.
        val hypothetical = if (index < allLocations.size) allLocations[index] else endingLocation
        val newSegmentRequest = NewSegmentRequest(hypothetical)
        subject.onNext(newSegmentRequest)
    }

    /**
     * Weighted mean speed. For example, totals of 15 and 5 give 3.0, and a zero weight gives 0.
     */
    val averageGrade: Double get() = if (totalDistance > 0) totalAscent / totalDistance else 0.0

    /**
     * Null until recommendedLocations is filled, which happens on end or in addLocations.
     */
    open fun getEndTime(): Instant? = recommendedLocations.lastOrNull()?.time
    /**
     * Equals startIndex - 1 when there are no locations.
     */
    fun getLastIndex(): Int = startIndex + locations.size - 1

    fun getFirstLocation() = locations.firstOrNull()
    fun getLastLocation() = locations.lastOrNull()

    open fun getStartTime(): Instant? = recommendedLocations.firstOrNull()?.time

    /**
     * Clamped at 0, so bad extremes never give a negative range.
     */
    val altitudeRange: Double get() = max(0.0, maxAltitude - minAltitude)

    open fun isValid(): Boolean {
        if (type == ActivityType2.UNKNOWN) {
            logger.warn("Invalid segment: Unknown type")
            return false
        }

        // && binds tighter than ||, so an ended segment is judged by its recommended points and an
        // open one by its raw points.
        val isEmpty = ended && recommendedLocations.isEmpty() || !ended && locations.isEmpty()

        if (isEmpty) {
            logger.warn(if (ended) "Invalid segment: Ended and recommended locations empty" else "Invalid segment: Not ended and locations empty")
            return false
        }

        val first = getFirstLocation()
        val last = getLastLocation()
        if (first != null && last != null) {
            val elapsedTime = Duration.between(first.time, last.time)

            // Spans of 1 s or less in either direction are rejected.
            if (abs(elapsedTime.totalSeconds()) <= 1.0) {
                logger.warn("Invalid segment: First and last points a second or less apart")
                return false
            }
            // The type's detector can veto, but only when the segment has points.
            if (policy.findDetector(type)?.isValidSegment(this) == false) return false
        }

        return true
    }

    /**
     * Rebuilds every stat from scratch by replaying processLocation over the recommended points if
     * ended, or the raw points if not.
     */
    fun recalculateStats() {
        steepestLocation = null
        lowestLocation = null
        highestLocation = null
        horizontalDistance = 0.0
        totalDistance = 0.0
        totalAscent = 0.0

        maxAltitude = 0.0
        minAltitude = 0.0
        maxGrade = 0.0
        minGrade = 0.0
        maxLatitude = 0.0
        minLatitude = 0.0
        maxLongitude = 0.0
        minLongitude = 0.0
        duration = Duration.ZERO
        segmentDistance = 0.0
        movingStartLocation = null
        pendingPoints.clear()

        val stats = if (ended) recommendedLocations else locations
        stats.forEachIndexed { index, _ -> processLocation(index, stats) }

        // Unlike the live path, leftover pending points are counted here even if the track never
        // got 100 m from its moving start.
        for (dp in pendingPoints) accumulatePoint(dp)
        pendingPoints.clear()
    }

    /**
     * A valid segment is raised to at least CONFIRMED. An invalid one at CONFIRMED or above drops
     * to PROVISIONAL, and lower values stay unchanged.
     */
    fun updateConfidence() {
        confidence = if (isValid()) maxOf(
            confidence,
            Confidence.CONFIRMED
        ) else if (confidence >= Confidence.CONFIRMED) Confidence.PROVISIONAL else confidence
    }

    /**
     * A match whose start point is removed is dropped entirely; one whose end point is removed
     * keeps its start and loses only the end.
     */
    fun removeLiftMatches(removed: List<Location>) {
        for (location in removed) {
            val iterator = liftMatches.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val (key, value) = entry
                if (value.bestStartLocation == location) {
                    iterator.remove()
                    val logName = key.name
                    // Callers run this while the points are still in locations, so the logged
                    // index is real.
                    val logIndex = startIndex + locations.indexOf(location)
                    logger.info("Removing tracked lift $logName because removing location at index $logIndex")
                } else if (value.bestEndLocation == location) {
                    val logName = key.name
                    val logIndex = startIndex + locations.indexOf(location)
                    logger.info("Unmatching lift $logName because removing location at index $logIndex")
                    entry.setValue(value.copy(bestEndLocation = null))
                }
            }
        }
    }

    /**
     * Takes points out of the segment and reopens it. Callers pass points held by this segment,
     * and lift state tied to those points is undone first.
     */
    fun removeLocations(locations: List<Location>) {
        val wasLift = type == ActivityType2.LIFT
        val hadEndpoint = locations.contains(liftEndpoint)
        var nearLift = false
        val lift = associatedLift
        // Before removal, finds the segment point closest to the associated lift's top.
        if (wasLift && lift != null) {
            var closestDistance = Double.MAX_VALUE
            var closest: Location? = null
            for (location in this.locations) {
                val distance = GeoUtils.distance(lift.endCoordinate, location.toCoordinate())
                if (distance < closestDistance) {
                    closestDistance = distance
                    closest = location
                }
            }
            val nearest = closest
            // Near the lift top only if no removed point is older than the point closest to it
            nearLift = nearest != null && !(closestDistance > 50.0) && locations.all { it.time >= nearest.time }
        }
        // The endpoint is forgotten only when its own point is removed.
        if (hadEndpoint) liftEndpoint = null
        val ext = liftExit
        if (ext != null && locations.contains(ext)) {
            liftExit = null; liftId = null
        }
        removeLiftMatches(locations)

        for (location in locations) {
            // Removes by identity when possible, falling back to equality.
            val index = this.locations.indexOfFirst {
                it === location
            }

            if (index >= 0) this.locations.removeAt(index) else this.locations.remove(location)
        }

        // For lifts that lost their end, scans the remaining points from newest to oldest for
        // points within 50 m of the lift top. The first such point is taken, and each closer one
        // replaces it. The scan stops at the first point that is no closer, and points beyond 50 m
        // are passed over.
        for (entry in liftMatches.entries) {
            val (matchedLift, data) = entry
            if (data.bestEndLocation != null) continue
            for (i in (0..this.locations.size - 1).reversed()) {
                val loc = this.locations[i]
                val coord = loc.toCoordinate()
                val liftCoord = matchedLift.endCoordinate
                val logName = matchedLift.name
                val dist = GeoUtils.distance(coord, liftCoord)
                if (dist < 50.0) {
                    val endLocation = entry.value.bestEndLocation
                    if (endLocation == null) {
                        entry.setValue(data.copy(bestEndLocation = loc))
                        logger.info("Reassociated lift endpoint for $logName at $i")
                    } else if (dist < GeoUtils.distance(
                            endLocation.toCoordinate(),
                            matchedLift.endCoordinate
                        )
                    ) {
                        entry.setValue(data.copy(bestEndLocation = loc))
                        logger.info("Reassociated better lift endpoint for $logName at $i")
                    } else break
                }
            }
        }

        // The segment becomes open again, and recommended points are cleared until the next end.
        ended = false
        recommendedLocations = listOf()

        // A lift whose endpoint point was removed while the track never reached within 50 m of its
        // top, or did so only after removal began, is rebuilt from scratch. ShareFragment
        // instances skip this.
        if (wasLift && hadEndpoint && !nearLift && this !is ShareFragment) {
            // Lost the lift end: reset everything and replay the remaining points from scratch
            val unmatchedTail = this.locations.toList()
            this.locations.clear()
            liftMatches.clear()
            associatedLift = null
            type = ActivityType2.UNKNOWN
            userInitiated = false
            liftEndpoint = null
            movingStartLocation = null
            pendingPoints.clear()
            updated = false
            steepestLocation = null
            lowestLocation = null
            highestLocation = null
            horizontalDistance = 0.0
            straightLineDistance = 0.0
            totalDistance = 0.0
            totalAscent = 0.0
            maxAltitude = 0.0
            minAltitude = 0.0
            maxGrade = 0.0
            minGrade = 0.0
            maxLatitude = 0.0
            minLatitude = 0.0
            maxLongitude = 0.0
            minLongitude = 0.0
            duration = Duration.ZERO
            segmentDistance = 0.0
            confidence = Confidence.UNKNOWN
            // Detector state is wiped too so the replay judges the remaining points fresh.
            policy.fallbackDetector?.apply {
                history.clear(); candidateStart = null; ascentState =
                    Confidence.UNKNOWN; confirmed = false; startPoint = null; lowestPoint =
                    null; previousLocation = null; ascentCount = 0; highestPoint =
                    null; snowcatStart = null; elevationAtStart = 0.0; backtracked =
                    false; lastSeenLocation = null; endPending = false; breakStart =
                    null; startLocationAltitude = 0.0; ascentCheckStart = null; slowing =
                    false; maxAltitude = -Double.MAX_VALUE
            }
            policy.sportDetector?.apply {
                recentLocations.clear(); pendingStart = null; state =
                    Confidence.UNKNOWN; motionStart = null; sustainedMotion = false
            }
            // The flag mutes events and endAt during replay; finally clears it even if a step
            // throws.
            replaying = true
            try {
                // Same per-point steps as addLocation, without the order and duplicate check.
                unmatchedTail.forEach { location ->
                    updated = true
                    this.locations.add(location)
                    trackLifts(location)
                    bootstrapType()
                    processLocation(this.locations.size - 1, this.locations)
                    evaluateTransition()
                }
            } finally {
                replaying = false
            }
            // If the replay still ends up as a LIFT, this looks for the point where the rider left
            // the lift and for which lift it was.
            if (hadEndpoint && type == ActivityType2.LIFT) {
                var exit: Location? = null
                if (this.locations.isNotEmpty()) {
                    // Cluster moving headings into buckets, merging those within 15 degrees
                    val buckets = LinkedHashMap<Double, Double>()
                    for (i in 0..this.locations.size - 2) {
                        val l = this.locations[i]
                        // The last point is left out, along with points slower than 0.5 or without
                        // a bearing (negative).
                        if (l.speed < 0.5 || l.bearing < 0.0) continue
                        var merged = false
                        val pass = LinkedHashMap<Double, Double>()
                        val iterator = buckets.entries.iterator()
                        while (iterator.hasNext()) {
                            val (hdg, n) = iterator.next()
                            if (GeoUtils.angleDifference(l.bearing, hdg) < 15.0) {
                                // Unwraps across north before averaging. For example, a bucket at
                                // 355 with one point and a bearing of 5 gives b = 365 and a new
                                // key of (355 + 365) / 2 = 360, which wraps to 0.
                                val b = if (l.bearing - hdg > 180.0) l.bearing - 360.0 else if (hdg - l.bearing > 180.0) l.bearing + 360.0 else l.bearing
                                // The key is the running mean heading, so a merged bucket is
                                // re-keyed. It is staged in pass and put back after iteration to
                                // avoid changing the map mid-loop.
                                pass[((hdg * n + b) / (n + 1) + 360.0) % 360.0] = n + 1
                                iterator.remove()
                                merged = true
                                break
                            }
                        }
                        buckets.putAll(pass)
                        if (!merged) buckets[l.bearing] = 1.0
                    }
                    // The bucket with the most points gives the dominant heading.
                    val smoothed = buckets.maxByOrNull { it.value }?.key
                    exit = if (smoothed != null) {
                        // First of three consecutive fast points along the dominant heading
                        var sustained = 0
                        var idx = -1
                        for (i in this.locations.indices) {
                            val l = this.locations[i]
                            // A point counts when its speed is at least 2.0, it has a bearing and
                            // it is within 25 degrees of the dominant heading; any other point
                            // resets the run.
                            val ok = !(l.speed < 2.0) && !(l.bearing < 0.0) && GeoUtils.angleDifference(
                                l.bearing,
                                smoothed
                            ) < 25.0
                            if (ok) {
                                if (++sustained >= 3) {
                                    // i - 2 is the first of the three points.
                                    idx = maxOf(0, i - 2)
                                    break
                                }
                            } else sustained = 0
                        }
                        if (idx < 0 || idx >= this.locations.size) null else this.locations[idx]
                    } else null
                }

                if (exit != null) {
                    liftExit = exit
                    var bestLift: Lift? = null
                    var bestData: SegmentLiftMatchData? = null
                    // Only matches whose tracked start-to-end bearing is within 10 degrees of the
                    // lift's heading are considered.
                    for ((candidate, data) in liftMatches) {
                        val start = data.bestStartLocation ?: continue
                        val end = data.bestEndLocation ?: continue
                        if (GeoUtils.angleDifference(
                                GeoUtils.bearing(start.toCoordinate(), end.toCoordinate()),
                                candidate.heading
                            ) >= 10.0
                        ) continue
                        val currentLift = bestLift
                        val currentData = bestData
                        if (currentLift != null && currentData != null) {
                            val bestStart = currentData.bestStartLocation ?: continue
                            val bestEnd = currentData.bestEndLocation ?: continue
                            // fit is the summed distance from the lift's ends to the tracked
                            // points; length is the tracked span.
                            val fit = GeoUtils.distance(candidate.startCoordinate, start.toCoordinate()) +
                                GeoUtils.distance(candidate.endCoordinate, end.toCoordinate())
                            val bestFit = GeoUtils.distance(currentLift.startCoordinate, bestStart.toCoordinate()) +
                                GeoUtils.distance(currentLift.endCoordinate, bestEnd.toCoordinate())
                            val length = GeoUtils.distance(start.toCoordinate(), end.toCoordinate())
                            val bestLength = GeoUtils.distance(bestStart.toCoordinate(), bestEnd.toCoordinate())
                            // A later candidate replaces the current best only if it fits better
                            // or within 50 m, and its span is not more than 10 m shorter.
                            if (!(fit < bestFit) && !(fit < 50.0) || !(length >= bestLength - 10)) continue
                        }
                        bestData = data
                        bestLift = candidate
                    }
                    // Stays null when no match has both ends in line with its lift.
                    liftId = bestLift?.liftId
                }
            }
        } else {
            // Without a rebuild, stats are recomputed from the remaining raw points.
            recalculateStats()
        }

        updateConfidence()
    }

    /**
     * Updates liftMatches for one new point: it inherits base candidates from the previous
     * segment, adds or improves lifts near the point, and drops lifts the track has clearly left.
     */
    fun trackLifts(location: Location) {
        val prev = previousSegment
        val matches = liftMatches

        if (prev != null) {
            val prevMatches = prev.liftMatches
            previousSegment = null

            // Carry over lift bases still being approached when the previous segment ended
            if (prev !== this && prevMatches.isNotEmpty()) {
                val prevEnd = prev.getLastLocation()
                if (prevEnd != null) {
                    val gap = Duration.between(prevEnd.time, location.time).totalSeconds()
                    // Handoff only applies when the new point is 0 to 90 s after the previous
                    // segment's last point.
                    if (gap >= 0 && gap <= 90.0) {
                        for ((lift, data) in prevMatches) {
                            val existing = matches[lift]
                            if (existing != null) continue
                            val start = data.bestStartLocation ?: continue
                            if (data.bestEndLocation != null) continue
                            val approach = GeoUtils.distance(
                                lift.startCoordinate,
                                start.toCoordinate()
                            )
                            // The old start must lie within 35 m of the lift base.
                            if (approach >= 35.0) continue
                            val dStart = GeoUtils.distance(
                                lift.startCoordinate,
                                location.toCoordinate()
                            )
                            val dEnd = GeoUtils.distance(
                                lift.endCoordinate,
                                location.toCoordinate()
                            )
                            val dPrev = GeoUtils.distance(
                                lift.endCoordinate,
                                start.toCoordinate()
                            )
                            // The new point must be farther from the base than the old start and
                            // nearer the top, so the track is heading up the lift.
                            if (dStart <= approach || dEnd >= dPrev) continue
                            // It must also be at least 40 m from the base.
                            if (dStart < 40.0) continue
                            val heading = GeoUtils.bearing(
                                start.toCoordinate(),
                                location.toCoordinate()
                            )
                            // A heading of 0 is treated as unknown and skips the direction check;
                            // otherwise the move must be within 45 degrees of the lift's heading.
                            if (lift.heading != 0.0 && GeoUtils.angleDifference(
                                    heading,
                                    lift.heading
                                ) > 45.0
                            ) continue
                            // Inherited with its end cleared, so this segment finds its own top.
                            matches[lift] = data.copy(bestEndLocation = null)
                            logger.info("Handed off base-anchor candidate ${lift.name} into the continuing lift segment")
                        }
                    }
                }
            }
        }

         // Only points with a speed under 10.0 can start or improve a lift match.
         if (location.speed < 10.0) {
             for (lift in (dataProvider as SegmentProcessor).lifts) {
                 val liftStart = lift.startCoordinate
                 val logName = lift.name
                 val distToStart = GeoUtils.distance(liftStart, location.toCoordinate())
                 val distToEnd = GeoUtils.distance(lift.endCoordinate, location.toCoordinate())
                 // Close means within 35 m of the base and nearer the base than the top.
                 val isClose = distToStart < 35.0 && distToStart < distToEnd

                 // Below a long lift's base, roughly in line with its direction
                 val nearBase = !isClose && matches.isEmpty() && lift.heading != 0.0 && distToStart < distToEnd && distToStart < 70.0 && GeoUtils.distance(lift.startCoordinate, lift.endCoordinate) >= 150.0 && run {
                     val heading = GeoUtils.bearing(lift.startCoordinate, location.toCoordinate())
                     val toEnd = Math.toRadians(GeoUtils.angleDifference(heading, lift.heading))
                     val along = cos(toEnd) * distToStart
                     val cross = abs(sin(toEnd) * distToStart)
                     along > 0 && cross < 12
                 }
                 if (!isClose && !nearBase) continue

                 val existing = matches[lift]
                 // A new lift starts with this point as its start; a known lift moves its start
                 // here only if this point is nearer the base.
                 if (existing == null) {
                     logger.info("Near lift $logName at ${getLastIndex()}")
                     matches[lift] = SegmentLiftMatchData(location)
                 } else {
                     val s = existing.bestStartLocation?.toCoordinate() ?: continue
                     if (GeoUtils.distance(s, lift.startCoordinate) > distToStart) {
                         logger.info("Closer to lift $logName at ${getLastIndex()}")
                         matches[lift] = existing.copy(bestStartLocation = location)
                     }
                 }
             }
         }

        // Drops lifts the track has left: more than 50 m from their start point and heading more
        // than 45 degrees off the lift line. Lifts with a heading of 0 are never dropped here.
        val iterator = matches.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val (lift, matchData) = entry
            val s = matchData.bestStartLocation ?: continue

            val isFarAway =
                GeoUtils.distance(location.toCoordinate(), s.toCoordinate()) > 50.0

            if (isFarAway) {
                val lastHeading = GeoUtils.bearing(s.toCoordinate(), location.toCoordinate())
                if (lift.heading == 0.0 || GeoUtils.angleDifference(lastHeading, lift.heading) <= 45.0) {
                    continue
                }

                // LiftMatcher decides whether the points still follow the cable. If they do, the
                // match is kept and its start may be refined.
                val hypothetical = LiftMatcher.matchAlongLift(locations, matchData, location)
                if (hypothetical.isCable) {
                    hypothetical.refinedStartLocation?.let {
                        entry.setValue(matchData.copy(bestStartLocation = it))
                    }
                    continue
                }

                val logName = lift.name
                logger.info("Tracking away from $logName. Stop tracking it")
                // Clears the endpoint if it belonged to the dropped match.
                if (liftEndpoint == matchData.bestStartLocation || liftEndpoint == matchData.bestEndLocation)
                    liftEndpoint = null
                iterator.remove()
                // When the last match goes and the type was not set by bootstrap or the user, the
                // type is reset and bootstrapped again. The endpoint is kept only if the segment
                // becomes LIFT again.
                if (!userInitiated && matches.isEmpty()) {
                    logger.info("Originally tracked as lift b/c started near one - but let's double-check")

                    type = ActivityType2.UNKNOWN
                    bootstrapType()
                    if (type != ActivityType2.LIFT) liftEndpoint = null
                }
            }
        }

    }

    /**
     * Clears recommendedLocations so the detector's trimSegment can set them; if it leaves them
     * empty, every raw point is used.
     */
    open fun updateRecommendedLocations() {
        recommendedLocations = listOf()
        val segLocations = locations

        if (segLocations.isNotEmpty()) {
            val pipeline = policy
            pipeline.findDetector(type)?.trimSegment(this, pipeline)
        }

        if (recommendedLocations.isEmpty()) recommendedLocations = segLocations.toList()
    }

    /**
     * Tracks the top speed and its point. For a moving point (speed of at least 1.0 and
     * distanceValid), it adds speed times half its weight. For example, a 20 m hop has a weight of
     * 10, so speed 3 adds 15 to totalAscent and 5 to totalDistance.
     */
    fun accumulatePoint(data: SegmentPointData) {
        if (data.location.speed > maxGrade) {
            maxGrade = data.location.speed
            steepestLocation = data.location
        }
        if (data.location.speed < minGrade) minGrade = data.location.speed

        if (data.location.speed >= 1.0 && data.distanceValid) {
            totalAscent += data.location.speed * (data.speedWeight / 2.0)
            totalDistance += (data.speedWeight / 2.0)
        }
    }

    /**
     * Folds the point at index i of the given list into the running stats. It is used both for the
     * live list and for the list replayed by recalculateStats.
     */
    fun processLocation(i: Int, locations: List<Location>) {
        val location = locations[i]
        val lastLocation = if (i == 0) null else locations.getOrNull(i - 1)
        val seg = if (lastLocation != null) GeoUtils.distance(lastLocation.toCoordinate(), location.toCoordinate()) else 0.0

        // distanceValid records whether a moving start existed before this point.
        val data = SegmentPointData(location, seg / 2.0, movingStartLocation != null)

        when {
            // The first point seeds every extreme, so zeros from a reset never survive.
            i <= 0 -> {
                maxAltitude = location.altitude
                minAltitude = location.altitude
                maxLatitude = location.toCoordinate().latitude
                minLatitude = location.toCoordinate().latitude
                maxLongitude = location.toCoordinate().longitude
                minLongitude = location.toCoordinate().longitude
                highestLocation = location
                lowestLocation = location
                segmentDistance = location.bearing
            }

            else -> {
                if (lastLocation != null) {
                    // Duration is the sum of gaps between consecutive points.
                    duration = duration.plus(Duration.between(lastLocation.time, location.time))
                }
                if (location.altitude > maxAltitude) {
                    maxAltitude = location.altitude; highestLocation = location
                }
                if (location.altitude < minAltitude) {
                    minAltitude = location.altitude; lowestLocation = location
                }
                if (location.toCoordinate().latitude > maxLatitude) maxLatitude =
                    location.toCoordinate().latitude
                if (location.toCoordinate().latitude < minLatitude) minLatitude =
                    location.toCoordinate().latitude
                if (location.toCoordinate().longitude > maxLongitude) maxLongitude =
                    location.toCoordinate().longitude
                if (location.toCoordinate().longitude < minLongitude) minLongitude =
                    location.toCoordinate().longitude
                segmentDistance = location.bearingTo(locations.first())

            }
        }

        // An invalid point resets the moving start and discards held points, so counting restarts
        // from the next valid point.
        if (location.isValid) {
            if (movingStartLocation == null) movingStartLocation = location
        } else {
            movingStartLocation = null
            pendingPoints.clear()
        }

        val movingStartDist = if (movingStartLocation != null)
            GeoUtils.distance(location.toCoordinate(), movingStartLocation!!.toCoordinate()) else 0.0

        // Points are held back until the track has moved 100 m from its first accurate point
        if (movingStartDist < 100.0 && movingStartLocation != null) {
            pendingPoints.add(data)
        } else if (movingStartLocation != null) {
            for (dp in pendingPoints) accumulatePoint(dp)
            pendingPoints.clear()
            accumulatePoint(data)
        }

        // Hops of 1 m or less are left out of the horizontal distance.
        if (seg > 1.0) horizontalDistance += seg

        straightLineDistance = GeoUtils.distance(locations.first().toCoordinate(), locations.last().toCoordinate())
    }

    companion object {
        /**
         * Treats two points as the same when their times match and their coordinates agree to a
         * millionth of a degree. Speed must also agree to hundredths, and bearing and accuracies
         * to tenths, each truncated. For example, speeds 3.456 and 3.459 both give 345.
         */
        fun isSameLocation(a: Location, b: Location): Boolean {
            if (a === b) return true
            val time1 = a.time
            val time2 = b.time
            if (time1 != time2 || a.toCoordinate().latitude.toMicros() != b.toCoordinate().latitude.toMicros() ||
                        a.toCoordinate().longitude.toMicros() != b.toCoordinate().longitude.toMicros() ||
                        (a.speed * 100).toInt() != (b.speed * 100).toInt() ||
                        (a.bearing * 10).toInt() != (b.bearing * 10).toInt() ||
                        (a.horizontalAccuracy * 10).toInt() != (b.horizontalAccuracy * 10).toInt() ||
                        (a.verticalAccuracy * 10).toInt() != (b.verticalAccuracy * 10).toInt()) return false
            return true
        }

        /**
         * NaN and infinite values map to one fixed number, so they compare equal to each other in
         * isSameLocation.
         */
        fun Double.toMicros(): Long = (if (isNaN() || isInfinite()) -1000.0 else this).let { (it * 1_000_000.0).toLong() }
    }
}
