/*
 * Tracks one segment of a location track as points arrive. It keeps running statistics, matches
 * against nearby lifts, and a segment type with a confidence level. Each new point goes through
 * addLocation: lift-candidate tracking, then bootstrap rules that may set a first type, then
 * per-point statistics in processLocationAt, then evaluateTransition, which feeds the detector set
 * and may reclassify or end the segment. Ending trims any points after the chosen end and builds
 * recommendedLocations through the type's detector. It then emits a LocationEvent for where the
 * following segment should resume, while type changes emit determined or revised events. Segments
 * can also be restored from SegmentJson, extended with addLocations, or shrunk with
 * removeLocations, and resetStats can rebuild every statistic from the point list.
 */
package app.activity.processing

import app.cat.Action
import app.cat.AscentDetector
import app.cat.Confidence
import app.cat.Decision
import app.cat.DetectorSet
import app.cat.NonSnowDetector
import app.cat.SnowDetector
import app.db.AppQueries
import app.db.Lift
import app.events.EventSubject
import app.lift.endCoordinate
import app.lift.heading
import app.lift.startCoordinate
import app.location.Location2
import app.log.AppLog
import app.time.totalSeconds
import app.geo.GeoUtils
import com.zalmetix.slopes.location.vo.SegmentJson
import com.google.android.gms.internal.measurement.F1_2
import java.time.Duration
import java.time.Instant
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.sin
import app.location.altitude
import app.location.bearing
import app.location.coordinate
import app.location.speed
import app.location.time
import app.location.verticalAccuracy

/**
 * Open so subclasses can override adding, ending, validation and the recommended range.
 * removeLocations checks for ManualSegment to skip its rebuild path.
 */
open class SegmentTracker2 {
    /**
     * Subscribers receive SegmentDeterminedEvent or SegmentRevisedEvent from changeType, and a
     * LocationEvent carrying the resume point from endSegmentAt.
     */
    val eventSubject = EventSubject<SegmentEvent>()

    var type = SegmentType.UNKNOWN
    var confidence = Confidence.UNKNOWN
    /**
     * Built on first use. A single SnowDetector instance is placed in the detector list, passed to
     * the AscentDetector and stored as the set's snowDetector, so all three refer to the same
     * object.
     */
    val classifierLazy = lazy {
        val snowDetector = SnowDetector()
        DetectorSet(
            detectors = listOf(snowDetector, NonSnowDetector(), AscentDetector(snowDetector)),
            snowDetector = snowDetector
        )
    }
    val classifier: DetectorSet get() = classifierLazy.value

    var timestamp: Instant? = null

    /**
     * Position of this segment's first point within the provider's full location list. It feeds
     * lastIndex and the indices printed in log lines. The primary constructor clamps it to at
     * least 0.
     */
    var startIndex = 0
    var duration: Duration = Duration.ZERO
    /**
     * True only during the replay inside removeLocations. While set, changeType emits no events
     * and endSegmentAt returns at once, so a replay can never end the segment.
     */
    var isRebuilding = false
    var isFinalized = true
    /**
     * Set by any type change passed with isOverride true, and never cleared except by the lift
     * rebuild in removeLocations. While set, trackLiftCandidates will not reset the type to
     * UNKNOWN when its last lift match is dropped.
     */
    var isUserOverride = false
    /**
     * Once true, resetStats recomputes from recommendedLocations instead of locations, and isValid
     * requires recommendedLocations to be non-empty. removeLocations sets it back to false.
     */
    var isEnded = false
    var isDirty = false

    /**
     * Lifts the track is currently near or riding, with the best start and end points seen so far.
     * A non-empty map makes checkBootstrap assume LIFT and blocks the lift-to-ascent override in
     * evaluateTransition. Insertion order decides the iteration order in the handoff and pairing
     * loops.
     */
    val liftMatches = LinkedHashMap<Lift, MatchedLift>()

    /**
     * Weighted mean of the speeds fed to addWeightedPoint, or 0 when nothing has weight yet.
     * Example: speed 2 with weight 1 and speed 4 with weight 3 give (2 + 12) / 4 = 3.5.
     */
    val averageGradient: Double get() = if (totalWeight > 0.0) weightedGradientSum / totalWeight else 0.0
    var weightedGradientSum = 0.0
    var totalWeight = 0.0

    /**
     * Raw points in arrival order. addLocation and addLocations reject a point that is earlier
     * than, or a duplicate of, the current last point.
     */
    val locations = ArrayList<Location2>()

    /**
     * Trimmed range filled by refreshRecommended, falling back to a full copy of locations. It is
     * emptied by removeLocations, and addLocations only refreshes it when it was already
     * non-empty.
     */
    open var recommendedLocations: List<Location2> = emptyList()

    /**
     * Points held back while the track stays within 100 m of pendingTrackingStart. They are
     * flushed into the weighted average once a point lies farther away, dropped when an inaccurate
     * point arrives, and flushed unconditionally at the end of resetStats.
     */
    val pendingWeightedPoints = ArrayList<WeightedPoint>()
    /**
     * Cleared when its location is removed or when the lift it belongs to stops being tracked. Its
     * removal from a LIFT segment triggers the full replay in removeLocations.
     */
    var liftCandidate: Location2? = null

    /**
     * First accurate point of the current run of accurate points. Any inaccurate point sets it
     * back to null.
     */
    var pendingTrackingStart: Location2? = null
    /**
     * Supplies the full location list, used to locate the resume point after ending, and
     * resortPoints, the lifts checked for proximity.
     */
    val dataProvider: SegmentTracker

    /**
     * steepestPoint is the point with the highest speed passed to addWeightedPoint; lowestPoint
     * and highestPoint are the altitude extremes.
     */
    var steepestPoint: Location2? = null
    var lowestPoint: Location2? = null
    var highestPoint: Location2? = null

    /**
     * Bounding box of the processed points. It is zero until the point at index 0 seeds all four
     * values in processLocationAt.
     */
    var maxLatitude = 0.0
    var minLatitude = 0.0
    var maxLongitude = 0.0
    var minLongitude = 0.0

    /**
     * Extremes for altitude and for the speeds passed to addWeightedPoint. minGradient starts at
     * 0, so it only moves for negative speeds.
     */
    var maxAltitude = 0.0
    var minAltitude = 0.0
    var maxGradient = 0.0
    var minGradient = 0.0

    var currentDistance = 0.0
    /**
     * totalDistance sums point-to-point steps longer than 1 m. spanDistance is the straight-line
     * distance from the first point to the last.
     */
    var totalDistance = 0.0
    var spanDistance = 0.0

    /**
     * Restored from JSON and cleared by the lift rebuild. When set, the end-of-segment hike
     * reclassification is skipped, and removeLocations uses the lift's end to judge whether a
     * removal only trims the tail.
     */
    var anchorLift: Lift? = null
    /**
     * Set by the lift rebuild in removeLocations to the estimated handoff point and the
     * best-aligned matched lift. Both are cleared together when that location is removed.
     */
    var pairedEndLocation: Location2? = null
    var pairedLiftId: String? = null

    var initialType: SegmentType? = null

    /**
     * One-shot link read by the next trackLiftCandidates call and then cleared. It lets unfinished
     * lift matches of the earlier segment carry over to this one.
     */
    var previousSegment: SegmentTracker2? = null

