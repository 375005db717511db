/*
 * Splits a stream of recorded locations into segments, either restoring state from a saved
 * processor payload or starting fresh from recording metadata. Each addLocation call appends to
 * locations and then reconciles manual overrides. It ends an expired manual segment, inserts
 * already-ended ManualSegments for overrides stepped over, or starts one covering the new time;
 * only after that does it run the nearby-location cluster filter. While a cluster seed is set,
 * locations are withheld from the current tracker, and cluster events set or clear that seed and
 * may end the active tracker. Valid segments are regrouped into run, lift and user-ascent lists,
 * and finishSegments closes or discards the open tracker at the end.
 */
package app.activity.processing

import database.LiftQueries
import app.db.Resort
import app.db.ResortQueries
import geo.angleDifference
import geo.measureDistance
import logging.AppLog
import queries.selectResorts
import reactive.DisposableBag
import app.recording2.RecordingMetadata
import rules.SegmentInfo
import rules.SegmentRule
import app.records.SportType
import tracking.Location
import com.zalmetix.slopes.location.vo.SegmentProcessorJson
import com.zalmetix.slopes.recording.processor.SegmentOverride
import io.reactivex.rxjava3.disposables.Disposable
import java.time.Duration
import java.time.Instant
import kotlin.math.max
import kotlin.math.min

/**
 * Both constructors must assign liftQueries, resortQueries, cluster and segmentOverrides, and both
 * subscribe to cluster.updates with the same handling.
 */
internal class SegmentTracker {
    /**
     * Every location fed in, in arrival order; new segments are constructed with an index into
     * this list.
     */
    val locations = mutableListOf<Location>()
    /**
     * All segments in creation order, including the open one, so the last element is normally the
     * current tracker.
     */
    val segments = mutableListOf<SegmentTracker2>()
    val disposables = DisposableBag();

    private var lastLocation: Location? = null
    /**
     * The tracker that was current when the latest cluster started; when the seed is dropped, only
     * this same tracker is ended.
     */
    private var lastCurrentSegment: SegmentTracker2? = null
    private var timestamp: Instant? = null

    val runSegments: List<SegmentTracker2>
        get() = _runSegments
    val liftSegments: List<SegmentTracker2>
        get() = _liftSegments
    val userAscentSegments: List<SegmentTracker2>
        get() = _userAscentSegments
    /**
     * Setting the resort list immediately reloads the lifts for those resorts.
     */
    var resorts: List<Resort> = emptyList()
        set(value) {
            field = value
            refreshLiftsAndResorts()
        }
    /**
     * Taken from the recording metadata; backcountry switches the cluster thresholds, and the
     * value is copied into every SegmentInfo.
     */
    var snowMode: SportType = SportType.SNOW_DOWNHILL
    val liftsAndResorts: List<Any?>
        get() = _liftsAndResorts

    private val liftQueries: LiftQueries
    private val resortQueries: ResortQueries
    private var _runSegments: List<SegmentTracker2> = emptyList()
    private var _liftSegments: List<SegmentTracker2> = emptyList()
    private var _userAscentSegments: List<SegmentTracker2> = emptyList()
    private var _liftsAndResorts: List<Any> = emptyList()

    private var _segmentType: SegmentType = SegmentType.UNKNOWN
    val segmentType: SegmentType
        get() = _segmentType
    /**
     * Time windows compared against each location's time to decide when ManualSegments begin, end
     * or are inserted already ended.
     */
    private var segmentOverrides: List<SegmentOverride>

    private var _currentTracker: SegmentTracker2? = null
    val currentTracker: SegmentTracker2?
        get() = _currentTracker

    val cluster: NearbyLocationTracker
    /**
     * Non-null while a cluster is open; addLocation then withholds locations from the current
     * tracker.
     */
    private var clusterSeedLocation: Location? = null
    /**
     * Points at the current tracker's event subject; it is replaced on each subscribeToSegment
     * call, so only one tracker's events are handled at a time.
     */
    private var segmentSubscription: Disposable? = null

    private val trackedFields = listOf(
        SegmentRule(6),
        SegmentRule(5),
        SegmentRule(7),
        SegmentRule(2),
        SegmentRule(0),
        SegmentRule(4),
        SegmentRule(1),
        SegmentRule(3)
    )

