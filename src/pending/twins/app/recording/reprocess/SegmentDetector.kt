package app.recording.reprocess

import app.activity3.LiftNotificationQueries
import app.activity3.Resort
import app.activity3.ResortQueries
import app.altitude.TrackPoint
import app.mapping.persistence.MapSupport
import app.model.Sport
import com.zalmetix.slopes.location.vo.SegmentProcessorJson
import com.zalmetix.slopes.recording.processor.SegmentOverride
import geo.GeoUtils
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.Duration
import java.time.Instant
import kotlin.math.max
import kotlin.math.min
import logging.Logger3
import recording.RecordingMetadata
import rules.SegmentContext
import rules.SegmentMatcher

/**
 * Splits a recording's locations into segments, routing samples into manual segments while an
 * override covers them and holding them back from the current segment while a cluster is active.
 */
class SegmentDetector : LocationProcessor {
    val locations = mutableListOf<TrackPoint>()
    var runSegments = emptyList<Segment>()
    var liftSegments = emptyList<Segment>()
    var userAscentSegments = emptyList<Segment>()

    var resorts: List<Resort> = emptyList()
    var snowMode: Sport = Sport.SNOW_DOWNHILL
    var currentSegment: Segment? = null
    val segments = mutableListOf<Segment>()

    // Segment rules
    val rules = listOf(
        SegmentMatcher(6),
        SegmentMatcher(5),
        SegmentMatcher(7),
        SegmentMatcher(2),
        SegmentMatcher(0),
        SegmentMatcher(4),
        SegmentMatcher(1),
        SegmentMatcher(3),
    )

    var activityType: ActivityType = ActivityType.UNKNOWN

    var overrides: List<SegmentOverride>
    val liftQueries: LiftNotificationQueries
    val resortQueries: ResortQueries

    /**
     * Fixed for the detector's lifetime; both constructors forward its events into stateSubject
     * and hand them to the cluster handler, which sets clusterCenter at a cluster start and clears
     * it at the end.
     */
    val clusterDetector: LocationWindow

    /**
     * Holds only the subscription to the current segment's subject; subscribing to a new segment
     * disposes the previous one.
     */
    var clusterSubscription: Disposable? = null

    var lastLocation: TrackPoint? = null
    var lastTimestamp: Instant? = null

    val stateSubject = PublishSubject.create<SegmentProcessingEvent>()

    constructor(
        metadata: RecordingMetadata,
        segmentOverrides: List<SegmentOverride>,
        liftQueries: LiftNotificationQueries,
        resortQueries: ResortQueries,
    ) {
        this.overrides = segmentOverrides
        this.liftQueries = liftQueries
        this.resortQueries = resortQueries

        resorts = MapSupport.sortIdsByIndex(resortQueries, metadata.resortIds)
        updateResortLifts()

        snowMode = metadata.sportType

        clusterDetector =
            if (snowMode == Sport.SNOW_BACKCOUNTRY) {
                // Backcountry uses a smaller nearby distance and needs more nodes to start a cluster
                LocationWindow(
                    minDistance = 20.0,
                    clusterDistanceThreshold = 80.0,
                    capacity = 8,
                )
            } else {
                // Non-backcountry sports start a cluster with only 3 nearby nodes, within 30 m.
                LocationWindow(
                    minDistance = 30.0,
                    clusterDistanceThreshold = 80.0,
                    capacity = 3,
                )
            }.apply {
                subject.subscribe {
                    stateSubject.onNext(it)
                    TrackerEventHandler(this@SegmentDetector, 1).invoke(it)
                }
            }

        // Start first segment
        Segment(0, this).run {
            // Subscribe before the segment receives any location so none of its events are lost.
            subscribeToSegment(this)

            segments.add(this)
            currentSegment = this
        }

        updateResortLifts()
    }