    /**
     * A negative startIndex, including the default -1, is clamped to 0. resetStats on the
     * still-empty list only zeroes the statistics.
     */
    constructor(startIndex: Int = -1, type: SegmentType = SegmentType.UNKNOWN, dataProvider: SegmentTracker) {
        AppLog.log.info("Initializing new segment at index $startIndex of type $type")
        this.type = type

        this.dataProvider = dataProvider

        this.startIndex = max(0, startIndex)
        resetStats()
    }

    /**
     * Restores state field by field, taking statistics as saved rather than recomputing them. A
     * lift match or anchor lift whose id no longer resolves through findById is dropped without
     * notice.
     */
    constructor(json: SegmentJson, liftQueries: AppQueries, dataProvider: SegmentTracker) {
        AppLog.log.info("Initializing segment from JSON at index ${json.startIndex} of type ${json.type}")
        this.dataProvider = dataProvider
        // Read here but applied only after the classifier has been built, just before the replay
        // of open segments.
        val ascentSustained = json.ascentSustained

        isUserOverride = json.isUserOverride
        locations.addAll(json.locations.map { it.toLocation() })
        recommendedLocations = json.recommendedLocations.map { it.toLocation() }
        type = json.type
        startIndex = json.startIndex
        isEnded = json.isEnded
        isDirty = json.isDirty

        weightedGradientSum = json.weightedGradientSum
        totalWeight = json.totalWeight

        liftCandidate = json.liftCandidate?.toLocation()
        steepestPoint = json.steepestPoint?.toLocation()
        lowestPoint = json.lowestPoint?.toLocation()
        highestPoint = json.highestPoint?.toLocation()

        duration = Duration.ofMillis(json.durationMillis)

        maxLatitude = json.maxLatitude
        minLatitude = json.minLatitude
        maxLongitude = json.maxLongitude
        minLongitude = json.minLongitude

        maxAltitude = json.maxAltitude
        minAltitude = json.minAltitude
        maxGradient = json.maxGradient
        minGradient = json.minGradient

        currentDistance = json.currentDistance
        totalDistance = json.totalDistance
        spanDistance = json.spanDistance

        pendingWeightedPoints.addAll(json.pendingWeightedPoints.map { point ->
            WeightedPoint(point.location.toLocation(), point.speedWeight, point.distanceValid)
        })
        pendingTrackingStart = json.pendingTrackingStart?.toLocation()
        // mapNotNull discards entries whose lift row is missing, so the restored map can hold
        // fewer matches than the JSON.
        liftMatches.putAll(json.liftMatches.mapNotNull { (liftId, matchData) ->
            liftQueries.findById(liftId).executeAsOneOrNull()?.let { lift ->
                lift to MatchedLift(
                    bestStartLocation = matchData.bestStartLocation?.toLocation(),
                    bestEndLocation = matchData.bestEndLocation?.toLocation(),
                    hasStartedTracking = matchData.hasStartedTracking
                )
            }
        })
        isFinalized = json.isFinalized
        anchorLift = json.anchorLiftId?.let { liftQueries.findById(it).executeAsOneOrNull() }
        pairedEndLocation = json.pairedEndLocation?.toLocation()
        pairedLiftId = json.pairedLiftId
        // Older data without a confidence value gets CONFIRMED for any known type and UNKNOWN
        // otherwise.
        confidence = json.confidence ?: if (type != SegmentType.UNKNOWN) Confidence.CONFIRMED else Confidence.UNKNOWN
        initialType = json.initialType

        // Restore the ascent detector's sustained flag
        classifier.ascentDetector?.sustainedFlag = ascentSustained

        // Replay the locations of an open segment to rebuild the classifier state
        if (!isEnded) {
            // Only classifier.processLocation runs for each point here. The tracker's own lift
            // tracking, bootstrap and transition steps are not called, so the restored type and
            // statistics stand.
            locations.forEach { location ->
                classifier.processLocation(location, this)
            }
        }
    }

    val lastLocation: Location2? get() = locations.lastOrNull()
    val firstLocation: Location2? get() = locations.firstOrNull()

    /**
     * Absolute index of the last point. Example: startIndex 10 with 5 points gives 14; with no
     * points it gives startIndex - 1.
     */
    val lastIndex: Int get() = startIndex + locations.size - 1

    /**
     * The type held before the change decides the event: leaving UNKNOWN emits
     * SegmentDeterminedEvent, and any other change emits SegmentRevisedEvent. An override only
     * ever sets isUserOverride, never clears it. Confidence is re-derived from isValid right away.
     */
    fun changeType(newType: SegmentType, isOverride: Boolean) {
        val isInitialType = (type == SegmentType.UNKNOWN)
        type = newType
        if (isOverride) {
            isUserOverride = true
        }
        updateConfidence()
        if (!isRebuilding) {
            eventSubject.onNext(if (isInitialType) SegmentDeterminedEvent else SegmentRevisedEvent)
        }
    }

    /**
     * Clamped at 0, so the unset or inverted extremes never give a negative range.
     */
    val altitudeRange get() = max(0.0, maxAltitude - minAltitude)

    /**
     * Folds one point into the speed extremes and the weighted average. Callers pass points in
     * order, either directly or as a flush of pendingWeightedPoints.
     */
    fun addWeightedPoint(w: WeightedPoint) {
        if (w.location.speed > maxGradient) {
            maxGradient = w.location.speed
            steepestPoint = w.location
        }
        if (w.location.speed < minGradient) {
            minGradient = w.location.speed
        }

        // Only speeds of at least 1.0 whose step was measured inside an accurate run count toward
        // the average. Example: a 10 m step arrives with speedWeight 5 and adds weight 2.5 here;
        // the halving cancels out in averageGradient's ratio.
        if (w.location.speed >= 1.0 && w.distanceValid) {
            val weight = w.speedWeight / 2.0
            weightedGradientSum += w.location.speed * weight
            totalWeight += weight
        }
    }