    /**
     * Restores saved processor state: locations, segments, cluster nodes and the clustered flag
     * are reloaded, and the last saved segment becomes current and subscribed.
     */
    constructor (payload: SegmentProcessorJson, liftQueries: LiftQueries, resortQueries: ResortQueries) {
        this.liftQueries = liftQueries
        this.resortQueries = resortQueries

        locations.addAll(payload.processedLocations.map { it.toLocation() })
        segments.addAll(payload.segments.map {
            if (it.segmentOverride != null) {
                // Segments saved with an override are rebuilt as ManualSegment, so addLocation's
                // ManualSegment checks apply to them.
                ManualSegment(it.segmentOverride!!, it, liftQueries, this)
            } else {
                SegmentTracker2(it, liftQueries, this)
            }
        })

        // With no saved segments, currentTracker stays null, and the next addLocation starts a
        // tracker at that location's index unless an override applies.
        val activeSegment = segments.lastOrNull()

        if (activeSegment != null) {
            subscribeToSegment(activeSegment)
        }

        _currentTracker = activeSegment

        clusterSeedLocation = payload.clusterSeedLocation?.toLocation()

        val clusterDetectorJson = payload.clusterDetector
        // The thresholds come from the payload rather than from snowMode, so restoring reuses the
        // saved values.
        cluster = NearbyLocationTracker(
            clusterDetectorJson.maxDistanceConsideredNearbyForNodes,
            clusterDetectorJson.clusterTerminationDistance,
            clusterDetectorJson.minimumNodesForClusterStart
        )

        cluster.nodes.addAll(
            clusterDetectorJson.locationsWithNearbyNodes.map {
                LocationWithNearbyNodes(
                    it.location.toLocation(),
                    it.nearbyLocations.map { it.toLocation() }.toMutableList()
                )
            }
        )
        // Restores whether a cluster was open, which decides the branches taken in addLocation.
        cluster.dirty = clusterDetectorJson.isClustered

        // A cluster start records its seed and the tracker then active as lastCurrentSegment.
        // Dropping the seed node ends clustering, and the active tracker is ended only when it is
        // still lastCurrentSegment.
        cluster.updates.subscribe {
            when (it) {
                is ClusterStartEvent -> {
                    clusterSeedLocation = it.seedLocation
                    lastCurrentSegment = currentTracker
                }

                is RemoveNodesEvent -> {
                    // Only removing the seed node closes the cluster; clearing the seed lets
                    // addLocation pass locations to the tracker again.
                    if (it.nodes.contains(clusterSeedLocation)) {
                        lastLocation = null
                        clusterSeedLocation = null

                        // Pick the more recent region
                        if (currentTracker == lastCurrentSegment) {
                            endActiveTracker()
                        }
                    }
                }
            }
        }

        // Assigning resorts runs its setter, which loads lifts through liftQueries, assigned
        // above.
        resorts = selectResorts(resortQueries, payload.resortIds)

        segmentOverrides = payload.segmentOverrides
        refreshLiftsAndResorts()
        // Regroups the restored segments so the run, lift and user-ascent lists are filled before
        // any new location arrives.
        refreshSegments()
    }

    /**
     * Starts an empty recording: the cluster thresholds depend on the sport type, and a first
     * tracker is created, subscribed and made current.
     */
    constructor (
        metadata: RecordingMetadata,
        segmentOverrides: List<SegmentOverride>,
        liftQueries: LiftQueries,
        resortQueries: ResortQueries
    ) {
        this.segmentOverrides = segmentOverrides

        this.liftQueries = liftQueries
        this.resortQueries = resortQueries

        resorts = selectResorts(resortQueries, metadata.resortIds)
        snowMode = metadata.sportType
        // Backcountry uses 20 instead of 30 for the nearby distance and needs 8 nearby nodes
        // instead of 3 to start a cluster; both use 80.0 for termination.
        if (snowMode == SportType.SNOW_BACKCOUNTRY) {
            cluster = NearbyLocationTracker(
                20.0,
                80.0,
                8
            )
        } else {
            cluster = NearbyLocationTracker(
                30.0,
                80.0,
                3
            )
        }

        cluster.updates.subscribe {
            when (it) {
                is ClusterStartEvent -> {
                    clusterSeedLocation = it.seedLocation
                    lastCurrentSegment = currentTracker
                }

                is RemoveNodesEvent -> {
                    if (it.nodes.contains(clusterSeedLocation)) {
                        lastLocation = null
                        clusterSeedLocation = null

                        // Pick the more recent region
                        if (currentTracker == lastCurrentSegment) {
                            endActiveTracker()
                        }
                    }
                }
            }
        }

        // Index 0 is the position the first added location will take.
        val clonedSegmentTracker = SegmentTracker2(0, this)
        subscribeToSegment(clonedSegmentTracker)
        segments.add(clonedSegmentTracker)
        _currentTracker = clonedSegmentTracker
        refreshLiftsAndResorts()
    }