    constructor(
        json: SegmentProcessorJson,
        liftQueries: LiftNotificationQueries,
        resortQueries: ResortQueries
    ) {
        this.liftQueries = liftQueries
        this.resortQueries = resortQueries

        // Locations are restored before the segments so that segments built from JSON can resolve
        // indexes against this list.
        locations.addAll(json.processedLocations.map { it.toLocation() })

        // Second pass re-creates the segments
        val previouslyMappedSegments = json.segments.map { segmentStateJson ->
            val segmentOverride = segmentStateJson.segmentOverride
            // If we find an overridden segment, re-create the override segment too
            if (segmentOverride != null) {
                ManualSegment(segmentOverride, segmentStateJson, liftQueries, this)
            } else {
                // Otherwise just create a non-overridden segment
                Segment(segmentStateJson, liftQueries, this)
            }
        }
        segments.addAll(previouslyMappedSegments)

        // Only the last segment can still emit events, so it is the only one subscribed.
        segments.lastOrNull()?.let {
            subscribeToSegment(it)
        }
        currentSegment = segments.lastOrNull()

        // Restore our clustering ranges
        clusterCenter = json.currentClusterStart?.toLocation()
        clusterDetector = json.clusterDetector.let { detector ->
            LocationWindow(
                minDistance = detector.maxDistanceConsideredNearbyForNodes,
                clusterDistanceThreshold = detector.clusterTerminationDistance,
                capacity = detector.minimumNodesForClusterStart,
            ).apply {
                // Restored nodes keep their neighbour lists, so clustering resumes where the saved
                // state left off.
                this.nodes.addAll(
                    detector.locationsWithNearbyNodes.map { node ->
                        LocationWithNearbyNodes(
                            location = node.location.toLocation(),
                            nearbyLocations = node.nearbyLocations.map { it.toLocation() }.toMutableList()
                        )
                    }
                )
                // dirty carries the saved isClustered flag; addLocation treats dirty as "currently
                // clustered".
                this.dirty = detector.isClustered
            }.apply {
                subject.subscribe {
                    stateSubject.onNext(it)
                    TrackerEventHandler(this@SegmentDetector, 1).invoke(it)
                }
            }
        }

        resorts = MapSupport.sortIdsByIndex(resortQueries, json.resortIds)
        updateResortLifts()

        // Restore the overrides
        overrides = json.segmentOverrides

        updateResortLifts()
        // Rebuilds runSegments, liftSegments and userAscentSegments from the restored segments.
        groupActiveSegments()
    }

    fun subscribeToSegment(segment: Segment) {
        clusterSubscription?.dispose()
        clusterSubscription =
            segment
                .subject
                .subscribe {
                    stateSubject.onNext(it)
                }
    }

    var previousSegment: Segment? = null
    var nextSegment: Segment? = null
    var startSegment: Segment? = null
    /**
     * altitudeLoss is measured from the first location of previous to the last of current; with
     * either missing, both altitude values are 0.0.
     */
    fun buildTransition(previous: Segment, current: Segment, next: Segment?): SegmentContext {
        val start = previous.firstLocation
        val end = current.lastLocation

        var isRecent = false
        val didStartLosingAltitude: Double
        val expectedLossAltitude =
            if (start != null && end != null) {
                val currentTimestamp = end.time()
                val lastTimestamp = start.time()
                val startCoordinate = start.location
                val endCoordinate = end.location

                val timeBetween = Duration.between(lastTimestamp, currentTimestamp)
                // Under 20 minutes from previous's first location to current's last counts as
                // recent movement.
                if (timeBetween.seconds < 20 * 60) {
                    isRecent = true
                }

                val currentStartingAltitude = startCoordinate.altitude
                val currentEndingAltitude = endCoordinate.altitude
                val altitudeLoss = currentStartingAltitude - currentEndingAltitude

                val currentSegmentStartingAlt = startCoordinate.altitude
                // Without a next segment the ending altitude falls back to 0.0, so
                // altitudeStartsLoss becomes the start altitude itself.
                val nextSegmentEndingAltitude = next?.lastLocation?.location?.altitude ?: 0.0
                didStartLosingAltitude = currentSegmentStartingAlt - nextSegmentEndingAltitude

                altitudeLoss
            } else {
                didStartLosingAltitude = 0.0
                0.0
            }

        return SegmentContext(
            sportType = snowMode,
            previous = previous,
            current = current,
            next = next,
            isRecentMovement = isRecent,
            altitudeLoss = expectedLossAltitude,
            altitudeStartsLoss = didStartLosingAltitude,
            lengthMeters = GeoUtils.segmentDistanceDelta(
                startSegmentDistance = previous.segmentDistance,
                endSegmentDistance = current.segmentDistance
            ),
            untilNextSegmentMeters = next?.let {
                // Without a next segment, untilNextSegmentMeters is Double.MAX_VALUE, so any
                // distance limit compared against it fails.
                GeoUtils.segmentDistanceDelta(
                    startSegmentDistance = previous.segmentDistance,
                    endSegmentDistance = it.segmentDistance
                )
            } ?: Double.MAX_VALUE,
        )
    }