    /**
     * Updates the statistics for the point at loopIndex, assuming all earlier indices were already
     * processed. addLocation calls it for the new last point, and resetStats calls it for every
     * index in order.
     */
    fun processLocationAt(locations: List<Location2>, loopIndex: Int) {
        val location = locations[loopIndex]
        val previousLocation = if (loopIndex != 0) locations.getOrNull(loopIndex - 1) else null

        val distanceDelta = previousLocation?.let {
            GeoUtils.distance(it.coordinate, location.coordinate)
        } ?: 0.0
        // Half the step distance becomes the point's weight, so longer steps count more toward
        // averageGradient.
        val weight = distanceDelta / 2.0

        // The distanceValid flag is taken before pendingTrackingStart is updated below. The first
        // accurate point after an inaccurate one therefore gets false.
        val weightedPoint = WeightedPoint(location, weight, pendingTrackingStart != null)

        // Index 0 takes the else branch, which seeds every extreme from that single point so later
        // comparisons have a starting value.
        if (loopIndex > 0) {
            previousLocation?.let {
                duration = duration.plus(Duration.between(it.time, location.time))
            }

            with(location.location) {
                if (altitude > maxAltitude) {
                    maxAltitude = altitude
                    highestPoint = location
                }
                if (altitude < minAltitude) {
                    minAltitude = altitude
                    lowestPoint = location
                }
            }

            if (location.coordinate.latitude > maxLatitude) {
                maxLatitude = location.coordinate.latitude
            }
            if (location.coordinate.latitude < minLatitude) {
                minLatitude = location.coordinate.latitude
            }

            if (location.coordinate.longitude > maxLongitude) {
                maxLongitude = location.coordinate.longitude
            }
            if (location.coordinate.longitude < minLongitude) {
                minLongitude = location.coordinate.longitude
            }

            currentDistance = location.bearingTo(locations.first())
        } else {
            maxAltitude = location.location.altitude
            minAltitude = location.location.altitude
            maxLatitude = location.coordinate.latitude
            minLatitude = location.coordinate.latitude
            maxLongitude = location.coordinate.longitude
            minLongitude = location.coordinate.longitude
            highestPoint = location
            lowestPoint = location
            currentDistance = location.bearing
        }

        // An inaccurate point breaks the accurate run and throws away the points held back so far.
        // The next accurate point starts a new run from itself.
        if (!location.isAccurate) {
            pendingTrackingStart = null
            pendingWeightedPoints.clear()
        } else if (location.isAccurate && pendingTrackingStart == null) {
            pendingTrackingStart = location
        }

        val distanceFromStart = pendingTrackingStart?.let {
            GeoUtils.distance(location.coordinate, it.coordinate)
        } ?: 0.0

        // Points within 100 m of the tracking start are held back until the segment moves away
        if (distanceFromStart < 100.0 && pendingTrackingStart != null) {
            // Distances are measured from the run's start, not from the previous point. A track
            // that returns within 100 m of the start is held back again.
            pendingWeightedPoints.add(weightedPoint)
        } else if (pendingTrackingStart != null) {
            // Once a point lies 100 m or more from the run's start, the held points are flushed in
            // their original order before the current one. Example: points 30 m and 60 m out are
            // held, and a point 120 m out adds all three.
            for (w in pendingWeightedPoints) {
                addWeightedPoint(w)
            }
            pendingWeightedPoints.clear()
            addWeightedPoint(weightedPoint)
        }

        // Steps of 1 m or less are not added to totalDistance, though they still moved the
        // extremes above.
        if (distanceDelta > 1.0) {
            totalDistance += distanceDelta
        }

        // Uses the list's first and last elements rather than the point at loopIndex, so each
        // iteration of resetStats writes the same full-span value.
        spanDistance = GeoUtils.distance(locations.first().coordinate, locations.last().coordinate)
    }

    /**
     * The order matters: lift tracking fills liftMatches before checkBootstrap reads it, and the
     * statistics are updated before evaluateTransition lets the detectors judge the segment. A
     * point with the same time that is not a duplicate is accepted.
     */
    open fun addLocation(location: Location2) {
        // Location times must be ascending, otherwise skip
        lastLocation?.let {
            // Rejected points leave the segment untouched, including isDirty.
            if (location.time < it.time || isDuplicate(it, location)) {
                return
            }
        }

        isDirty = true
        locations.add(location)
        trackLiftCandidates(location)
        checkBootstrap()
        processLocationAt(locations, locations.size - 1)
        evaluateTransition()
    }

    /**
     * Bulk append. Lift tracking and bootstrap are first re-run over the existing points, then the
     * new points are appended with the same time and duplicate checks. processLocationAt and
     * evaluateTransition are not run per point; all statistics are rebuilt once by resetStats
     * instead. Each duplicate check compares against the current last point, which may be one
     * appended earlier in this loop.
     */
    open fun addLocations(locations: List<Location2>) {
        isDirty = true

        this.locations.forEach {
            trackLiftCandidates(it)
            checkBootstrap()
        }

        locations.forEach { location ->
            lastLocation?.let {
                if (location.time < it.time || isDuplicate(it, location)) {
                    // Skips only this point; the loop continues with the next one.
                    return@forEach
                }
            }

            AppLog.log.info("Re-adding location from ${location.time}")

            this.locations.add(location)
            trackLiftCandidates(location)
            checkBootstrap()
        }

        AppLog.log.info("Segment now contains points $startIndex - $lastIndex")

        // The trimmed range is refreshed only if it had been computed before, so an open segment
        // keeps an empty recommendedLocations.
        if (recommendedLocations.isNotEmpty()) {
            refreshRecommended()
        }

        resetStats()

        // maxOf keeps any confidence already above CONFIRMED.
        if (confidence != Confidence.CONFIRMED && isValid()) {
            confidence = maxOf(confidence, Confidence.CONFIRMED)
        }
    }

