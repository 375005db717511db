package app.recording.reprocess

import app.activity3.Lift
import app.altitude.LocationSample
import app.ascent.Confidence
import app.geo.angleDifference
import app.geo.bearing
import app.geo.distance
import app.geo.endCoordinate
import app.geo.startCoordinate
import app.logging.Logger
import app.recording.merge.AbsorbPrevious
import app.recording.merge.DropFalseSegment
import app.recording.merge.ReclassifyPrevious
import app.util.toSeconds
import java.time.Duration
import kotlin.math.abs
import kotlin.math.min
import app.location.altitude
import app.location.bearing
import app.location.coordinate
import app.location.time

/**
 * Handler for segment tracker events.
 *
 * [kind] 0 handles segment updates (`NewSegmentRequest`, `SegmentDetermined`,
 * `SegmentRevised`); any other value handles cluster updates.
 */
internal class TrackerEventHandler(
    private val tracker: SegmentDetector,
    private val kind: Int,
) : (Any) -> Unit {

    override fun invoke(event: Any) {
        if (kind == 0) {
        // Segment updates
        val segment = event as SegmentUpdate
        val tracker = tracker
        val orderedCandidates = tracker.orderedCandidates
        val segments = tracker.segments
        val segmentEventSubject = tracker.segmentEventSubject
            
            when (segment) {
                is SegmentUpdate.NewSegmentRequest -> {
                    val start = segment.location
                
                val current = tracker.currentSegment
                // At least two segments are needed to judge the finished live segment against its
                // predecessor. The one before that is optional.
                if (segments.size > 1 && current != null) {
                    val locations = current.locations
                    val minor = segments[segments.size - 2]
                    val major = if (segments.size > 2) segments[segments.size - 3] else null
                    val context = tracker.buildTransition(current, minor, major)
                    val matched = orderedCandidates.firstOrNull { it.matches(context) }
                    when (val decision = matched?.resolve(context)) {
                        is AbsorbPrevious -> {
                            // For each decision, the finished segment's samples are handed to a
                            // surviving segment before it is popped, so no samples are lost.
                            decision.previous.addLocations(locations)
                            tracker.currentSegment = null
                            segments.removeAt(segments.size - 1)
                        }
                        is ReclassifyPrevious -> {
                            minor.addLocations(locations)
                            minor.type = decision.type
                            tracker.currentSegment = null
                            segments.removeAt(segments.size - 1)
                        }
                        is DropFalseSegment -> {
                            val combo = minor.locations.toMutableList().apply {
                                addAll(locations)
                            }
                            major?.addLocations(combo)
                            tracker.currentSegment = null
                            // A false segment removes both the finished segment and its
                            // predecessor. The samples of both go to the segment two back, if
                            // there is one.
                            repeat(2) { segments.removeAt(segments.size - 1) }
                        }
                        null -> {}
                    }
                }
                // When the start sample cannot be found, the new segment starts at the last index
                // with no samples copied in.
                var added = emptyList<LocationSample>()
                var index = tracker.indexOfLocation(start)
                if (index >= 0) {
                    added = tracker.locations.slice(index until tracker.locations.size)
                } else {
                    index = tracker.locations.size - 1
                    Logger.warn("Trying to start a segment with invalid index ($index)")
                }
                // The new segment inherits type and start time from the last surviving segment,
                // which is read after any merge above.
                val newSegment = Segment(index, tracker).apply {
                    classifiedType = segments.lastOrNull()?.type
                    startTime = segments.lastOrNull()?.endTime
                    previousSegment = segments.lastOrNull()
                }
                tracker.subscribeToSegment(newSegment)
                segments.add(newSegment)
                newSegment.addLocations(added)
                tracker.currentSegment = newSegment

                // This clears the cached transition context so that the next revision is evaluated
                // again.
                tracker.previousSegment = null
                tracker.nextSegment = null
                tracker.startSegment = null
                tracker.currentSegmentType = LiftTrackerState.UNKNOWN

                Logger.info("Started new segment")
                segmentEventSubject.onNext(SegmentDetector.SegmentEvent.NEW_SEGMENT)
                tracker.groupActiveSegments()
                }
                is SegmentUpdate.SegmentDetermined -> {
                    tracker.groupActiveSegments()
                    segmentEventSubject.onNext(SegmentDetector.SegmentEvent.SEGMENT_TYPE_DETERMINED)
                }
                is SegmentUpdate.SegmentRevised -> {
                    tracker.groupActiveSegments()
                    segmentEventSubject.onNext(SegmentDetector.SegmentEvent.SEGMENT_TYPE_REVISED)

                    if (segments.size >= 3) {
                        val curr = tracker.currentSegment
                        if (curr != null) {
                            val locations = curr.locations
                            // Manual segments and those below confirmed confidence are never
                            // merged eagerly.
                            val manualShip = curr is ManualSegment || curr.confidence < Confidence.CONFIRMED
                            if (!manualShip) {
                            val minor = segments[segments.size - 2]
                            val major = segments[segments.size - 3]

                            // only re-evaluate when the live segment, its predecessors or its type changed
                            val newContext =
                                curr !== tracker.previousSegment
                                || minor !== tracker.nextSegment
                                || major !== tracker.startSegment
                                || curr.type !== tracker.currentSegmentType
                            if (newContext) {
                                tracker.previousSegment = curr
                                tracker.nextSegment = minor
                                tracker.startSegment = major
                                tracker.currentSegmentType = curr.type
                                val context = tracker.buildTransition(curr, minor, major)
                                val candidate = orderedCandidates.firstOrNull { it.matches(context) }
                                val decision = candidate?.resolve(context)

                                when (decision) {
                                    is AbsorbPrevious -> {
                                        // The live segment is absorbed only if the target is its
                                        // direct predecessor. Any other target is ignored here.
                                        if (decision.previous === minor) {
                                            Logger.info("Eager merge: absorbing live segment into previous")
                                            minor.addLocations(locations)
                                            segments.removeAt(segments.size - 1)
                                            // The predecessor becomes live again and is
                                            // resubscribed so that further samples reach it.
                                            tracker.currentSegment = minor
                                            tracker.subscribeToSegment(minor)
                                            tracker.previousSegment = null
                                            tracker.nextSegment = null
                                            tracker.startSegment = null
                                            tracker.currentSegmentType = LiftTrackerState.UNKNOWN
                                            tracker.groupActiveSegments()
                                        }
                                    }
                                    is ReclassifyPrevious -> {
                                        Logger.info(
                                            "Eager merge: absorbing live segment into previous as ${decision.type}"
                                        )
                                        minor.addLocations(locations)
                                        minor.type = decision.type
                                        segments.removeAt(segments.size - 1)
                                        tracker.currentSegment = minor
                                        tracker.subscribeToSegment(minor)
                                        tracker.previousSegment = null
                                        tracker.nextSegment = null
                                        tracker.startSegment = null
                                        tracker.currentSegmentType = LiftTrackerState.UNKNOWN
                                        tracker.groupActiveSegments()
                                    }
                                    is DropFalseSegment -> {
                                        Logger.info(
                                            "Eager merge: absorbing previous (false segment) into two-back"
                                        )
                                        major.addLocations(minor.locations)
                                        // The live segment stays current. Only the false middle
                                        // segment is folded into the one two back.
                                        segments.remove(minor)
                                        tracker.previousSegment = null
                                        tracker.nextSegment = null
                                        tracker.startSegment = null
                                        tracker.currentSegmentType = LiftTrackerState.UNKNOWN
                                        tracker.groupActiveSegments()
                                    }
                                    null -> {}
                                }
                            }
                            }
                        }
                    }
                }
            }
        } else {
        // Cluster updates
        val clusterUpdate = event as ClusterUpdate
        val tracker = tracker
        val clusterDetector = tracker.clusterDetector
        val locations = tracker.locations
        val segments = tracker.segments
        when (clusterUpdate) {
            is ClusterUpdate.ClusterStart -> {
                val location = clusterUpdate.location
                if (location == null) {
                    Logger.warn("Trying to start cluster, but bad cluster start (nil location)")
                } else {
                    var index = tracker.indexOfLocation(location)
                    if (index == -1) {
                        Logger.info(
                            "Bad cluster start location, manually finding closest location to timestamp ${location.time}"
                        )
                        index = -1
                        for (i in (locations.size - 1) downTo 0) {
                            // This walks back from the newest sample and keeps the earliest index
                            // whose time is not before the cluster start. It stays -1 if even the
                            // newest sample is earlier.
                            if (locations[i].time.isBefore(location.time)) break
                            index = i
                        }
                    }
                    if (index == -1) {
                        Logger.warn(
                            "Trying to start cluster at ${location.time}, but we can't match a location for it?"
                        )
                        clusterDetector.reset()
                        return
                    }
                    // Just in case something happened, and we got out of sync...
                    while (index < tracker.currentSegment?.startIndex ?: 0) {
                        Logger.info("We need to go back into a segment to clean this up")
                        tracker.clusterSubscription?.dispose()
                        segments.remove(tracker.currentSegment)
                        tracker.currentSegment = segments.lastOrNull()
                        tracker.currentSegment?.let { tracker.subscribeToSegment(it) }
                    }

                    tracker.clusterCenter = location
                    Logger.info("Cluster started at index $index")

                    // Samples from the cluster start onward leave the live segment. Those that
                    // belong to it again are restored when the cluster ends.
                    val cluster = locations.slice(index until locations.size)
                    tracker.currentSegment?.removeLocations(cluster)

                    // With no previous cluster end, the elapsed time is treated as infinite, so
                    // the cached location is always refreshed.
                    val elapsed = tracker.lastTimestamp?.let { last ->
                        Duration.between(last, location.time).toSeconds
                    } ?: Double.MAX_VALUE
                    // remember where we were before the cluster, unless a recent cluster already did
                    if (tracker.cachedLocation == null || elapsed > 60.0) {
                        tracker.cachedLocation = tracker.currentSegment?.lastLocation
                    }
                    tracker.groupActiveSegments()
                }
            }
            is ClusterUpdate.ClusterEnd -> {
                val location = clusterUpdate.location

                var clusterStart = tracker.indexOfLocation(tracker.clusterCenter)
                var clusterEnd = tracker.indexOfLocation(location)

                // A missing or unmatched cluster center means the start never registered. The
                // detector and center are cleared so the next cluster starts fresh.
                if (clusterStart == -1) {
                    if (tracker.clusterCenter == null) {
                        Logger.warn("Trying to end a cluster, but no record of starting it")
                    } else {
                        Logger.warn(
                            "Trying to end a cluster, but we can't match the starting location"
                        )
                    }
                    clusterDetector.reset()
                    tracker.clusterCenter = null
                } else {
                    // Sometimes first cluster later is not at the same stop location we were at,
                    // so we try to find where we were
                    if (clusterEnd == -1) {
                        Logger.info(
                            "Bad cluster end, manually finding closest location to timestamp. (Start was $clusterStart)"
                        )
                        if (location != null) {
                            val endTime = location.time
                            clusterEnd = -1
                            for (i in clusterStart until locations.size) {
                                // The comparison is at whole-second precision. The first sample at
                                // or after the end time closes the cluster.
                                if (locations[i].time.epochSecond >= endTime.epochSecond) {
                                    clusterEnd = i
                                    break
                                }
                            }
                        } else {
                            clusterEnd = -1
                        }
                    }
                    if (clusterEnd == -1) {
                        // give up trying to track!
                        Logger.info(
                            "Couldn't find better ending location manually for cluster."
                        )
                        // As a last resort, the cluster is one sample long. The value is clamped
                        // to the last valid index.
                        clusterEnd = min(locations.size - 1, clusterStart + 1)
                    }

                    // We assume that if we closed the cluster, we have no working lift.
                    // But sometimes the timing of nearby starts is hard, so we allow
                    // the cluster to call out the lift we ended near. Note also sometimes
                    // we start a little before or after the lift, so we'll account for that
                    // by checking if we actually tracked along the lift we started near.
                    val gotClose = mutableMapOf<Lift, LocationSample>()
                    val tracking = mutableMapOf<Lift, LocationSample>()

                    // check when we were near the start of the lift
                    if (clusterStart <= clusterEnd) {
                        var newEnd = clusterEnd
                        // This walks backwards from the cluster end. newEnd stops the outer loop
                        // once a lift start has been left in the lift's direction, which trims the
                        // cluster to end there.
                        for (i in clusterEnd downTo clusterStart) {
                            if (newEnd != clusterEnd) break
                            val loc = locations[i]
                            for (lift in tracker.liftQueryResults) {
                                val start = lift.startCoordinate
                                val lName = lift.liftName
                                val dist = start.distance(loc.coordinate)
                                // Being within 35 m of a lift's start counts as near it.
                                if (dist < 35.0) {
                                    val prevLocation = gotClose[lift]
                                    if (prevLocation == null) {
                                        Logger.info("Cluster was near the start of lift $lName at $i")
                                        gotClose[lift] = loc
                                    } else {
                                        val prevDist = prevLocation.coordinate.distance(lift.startCoordinate)
                                        if (dist < prevDist) {
                                            Logger.info("Cluster got closer to the start of lift $lName at $i")
                                            gotClose[lift] = loc
                                        } else {
                                            Logger.info("Cluster started to get away from the start of lift $lName at $i")
                                            // we'll not end at this point, because let's assume we did a pass or two on this lift, but
                                            // we will keep scanning in case we come back around to the start closer than this
                                            // if we were actually on a lift, we probably were pointed at a certain direction when we
                                            // started and walking right away, so check that
                                            gotClose.remove(lift)
                                            val lBearing = lift.bearing
                                            val uBearing = loc.coordinate.bearing(locations[clusterEnd].coordinate)
                                            val diff = lBearing.angleDifference(uBearing)
                                            // The user's heading from this sample toward the
                                            // cluster end must be within 50° of the lift bearing
                                            // to count as boarding it.
                                            if (diff < 50.0) {
                                                Logger.info("Cluster was partly tracking with lift it seems, so timing the cluster to end at $i")
                                                newEnd = i
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        clusterEnd = newEnd
                    }

                    // and check when we were near the top/end
                    if (clusterStart <= clusterEnd) {
                        var newStart = clusterStart
                        for (i in clusterStart..clusterEnd) {
                            if (newStart != clusterStart) break
                            val loc = locations[i]
                            for (lift in tracker.liftQueryResults) {
                                val start = lift.startCoordinate
                                val lName = lift.liftName
                                val dist = start.distance(loc.coordinate)

                                val end = lift.endCoordinate
                                val distEnd = end.distance(loc.coordinate)

                                if (distEnd < 35.0) {
                                    val prevLocation = tracking[lift]
                                    // if we actually got near the start, then distEnd could be smaller than dist, so eh
                                    if (tracker.currentSegment?.type == LiftTrackerState.LIFT && (tracker.currentSegment?.distance ?: 0.0) > dist / 2.0) {
                                        if (prevLocation == null) {
                                            Logger.info("Cluster was near end of lift $lName at $i")
                                            tracking[lift] = loc
                                        } else {
                                            val prevDist = prevLocation.coordinate.distance(lift.endCoordinate)
                                            if (distEnd < prevDist) {
                                                Logger.info("Cluster got closer to the end of lift $lName at $i")
                                                tracking[lift] = loc
                                            } else {
                                                Logger.info("Cluster started to get away from the end of lift $lName at $i")
                                                // we'll not end at this point, because let's assume we did a pass or two on this lift, but
                                                // we will keep scanning in case we come back around to the start closer than this
                                                // if we were actually on a lift, we probably were pointed at a certain direction when we
                                                // were done, so check that
                                                tracking.remove(lift)
                                                val lBearing = lift.bearing
                                                val uBearing = tracker.currentSegment?.bearing ?: 0.0
                                                val diff = lBearing.angleDifference(uBearing)
                                                // Here the heading comes from the segment's bearing,
                                                // and a tighter 20° tolerance applies.
                                                if (diff < 20.0) {
                                                    Logger.info("Cluster was partly tracking with lift it seems, so timing the cluster to start at $i")
                                                    newStart = i
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        clusterStart = newStart
                    }

                    val startTime = locations.getOrNull(clusterStart)?.time
                    val endTime = locations.getOrNull(clusterEnd)?.time
                    // The duration is 0 when either end index has no sample, so a missing end
                    // never counts as a long cluster.
                    var hadCluster = (if (startTime == null || endTime == null) 0.0 else Duration.between(startTime, endTime).toSeconds)
                    // A cluster lasting 20 minutes or more (1200 s) is removed outright instead of
                    // being kept in the segment.
                    var removeMore = hadCluster >= 20 * 60
                    // if we deleted a lot of points, this workflow can get weird, so let's ensure
                    // things stay good if the cluster is "long" and we thought we deleted a lot of points
                    Logger.info("Cluster started at $clusterStart was ended at index $clusterEnd by index ${locations.size - 1} and was ${hadCluster / 60} minutes long")

                    var tooSoon = false
                    // for a short cluster, check whether a long time has passed since the cached location
                    // with a long break and little elevation change
                    val cached = tracker.cachedLocation
                    if (!removeMore && cached != null && endTime != null) {
                        if (clusterEnd+1 < locations.size) {
                            val cachedTime = cached.time
                            val start = locations.last().time
                            val tdiff = Duration.between(cachedTime, start).toSeconds
                            // This applies only when at least 20 minutes (1200 s) have passed
                            // between the cached location and the newest sample.
                            if (tdiff >= (20 * 60)) {
                                var lastTime = endTime
                                var maxBreak = 0.0
                                for (i in (clusterEnd + 1) until locations.size) {
                                    val diff = Duration.between(lastTime, locations[i].time).toSeconds
                                    maxBreak = maxOf(maxBreak, diff)
                                    lastTime = locations[i].time
                                }
                                // if we did have a break, try to go back to when we were on the lift, and
                                // if our elevation change was low, assume it's okay to do so
                                val currElev = locations.last().location.altitude
                                val elevDiff = abs(currElev - cached.location.altitude)
                                // A gap of at least 10 minutes (600 s) between samples after the
                                // cluster, together with an elevation change of no more than 30 m
                                // since the cached location, is treated as a break rather than movement.
                                if (maxBreak >= 60 * 10 && elevDiff <= 30) {
                                    // go back to the end of the cached elevation
                                    var found = tracker.indexOfLocation(cached)
                                    // The pre-increment moves found to the sample just after the
                                    // cached location. The branch runs only if that index is still
                                    // before the cluster start, so the tossed slice is never empty
                                    // or reversed.
                                    if (found != -1 && ++found < clusterStart && clusterStart <= locations.size) {
                                        // drop the locations from this point up until the cluster start
                                        // from the current segment and move the cluster start back here
                                        val tossLocations = locations.slice(found until clusterStart)
                                        tracker.currentSegment?.removeLocations(tossLocations)
                                        tooSoon = true
                                        clusterStart = found
                                        // and set this now to trigger a block
                                        removeMore = true
                                    } else {
                                        // just go back, set removeMore
                                        removeMore = true
                                        tooSoon = true
                                    }
                                }
                            }
                        }
                    }

                    if (removeMore) {
                        tracker.cachedLocation = null
                        tracker.lastTimestamp = null
                    } else {
                        tracker.lastTimestamp = endTime
                    }

                    // see if we have any locations to save
                    val currSegment = tracker.currentSegment
                    val startIndex = (currSegment?.lastIndex ?: -1) + 1

                    // figure out how much to put back after filtering
                    var endIndex = if (tooSoon) {
                        clusterEnd + 1
                    } else if (removeMore) {
                        clusterEnd
                    } else {
                        // resume right after the current segment's last location
                        startIndex
                    }

                    // We have to go find the end date
                    if (tooSoon) {
                        // if this happens, update the clusterEnd as well because we don't want
                        // to be computing durations later on
                        while (endIndex < locations.size) {
                            // This skips samples at or before the cluster end time. endIndex then
                            // points at the first sample after the stop.
                            if (endTime == null || locations[endIndex].time.isAfter(endTime)) break
                            endIndex += 1
                        }
                        // If no sample falls after the end time, there is nothing to resume with.
                        // The code falls back to the plain removeMore path.
                        if (endIndex >= locations.size) {
                            // something went wrong
                            endIndex = clusterEnd
                            tooSoon = false
                        }
                    }

                    // Indices past the list size would make slice throw. Here they yield no resume
                    // samples instead.
                    val resumeLocations = if (endIndex in 0..locations.size) {
                        locations.slice(endIndex until locations.size)
                    } else {
                        emptyList()
                    }

                    if (removeMore) {
                        // if we can't verify the points, let's bail entirely and capture
                        // later on
                        val tossLocations = if (clusterStart > startIndex && clusterStart <= locations.size) {
                            locations.slice(startIndex until clusterStart).toList()
                        } else {
                            emptyList()
                        }
                        // With tooSoon, the removal runs up to the first post-stop sample found by
                        // the scan. Otherwise it ends at the cluster end.
                        val conEnd = if (tooSoon) endIndex else clusterEnd
                        val conStart = clusterStart
                        val amountRemoving = conEnd - conStart
                        Logger.info("Removing $amountRemoving locations because of cluster")
                        val currSeg = tracker.currentSegment
                        // This has to be worked out before the deletion, while startIndex still
                        // refers to the old positions. A segment anchored strictly inside the
                        // cluster loses its first sample when the span is cleared.
                        val hasSwallowedAnchor =
                            currSeg != null && currSeg.startIndex > clusterStart && currSeg.startIndex < conEnd

                        if (conStart in 0 until conEnd && conEnd <= locations.size) {
                            // Removes the span [conStart, conEnd) from the shared location list in
                            // place. For example, with conStart 10 and conEnd 25, fifteen samples
                            // go and the sample that was at index 25 is now at index 10. Every
                            // stored start index past the span has to be shifted straight after
                            // this.
                            locations.subList(conStart, conEnd).clear()

                            if (conEnd > conStart) {
                                segments.forEach { seg ->
                                    var index = seg.startIndex
                                    // segments starting past the removed span move back by the
                                    // number removed; those starting inside it move to its start
                                    if (conEnd > conStart && index >= conStart) {
                                        index = if (index >= conEnd) {
                                            index - amountRemoving
                                        } else {
                                            // and in this case it started in the cluster
                                            conStart
                                        }
                                    }
                                    // and now modify this segment's start index to match
                                    seg.startIndex = index
                                }
                            }
                        }
                        // add back locations we just discarded
                        for (loc in tossLocations) {
                            tracker.currentSegment?.addLocation(loc)
                        }
                        // the deletion may have swallowed the current segment's anchor or left it
                        // out of bounds, so replace it with a segment anchored at the first
                        // location that is added back
                        val anchorSegment = tracker.currentSegment
                        // An anchor swallowed by the deletion, or one that now lies at or past the
                        // end of the list, cannot be indexed. The segment is rebuilt instead of
                        // being patched.
                        if (anchorSegment != null && (hasSwallowedAnchor || anchorSegment.startIndex >= locations.size)) {
                            Logger.info(
                                "After cluster break deletion, currentSegment anchor ${anchorSegment.startIndex} is unusable (count ${locations.size}); replacing with re-merge anchor"
                            )
                            tracker.clusterSubscription?.dispose()
                            segments.remove(anchorSegment)
                            // This is the fallback anchor when no resume sample can be found: the
                            // last index, or 0 when the list is empty.
                            var params = if (locations.isNotEmpty()) locations.size - 1 else 0
                            if (resumeLocations.isNotEmpty()) {
                                var index = -1
                                // This matches by identity (===), not by equality. That way the
                                // anchor lands on the exact sample that resumeLocations will add
                                // back, even if an earlier sample compares equal to it.
                                for ((i, loc) in locations.withIndex()) {
                                    if (loc === resumeLocations.first()) { index = i; break }
                                }
                                if (index != -1) params = index
                            }
                            val newSeg = Segment(params, tracker)
                            tracker.subscribeToSegment(newSeg)
                            segments.add(newSeg)
                            tracker.currentSegment = newSeg
                        }
                    }
                    // add back the locations after the cluster
                    if (resumeLocations.isNotEmpty()) {
                        Logger.info("Adding back ${resumeLocations.size} locations from cluster")
                    }
                    for (loc in resumeLocations) {
                        tracker.currentSegment?.addLocation(loc)
                    }
                    tracker.groupActiveSegments()
                    tracker.clusterCenter = null
                }
            }
        }
        }
    }
}