    var clusterCenter: TrackPoint? = null

    /**
     * Lifts of all resorts of this recording, re-calculated whenever the resorts are set.
     */
    var liftQueryResults: List<Any> = emptyList()
    /**
     * Must be called again after resorts changes; an empty resort list yields no lifts.
     */
    fun updateResortLifts() {
        liftQueryResults = resorts.flatMap { resort ->
            liftQueries.queryAll(resort.id).c()
        }
    }

    /**
     * Returns -1 for null or an absent location.
     */
    fun indexOfLocation(location: TrackPoint?): Int {
        if (location == null) {
            return -1
        }

        // Try to match reference identity
        locations.indexOfFirst {
            // Identity is tried first so that, among equal points, the exact instance's index is
            // returned.
            it === location
        }.takeIf { it != -1 }?.let {
            return it
        }

        // Fall back to equality
        return locations.indexOf(location)
    }

    /**
     * Only valid segments are grouped; any type other than RUN, LIFT or USER_ASCENT is left out of
     * all three lists.
     */
    fun groupActiveSegments() {
        val previouslyActiveSegments = segments.filter { it.isValid }
        // Group the valid segments by category. This makes all
        // the reporting to other functions easier.
        previouslyActiveSegments.groupBy {
            it.type
        }.apply {
            runSegments = this[ActivityType.RUN] ?: emptyList()
            liftSegments = this[ActivityType.LIFT] ?: emptyList()
            userAscentSegments = this[ActivityType.USER_ASCENT] ?: emptyList()
        }
    }