    /**
     * Runs after the new point's statistics are in. It ends the segment on a long time gap, lets
     * detectors end or retype it, then applies a transition decision chosen by the current type.
     * Finally it raises the confidence from the detector state.
     */
    open fun evaluateTransition() {
        val location = lastLocation ?: return
        val previousLocation = if (locations.size > 1) locations[locations.size - 2] else null
        val timeSince = previousLocation?.let { Duration.between(it.time, location.time).totalSeconds() } ?: 0.0

        // A gap of 1200 s or more ends the segment at the previous point. endSegmentAt then trims
        // the new point off and resumes from it. During a rebuild endSegmentAt does nothing, but
        // this method still returns here.
        if (timeSince >= 1200.0) {
            AppLog.log.info("Run ended because of time gap")
            endSegmentAt(previousLocation)
            return  // segment has ended; stop processing
        }

        classifier.processLocation(location, this)

        val detectorSet = classifier

        // stop once a detector ends the segment or changes its type
        val previousType = type
        val detectors = detectorSet.detectors

        // Detectors run in list order, and the loop stops at the first one that ends the segment
        // or changes its type, so later detectors are not consulted for this point.
        for (detector in detectors) {
            detector.updateRunEnd(this, detectorSet)
            if (isEnded || type != previousType) break
        }
        if (isEnded) return  // segment was ended; stop processing

        // Maps each detector type to its state for this segment. associate keeps the last detector
        // listed for a repeated type.
        val states = detectors.associate { it.type to it.getState(this) }
        // For USER_ASCENT, the ascent stays unless the ascent detector is missing, not sustained,
        // or not fast and steady; a sustained, fast and steady ascent becomes LIFT in place.
        // Otherwise RUN and then USER_MIXED are checked, and the first one at CONFIRMED or above
        // wins. Under 100 m of travel the segment is reclassified in place; otherwise it is ended.
        val decision = when (type) {
            SegmentType.UNKNOWN -> Decision.DEFAULT
            SegmentType.USER_ASCENT -> {
                // A sustained, fast and steady ascent is a lift
                val ascentDetector = detectorSet.ascentDetector

                if (ascentDetector == null || !ascentDetector.sustainedFlag || !ascentDetector.isFastAndSteady()) {
                    var resolved: Decision? = null
                    // Check RUN/USER_MIXED with CONFIRMED confidence, or leave as-is
                    for (candidate in listOf(SegmentType.RUN, SegmentType.USER_MIXED)) {
                        val conf = states[candidate] ?: continue
                        if (conf >= Confidence.CONFIRMED) {
                            resolved = Decision(
                                if (totalDistance < 100.0) {
                                    Action.RECLASSIFY  // short run, reclassify in place
                                } else {
                                    Action.END_SEGMENT
                                }, candidate
                            )
                            break
                        }
                    }
                    resolved ?: Decision.DEFAULT  // keep as USER_ASCENT until something else confirms
                } else {
                    // Fast/steady: commit to LIFT immediately
                    Decision(Action.RECLASSIFY, SegmentType.LIFT)
                }
            }
            else -> {
                // Other types: the segment is kept when its own detector is exactly CONFIRMED.
                // Otherwise, if it is a LIFT or its state is known, it looks for the strongest
                // confirmed alternative. Each candidate must beat both the current confidence and
                // the best found so far, so ties keep the earlier type in the list.
                val currentConfidence = states[type] ?: Confidence.UNKNOWN

                if (currentConfidence == Confidence.CONFIRMED) {
                    Decision.DEFAULT
                } else if (type == SegmentType.LIFT || currentConfidence != Confidence.UNKNOWN) {
                    var bestCandidate = SegmentType.UNKNOWN
                    var bestCandidateConf = Confidence.UNKNOWN
                    for (candidate in listOf(SegmentType.LIFT, SegmentType.RUN, SegmentType.USER_ASCENT, SegmentType.USER_MIXED)) {
                        if (candidate == type) continue
                        // USER_ASCENT is only a candidate for a LIFT segment
                        if (candidate == SegmentType.USER_ASCENT && type != SegmentType.LIFT) continue

                        val conf = states[candidate] ?: continue
                        if (conf >= Confidence.CONFIRMED && conf > currentConfidence && conf > bestCandidateConf) {
                            bestCandidate = candidate
                            bestCandidateConf = conf
                        }
                    }
                    // LIFT only gives way to USER_ASCENT, and even that is refused when the LIFT
                    // detector is confirmed or any lift is matched.
                    if (bestCandidate == SegmentType.UNKNOWN) {
                        Decision.DEFAULT
                    } else if (type == SegmentType.LIFT && bestCandidate != SegmentType.USER_ASCENT) {
                        // Current type is LIFT but no USER_ASCENT candidate -- don't override the lift classification
                        Decision.DEFAULT
                    } else if (bestCandidate == SegmentType.USER_ASCENT && type == SegmentType.LIFT &&
                        ((states[SegmentType.LIFT] ?: Confidence.UNKNOWN) >= Confidence.CONFIRMED || liftMatches.isNotEmpty())
                    ) {
                        // Current type is LIFT, candidate is USER_ASCENT, but the lift is confirmed or matched
                        Decision.DEFAULT
                    } else {
                        // A LIFT turning into USER_ASCENT is always reclassified in place. Other
                        // switches depend on distance. Example: a RUN with 80 m travelled and
                        // USER_MIXED confirmed is reclassified; at 300 m the RUN segment is ended
                        // instead.
                        Decision(
                            if (bestCandidate == SegmentType.USER_ASCENT && type == SegmentType.LIFT) {
                                // reclassify in place, don't end segment
                                Action.RECLASSIFY
                            } else if (totalDistance < 100.0) {
                                Action.RECLASSIFY
                            } else {
                                Action.END_SEGMENT
                            }, bestCandidate
                        )
                    }
                } else {
                    Decision.DEFAULT  // UNKNOWN state + non-LIFT type = keep going
                }
            }
        }

        // RECLASSIFY passes isOverride true, so isUserOverride becomes set. END_SEGMENT returns
        // before the confidence step below, because endSegmentAt updates confidence itself.
        when (decision.action) {
            Action.NONE -> { }
            Action.RECLASSIFY -> {
                AppLog.log.info("Transition policy reclassifying $type -> ${decision.targetType}")
                changeType(decision.targetType, true)
            }
            Action.END_SEGMENT -> {
                AppLog.log.info("Transition policy ending $type segment (${decision.targetType} confirmed)")
                endSegment()
                return
            }
        }

        // Detector state can raise confidence to PROVISIONAL at most and never lowers it here.
        // Reaching CONFIRMED goes only through updateConfidence and isValid.
        val currentState = (states[type] ?: Confidence.UNKNOWN).coerceAtMost(Confidence.PROVISIONAL)
        if (currentState > confidence) confidence = currentState
        updateConfidence()
    }

    /**
     * Ordered rules that may fix or revise the type early. The first rule to change the type
     * returns. It runs for every added point in addLocation, addLocations and the rebuild replay,
     * and again from trackLiftCandidates when the last lift match is dropped.
     */
    fun checkBootstrap() {
        val detectorSet = classifier
        val nonSnow = detectorSet.nonSnowDetector
        val ascent = detectorSet.ascentDetector
        val elapsed = ascent?.elapsedSeconds ?: 0.0
        val confirmed = ascent?.sustainedFlag ?: false

        // An unconfirmed ascent close to a lift is reverted to LIFT
        if (type == SegmentType.USER_ASCENT && confidence < Confidence.CONFIRMED && liftMatches.isNotEmpty() && !confirmed && elapsed < 70.0) {
            AppLog.log.info("Reverting USER_ASCENT to LIFT: lift proximity correction")
            changeType(SegmentType.LIFT, false)
            return
        }

        // Bootstrap only while the type is UNKNOWN or LIFT
        if (type == SegmentType.UNKNOWN || type == SegmentType.LIFT) {
            // Starting with a lift match from UNKNOWN assumes LIFT without marking it as an
            // override.
            if (type == SegmentType.UNKNOWN && liftMatches.isNotEmpty()) {
                AppLog.log.info("Starting close to lift - assume lift")
                changeType(SegmentType.LIFT, false)
                return
            }

            // A missing non-snow detector counts as UNKNOWN, which passes both checks below.
            val nonSnowState = nonSnow?.state ?: Confidence.UNKNOWN

            // Early ascent provider: at least 70 s of ascent while the non-snow detector is below PROVISIONAL
            if (ascent != null && elapsed >= 70.0 && !confirmed &&
                nonSnowState < Confidence.PROVISIONAL &&
                averageGradient <= 2.0
            ) {
                // Setting sustainedFlag stops this rule and the cumulative rule from firing again.
                // It also disables the lift-proximity revert above, which needs an unsustained
                // ascent.
                AppLog.log.info("Bootstrapping to USER_ASCENT: early ascent provider")
                changeType(SegmentType.USER_ASCENT, true)
                ascent.sustainedFlag = true
                return
            }

            // Cumulative ascent evidence over the whole segment
            val firstLocation = firstLocation
            val lastLocation = lastLocation

            // Wall-clock span from first to last point, used to let a TENTATIVE non-snow state
            // through once the segment has lasted at least 250 s.
            val elapsedSeconds = if (firstLocation != null && lastLocation != null) {
                Duration.between(firstLocation.time, lastLocation.time).totalSeconds()
            } else {
                0.0
            }

            // All conditions must hold. Example: altitudeRange 30 m over totalDistance 400 m gives
            // a ratio of 0.075 (at least 0.05) and a hypot of about 401 (at least 60). It also
            // needs a net rise of at least 5 m, a confirmed ascent streak and not fast-and-steady
            // motion.
            val cumulativeAscent = ascent != null
                    && !confirmed
                    && firstLocation != null && lastLocation != null
                    && (nonSnowState == Confidence.UNKNOWN
                        || nonSnowState == Confidence.TENTATIVE && elapsedSeconds >= 250.0)
                    && altitudeRange >= 25.0
                    && hypot(altitudeRange, totalDistance) >= 60.0
                    && totalDistance > 0.0
                    && altitudeRange / totalDistance >= 0.05
                    && averageGradient < 0.5
                    && ascent.streakConfirmed
                    && lastLocation.location.altitude - firstLocation.location.altitude >= 5.0
                    && !ascent.isFastAndSteady()

            if (cumulativeAscent) {
                // Confidence is raised to PROVISIONAL before changeType, whose updateConfidence
                // may then raise it further if the segment is valid.
                if (confidence < Confidence.PROVISIONAL) {
                    confidence = Confidence.PROVISIONAL
                }
                AppLog.log.info("Bootstrapping to USER_ASCENT: cumulative ascent evidence")
                changeType(SegmentType.USER_ASCENT, true)
                // The non-null assertion holds because cumulativeAscent requires ascent != null.
                ascent!!.sustainedFlag = true
                return
            }

            // Fallback for a still-UNKNOWN segment after more than 100 m: a net rise of over 1 m
            // means LIFT, anything else means RUN. Example: altitudes of 1500 m then 1501.5 m give
            // LIFT. A missing endpoint counts as altitude 0.
            if (type == SegmentType.UNKNOWN && totalDistance > 100.0) {
                val endPoint = lastLocation?.location?.altitude ?: 0.0
                val startPoint = firstLocation?.location?.altitude ?: 0.0
                if (endPoint - startPoint > 1.0) {
                    AppLog.log.info("Segment determined to be a lift")
                    changeType(SegmentType.LIFT, true)
                    return
                }
                AppLog.log.info("Segment determined to be a run")
                changeType(SegmentType.RUN, true)
            }
        }
    }