    /**
     * Packs the altitude and time span from the start tracker's first location to the root
     * tracker's last location into a SegmentInfo, along with direction differences between the
     * trackers.
     */
    fun buildSegmentInfo(
        rootTracker: SegmentTracker2,
        startTracker: SegmentTracker2,
        endTracker: SegmentTracker2?,
    ): SegmentInfo {
        val start = startTracker.firstLocation
        val end = rootTracker.lastLocation
        var gpsTimeDifferenceValid = false
        val distanceFromTop: Double
        val distanceToEnd: Double

        if (start != null && end != null) {
            val timeDelta: Duration = Duration.between(end.time(), start.time())
            // The delta in seconds must be under 1200 (20 minutes); for example, 900000 ms gives
            // 900.0 and passes.
            gpsTimeDifferenceValid = timeDelta.toMillis() / 1000.0 < 20 * 60
            // Positive when the root tracker ends higher than the start tracker began.
            distanceFromTop = end.details.altitude - start.details.altitude
            // Without an end tracker, the subtracted altitude falls back to 0.0, so distanceToEnd
            // equals the end altitude itself.
            distanceToEnd = end.details.altitude - (
                    endTracker?.firstLocation?.details?.altitude ?: 0.0
                    )
        } else {
            // Without both locations, the time check stays false and both altitude differences are
            // 0.0.
            distanceFromTop = 0.0
            distanceToEnd = 0.0
        }

        return SegmentInfo(
            snowMode = snowMode,
            rootSegment = rootTracker,
            startSegment = startTracker,
            endSegment = endTracker,
            gpsTimeDifferenceValid = gpsTimeDifferenceValid,
            distanceFromTop = distanceFromTop,
            distanceToEnd = distanceToEnd,
            liftDirection = angleDifference(rootTracker.currentDistance, startTracker.currentDistance),
            skiDirection = endTracker?.let {
                // Double.MAX_VALUE stands for the missing end tracker.
                angleDifference(rootTracker.currentDistance, it.currentDistance)
            } ?: Double.MAX_VALUE
        )
    }

    /**
     * Closes processing at the end of a recording and then regroups the segment lists.
     */
    fun finishSegments() {
        // An open manual segment is ended in place and kept; then every override starting after
        // the last location's time, or all of them when there are no locations, is appended
        // already ended at the last index.
        if (_currentTracker is ManualSegment) {
            segmentSubscription?.let { it.dispose() }
            _currentTracker?.endSegment()

            for (manualSegment in segmentOverrides.filter { locations.lastOrNull()?.let { lastLocation -> it.start > lastLocation.time() } ?: true }) {
                val segment = ManualSegment(manualSegment, locations.size - 1, this)
                segment.endSegment()
                segments.add(segment)
                AppLog.info("Adding missed overridden segment of ${segment.segmentType} at ${locations.size - 1}")
            }
        } else {
            // The automatic tracker is ended when there was data or when there are no overrides;
            // with no locations but some overrides, each override is instead added as an ended
            // ManualSegment.
            if (locations.isNotEmpty() || segmentOverrides.isEmpty()) {
                // End the unfinished segment, giving up after a bounded number of attempts.
                var numberOfAttempts = 0
                // endSegment is retried while the tracker still reports a valid segment, for at
                // most 11 calls (counter values 0 through 10).
                while (_currentTracker?.isValidSegment == true && numberOfAttempts <= 10) {
                    AppLog.info("Trying to end unfinished segment")
                    _currentTracker?.endSegment()
                    numberOfAttempts++
                }

                if (numberOfAttempts >= 10) {
                    AppLog.error("Had to force-terminate ending of locations stream, stuck in loop.")
                }

                // The open automatic tracker is dropped from segments whatever its state, and
                // currentTracker becomes null.
                _currentTracker?.let { segments.remove(it) }
                _currentTracker = null
            } else {
                for (manualSegment in segmentOverrides) {
                    // Add all the manual segments if we didn't have any data.
                    val segment = ManualSegment(manualSegment, locations.size - 1, this)
                    segment.endSegment()
                    segments.add(segment)
                    AppLog.info("Adding missed overridden segment of ${segment.segmentType} at ${locations.size - 1}")
                }
            }
        }
        refreshSegments()
    }