    /**
     * Order matters: finish an expired manual segment, insert overrides missed between samples,
     * start a manual segment for the current time, then cluster or append.
     */
    fun addLocation(location: TrackPoint) {
        locations.add(location)

        // A manual segment ends once a location arrives after the end of its override.
        currentSegment.let {
            if (it is ManualSegment) {
                // The end comparison is strict, so a location exactly at the override's end still
                // belongs to it.
                if (location.time() > it.segmentOverride.end) {
                    Logger3.logger.debug("Ending overridden segment of ${it.type} at ${locations.size - 1}")
                    it.endSegment()
                    currentSegment = null
                }
            }
        }

        // Index of the previous location, or -1 when this is the first one; e.g. with 5 locations
        // it is 3.
        val lastIndex = locations.size.takeIf { it >= 2 }?.minus(2) ?: -1
        // We have a possibly valid index to use to check for missed overrides
        val missedOverrides = if (lastIndex >= 0) {
            // Overrides that started after the previous location and already ended before this one
            // fall completely between the two samples.
            val lastSample = locations[lastIndex].time()
            overrides
                .filter {
                    // Both bounds are strict, so an override touching either sample time is not
                    // counted as missed here.
                    lastSample < it.start
                            && it.end < location.time()
                }
        } else {
            // Without a previous sample, every override that has already ended was missed
            overrides.filter { it.end <= location.time() }
        }

        // Then any manual segments that we might have missed need to be added.
        if (missedOverrides.isNotEmpty()) {
            currentSegment?.takeIf { it !is ManualSegment }?.let {
                Logger3.logger.debug("Ending old segment of ${it.type} at ${locations.size - 1} before new overrides")
                it.endSegment()
                // Drops the last segment only when it is not the one just ended.
                if (segments.isNotEmpty() && segments.last() !== it) segments.removeAt(segments.lastIndex)
                clusterSubscription?.dispose()
                currentSegment = null
            }
            if (clusterCenter != null) {
                Logger3.logger.debug("Manually clearing cluster because of manual override")
                clusterDetector.reset()
                clusterCenter = null
            }
            missedOverrides.forEach {
                // Missed overrides are ended immediately since they contain no locations.
                ManualSegment(it, locations.size - 1, this).apply {
                    endSegment()
                    segments.add(this)
                    Logger3.logger.debug("Adding missed overridden segment of ${type} at ${locations.size - 1}")
                }
            }
            // The missed manual segments are already ended, so none of them becomes the current
            // segment; an ongoing manual segment stays current.
        }

        // Start a manual segment when this location lies within an override
        currentSegment.let { fakeSegment ->
            if (fakeSegment !is ManualSegment) {
                // The first override whose closed time range covers this location wins.
                overrides.firstOrNull { location.time() in it.start..it.end }?.let {
                    if (fakeSegment != null) {
                        Logger3.logger.debug("Ending old segment of ${fakeSegment.type} at ${locations.size - 1} before new override")
                        fakeSegment.endSegment()
                        if (segments.isNotEmpty() && segments.last() !== fakeSegment) segments.removeAt(segments.lastIndex)
                        currentSegment = null
                    }

                    if (clusterCenter != null) {
                        Logger3.logger.debug("Manually clearing cluster because of manual override")
                        clusterDetector.reset()
                        clusterCenter = null
                    }
                    Logger3.logger.debug("Starting new manual segment at ${locations.size - 1}")
                    ManualSegment(it, locations.size - 1, this).also {
                        segments.add(it)
                        currentSegment = it
                    }
                }
            }
        }

        // We're in some sort of override
        currentSegment?.takeIf { it is ManualSegment }?.let {
            (it as ManualSegment).addLocation(location)
            // Locations inside an override skip clustering and normal segmenting entirely.
            return
        }

        if (currentSegment == null) {
            // Just start a normal segment
            Logger3.logger.debug("Starting new segment at ${locations.size - 1} after manual processing")
            Segment(locations.size - 1, this).also {
                subscribeToSegment(it)
                segments.add(it)
                currentSegment = it
            }
        }

        val distance = clusterDetector.minimumDistanceForNodes
        val minimumNodes = clusterDetector.capacity
        val currentLocations = clusterDetector.nodes

        // 2.5 m/s is 9 km/h; moving locations never become cluster nodes.
        if (location.speed() > 2.5) {
            // The user is moving faster than 9 km/h. Re-evaluate an ongoing cluster, otherwise just prune.
            if (clusterDetector.dirty) {
                clusterDetector.update(currentLocations.toList())
            } else {
                clusterDetector.prune(location)
            }
        } else {
            // This is one possible start of the cluster
            val currentNode = LocationWithNearbyNodes(location, mutableListOf())
            // The nodes that have enough nearby locations to start a cluster
            val possibleClusterNodes = mutableListOf<LocationWithNearbyNodes>()
            // Lower value is better
            var closestNearbyNodeToCandidate = Double.MAX_VALUE
            // Double.MIN_VALUE is the smallest positive value, not a negative one; distances never
            // go below it.
            var greatestDistanceBetweenNearbyAndCandidate = Double.MIN_VALUE

            // Check for possible nodes that are close enough
            for (node in currentLocations) {
                val (n, nearbyLocations) = node
                val previousNeighbors = currentNode.nearbyLocations

                val currentDistance = GeoUtils.coordinateDistance(
                    n.toCoordinate(),
                    location.toCoordinate()
                )

                // Neighbour links are added both ways, so each node's list counts the other.
                if (currentDistance <= clusterDetector.maxDistanceNearby) {
                    // Add this node as a nearby neighbor
                    previousNeighbors.add(node.location)
                    nearbyLocations.add(location)
                }

                // A node qualifies as a candidate once it has at least capacity neighbours.
                if (nearbyLocations.size >= minimumNodes) {
                    possibleClusterNodes.add(node)
                }
            }
            // Add our current node, and evaluate if we're close enough to create a cluster
            currentLocations.add(currentNode)
            if (currentNode.nearbyLocations.size >= minimumNodes) {
                possibleClusterNodes.add(currentNode)
            }

            // Closest and farthest distance between this location and the cluster candidates
            for (node in possibleClusterNodes) {
                val candidateDistance = GeoUtils.coordinateDistance(
                    node.location.toCoordinate(), location.toCoordinate()
                )
                closestNearbyNodeToCandidate = min(closestNearbyNodeToCandidate, candidateDistance)
                greatestDistanceBetweenNearbyAndCandidate =
                    max(greatestDistanceBetweenNearbyAndCandidate, candidateDistance)
            }

            // Nodes whose nearby locations move at more than 0.5 m/s on average
            val movingLocationsOutsideClusters = currentLocations.count { location ->
                val speed =
                    location.nearbyLocations.takeIf { it.isNotEmpty() }?.map { it.speed() }?.average() ?: 0.0
                speed > 0.5
            }

            val shouldCollapsePrevious = possibleClusterNodes.isEmpty()
            // Also true when there are no candidates, since the closest distance stays at
            // Double.MAX_VALUE.
            val isOutsideCurrentCandidates = closestNearbyNodeToCandidate >= distance

            val currentlyClustered = clusterDetector.dirty
            if (!currentlyClustered && !isOutsideCurrentCandidates && !shouldCollapsePrevious) {
                // Start a cluster at the first nearby location of the first candidate and
                // drop the nodes recorded before it.
                clusterDetector.dirty = true
                // Emits ClusterStart even when no candidate location exists, in which case it
                // carries null.
                possibleClusterNodes.firstOrNull()?.nearbyLocations?.firstOrNull().also {
                    clusterDetector.subject.onNext(
                        ClusterStart(it)
                    )
                }.let { currentClusterStart ->
                    val startIndex =
                        currentLocations.indexOfFirst { it.location == currentClusterStart }
                            .takeIf { it != -1 } ?: currentLocations.size
                    // Keeps the node just before the start; with startIndex 1 the slice is empty
                    // and nothing is removed.
                    if (startIndex > 0) {
                        clusterDetector.removeNodes(currentLocations.slice(0 until startIndex - 1))
                    }
                }
            } else if (currentlyClustered && isOutsideCurrentCandidates && possibleClusterNodes.isNotEmpty()) {
                // Too far from all candidates, recompute with the candidates only
                clusterDetector.update(possibleClusterNodes)
            } else if (currentlyClustered && greatestDistanceBetweenNearbyAndCandidate > distance && movingLocationsOutsideClusters.toDouble() > (currentLocations.size / 3.0)) {
                // Far away and a third of the nodes are moving, recompute with all nodes
                clusterDetector.update(currentLocations.toList())
            } else if (currentlyClustered && greatestDistanceBetweenNearbyAndCandidate > (distance * 2.0)) {
                // Very far away, recompute with all nodes
                clusterDetector.update(currentLocations.toList())
            } else if (currentlyClustered && isOutsideCurrentCandidates) {
                clusterDetector.update(currentLocations.toList())
            } else if (!currentlyClustered) {
                // Not clustered, just prune the old locations.
                clusterDetector.prune(location)
            }
        }

        // Outside of a cluster the location goes to the current segment
        if (clusterCenter == null) {
            // Validity is read before adding so the transition into valid can be detected.
            val isValidSegment = currentSegment?.isValid == true
            currentSegment?.addLocation(location)
            // The segment just became valid, so the segments need to be grouped again.
            if (!isValidSegment && currentSegment?.isValid == true) {
                groupActiveSegments()
            }
        }
    }