    /**
     * Times of the trimmed range; null while it is empty.
     */
    open val recommendedEndTime get(): Instant? = recommendedLocations.lastOrNull()?.time
    open val recommendedStartTime get(): Instant? = recommendedLocations.firstOrNull()?.time

    /**
     * Ends at the last point, so nothing is trimmed and the resume point comes from the full list.
     */
    open fun endSegment() { endSegmentAt(locations.lastOrNull()) }

    /**
     * Does nothing during a rebuild or for a null location. Otherwise it trims, finalizes the
     * statistics and recommended range, may turn a slow climbing LIFT into USER_ASCENT, and
     * announces where the next segment should resume.
     */
    open fun endSegmentAt(endLocation_: Location2?) {
        var endLocation = endLocation_
        if (isRebuilding) return
        endLocation?.let {
            val allLocations = dataProvider.locations
            // Identity is tried first so an equal-valued point elsewhere in the list is not chosen
            // by mistake. Equality is the fallback for objects restored from JSON.
            var endIndex = locations.indexOfFirst { candidate -> candidate === it }
            // Identity failed (reconstructed object) -- fall back to value equality
            if (endIndex == -1) {
                endIndex = locations.indexOf(it)
            }
            // When the end lies before the last point, the trailing points are removed from
            // locations through the subList view, and their lift matches are dropped first. The
            // end location becomes the first dropped point, which is the resume fallback below. An
            // end point that cannot be found trims nothing, but the segment is still ended.
            if (endIndex >= 0 && endIndex < locations.size - 1) {
                // If ending mid-list, reset the end location to the point
                // after this one so redeterminations are able to pick up from
                // where it left off
                endLocation = locations.getOrNull(endIndex + 1)
                AppLog.log.info("Looks like by $lastIndex we're sure the segment ended at ${startIndex + endIndex}")
                val endedLocations = locations.subList(endIndex + 1, locations.size)
                removeLiftMatches(endedLocations)
                endedLocations.clear()
            }
            isEnded = true

            val detectorSet = classifier
            // The type's detector is prepared before refreshRecommended asks it to trim.
            // resetStats then recomputes over recommendedLocations, since isEnded is now true.
            detectorSet.findDetector(type)?.prepare(this, detectorSet)

            refreshRecommended()
            resetStats()

            // Example: totalDistance 500 m, range 40 m (ratio 0.08, under 0.15), max speed up to
            // 2.5, at least 240 s and a net rise of at least 5 m. The type is assigned directly,
            // so no change event is emitted, and the recommended range and statistics are rebuilt
            // for the new type.
            if (type == SegmentType.LIFT && anchorLift == null &&
                totalDistance > 100.0 && altitudeRange >= 25.0 &&
                altitudeRange / totalDistance < 0.15 && maxGradient <= 2.5 &&
                duration.totalSeconds() >= 240.0
            ) {
                val first = firstLocation
                val last = lastLocation
                if (first != null && last != null && last.location.altitude - first.location.altitude >= 5.0) {
                    isUserOverride = true
                    type = SegmentType.USER_ASCENT
                    AppLog.log.info("Completed segment reclassified as a hike (walking-pace shallow climb)")
                    refreshRecommended()
                    resetStats()
                }
            }

            // Confidence is re-derived after the final type and range are known; an invalid
            // segment drops from CONFIRMED to PROVISIONAL.
            updateConfidence()

            AppLog.log.info("Ended segment, will contain points from $startIndex to $lastIndex\n\n")

            // Find where the next segment resumes in the full location list
            val endLoc = locations.lastOrNull()
            // The index after the ended segment's last point in the full list, or the list's size
            // when the point cannot be found there.
            var endLocIndex = if (endLoc != null) allLocations.indexOfFirst { candidate -> candidate === endLoc } else -1
            if (endLocIndex == -1 && endLoc != null) {
                endLocIndex = allLocations.indexOf(endLoc)
            }
            if (endLocIndex == -1) endLocIndex = allLocations.size
            else endLocIndex += 1

            // If points follow with times not later than the end point, they are skipped. Their
            // skip position is used only when the next later point is at least 1200 s away.
            // Example: end at T, then p at T and q at T+1300 s gives resume at q; with q at T+60 s
            // it resumes at p.
            if (endLoc != null && endLocIndex < allLocations.size &&
                !allLocations[endLocIndex].time.isAfter(endLoc.time)
            ) {
                var nextAscentIndex = endLocIndex
                while (nextAscentIndex < allLocations.size &&
                    !allLocations[nextAscentIndex].time.isAfter(endLoc.time)
                ) {
                    nextAscentIndex++
                }

                if (nextAscentIndex < allLocations.size &&
                    Duration.between(endLoc.time, allLocations[nextAscentIndex].time).totalSeconds() >= 1200.0
                ) {
                    endLocIndex = nextAscentIndex
                }
            }

            // Past the end of the full list, the trimmed-off point (or the original end) is
            // announced instead. The event is emitted even during the hike reclassification path.
            val resumeLocation = if (endLocIndex < allLocations.size) allLocations[endLocIndex] else endLocation
            eventSubject.onNext(LocationEvent(resumeLocation))
        }
    }

    /**
     * The first failing rule wins and logs a warning, so calling this from updateConfidence can
     * log repeatedly. The time-span rule makes any single-point segment invalid. A type with no
     * detector skips the last rule and passes.
     */
    open fun isValid(): Boolean =
        when {
            type == SegmentType.UNKNOWN -> {
                AppLog.log.warn("Invalid segment: Unknown type")
                false
            }
            (isEnded && recommendedLocations.isEmpty()) || (!isEnded && locations.isEmpty()) -> {
                if (isEnded) {
                    AppLog.log.warn("Invalid segment: Ended and recommended locations empty")
                } else {
                    AppLog.log.warn("Invalid segment: Not ended and locations empty")
                }
                false
            }
            firstLocation != null && lastLocation != null &&
                    abs(Duration.between(
                        firstLocation!!.time,
                        lastLocation!!.time
                    ).totalSeconds()
                    ) <= 1.0 -> {
                AppLog.log.warn("Invalid segment: First and last points a second or less apart")
                false
            }
            firstLocation != null && lastLocation != null &&
                    classifier.findDetector(type)?.isValidDescent(this) == false -> {
                false
            }
            else -> true
        }

