/*
 * Applies segment and cluster events to a SegmentTracker, changing the segment list and the shared
 * location list that the tracker holds. The mode chosen at construction picks the event family:
 * mode 0 handles SegmentEvent values and any other mode handles ClusterEvent values. Segment
 * events run the tracker's merge rules over the live segment and up to two segments before it.
 * Depending on the rule, the live segment is folded back or a new SegmentTracker2 is opened at the
 * triggering location. Cluster events record where a stop began; on its end they trim the stop
 * around lift start and end points, decide whether it was a long break, cut those locations out
 * and re-feed the rest to the current segment.
 */
package app.activity.processing

import app.activity.ResortGeometry
import app.cat.Confidence
import app.db.Lift
import app.location.Location2
import app.time.toSecondsDouble
import app.util2.AppUtils
import logging.AppLog
import merging.AbsorbAsType
import merging.AbsorbFalse
import merging.AbsorbLive
import java.time.Duration
import kotlin.math.abs
import kotlin.math.min

/**
 * Holds no state of its own. Every read and write goes through tracker, so instances built on the
 * same tracker share its segments, locations, cluster seed and eager-merge memo fields
 * (lastEagerLive, lastEagerPrevious, lastEagerTwoBack, lastEagerType).
 */
class SegmentData(
    @JvmField val tracker: SegmentTracker,
    @JvmField val mode: Int
) : (Any?) -> Unit {

    /**
     * The input is cast without a check to SegmentEvent or ClusterEvent according to mode, so
     * passing the other event family throws ClassCastException.
     */
    override fun invoke(input: Any?) {
        when (mode) {
            0 -> {
                val mergeRules = tracker.mergeRules
                val segments = tracker.segments
                val notifications = tracker.notifications
                // Only the three subclasses below are handled; an event of any other kind does
                // nothing.
                when (val event = input as SegmentEvent) {
                    is SegmentTypeDeterminedEvent -> {
                        // Regrouping runs before the notification, so listeners of
                        // SEGMENT_TYPE_DETERMINED observe the state after groupActiveSegments.
                        tracker.groupActiveSegments()
                        notifications.onNext(SegmentUpdate.SEGMENT_TYPE_DETERMINED)
                    }

                    is SegmentTypeRevisedEvent -> {
                        tracker.groupActiveSegments()
                        notifications.onNext(SegmentUpdate.SEGMENT_TYPE_REVISED)
                        // The eager merge needs the live segment plus two segments before it. The
                        // removals below use removeAt(lastIndex), so they treat the live segment
                        // as the last entry of segments.
                        if (segments.size >= 3) {
                            val live = tracker.currentSegment
                            if (live != null) {
                                val liveLocations = live.locations
                                // Pinned segments and segments below CONFIRMED are never merged
                                // eagerly here; the NewSegmentEvent path below applies no such
                                // check.
                                if (live !is PinnedSegment && live.confidence >= Confidence.CONFIRMED) {
                                    val previous = segments[segments.size - 2]
                                    val twoBack = segments[segments.size - 3]
                                    // Only re-evaluate when the last three segments or the live type changed
                                    if (live !== tracker.lastEagerLive || previous !== tracker.lastEagerPrevious ||
                                        twoBack !== tracker.lastEagerTwoBack || live.type != tracker.lastEagerType
                                    ) {
                                        // The memo is written before the rules run, so a trio for
                                        // which no rule decides is not re-run until a segment or
                                        // the live type changes.
                                        tracker.lastEagerLive = live
                                        tracker.lastEagerPrevious = previous
                                        tracker.lastEagerTwoBack = twoBack
                                        tracker.lastEagerType = live.type
                                        val context = tracker.buildMergeContext(live, previous, twoBack)
                                        // Rules are tried in list order, and only the first one
                                        // whose matches accepts the context decides; later
                                        // matching rules are ignored.
                                        val rule = mergeRules.firstOrNull { it.matches(context) }
                                        if (rule != null) {
                                            when (val decision = rule.decide(context)) {
                                                is AbsorbLive -> {
                                                    // An AbsorbLive aimed at any segment other than
                                                    // previous is ignored on this path, and the memo
                                                    // keeps the new values, so it is not retried for the
                                                    // same trio and type.
                                                    if (decision.target === previous) {
                                                        AppLog.logger.info("Eager merge: absorbing live segment into previous")
                                                        // liveLocations was read before deciding. The live
                                                        // points are appended to previous, the live entry is
                                                        // dropped from the end of segments, and previous
                                                        // becomes current again and is resubscribed.
                                                        previous.addLocations(liveLocations)
                                                        segments.removeAt(segments.lastIndex)
                                                        tracker.currentSegment = previous
                                                        tracker.subscribeToSegment(previous)
                                                        // With the memo cleared, the next
                                                        // SegmentTypeRevisedEvent matches none of the stored
                                                        // values and re-evaluates the new last three
                                                        // segments.
                                                        tracker.lastEagerLive = null
                                                        tracker.lastEagerPrevious = null
                                                        tracker.lastEagerTwoBack = null
                                                        tracker.lastEagerType = SegmentType.UNKNOWN
                                                        tracker.groupActiveSegments()
                                                    }
                                                }

                                                is AbsorbAsType -> {
                                                    val type = decision.type
                                                    AppLog.logger.info("Eager merge: absorbing live segment into previous as $type")
                                                    previous.addLocations(liveLocations)
                                                    // Unlike AbsorbLive, previous also takes the decided
                                                    // type, so the merged segment is relabelled.
                                                    previous.type = type
                                                    segments.removeAt(segments.lastIndex)
                                                    tracker.currentSegment = previous
                                                    tracker.subscribeToSegment(previous)
                                                    tracker.lastEagerLive = null
                                                    tracker.lastEagerPrevious = null
                                                    tracker.lastEagerTwoBack = null
                                                    tracker.lastEagerType = SegmentType.UNKNOWN
                                                    tracker.groupActiveSegments()
                                                }

                                                is AbsorbFalse -> {
                                                    AppLog.logger.info("Eager merge: absorbing previous (false segment) into two-back")
                                                    // Here the middle segment is the one discarded. Its
                                                    // locations go to twoBack and it is removed by
                                                    // identity, while currentSegment stays the live
                                                    // segment.
                                                    twoBack.addLocations(previous.locations)
                                                    segments.remove(previous)
                                                    tracker.lastEagerLive = null
                                                    tracker.lastEagerPrevious = null
                                                    tracker.lastEagerTwoBack = null
                                                    tracker.lastEagerType = SegmentType.UNKNOWN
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

                    is NewSegmentEvent -> {
                        // First the outgoing live segment is settled against the rules. Then a
                        // fresh segment is opened at event.location.
                        val location = event.location
                        val locations = tracker.locations
                        val current = tracker.currentSegment
                        // Needs at least one segment before the live one. With exactly two
                        // segments, buildMergeContext receives null for twoBack.
                        if (segments.size > 1 && current != null) {
                            val liveLocations = current.locations
                            val previous = segments[segments.size - 2]
                            val twoBack = if (segments.size > 2) segments[segments.size - 3] else null
                            val context = tracker.buildMergeContext(current, previous, twoBack)
                            val rule = mergeRules.firstOrNull { it.matches(context) }
                            // There is no confidence, pinned or memo check on this path, so every
                            // outgoing live segment is offered to the rules once more.
                            val decision = rule?.decide(context)
                            when (decision) {
                                is AbsorbLive -> {
                                    // The decided target takes the live points, whichever segment
                                    // it is. The last entry is removed, and currentSegment stays
                                    // null until the new segment is set below.
                                    decision.target.addLocations(liveLocations)
                                    tracker.currentSegment = null
                                    segments.removeAt(segments.lastIndex)
                                }

                                is AbsorbAsType -> {
                                    previous.addLocations(liveLocations)
                                    previous.type = decision.type
                                    tracker.currentSegment = null
                                    segments.removeAt(segments.lastIndex)
                                }

                                is AbsorbFalse -> {
                                    // The previous and live locations are combined into one list
                                    // for twoBack. Then the last two entries, live and previous,
                                    // are removed.
                                    val merged = previous.locations.toMutableList()
                                    merged.addAll(liveLocations)
                                    twoBack?.addLocations(merged)
                                    tracker.currentSegment = null
                                    for (i in 0 until 2) {
                                        segments.removeAt(segments.lastIndex)
                                    }
                                }

                                null -> {}
                            }
                        }

                        // carried holds every stored location from the event location to the end,
                        // so points recorded after the split move into the new segment. Example:
                        // 40 locations with the event location at index 35 carry indices 35 to 39.
                        var carried = emptyList<Location2>()
                        var startIndex = tracker.indexOfLocation(location)
                        if (startIndex >= 0) {
                            carried = locations.slice(startIndex until locations.size)
                        } else {
                            // When the location is not found, the new segment anchors at the last
                            // stored index and receives no carried points; an empty list gives -1.
                            startIndex = locations.size - 1
                            AppLog.logger.warning("Trying to start a segment with invalid index ($startIndex)")
                        }

                        // The new segment receives the type, stats and object of the segment that
                        // is now last. After any merge above, that is the surviving predecessor.
                        val segment = SegmentTracker2(startIndex, tracker, 5)
                        segment.previousType = segments.lastOrNull()?.type
                        segment.previousStats = segments.lastOrNull()?.stats()
                        segment.previousSegment = segments.lastOrNull()
                        // The new segment is subscribed and appended before addLocations, so it is
                        // already the last entry and current-to-be when its carried points arrive.
                        tracker.subscribeToSegment(segment)
                        segments.add(segment)
                        segment.addLocations(carried)
                        tracker.currentSegment = segment
                        // The memo is cleared so the next SegmentTypeRevisedEvent re-evaluates
                        // against the new live segment.
                        tracker.lastEagerLive = null
                        tracker.lastEagerPrevious = null
                        tracker.lastEagerTwoBack = null
                        tracker.lastEagerType = SegmentType.UNKNOWN
                        AppLog.logger.info("Started new segment")
                        notifications.onNext(SegmentUpdate.NEW_SEGMENT)
                        tracker.groupActiveSegments()
                    }
                }
            }

            else -> {
                // The searches below compare times across positions, so they rely on locations
                // being in time order; segments point into this list through startIndex.
                val cluster = tracker.cluster
                val locations = tracker.locations
                val segments = tracker.segments
                when (val event = input as ClusterEvent) {
                    is ClusterStartEvent -> {
                        val start = event.location

                        // Returning here leaves any earlier clusterSeedLocation and segments
                        // unchanged.
                        if (start == null) {
                            AppLog.logger.warning("Trying to start cluster, but bad cluster start (nil location)")
                            return
                        }

                        var firstIndex = tracker.indexOfLocation(start)

                        // Example of the fallback: times 100, 200 and 300 with a start at 150 give
                        // index 1. A start at 400 stops at the newest point and stays -1.
                        if (firstIndex == -1) {
                            AppLog.logger.info("Bad cluster start location, manually finding closest location to timestamp " + start.time())

                            // Walk back from the newest location while it is not before the cluster start
                            var newIndex = firstIndex
                            var brIndex = locations.size - 1
                            while (brIndex > -1) {
                                val brLoc = locations[brIndex]
                                if (brLoc.time().isBefore(start.time())) {
                                    break
                                }
                                newIndex = brIndex
                                brIndex -= 1
                            }
                            firstIndex = newIndex
                        }

                        if (firstIndex != -1) {

                            // A cluster that began before the live segment's first index swallows
                            // that segment. Each pass discards the current segment and falls back
                            // to the one before it, until the start is no longer below the current
                            // anchor. With no current segment the bound is 0, which a found index
                            // never undercuts, so the loop ends.
                            while (firstIndex < (tracker.currentSegment?.startIndex ?: 0)) {
                                AppLog.logger.info("We need to go back into a segment to clean this up")
                                tracker.segmentSubscription?.dispose()
                                tracker.currentSegment?.let {
                                    segments.remove(it)
                                }
                                // After the removal, the last remaining segment becomes current
                                // and is resubscribed. With no segments left, there is no current
                                // segment and the loop ends.
                                tracker.currentSegment = segments.lastOrNull()?.also {
                                    tracker.subscribeToSegment(it)
                                }
                            }

                            // ClusterEndEvent later looks up this seed to find the cluster's first
                            // index; it is set only when a start index was found.
                            tracker.clusterSeedLocation = start
                            AppLog.logger.info("Cluster started at index $firstIndex")
                            val newLocations = locations.slice(firstIndex until locations.size)
                            // Points from the cluster start onward are taken back out of the
                            // current segment. The end handler re-adds the ones that lie after the
                            // cluster.
                            tracker.currentSegment?.removeLocations(newLocations)

                            // tracker.timestamp holds the end time of the last short cluster and
                            // is cleared after a long one. If this start is more than 60 s after
                            // it, or none is recorded (Double.MAX_VALUE), lastLocation is reset to
                            // the segment's last point. Example: an end at 1000 s and a start at
                            // 1030 s keep lastLocation.
                            val lastClusterEndTime = tracker.timestamp
                            val difference = if (lastClusterEndTime != null) {
                                Duration.between(lastClusterEndTime, start.time()).toSecondsDouble()
                            } else {
                                Double.MAX_VALUE
                            }

                            if (tracker.lastLocation == null || difference > 60.0) {
                                tracker.lastLocation = tracker.currentSegment?.getLastLocation()
                            }

                            tracker.groupActiveSegments()

                        } else {
                            // No seed is stored in this case; the cluster is cancelled and
                            // segments are left as they were.
                            AppLog.logger.warning("Trying to start cluster at ${start.time()}, but we can't match a location for it?")
                            cluster.cancel()
                        }
                    }

                    is ClusterEndEvent -> {
                        // Resolves the seed and end to indices and trims both ends against lift
                        // geometry. It then decides between a short stop and a long break, deletes
                        // a long break's locations and re-feeds the tail to the current segment.
                        val eventLocation = event.location
                        var startIndex = tracker.indexOfLocation(tracker.clusterSeedLocation)
                        var endIndex = tracker.indexOfLocation(eventLocation)

                        // Without a start index nothing can be trimmed. The cluster is cancelled
                        // and the seed is cleared before returning, leaving segments and locations
                        // untouched.
                        if (startIndex == -1) {
                            if (tracker.clusterSeedLocation == null) {
                                AppLog.logger.warning("Trying to end a cluster, but no record of starting it")
                            } else {
                                AppLog.logger.warning("Trying to end a cluster, but we can't match the starting location")
                            }
                            cluster.cancel()
                            tracker.clusterSeedLocation = null
                            return
                        }

                        if (endIndex == -1) {
                            // The fallback takes the first index from the start onward whose
                            // whole-second time reaches the end time; fractions of a second are
                            // dropped on both sides.
                            AppLog.logger.info("Bad cluster end, manually finding closest location to timestamp. (Start was $startIndex)")
                            val endTime = eventLocation?.time()
                            if (endTime != null) {
                                for (index in startIndex until locations.size) {
                                    if (locations[index].time().epochSecond >= endTime.epochSecond) {
                                        endIndex = index
                                        break
                                    }
                                }
                            }
                        }

                        if (endIndex == -1) {
                            AppLog.logger.info("Couldn't find better ending location manually for cluster.")
                            // As a last resort, the end is one past the start, capped at the last
                            // index. Example: with 50 locations, start 49 gives 49 and start 10
                            // gives 11.
                            endIndex = min(locations.size - 1, startIndex + 1)
                        }

                        // Walk back from the cluster end to see whether it was already riding up a lift
                        val liftStarts = mutableMapOf<Lift, Location2>()

                        // Walking back, a point within 35.0 of a lift's start is kept per lift as
                        // the closest so far. When a point is no closer, that lift's entry is
                        // dropped. If the bearing from that point to the current end is within 50
                        // of the lift heading, the end is trimmed to it.
                        if (startIndex <= endIndex) {
                            var trimmedEnd = endIndex
                            for (index in endIndex downTo startIndex) {
                                // The inner break only leaves the lift loop, so this check stops
                                // the walk at the next index once the end has moved.
                                if (endIndex != trimmedEnd) {
                                    break
                                }
                                val location = locations[index]

                                for (lift in tracker.resortPoints) {
                                    val startPoint = ResortGeometry.startCoordinate(lift)
                                    val name = lift.name
                                    val distance = AppUtils.measureDistance(startPoint, location.coordinate())

                                    if (distance < 35.0) {
                                        val nearest = liftStarts[lift]
                                        if (nearest == null) {
                                            AppLog.logger.info("Cluster was near the start of lift $name at $index")
                                            liftStarts[lift] = location
                                        } else if (AppUtils.measureDistance(nearest.coordinate(), ResortGeometry.startCoordinate(lift)) > distance) {
                                            AppLog.logger.info("Cluster got closer to the start of lift $name at $index")
                                            liftStarts[lift] = location
                                        } else {
                                            AppLog.logger.info("Cluster started to get away from the start of lift $name at $index")
                                            liftStarts.remove(lift)

                                            val liftHeading = ResortGeometry.heading(lift)
                                            val bearing = AppUtils.bearing(location.coordinate(), locations[trimmedEnd].coordinate())
                                            if (AppUtils.angleDifference(liftHeading, bearing) < 50.0) {
                                                AppLog.logger.info("Cluster was partly tracking with lift it seems, so timing the cluster to end at $index")
                                                trimmedEnd = index
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                            // If no lift triggered a trim, trimmedEnd is still endIndex and the
                            // end is unchanged.
                            endIndex = trimmedEnd
                        }

                        // Walk forward from the cluster start to see whether it was still riding a lift
                        val liftEnds = mutableMapOf<Lift, Location2>()

                        // Mirrors the backward walk at lift end points. A point counts only while
                        // the current segment is of type LIFT and its spanDistance exceeds half
                        // the point's distance to that lift's start; a trim moves the cluster
                        // start to that point.
                        if (startIndex <= endIndex) {
                            var trimmedStart = startIndex
                            for (point in startIndex..endIndex) {
                                // As above, this stops the walk once trimmedStart has moved.
                                if (startIndex != trimmedStart) {
                                    break
                                }
                                val location = locations[point]

                                for (lift in tracker.resortPoints) {
                                    val startPoint = ResortGeometry.startCoordinate(lift)
                                    val name = lift.name
                                    val measureDistance = AppUtils.measureDistance(startPoint, location.coordinate())
                                    val endPoint = ResortGeometry.endCoordinate(lift)
                                    val endDistance = AppUtils.measureDistance(endPoint, location.coordinate())

                                    if (endDistance < 35.0) {
                                        val current = tracker.currentSegment
                                        if (current?.type == SegmentType.LIFT &&
                                            (current?.spanDistance ?: 0.0) > measureDistance / 2.0
                                        ) {
                                            val nearest = liftEnds[lift]
                                            if (nearest == null) {
                                                AppLog.logger.info("Cluster was near end of lift $name at $point")
                                                liftEnds[lift] = location
                                            } else if (AppUtils.measureDistance(nearest.coordinate(), ResortGeometry.endCoordinate(lift)) > endDistance) {
                                                AppLog.logger.info("Cluster got closer to the end of lift $name at $point")
                                                liftEnds[lift] = location
                                            } else {
                                                AppLog.logger.info("Cluster started to get away from the end of lift $name at $point")
                                                liftEnds.remove(lift)

                                                val liftHeading = ResortGeometry.heading(lift)
                                                val segmentValue = tracker.currentSegment?.currentDistance ?: 0.0
                                                if (AppUtils.angleDifference(liftHeading, segmentValue) < 20.0) {
                                                    AppLog.logger.info("Cluster was partly tracking with lift it seems, so timing the cluster to start at $point")
                                                    trimmedStart = point
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            startIndex = trimmedStart
                        }

                        // getOrNull guards indices outside the list. If either end is missing, the
                        // span counts as 0 s and the cluster starts out short.
                        val locationStart = locations.getOrNull(startIndex)
                        val locationEnd = locations.getOrNull(endIndex)
                        val timeSpan = if (locationStart != null && locationEnd != null) {
                            Duration.between(locationStart.time(), locationEnd.time()).toSecondsDouble()
                        } else null

                        val clusterSeconds = timeSpan ?: 0.0
                        // A cluster lasting at least 1200 s is a long break outright. Example: 0 s
                        // to 1500 s logs 25 minutes and sets longCluster.
                        var longCluster = clusterSeconds >= 1200.0

                        AppLog.logger.info(
                            "Cluster started at $startIndex was ended at index $endIndex by index ${locations.size - 1} " +
                                "and was ${clusterSeconds / 60.0} minutes long"
                        )

                        // A short cluster can still count as a long break when nothing much happened since the last one
                        val lastLocation = tracker.lastLocation
                        var choppedFirstPart = false
                        // A short cluster becomes long only if all of these hold: locations follow
                        // its end, at least 1200 s have passed from lastLocation to the newest
                        // location, a gap of at least 600 s lies between consecutive later
                        // locations (the first gap is measured from the cluster end), and the
                        // altitude change, up or down, is at most 30. Example: end at 900 s, later
                        // points at 1000 s and 1700 s give gaps of 100 s and 700 s, so it qualifies.
                        if (!longCluster && lastLocation != null && locationEnd != null) {
                            if (endIndex + 1 < locations.size) {
                                val lastTime = lastLocation.time()
                                if (Duration.between(lastTime, locations.last().time()).toSecondsDouble() >= 1200.0) {
                                    var previousTime = locationEnd.time()
                                    var longestSection = 0.0

                                    for (point in endIndex + 1 until locations.size) {
                                        val elapsedTime = Duration.between(previousTime, locations[point].time()).toSecondsDouble()
                                        if (elapsedTime > longestSection) {
                                            longestSection = elapsedTime
                                        }
                                        previousTime = locations[point].time()
                                    }

                                    val eleChange = abs(locations.last().location.altitude - lastLocation.location.altitude)
                                    if (longestSection >= 600.0 && eleChange <= 30.0) {
                                        // If lastLocation is still stored more than one index
                                        // before the start, the points between them are pulled
                                        // from the current segment. The start then moves to just
                                        // after lastLocation, so that stretch is deleted too.
                                        // Example: lastLocation at 20 and start at 30 remove 21 to
                                        // 29 and set start to 21.
                                        val lastIndex = tracker.indexOfLocation(lastLocation)
                                        if (lastIndex != -1 && lastIndex + 1 < startIndex && startIndex <= locations.size) {
                                            val newLocations = locations.slice(lastIndex + 1 until startIndex)
                                            tracker.currentSegment?.removeLocations(newLocations)
                                            choppedFirstPart = true
                                            startIndex = lastIndex + 1
                                            longCluster = true
                                        } else {
                                            longCluster = true
                                            choppedFirstPart = true
                                        }
                                    }
                                }
                            }
                        }

                        // A long break clears lastLocation and timestamp, so the next
                        // ClusterStartEvent resets lastLocation. A short one records its end time
                        // for that 60 s check.
                        if (longCluster) {
                            tracker.lastLocation = null
                            tracker.timestamp = null
                        } else {
                            tracker.timestamp = locationEnd?.time()
                        }

                        // This is one past the current segment's last index, or 0 when no segment
                        // is current.
                        var segmentEndIndex = tracker.currentSegment?.getLastIndex() ?: -1
                        segmentEndIndex += 1

                        // beforeStart is where the re-fed tail begins. After a chop it is the
                        // first point past the cluster end; for other long breaks it is the
                        // cluster end; for short clusters it is right after the segment's last
                        // index.
                        val beforeStart: Int
                        if (choppedFirstPart) {
                            // Skip the locations that are not after the cluster end
                            var resumeIndex = endIndex + 1
                            while (resumeIndex < locations.size && locationEnd != null &&
                                !locations[resumeIndex].time().isAfter(locationEnd.time())
                            ) {
                                resumeIndex++
                            }
                            // If no later location is after the cluster end, the chop is undone
                            // and the tail starts at the end index, as for an ordinary long break.
                            if (resumeIndex >= locations.size) {
                                resumeIndex = endIndex
                                choppedFirstPart = false
                            }
                            beforeStart = resumeIndex
                        } else if (longCluster) {
                            beforeStart = endIndex
                        } else {
                            beforeStart = segmentEndIndex
                        }

                        // beforeStart equal to locations.size is allowed and yields an empty tail.
                        val after = if (beforeStart in 0..locations.size) {
                            locations.slice(beforeStart until locations.size)
                        } else emptyList()

                        if (longCluster) {
                            // Points between the segment's end and the cluster start are copied
                            // before the deletion, so they can be appended to the current segment
                            // afterwards.
                            val segmentedBeforeStart = if (startIndex > segmentEndIndex && startIndex <= locations.size) {
                                locations.slice(segmentEndIndex until startIndex).toList()
                            } else {
                                emptyList()
                            }

                            // After a chop, the deleted range runs up to beforeStart, so the
                            // points that are not after the cluster end are removed as well.
                            if (choppedFirstPart) {
                                endIndex = beforeStart
                            }
                            // size is fixed before the deletion and is the shift applied to
                            // anchors that lie past the range.
                            val size = endIndex - startIndex
                            AppLog.logger.info("Removing $size locations because of cluster")

                            val current = tracker.currentSegment
                            // This is checked before the deletion: a current segment anchored
                            // strictly inside the cluster loses its anchor and is replaced below.
                            val anchorInsideCluster = current != null &&
                                current.startIndex > startIndex && current.startIndex < endIndex

                            if (startIndex >= 0 && startIndex < endIndex && endIndex <= locations.size) {
                                // subList(startIndex, endIndex).clear() removes that half-open
                                // range in place from the shared list.
                                locations.subList(startIndex, endIndex).clear()

                                // Shift segment anchors to account for the removed locations
                                if (endIndex > startIndex) {
                                    // Example: removing indices 10 to 14 (size 5) moves an anchor
                                    // at 20 to 15, clamps one at 12 to 10 and leaves one at 8 as
                                    // it is.
                                    segments.forEach { seg ->
                                        var index = seg.startIndex
                                        if (endIndex > startIndex && index >= startIndex) {
                                            if (index >= endIndex) {
                                                index -= size
                                            } else {
                                                index = startIndex
                                            }
                                        }
                                        seg.startIndex = index
                                    }
                                }
                            }

                            segmentedBeforeStart.forEach { loc ->
                                tracker.currentSegment?.addLocation(loc)
                            }

                            val segment = tracker.currentSegment
                            // The current segment is rebuilt when its anchor lay inside the
                            // deleted range or now points past the end of the list.
                            if (segment != null && (anchorInsideCluster || segment.startIndex >= locations.size)) {
                                AppLog.logger.info(
                                    "After cluster break deletion, currentSegment anchor ${segment.startIndex} is " +
                                        "unusable (count ${locations.size}); replacing with re-merge anchor"
                                )

                                tracker.segmentSubscription?.dispose()
                                segments.remove(segment)

                                // The new anchor is the position of the first tail location, found
                                // by identity. If that location is no longer in the list, the
                                // anchor is the last index, or 0 for an empty list.
                                var anchor = if (locations.isNotEmpty()) locations.size - 1 else 0
                                if (after.isNotEmpty()) {
                                    val found = locations.indexOfFirst { it === after.first() }
                                    if (found != -1) {
                                        anchor = found
                                    }
                                }

                                val re = SegmentTracker2(anchor, tracker, 5)

                                tracker.subscribeToSegment(re)
                                segments.add(re)
                                tracker.currentSegment = re
                            }
                        }

                        // The tail goes to whatever segment is current after any rebuild; nothing
                        // is added when no segment is current.
                        if (after.isNotEmpty()) {
                            AppLog.logger.info("Adding back ${after.size} locations from cluster")
                            after.forEach { loc ->
                                tracker.currentSegment?.addLocation(loc)
                            }
                        }

                        // The seed is cleared last, so a later end event without a new start finds
                        // clusterSeedLocation null.
                        tracker.groupActiveSegments()
                        tracker.clusterSeedLocation = null
                    }
                }
            }
        }
    }

}