    fun finishSegments() {
        // Only the manual segment is ended here; it stays in segments.
        if (currentSegment is ManualSegment) {
            // An override was going on when the recording ended. End it, then add the overrides
            // that start after the last location.
            clusterSubscription?.dispose()
            currentSegment?.endSegment()

            // If we have any missed overrides, add them now too. Otherwise we'll never bother with them.
            val missedStartTimes = overrides.filter {
                val last = locations.lastOrNull()
                // With no locations at all, every override is added.
                last == null || it.start > last.time()
            }
            missedStartTimes.forEach { missedSegment ->
                ManualSegment(missedSegment, locations.size - 1, this).apply {
                    endSegment()
                    segments.add(this)
                    Logger3.logger.debug("Adding missed overridden segment of ${type} at ${locations.size - 1}")
                }
            }
        } else if (locations.isNotEmpty() || overrides.isEmpty()) {
            // Process normal end behavior
            var iterations = 0
            // The count check allows up to 11 calls to endSegment.
            while (currentSegment?.isValid == true && iterations <= 10) {
                Logger3.logger.debug("Trying to end unfinished segment")
                currentSegment?.endSegment()
                iterations++
            }
            // Also logs when exactly 10 calls ended the segment without looping.
            if (iterations >= 10) {
                Logger3.logger.warn("Had to force-terminate ending of locations stream, stuck in loop.")
            }

            currentSegment?.let {
                // An unfinished segment that never became invalid by ending is dropped from the
                // results.
                segments.remove(it)
            }
            currentSegment = null
        } else {
            // We have overrides but no locations. That's unusual. Catch intended overrides.
            overrides.forEach { missedOverride ->
                ManualSegment(missedOverride, locations.size - 1, this).apply {
                    endSegment()
                    segments.add(this)
                    Logger3.logger.debug("Adding missed overridden segment of ${type} at ${locations.size - 1}")
                }
            }
        }

        groupActiveSegments()
    }

}