    /**
     * Zeroes every statistic and replays processLocationAt over each point in order, using
     * recommendedLocations once ended. The closing flush counts held-back points even if the track
     * never left the 100 m radius. With an empty list everything stays zero.
     */
    fun resetStats() {
        steepestPoint = null
        lowestPoint = null
        highestPoint = null
        totalDistance = 0.0
        totalWeight = 0.0
        weightedGradientSum = 0.0
        minAltitude = 0.0
        maxAltitude = 0.0
        minGradient = 0.0
        maxGradient = 0.0
        minLatitude = 0.0
        maxLatitude = 0.0
        minLongitude = 0.0
        maxLongitude = 0.0
        duration = Duration.ZERO
        currentDistance = 0.0
        pendingWeightedPoints.clear()
        pendingTrackingStart = null
        val allLocations = if (isEnded) recommendedLocations else locations
        allLocations.forEachIndexed { i, _ ->
            processLocationAt(allLocations, i)
        }
        pendingWeightedPoints.forEach { addWeightedPoint(it) }
        pendingWeightedPoints.clear()
    }

    /**
     * A valid segment gets at least CONFIRMED. An invalid one at or above CONFIRMED drops to
     * PROVISIONAL, and a lower one stays unchanged.
     */
    fun updateConfidence() {
        confidence = if (isValid()) {
            maxOf(confidence, Confidence.CONFIRMED)
        } else if (confidence >= Confidence.CONFIRMED) {
            Confidence.PROVISIONAL
        } else {
            confidence
        }
    }

    /**
     * A match whose start point is removed is dropped completely. A match whose end point is
     * removed keeps its entry with the end cleared, so removeLocations can re-associate it.
     * Matching uses equality, and the logged index comes from locations, so callers run this
     * before removing the points.
     */
    fun removeLiftMatches(removedLocations: List<Location2>) {
        removedLocations.forEach { removedLocation ->
            val iterator = liftMatches.iterator()

            while (iterator.hasNext()) {
                val entry = iterator.next()
                val (lift, matchedLift) = entry
                if (matchedLift.bestStartLocation == removedLocation) {
                    iterator.remove()
                    AppLog.log.info("Removing tracked lift ${lift.name} because removing location at index ${locations.indexOf(removedLocation) + startIndex}")
                } else if (matchedLift.bestEndLocation == removedLocation) {
                    AppLog.log.info("Unmatching lift ${lift.name} because removing location at index ${locations.indexOf(removedLocation) + startIndex}")
                    entry.setValue(matchedLift.copy(bestEndLocation = null))
                }
            }
        }
    }