    /**
     * Appends one location and advances segment state in a fixed order: end an expired manual
     * segment, insert overrides skipped since the previous location, start a manual segment
     * covering this time, and otherwise feed the automatic tracker after clustering.
     */
    fun addLocation(location: Location) {
        locations.add(location)

        // A manual segment ends once a location's time passes its override end; clearing
        // currentTracker lets the checks below pick the next override or start an automatic
        // tracker.
        if (_currentTracker is ManualSegment) {
            val endManuallyIfNeeded = _currentTracker as ManualSegment
            if (location.time() > endManuallyIfNeeded.segmentOverride.end) {
                AppLog.info("Ending overridden segment of ${endManuallyIfNeeded.segmentType} at ${locations.size - 1}")
                endManuallyIfNeeded.endSegment()
                _currentTracker = null
            }
        }

        // Overrides that lie entirely between the previous and the new location were skipped over.
        val lastLocationIndex = locations.size - 2
        // Example: previous location at t=100 s and new one at t=400 s; an override from 150 to
        // 300 is collected, but one from 150 to 400 is not, because its end must be strictly
        // earlier.
        val manualOverrides = mutableListOf<SegmentOverride>()
        if (lastLocationIndex >= 0) {
            for (override in segmentOverrides) {
                if (override.start > locations.get(lastLocationIndex).time() && override.end < location.time()) {
                    manualOverrides.add(override)
                }
            }
        } else {
            // For the first location, every override ending at or before its time is collected,
            // since no earlier location bounds them.
            for (override in segmentOverrides) {
                if (override.end <= location.time()) {
                    manualOverrides.add(override)
                }
            }
        }

        if (!manualOverrides.isEmpty()) {
            // An open automatic tracker is ended before the skipped overrides are inserted after
            // it.
            if (_currentTracker != null && _currentTracker !is ManualSegment) {
                AppLog.info("Ending old segment of ${_currentTracker?.segmentType} at ${locations.size - 1} before new overrides")
                _currentTracker?.endSegment()
                if (segments.isNotEmpty() && segments.last() != _currentTracker) {
                    segments.removeAt(segments.lastIndex)
                }
                // Its event subscription is disposed so later events from the ended tracker are
                // not handled.
                segmentSubscription?.let { it.dispose() }
                _currentTracker = null
            }
            if (clusterSeedLocation != null) {
                // Manually reset the cluster tracker because we are skipping previous ones because of overrides.
                AppLog.info("Manually clearing cluster because of manual override")
                cluster.clear()
                clusterSeedLocation = null
            }

            for (manualOverride in manualOverrides) {
                // Each skipped override becomes an ended ManualSegment at the new location's
                // index, in segmentOverrides order.
                val segment = ManualSegment(manualOverride, locations.size - 1, this)
                segment.endSegment()
                segments.add(segment)
                AppLog.info("Adding missed overridden segment of ${segment.segmentType} at ${locations.size - 1}")
            }
            // Skipped overrides are already ended and never become current. An active manual
            // segment stays current; otherwise the covering-override check below runs.
            _currentTracker = _currentTracker as? ManualSegment
        }

        // With no manual segment active, the first override whose window contains this time (both
        // ends inclusive) starts a new ManualSegment at this index.
        if (_currentTracker !is ManualSegment) {
            val existingOverride = segmentOverrides.firstOrNull {
                it.start <= location.time() && it.end >= location.time()
            }
            if (existingOverride != null) {
                if (_currentTracker != null) {
                    AppLog.info("Ending old segment of ${_currentTracker?.segmentType} at ${locations.size - 1} before new override")
                    _currentTracker?.endSegment()
                    if (segments.isNotEmpty() && segments.last() != _currentTracker) {
                        segments.removeAt(segments.lastIndex)
                    }
                    _currentTracker = null
                }
                if (clusterSeedLocation != null) {
                    // Manually reset the cluster tracker because we are skipping previous ones because of overrides.
                    AppLog.info("Manually clearing cluster because of manual override")
                    cluster.clear()
                    clusterSeedLocation = null
                }

                AppLog.info("Starting new manual segment at ${locations.size - 1}")
                val segment = ManualSegment(existingOverride, locations.size - 1, this)
                segments.add(segment)
                _currentTracker = segment
            }
        }

        // A manual segment takes the location directly and returns before clustering, so the
        // cluster never sees locations inside an override window.
        if (_currentTracker is ManualSegment) {
            (_currentTracker as ManualSegment).addLocation(location)
            return
        }

        // After an override or an ended tracker, a fresh automatic tracker starts at this
        // location's index and becomes the subscribed one.
        if (_currentTracker == null) {
            AppLog.info("Starting new segment at ${locations.size - 1} after manual processing")
            val clonedSegmentTracker = SegmentTracker2(locations.size - 1, this)
            subscribeToSegment(clonedSegmentTracker)
            segments.add(clonedSegmentTracker)
            _currentTracker = clonedSegmentTracker
        }

        // Rules-based processor used for filtering the initial noisy location events
        val radius = cluster.radius
        // A node qualifies for the cluster once it has at least target nearby locations.
        val target = cluster.maxSize
        val nodes = cluster.nodes
        // Above 2.5 m/s the location joins no node: an open cluster is recomputed from all its
        // nodes, and otherwise trimBeyondRadius is applied around this location.
        if (location.speed() > 2.5) {
            // We are moving faster than 2.5 m/s.
            // Proceed as if we aren't clustering.
            if (cluster.dirty) {
                cluster.update(nodes.toList())
            } else {
                cluster.trimBeyondRadius(location)
            }
        } else {
            // For a slow location, link it both ways with every stored node within
            // cluster.spacing, and collect the stored nodes that now reach target neighbours.
            val doWhileWaitingForMoreNodes = mutableListOf<LocationWithNearbyNodes>()
            val originalNode = LocationWithNearbyNodes(location, mutableListOf())
            val applicableNearbyNodes = originalNode.nearbyLocations
            nodes.forEach {
                val coordinate = it.location.coordinate()
                val nearbyLocations = it.nearbyLocations

                if (measureDistance(coordinate, location.coordinate()) <= cluster.spacing) {
                    applicableNearbyNodes.add(it.location)
                    nearbyLocations.add(location)
                }

                if (nearbyLocations.size >= target) {
                    doWhileWaitingForMoreNodes.add(it)
                }
            }

            // The new node is appended after the scan, so it is never compared with itself.
            nodes.add(originalNode)

            // Example: with target 3, the non-backcountry value, a new location near three stored
            // nodes qualifies on its own.
            if (applicableNearbyNodes.size >= target) {
                doWhileWaitingForMoreNodes.add(originalNode)
            }

            // Track distance
            var minDistance = Double.MAX_VALUE
            var maxDistance = Double.MIN_VALUE
            // These are the nearest and farthest qualifying nodes from this location; with none
            // qualifying, minDistance stays Double.MAX_VALUE, which makes distanceJumpingTheGun
            // true.
            doWhileWaitingForMoreNodes.forEach {
                val distance = measureDistance(it.location.coordinate(), location.coordinate())
                minDistance = min(minDistance, distance)
                maxDistance = max(maxDistance, distance)
            }

            // Meters per second
            val numberOfSpeedNodes = nodes.count {
                // A node counts as moving when the mean speed of its neighbours exceeds 0.5; a
                // node with no neighbours has mean 0.0 and never counts.
                val speeds = it.nearbyLocations
                var speed = 0.0
                if (speeds.isNotEmpty()) {
                    speeds.forEach { speed += it.speed() }
                    speed /= speeds.size
                }
                speed > 0.5
            }
            val noWindNodesLeft = doWhileWaitingForMoreNodes.isEmpty()
            val distanceJumpingTheGun = minDistance >= radius
            // More than a third of all nodes must be moving: 4 of 9 passes (4 > 3.0), but 3 of 9
            // does not.
            val hasEnoughSpeedNodes = numberOfSpeedNodes > nodes.size / 3.0

            // A cluster starts when none is open, some node qualifies and the nearest qualifier
            // lies inside radius; the branches are tried in order and only the first match runs.
            if (!cluster.dirty && !distanceJumpingTheGun && !noWindNodesLeft) {
                cluster.dirty = true
                // The seed is the first neighbour of the first qualifying node, or null; the
                // emitted event stores it in clusterSeedLocation through the subscription.
                val seedLocation = doWhileWaitingForMoreNodes.firstOrNull()?.nearbyLocations?.firstOrNull()
                cluster.updates.onNext(ClusterStartEvent(seedLocation))
                // Falls back to the node count when the seed isn't among the nodes.
                var seedLocationIndex = nodes.size
                var index = 0
                // The seed's position among nodes is found by equality so that earlier nodes can
                // be dropped.
                for (node in nodes) {
                    if (node.location == seedLocation) {
                        seedLocationIndex = index
                        break
                    }
                    index++
                }
                // With seed index 5, nodes 0 through 3 are passed to removeNodes; with index 1 the
                // slice is empty.
                if (seedLocationIndex > 0) {
                    cluster.removeNodes(nodes.slice(0 until seedLocationIndex - 1))
                }
            } else if (cluster.dirty && distanceJumpingTheGun && !noWindNodesLeft) {
                // Reached for an open cluster where some node qualifies and every qualifier lies
                // at or beyond radius; only those qualifiers go to update.
                cluster.update(doWhileWaitingForMoreNodes)
            } else if (cluster.dirty && hasEnoughSpeedNodes && maxDistance.toDouble() > radius) {
                // This and the next two branches rebuild from all nodes; the last of them is
                // reached only with no qualifier, since the branch above catches the case with
                // qualifiers.
                cluster.update(nodes.toList())
            } else if (cluster.dirty && maxDistance > radius * 2) {
                // Something is weird here.
                cluster.update(nodes.toList())
            } else if (cluster.dirty  && distanceJumpingTheGun) {
                // Distance is on the edge of the radius... :(
                cluster.update(nodes.toList())
            } else if (!cluster.dirty) {
                // With no cluster open and no start condition met, trimming around this location
                // works as it does for fast movement.
                cluster.trimBeyondRadius(location)
            }
        }

        // Locations reach the automatic tracker only while no cluster seed is set.
        if (clusterSeedLocation == null) {
            val wasRunning = currentTracker?.isValidSegment ?: false
            currentTracker?.addLocation(location)
            val isRunning = currentTracker?.isValidSegment ?: false

            // Regrouping runs only on the transition to a valid segment, not on every location.
            if (!wasRunning && isRunning) {
                refreshSegments()
            }
        }
    }