    /**
     * Removes points and reopens the segment. A LIFT that loses its liftCandidate, unless it is a
     * ManualSegment or the removal only trims past the anchor lift's end, is rebuilt by replaying
     * every remaining point. In every other case the statistics are recomputed with resetStats.
     */
    fun removeLocations(removed: List<Location2>) {
        val isLift = type == SegmentType.LIFT
        val candidateRemoved = removed.contains(liftCandidate)
        val currentLocations = locations

        // Whether every removed location comes at or after the point closest to the anchor lift's end
        val wasEndingLift = isLift && run {
            val matchedLift = anchorLift ?: return@run false
            var bestLoc: Location2? = null
            var bestDist = Double.MAX_VALUE

            currentLocations.forEach { loc ->
                val dist = GeoUtils.distance(matchedLift.endCoordinate, loc.coordinate)
                if (dist < bestDist) {
                    bestDist = dist
                    bestLoc = loc
                }
            }

            val closestLoc = bestLoc ?: return@run false
            // The anchor lift's end must come within 50 m of some point; otherwise the removal is
            // not treated as a tail trim.
            if (bestDist > 50.0) return@run false

            // True when no removed point precedes the closest point, including when nothing is
            // removed.
            removed.all { it.time >= closestLoc.time }
        }

        if (candidateRemoved) {
            liftCandidate = null
        }

        pairedEndLocation?.let { endLoc ->
            if (removed.contains(endLoc)) {
                pairedEndLocation = null
                pairedLiftId = null
            }
        }

        removeLiftMatches(removed)

        // Each removed point takes out only its first occurrence, found by identity and then by
        // equality.
        removed.forEach { removedLocation ->
            val index = currentLocations.indexOfFirst { it === removedLocation }
            if (index >= 0) {
                currentLocations.removeAt(index)
            } else {
                currentLocations.remove(removedLocation)
            }
        }

        // Fix lifts that lost their end location
        for (entry in liftMatches.entries) {
            // Scans backwards from the newest point. The first point within 50 m of the lift's end
            // becomes the end point, and earlier points within 50 m replace it only while they are
            // closer. The first one within 50 m that is not closer stops the scan; points farther
            // than 50 m are passed over.
            val (lift, matched) = entry
            if (matched.bestEndLocation == null) {
                for (i in currentLocations.indices.reversed()) {
                    val loc = currentLocations[i]

                    val locCoord = loc.coordinate
                    val targetCoord = lift.endCoordinate
                    val dist = GeoUtils.distance(locCoord, targetCoord)
                    val liftName = lift.name

                    if (dist < 50.0) {
                        val current = entry.value
                        if (current.bestEndLocation == null) {
                            entry.setValue(current.copy(bestEndLocation = loc))
                            AppLog.log.info("Reassociated lift endpoint for $liftName at $i")
                        } else if (dist < GeoUtils.distance(current.bestEndLocation!!.coordinate, targetCoord)) {
                            entry.setValue(current.copy(bestEndLocation = loc))
                            AppLog.log.info("Reassociated better lift endpoint for $liftName at $i")
                        } else {
                            break
                        }
                    }
                }
            }
        }

        // Any removal reopens the segment and discards the trimmed range, so addLocations and
        // ending build it again.
        isEnded = false
        recommendedLocations = emptyList()

        // A lift that lost its candidate is rebuilt from scratch by replaying its locations
        if (isLift && candidateRemoved && !wasEndingLift && this !is ManualSegment) {
            // A snapshot is needed because currentLocations is the same list as locations, which
            // is cleared next.
            val replayLocations = currentLocations.toList()

            // Puts every field that addLocation and processLocationAt depend on back to its
            // starting state, so the replay behaves like a fresh segment fed the same points.
            currentLocations.clear()
            liftMatches.clear()
            anchorLift = null
            type = SegmentType.UNKNOWN
            isUserOverride = false
            liftCandidate = null
            pendingTrackingStart = null
            pendingWeightedPoints.clear()
            isDirty = false
            steepestPoint = null
            lowestPoint = null
            highestPoint = null
            totalDistance = 0.0
            spanDistance = 0.0
            totalWeight = 0.0
            weightedGradientSum = 0.0
            minAltitude = 0.0
            maxAltitude = 0.0
            minGradient = 0.0
            maxGradient = 0.0
            minLatitude = 0.0
            maxLatitude = 0.0
            minLongitude = 0.0
            maxLongitude = 0.0
            duration = Duration.ZERO
            currentDistance = 0.0
            confidence = Confidence.UNKNOWN

            // Reset detector internal state (ArrayDeques, streaks, candidates)
            val detectorSet = classifier
            // The shared snow detector and the non-snow detector are returned to their initial
            // state before the replay.
            detectorSet.snowDetector?.let { sd ->
                sd.window.clear()
                sd.candidateStart = null
                sd.state = Confidence.UNKNOWN
                sd.confirmed = false
                sd.pendingStart = null
                sd.runStart = null
                sd.previousPoint = null
                sd.streak = 0
                sd.firstStrongPoint = null
                sd.candidateEnd = null
                sd.candidateAltitude = 0.0
                sd.pendingEnd = false
                sd.lastStrongTime = null
                sd.continuing = false
                sd.candidateEndTime = null
                sd.peakAltitude = 0.0
                sd.breakStartTime = null
                sd.rising = false
                sd.maxAltitude = -Double.MAX_VALUE
            }

            detectorSet.nonSnowDetector?.let { nsd ->
                nsd.recentLocations.clear()
                nsd.candidateStart = null
                nsd.state = Confidence.UNKNOWN
                nsd.highSpeedSince = null
                nsd.sustainedMotion = false
            }

            // Mirrors addLocation without the order and duplicate checks. isRebuilding suppresses
            // events and endings during the replay, and finally clears it even if a step throws.
            isRebuilding = true
            try {
                for (loc in replayLocations) {
                    isDirty = true
                    currentLocations.add(loc)
                    trackLiftCandidates(loc)
                    checkBootstrap()
                    processLocationAt(currentLocations, currentLocations.size - 1)
                    evaluateTransition()
                }
            } finally {
                isRebuilding = false
            }

            // If the replay lands on LIFT again, the handoff point is re-estimated from the
            // dominant direction of travel.
            if (candidateRemoved && type == SegmentType.LIFT) {
                var recalcEndLocation: Location2? = null
                if (currentLocations.isNotEmpty()) {
                    // Cluster the bearings of moving points, merging each into the first cluster within 15 degrees
                    val rawF = LinkedHashMap<Double, Double>()
                    val mLoc = currentLocations.size - 1

                    // The last point is excluded, as are points slower than 0.5 and points with a
                    // negative bearing.
                    for (i in 0 until mLoc) {
                        val loc = currentLocations[i]
                        if (loc.speed < 0.5) continue
                        if (loc.bearing < 0) continue

                        val merged = LinkedHashMap<Double, Double>()
                        var isCurrentContained = false
                        val clusterIterator = rawF.entries.iterator()
                        while (clusterIterator.hasNext()) {
                            val (angle, weight) = clusterIterator.next()
                            // A bearing joins the first cluster within 15 degrees. The cluster is
                            // re-keyed by its new mean, so it is removed and later put back at the
                            // end of iteration order.
                            if (!(GeoUtils.angleDifference(loc.bearing, angle) < 15.0)) continue
                            val newWeight = weight + 1
                            // Unwraps across north before averaging. Example: cluster 355 with
                            // weight 2 and bearing 5 gives 365; (365 + 710) / 3 = 358.33, stored
                            // with weight 3.
                            val bearing = if (loc.bearing - angle > 180.0) loc.bearing - 360.0 else if (angle - loc.bearing > 180.0) loc.bearing + 360.0 else loc.bearing
                            merged[((bearing + angle * weight) / newWeight + 360.0) % 360.0] = newWeight
                            clusterIterator.remove()
                            isCurrentContained = true
                            break
                        }
                        rawF.putAll(merged)
                        if (!isCurrentContained) {
                            rawF[loc.bearing] = 1.0
                        }
                    }

                    // The cluster with the most points wins; maxByOrNull picks the first of
                    // several equal weights.
                    val baseAngleEntry = rawF.maxByOrNull { it.value }
                    if (baseAngleEntry != null) {
                        val baseAngle = baseAngleEntry.key
                        // The handoff is two points before the third consecutive point moving along the base bearing
                        var streak = 0
                        var handoffIdx = -1

                        // Qualifying points have speed of at least 2.0, a non-negative bearing and
                        // a bearing within 25 degrees of the base. Example: qualifying points at
                        // 4, 5 and 6 give handoffIdx 4.
                        for (i in currentLocations.indices) {
                            val loc = currentLocations[i]
                            if (!(loc.speed < 2.0) && !(loc.bearing < 0.0) &&
                                GeoUtils.angleDifference(loc.bearing, baseAngle) < 25.0
                            ) {
                                if (++streak >= 3) {
                                    handoffIdx = max(0, i - 2)
                                    break
                                }
                            } else {
                                streak = 0
                            }
                        }
                        if (handoffIdx >= 0 && handoffIdx < currentLocations.size) {
                            recalcEndLocation = currentLocations[handoffIdx]
                        }
                    }
                }

                if (recalcEndLocation != null) {
                    pairedEndLocation = recalcEndLocation

                    // Select the paired lift from the matches that run along the lift's heading
                    var bestHypothesis: MatchedLift? = null
                    var bestLiftName: Lift? = null

                    // Only matches with both endpoints whose travel direction lies within 10
                    // degrees of the lift's heading are considered.
                    for ((lift_, matched) in liftMatches) {
                        val bL_start = matched.bestStartLocation ?: continue
                        val bL_end = matched.bestEndLocation ?: continue
                        val bearing = GeoUtils.bearing(bL_start.coordinate, bL_end.coordinate)
                        if (GeoUtils.angleDifference(bearing, lift_.heading) >= 10.0) continue

                        val previousLift = bestLiftName
                        val previousMatch = bestHypothesis
                        // The first aligned match is taken outright. A later one replaces it only
                        // if its endpoints are closer in sum to the lift's ends (or under 50 m in
                        // sum), and its matched stretch is no more than 10 m shorter.
                        if (previousLift != null && previousMatch != null) {
                            val bhStart = previousMatch.bestStartLocation ?: continue
                            val bhEnd = previousMatch.bestEndLocation ?: continue

                            val endpointDistance = GeoUtils.distance(lift_.startCoordinate, bL_start.coordinate) +
                                    GeoUtils.distance(lift_.endCoordinate, bL_end.coordinate)
                            val prevEndpointDistance = GeoUtils.distance(previousLift.startCoordinate, bhStart.coordinate) +
                                    GeoUtils.distance(previousLift.endCoordinate, bhEnd.coordinate)

                            val isGroupOk = endpointDistance < prevEndpointDistance || endpointDistance < 50.0
                            val isLengthOk = GeoUtils.distance(bL_start.coordinate, bL_end.coordinate) >=
                                    GeoUtils.distance(bhStart.coordinate, bhEnd.coordinate) - 10

                            if (!isGroupOk || !isLengthOk) continue
                        }
                        bestHypothesis = matched
                        bestLiftName = lift_
                    }
                    // Null when no match qualified.
                    pairedLiftId = bestLiftName?.id
                }
            }
        } else {
            resetStats()
        }
        updateConfidence()
    }