    /**
     * Returns -1 for null or for a location not in the list.
     */
    fun indexOfLocation(location: Location?): Int {
        if (location == null) return -1

        // Prefer an identity match; fall back to equality.
        var index: Int = locations.indexOfFirst { it === location }
        if (index != -1) {
            return index
        }

        // Equality finds an equal but distinct instance, and the first equal element wins.
        return locations.indexOf(location)
    }

    /**
     * The previous subscription is disposed before the new tracker's subject is subscribed with a
     * fresh TrackEventHandler bound to this object.
     */
    private fun subscribeToSegment(segmentTracker: SegmentTracker2) {
        segmentSubscription?.let { it.dispose() }
        val eventSubject = segmentTracker.eventSubject
        val handler = TrackEventHandler(this)
        segmentSubscription = eventSubject.subscribe(handler::onNext)
    }

    /**
     * Runs when the cluster seed node is removed: ends the current tracker and, if an override
     * covers the latest location, appends a ManualSegment for it without making it current.
     */
    private fun endActiveTracker() {
        (currentTracker as? SegmentTracker2)?.let { segmentTracker ->
            segmentTracker.endSegment()
            timestamp = null
            if (segments.isNotEmpty() && segments.last() != segmentTracker) {
                segments.removeAt(segments.lastIndex)
            }

            // If a manual override covers the latest location, start its segment now.
            val lastTime = locations.lastOrNull()?.time()
            val manualOverride = segmentOverrides.firstOrNull {
                lastTime != null && it.start <= lastTime && it.end >= lastTime
            }

            if (manualOverride != null) {
                AppLog.info("Starting segment manually after a clustered location")
                val manualSegment = ManualSegment(manualOverride, locations.lastIndex, this)
                segments.add(manualSegment)
            }
        }
    }

    private fun refreshLiftsAndResorts() {
        // Each resort is queried separately, and the lift lists are concatenated in resort order.
        _liftsAndResorts = resorts.flatMap { liftQueries.selectByKey(it.id).executeAsList() }
    }

    /**
     * Invalid segments are left out of all three lists, and types other than run, lift and user
     * ascent are grouped but not exposed.
     */
    private fun refreshSegments() {
        // Group the valid segments by type
        val runsAndLifts = segments
            .filter {
                it.isValidSegment
            }
            .groupBy { it.segmentType }

        _runSegments = runsAndLifts.get(SegmentType.RUN) ?: emptyList()
        _liftSegments = runsAndLifts.get(SegmentType.LIFT) ?: emptyList()
        _userAscentSegments = runsAndLifts.get(SegmentType.USER_ASCENT) ?: emptyList()
    }

}