    /**
     * Three phases run for each point: a one-time handoff of unfinished matches from
     * previousSegment, capture of lifts whose start this slow point is near, and removal of
     * matches the track has turned away from.
     */
    fun trackLiftCandidates(location: Location2) {
        // previousSegment is read once and cleared, so the handoff is only considered for the
        // first point processed after the link is set.
        val nextSegment = previousSegment
        val liftsTracker = liftMatches
        if (nextSegment != null) {
            val restoredTracker = nextSegment.liftMatches
            previousSegment = null

            if (nextSegment !== this && restoredTracker.isNotEmpty()) {
                val previousLast = nextSegment.lastLocation
                val deltaSec = previousLast?.let {
                    Duration.between(it.time, location.time).totalSeconds()
                }
                // Only a point 0 to 90 s after the earlier segment's last point can take over its
                // matches.
                if (deltaSec != null && deltaSec in 0.0..90.0) {
                    // Hand off unfinished lift matches of the previous segment that this location keeps approaching
                    val handoffRadius = 35.0
                    for ((lift, match) in restoredTracker) {
                        if (liftsTracker[lift] != null) continue
                        val startLoc = match.bestStartLocation
                        if (startLoc != null && match.bestEndLocation == null) {
                            val restoredToStart = GeoUtils.distance(
                                lift.startCoordinate, startLoc.coordinate
                            )
                            // The restored start must be within 35 m of the lift's start. The new
                            // point must be at least 40 m from the start, farther than the
                            // restored start and nearer the end than it. Its direction from the
                            // restored start must be within 45 degrees of the heading, and a
                            // heading of 0 skips that check. Only the start is carried over; the
                            // end stays unset.
                            if (restoredToStart < handoffRadius) {
                                val startToLoc = GeoUtils.distance(lift.startCoordinate, location.coordinate)
                                val endToLoc = GeoUtils.distance(lift.endCoordinate, location.coordinate)
                                val endToRestored = GeoUtils.distance(lift.endCoordinate, startLoc.coordinate)
                                if (startToLoc > restoredToStart && endToLoc < endToRestored && startToLoc >= 40) {
                                    val locBearing = GeoUtils.bearing(startLoc.coordinate, location.coordinate)
                                    if (lift.heading == 0.0 || GeoUtils.angleDifference(locBearing, lift.heading) <= 45.0) {
                                        liftsTracker[lift] = MatchedLift(
                                            bestStartLocation = match.bestStartLocation,
                                            hasStartedTracking = match.hasStartedTracking
                                        )
                                        AppLog.log.info("Handed off base-anchor candidate ${lift.name} into the continuing lift segment")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only capture lift candidates while slower than 10
        if (location.speed < 10.0) {
            // Each resort lift is tested against the point by distance to its start and end.
            dataProvider.resortPoints.forEach {
                val distance = GeoUtils.distance(it.startCoordinate, location.coordinate)
                val endDistance = GeoUtils.distance(it.endCoordinate, location.coordinate)
                // Rule 1: within 35 m of the start and closer to the start than to the end
                val strictPositive = distance < 35.0 && distance < endDistance
                // Rule 2: with no lift tracked, within 70 m of the start of a lift at least 150 m long,
                // ahead of the start and less than 12 m across the lift's heading
                val geomPositive = liftsTracker.isEmpty() &&
                        it.heading != 0.0 &&
                        distance < endDistance &&
                        distance < 70.0 &&
                        GeoUtils.distance(it.startCoordinate, it.endCoordinate) >= 150.0
                // The strict rule decides unless it fails while the geometric preconditions hold;
                // then the point is projected onto the lift's heading. Example: 50 m from the
                // start at 10 degrees off gives about 49.2 m along and 8.7 m across, which is
                // accepted. At 20 degrees it is about 17.1 m across, which is rejected.
                val closeToStart = if (strictPositive || !geomPositive) {
                    strictPositive
                } else {
                    val heading = it.heading
                    val dist = GeoUtils.bearing(it.startCoordinate, location.coordinate)
                    val angleDiff = GeoUtils.angleDifference(dist, heading)
                    val angleRad = Math.toRadians(angleDiff)
                    val projectedAlong = distance * cos(angleRad)
                    val projectedAcross = abs(sin(angleRad) * distance)
                    projectedAlong > 0.0 && projectedAcross < 12.0
                }
                if (closeToStart) {
                    val candidate = liftsTracker[it]
                    // The first nearby point becomes the match's start. return@forEach moves on to
                    // the next lift.
                    if (candidate == null) {
                        AppLog.log.info("Near lift ${it.name} at $lastIndex")
                        liftsTracker[it] = MatchedLift(bestStartLocation = location, hasStartedTracking = false)
                        return@forEach
                    }

                    // A later point replaces the stored start only when it is closer to the lift's
                    // start.
                    candidate.bestStartLocation?.let { bs ->
                        val startDistance = GeoUtils.distance(bs.coordinate, it.startCoordinate)
                        if (startDistance > distance) {
                            AppLog.log.info("Closer to lift ${it.name} at $lastIndex")
                            liftsTracker[it] = candidate.copy(bestStartLocation = location)
                        }
                    }
                }
            }
        }

        // A match is reconsidered only once the point is more than 50 m from its stored start and
        // its direction is more than 45 degrees off the lift's heading. A lift with heading 0 is
        // never pruned here.
        liftsTracker.iterator().let { iter ->
            while (iter.hasNext()) {
                val entry = iter.next()
                val (key, value) = entry
                value.bestStartLocation?.let { startLoc ->
                    if (GeoUtils.distance(location.coordinate, startLoc.coordinate) > 50.0) {
                        val locBearing = GeoUtils.bearing(startLoc.coordinate, location.coordinate)
                        val angleDiff = GeoUtils.angleDifference(locBearing, key.heading)

                        if (key.heading != 0.0 && angleDiff > 45.0) {
                            // The location is no longer heading along the lift
                            val refine = F1_2.u(locations, value, location)
                            if (refine.isCable) {
                                refine.refinedStartLocation?.let {
                                    entry.setValue(value.copy(bestStartLocation = it))
                                }
                            } else {
                                AppLog.log.info("Tracking away from ${key.name}. Stop tracking it")
                                // Drop the lift candidate if it belonged to this lift
                                if (liftCandidate == value.bestStartLocation || liftCandidate == value.bestEndLocation) {
                                    liftCandidate = null
                                }

                                // Removal goes through the iterator so the loop over liftsTracker
                                // can continue.
                                iter.remove()

                                // Re-determine the type if it was only assumed from starting near a lift
                                if (!isUserOverride && liftsTracker.isEmpty()) {
                                    AppLog.log.info("Originally tracked as lift b/c started near one - but let's double-check")

                                    type = SegmentType.UNKNOWN
                                    checkBootstrap()

                                    // A liftCandidate is kept only if bootstrap brings the segment
                                    // back to LIFT.
                                    if (type != SegmentType.LIFT) {
                                        liftCandidate = null
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the current type's detector to fill recommendedLocations through trimSegment. When it
     * leaves the list empty, or there is no detector or no points, the full point list is copied.
     */
    open fun refreshRecommended() {
        recommendedLocations = emptyList()

        if (locations.isNotEmpty()) {
            val detectorSet = classifier
            detectorSet.findDetector(type)?.trimSegment(this, detectorSet)
        }

        if (recommendedLocations.isEmpty()) {
            recommendedLocations = locations.toList()
        }
    }

    companion object {
        /**
         * Scales degrees to whole micro-degrees, truncating toward zero; NaN and infinite values
         * all map to the same out-of-range value. Example: 46.1234567 gives 46123456.
         */
        fun toMicros(value: Double): Long = (if (value.isNaN() || value.isInfinite()) -1000.0 else value).times(1_000_000L).toLong()

        // Same time, coordinates to a micro-degree and rounded speed, bearing and accuracies
        fun isDuplicate(previous: Location2, current: Location2): Boolean =
            previous === current || previous.time == current.time
                    && toMicros(previous.coordinate.latitude) == toMicros(current.coordinate.latitude)
                    && toMicros(previous.coordinate.longitude) == toMicros(current.coordinate.longitude)
                    && (previous.speed * 100).toInt() == (current.speed * 100).toInt()
                    && (previous.bearing * 10).toInt() == (current.bearing * 10).toInt()
                    && (previous.accuracy * 10).toInt() == (current.accuracy * 10).toInt()
                    && (previous.verticalAccuracy * 10).toInt() == (current.verticalAccuracy * 10).toInt()
    }
}
