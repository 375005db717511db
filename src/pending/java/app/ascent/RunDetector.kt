/*
 * Scores each incoming GPS point for a ski run, decides when a run segment should end, checks
 * whether a finished segment counts as a run, and trims slow or stationary stretches from its
 * start and end. onLocationUpdate keeps the only cross-call state in this class: a rolling window
 * of up to ten points, the current Confidence and the time a high score was first reached;
 * getState reads that Confidence back. checkRunEnd runs against the segment, not that window, and
 * works by storing a candidate end point in segment.liftEndpoint on one call and confirming or
 * clearing it on later calls. isValidSegment and trimSegment read the segment's statistics and
 * update its recommended locations, with separate rules for snow-cat days and ordinary skiing.
 */
package app.ascent

import librarymembers.*
import app.location.coordinate
import app.location.speed
import app.location.time
import app.altitude.TrackPoint
import app.core.Logger
import app.model.Sport
import app.recording.reprocess.ActivityType
import app.recording.reprocess.Segment
import com.zalmetix.slopes.location.LocationCoordinate2D
import java.time.Duration
import java.time.Instant
import kotlin.collections.ArrayDeque
import kotlin.math.abs
import kotlin.math.min

/**
 * Detects ski run segments.
 *
 * A run is detected when the user moves downhill with a steady grade, and ends
 * when they start climbing again or seem to be following a lift.
 */
class RunDetector : RunDetectionStrategy {
    /**
     * Fixed to RUN, so callers pick this strategy for run segments.
     */
    override val activityType = ActivityType.RUN
    /**
     * Carried between calls to onLocationUpdate, which raises or lowers it from each new score;
     * getState returns it unchanged.
     */
    var state: Confidence = Confidence.UNKNOWN
    /**
     * Reset to null whenever the score drops below 0.65, so CONFIRMED needs 20 s of unbroken high
     * scores.
     */
    var candidateStart: Instant? = null // Set when the score first reaches the confirmation threshold
    /**
     * Rolling window of the latest points, capped at ten by onLocationUpdate; the oldest point
     * drops out first.
     */
    val recentLocations = ArrayDeque<TrackPoint>()

    override fun onLocationUpdate(location: TrackPoint, segment: Segment, context: ActivityTypeInfo) {
        recentLocations.addLast(location)
        // Trims from the front so that only the ten newest points are scored.
        while (recentLocations.size > 10) {
            recentLocations.removeFirst()
        }

        val window = recentLocations.toList()
        var score = 0.0

        // With fewer than three buffered points the score stays 0, which falls into the last
        // branch below and sets the state to UNKNOWN.
        if (window.size >= 3) {
            val trend = com.bumptech.glide.c_2.e(window)

            // The returned value adds to the score only when below -2.0, scaled linearly up to the
            // full 0.45 at -6.0 or lower; for example -4.0 gives 4/6 * 0.45 = 0.30.
            if (trend < -2.0) {
                score += min(abs(trend) / abs(-6.0), 1.0) * 0.45
            }

            val maxGrade = com.bumptech.glide.c_2.N(window)
            // A value of 1.5 or more earns the full 0.35; between 0.8 and 1.5 it earns a linear
            // share, so 1.15 gives (0.35 / 0.7) * 0.35 = 0.175.
            if (maxGrade >= 1.5) {
                score += 0.35
            } else if (maxGrade >= 0.8) {
                score += ((maxGrade - 0.8) / 0.7) * 0.35
            }

            // No matched lifts adds the final 0.2, so the score tops out at 1.0; the 0.30 and
            // 0.175 from the examples above plus this 0.2 make 0.675, which passes the 0.65
            // threshold.
            if (segment.liftMatches.isEmpty()) {
                score += 0.2
            }
        }

        val timestamp = location.time

        // High score: the first such point starts the timer. Once 20 s have passed since then, for
        // example at t = 25 s after a start at t = 0, the state becomes CONFIRMED. Before that,
        // maxOf keeps the state from dropping below PROVISIONAL.
        if (score >= 0.65) {
            if (candidateStart == null) candidateStart = timestamp
            val duration = Duration.between(candidateStart, timestamp)
            state = if (duration.seconds >= 20) Confidence.CONFIRMED else maxOf(state, Confidence.PROVISIONAL)
        } else if (score >= 0.40) {
            // Middle score: a CONFIRMED state tolerates a dip down to 0.55 and keeps its timer;
            // any other state, or a score under 0.55, resets the timer and sets PROVISIONAL.
            if (state != Confidence.CONFIRMED || score < 0.55) {
                candidateStart = null
                state = Confidence.PROVISIONAL
            }
        } else if (score >= 0.20) {
            candidateStart = null
            // Low score from 0.20 to 0.40: the state drops to TENTATIVE at or below that level, or
            // when the score is under 0.30; higher states with a score of 0.30 or more are left as
            // they are.
            if (state <= Confidence.TENTATIVE) state = Confidence.TENTATIVE
            else if (score < 0.2 + 0.1) state = Confidence.TENTATIVE
        } else {
            candidateStart = null
            // Between 0.10 and 0.20 the state is kept, and only a score under 0.10 resets it to
            // UNKNOWN.
            if (score < 0.10) state = Confidence.UNKNOWN
        }
    }

    /**
     * Ends the segment through segment.endAt at the first rule that matches and returns; otherwise
     * it only sets or clears segment.liftEndpoint, the candidate end point that later calls
     * confirm or drop.
     */
    override fun checkRunEnd(segment: Segment, context: ActivityTypeInfo) {
        val locations = segment.locations
        val lifts = segment.liftMatches
        // Only run segments are checked, and a segment with no last point cannot be judged.
        if (segment.type != ActivityType.RUN) return

        val currentLocation = segment.lastLocation ?: return

        // The point before the last one; it becomes the candidate end when the last point is
        // higher.
        val penultimate = if (locations.size > 1)  {
            locations.getFromEnd(2)
        } else {
            null
        }

        // Snow cat end detection
        if (context.detector.snowMode === Sport.SNOW_CAT && locations.size >= 2) {
            val lastIdx = locations.size - 1
            // Slow points at the end that stay within 20 m of their centroid for at least 60 s
            val dwell: Dwell? = run {
                val last = locations.getOrNull(lastIdx) ?: return@run null
                if (last.speed > 1.5) return@run null
                var sumLat = last.coordinate.latitude
                var sumLon = last.coordinate.longitude
                var count = 1
                var compactStart = lastIdx
                var i = lastIdx - 1
                while (i > -1) {
                    val tp = locations[i]
                    if (tp.speed > 1.5) break
                    if (LocationCoordinate2D(sumLat / count, sumLon / count).distance(tp.coordinate) > 20.0) break
                    sumLat += tp.coordinate.latitude
                    sumLon += tp.coordinate.longitude
                    count++
                    compactStart = i
                    i--
                }
                // A dwell that reaches index 0 covers the whole segment, and one shorter than 60 s
                // is only a pause; neither counts.
                if (compactStart == 0 || locations[compactStart].time.secondsUntil(last.time) < 60.0) {
                    null
                } else {
                    Dwell(compactStart, lastIdx, sumLat / count, sumLon / count)
                }
            }

            // End the run just before the dwell at the end.
            if (dwell != null) {
                val compactStart = dwell.startIndex
                if (compactStart > 0) {
                    Logger.logger.info("Cat-day descent ending at loading-zone dwell")
                    // The run ends at the last point before the dwell starts, so the waiting time
                    // falls outside the run.
                    segment.endAt(locations[compactStart - 1])
                    return
                }
            }
        }

        // Check if we have a lift endpoint
        if (segment.liftEndpoint != null) {
            val currentAlt = currentLocation.location.altitude
            val liftEndpointAlt = segment.liftEndpoint?.location?.altitude ?: 0.0

            // Being below the candidate with no lift matches means the descent went on, so the
            // candidate is dropped.
            if (currentAlt < liftEndpointAlt && lifts.isEmpty()) {
                segment.liftEndpoint = null
            } else if (lifts.isNotEmpty()) {
                // Check if we seem to be moving along one of the matched lifts.
                for ((lift, match) in lifts) {
                    val liftStart = match.startLocation
                    // Ends the run at a matched lift's start when the current point is more than
                    // 50 m from it and the bearing from the lift start to that point is within 15
                    // degrees of the lift's own bearing.
                    if (liftStart != null &&
                        liftStart.coordinate
                            .distance(currentLocation.coordinate) > 50.0 && // Must be far from the lift start
                        liftStart.coordinate.bearing(currentLocation.coordinate)
                            .angleDiff(lift.bearing()) < 15.0
                    ) {
                        Logger.logger.info("Ending run because we seem to be tracking with lift ${lift.liftName}")
                        segment.endAt(liftStart)
                        return
                    }
                }
            } else if (segment.liftEndpoint?.coordinate
                    ?.distance(currentLocation.coordinate)
                    ?.let { it > 100 } == true
            ) {
                // We moved away from the potential end point
                if (currentLocation.location.altitude - (segment.liftEndpoint?.location?.altitude
                        ?: 0.0) > 7
                ) {
                    // We climbed since the potential end point, so the run ended there.
                    Logger.logger.info("Run ended")
                    segment.endAt(segment.liftEndpoint)
                    return
                }
                Logger.logger.info("Run did not end. Keep going")
                segment.liftEndpoint = null
            }
        }

        // This also runs right after a candidate was cleared above in the same call, so a new
        // candidate can be set at once.
        if (segment.liftEndpoint == null) {
            // A missing penultimate point compares against 0.0.
            if (currentLocation.location.altitude > (penultimate?.location?.altitude ?: 0.0)) {
                // Started climbing: the previous point is a potential endpoint
                segment.liftEndpoint = penultimate
                return
            } else if (currentLocation.speed < 6) {
                // Check if we're near a lift endpoint
                for (lift in lifts.keys) {
                    val liftEndpoint = lift.endCoordinate()

                    val distanceToEndpoint = liftEndpoint.distance(currentLocation.coordinate)

                    if (distanceToEndpoint < 25.0) {
                        // Close enough to lift endpoint - potential end of run
                        Logger.logger.info("We are close to ${lift.liftName}, flagging potential end")
                        segment.liftEndpoint = currentLocation
                        break
                    }
                }
            }
        }
    }

    override fun getState(segment: Segment): Confidence = state

    /**
     * Segments with no first or last point pass. Otherwise the checks run in order and the first
     * failure rejects: a straight-line distance under 100 m, no altitude drop, and so on.
     */
    override fun isValidSegment(segment: Segment): Boolean {
        val firstLocation = segment.firstLocation ?: return true
        segment.lastLocation ?: return true

        if (segment.straightLineDistance < 100.0) {
            Logger.logger.debug("Invalid segment: Distance less than min");
            return false
        }

        // The drop runs from the first raw point to the last recommended point, so trimming can
        // change the result; with no recommended points the last altitude is taken as 0.0.
        val altitudeChange = firstLocation.location.altitude -
                (segment.recommendedLocations.lastOrNull()?.location?.altitude ?: 0.0)

        // The segment has to go downhill
        if (altitudeChange <= 0.0) {
            Logger.logger.debug("Invalid segment: Altitude change too small");
            return false
        }
        // For example a 180 m segment that drops 15 m fails here, while the same drop over 250 m
        // goes on to the next checks.
        if (altitudeChange < 20.0 && segment.straightLineDistance < 200.0) {
                Logger.logger.debug("Invalid segment: Short shallow descent");
                return false
        }
        if (segment.ended && altitudeChange < 30 &&
            segment.straightLineDistance < 150 &&
            segment.averageGrade < 5.0){
            Logger.logger.debug("Invalid segment: Slow short shallow descent");
            return false
        }
        // At least one of these must hold: max grade above 6, average grade above 3, or a drop
        // above 50 m. The negated comparisons also treat a NaN grade as not passing. For example a
        // drop of 40 m with grades of 4 and 2 fails.
        if (!(segment.maxGrade > 6.0) &&
            !(segment.averageGrade > 3.0) &&
            !(altitudeChange > 50)) {
            Logger.logger.debug("Invalid segment: Run speed or altitude too low");
            return false
        }
        return true
    }

    /**
     * Updates the segment's recommended locations and leaves the raw locations as they are; if no
     * rule finds a cut, the recommended locations are left as set before.
     */
    override fun trimSegment(
        segment: Segment,
        context: ActivityTypeInfo
    ) {
        val locations = segment.locations

        val N = locations.size

        // Points at the start that stay within 20 m of their centroid for at least 60 s
        fun findSustainedDwell(window: List<TrackPoint>): Dwell? {
            val first = window[0]
            var sumLat = first.coordinate.latitude
            var sumLon = first.coordinate.longitude
            var compactEnd = 0
            var count = 1
            for (i in 1 until window.size) {
                val centroid = LocationCoordinate2D(sumLat / count, sumLon / count)
                val tp = window[i]
                if (centroid.distance(tp.coordinate) > 20.0) {
                    break
                }
                sumLat += tp.coordinate.latitude
                sumLon += tp.coordinate.longitude
                count++
                compactEnd = i
            }

            if (first.time.secondsUntil(window[compactEnd].time) < 60.0) {
                // If the cluster isn't long enough, ignore it
                return null
            }
            return Dwell(0, compactEnd, sumLat / count, sumLon / count)
        }

        if (context.detector.snowMode === Sport.SNOW_CAT) {
            if (N != 0) {
                if (segment.previousType == ActivityType.LIFT) {
                    // Time between the segment start and the first location
                    val timeBeforeMax = (segment.startTime?.let { it.secondsUntil(locations[0].time) } ?: 0.0)

                    // Find a dwell at the beginning
                    var dwell: Dwell? = null
                    if (locations.size > 0) {
                        dwell = findSustainedDwell(locations)
                    }

                    var minLiftStart: Int? = null
                    if (dwell == null) {
                        // Without a dwell, scans at most the first 25 gaps, stopping after 120 s
                        // or a drop of more than 15 m. It keeps the last gap of at least 120 s
                        // that has a point under 1.5 m/s on either side.
                        val maxIndex = min(25, N - 1)
                        for (i in 0..<maxIndex) {
                            val ela = locations[0].time.secondsUntil(locations[i].time)
                            if (ela > 120.0) break
                            if (locations[0].location.altitude - locations[i].location.altitude > 15) break

                            val interval = locations[i].time.secondsUntil(locations[i + 1].time)
                            // A long gap next to a stopped point
                            val stoppedAtStart = locations[i].speed < 1.5
                            val stoppedAtEnd = locations[i + 1].speed < 1.5

                            if (interval >= 120.0 && (stoppedAtStart || stoppedAtEnd)) {
                                minLiftStart = i
                            }
                        }
                    }

                    if (minLiftStart != null && minLiftStart >= 0) {
                        // Starts the segment at the first point moving at 1.5 m/s or more after
                        // the gap; if none exists the recommended locations stay unchanged.
                        var idx = minLiftStart + 1
                        // Start at the first moving point after the gap
                        while (idx < N) {
                            val chair = locations[idx]
                            if (chair.speed >= 1.5) {
                                segment.setRecommendedLocations(locations.slice(idx..<N))
                                break
                            }
                            idx++
                        }
                    } else if (dwell != null) {
                        // Start after the dwell
                        var firstIdx = dwell.endIndex + 1

                        // After a short delay, the start is the first point more than 30 m from
                        // the dwell centroid and moving at least 2 m/s. If there is none, firstIdx
                        // stays just after the dwell.
                        if (timeBeforeMax < 120) {
                            val dwellCoord =  LocationCoordinate2D(dwell.latitude, dwell.longitude)
                            for (i in firstIdx..<N) {
                                val tp: TrackPoint = locations[i]
                                val isPotentialStart = dwellCoord.distance(tp.coordinate) > 30.0 &&
                                        tp.speed >= 2.0

                                if (isPotentialStart) {
                                    firstIdx = i
                                    break
                                }
                            }
                        } else {
                            // After a longer delay, looks within 20 s and 25 points after the
                            // dwell for a gap of 120 s or more, then starts at the first point
                            // from two places after the gap start that moves at 2 m/s or more.
                            val minJDwellIdx = min(firstIdx + 25, N - 1)
                            for (i in firstIdx..<minJDwellIdx) {
                                val nextIdx = i + 1
                                if (nextIdx >= N) break
                                if (locations[firstIdx].time.secondsUntil(locations[i].time) > 20.0) {
                                    break
                                }

                                // Look for a long gap shortly after the dwell
                                val interval = locations[i].time.secondsUntil(locations[nextIdx].time)
                                if (interval < 120) continue

                                for (j in (i + 2)..<N) {
                                    if (locations[j].speed >= 2.0) {
                                        firstIdx = j
                                        break
                                    }
                                }
                                break
                            }
                        }
                        // firstIdx can equal N when the dwell ends on the last point, and then
                        // nothing is sliced.
                        if (firstIdx < N) {
                            segment.setRecommendedLocations(
                                locations.slice(
                                        firstIdx..<N
                                    )
                            )
                        }
                    }
                }

                // Now, drop issues at the end
                if (segment.ended) {
                    if (N < 2) {
                        // Nothing to trim
                        return
                    }

                    val rawSegmentStartTime = locations.first().time
                    val rawEffectiveSegmentDuration =
                        rawSegmentStartTime.secondsUntil(locations.last().time)

                    // Only the last 10% of the segment is checked for movement
                    val stopSearchTime = locations.last().time.minusMillis(
                            (rawEffectiveSegmentDuration * 0.1 * 1000).toLong()
                    )

                    var stopIdx = N - 1
                    while (stopIdx > -1) {
                        val chair = locations[stopIdx]
                        if (chair.time.isBefore(stopSearchTime)) {
                            break
                        }

                        if (chair.speed > 5) {
                            // Ended moving at some speed, don't make a trim decision
                            return
                        }

                        stopIdx--
                    }

                    // Find the last GPS gap of at least 40 s after which the average speed over the
                    // next 2 minutes stays below 3.5 m/s and no point exceeds 5 m/s
                    var silenceIdx = -1
                    // The loop goes on after each match, so silenceIdx ends up at the last
                    // qualifying gap. A gap qualifies when the points from the gap to 120 s past
                    // it average under 3.5 m/s and no point from the gap to the end exceeds 5 m/s.
                    for (i in 0..<N - 1) {
                        val startZ = locations[i].time
                        val nextZ = locations[i + 1].time

                        val endInterval = startZ.secondsUntil(nextZ)

                        if (endInterval < 40.0) {
                            continue
                        }

                        // Compute future-2-minute average speed
                        val windowEnd = nextZ.plusMillis(120_000)
                        var windowSum = 0.0
                        var windowCount = 0
                        var k = i + 1
                        while (k < N && !locations[k].time.isAfter(windowEnd)) {
                            windowSum += locations[k].speed
                            windowCount++
                            k++
                        }

                        val futureAvg = if (windowCount > 0)
                            windowSum / windowCount else 0.0

                        if (futureAvg >= 3.5) {
                            continue
                        }

                        var m = i + 1
                        while (true) {
                            if (m >= N) {
                                silenceIdx = i
                                break
                            }
                            if (locations[m].speed > 5) {
                                break
                            }
                            m += 1
                        }
                    }

                    if (silenceIdx >= 0) {
                        Logger.logger.info("Cat-day descent GPS-silence trim")
                        // Keeps the start already chosen above by finding it in the raw list and
                        // cuts the end at the point before the silence. A cut that would fall
                        // before that start is skipped.
                        var startIdx = locations.indexOf(segment.recommendedLocations.firstOrNull() ?: locations.first())
                        if (startIdx < 0) startIdx = 0

                        if (silenceIdx >= startIdx) {
                            segment.setRecommendedLocations(locations.slice(startIdx..silenceIdx))
                            return
                        }
                    }
                    return
                }
            }
        } else {
            // Non-cat ski run: drop standing around at the start and the end
            var altitudeTolerance = 20.0
            var finalDropEndIdx = N - 1
            var decentTrackingStart = 0
            // Segments with a max grade of 3.5 or less skip all phases, and the slice below keeps
            // every raw point when there are at least two.
            if (segment.maxGrade > 3.5) {
                // Phase 1: first GPS gap of at least 60 s after which no point exceeds 5 m/s
                // and the average speed stays below 1.8 m/s
                var snowShuffleEnd = N - 1
                if (N >= 3) {
                    // Takes the first gap, not the last, so the end moves to the point just before
                    // the earliest long silence that is followed only by slow movement.
                    search@ for (i in 0..<N - 1) {
                        if (locations[i].time.secondsUntil(locations[i + 1].time) < 60.0) {
                            continue
                        }
                        var windowSum = 0.0
                        var windowCount = 0
                        var m = i + 1
                        while (m < N) {
                            if (locations[m].speed > 5) {
                                continue@search
                            }
                            windowSum += locations[m].speed
                            windowCount++
                            m++
                        }
                        if (windowCount > 0 && windowSum / windowCount < 1.8) {
                            snowShuffleEnd = i
                            break
                        }
                    }
                }
                if (snowShuffleEnd < finalDropEndIdx) {
                    finalDropEndIdx = snowShuffleEnd
                }

                // Phase 2: last GPS gap of at least 60 s before which the user barely moved
                // and lost little altitude
                if (segment.previousType != ActivityType.USER_ASCENT) {
                    if (N >= 3) {
                        // Scans gaps from the end backwards. A gap qualifies when every earlier
                        // point stays at or under 5 m/s with an average under 1.8 m/s, and the
                        // first point is less than 15 m above the point before the gap.
                        search@ for (i in N - 2 downTo 0) {
                            if (locations[i].time.secondsUntil(locations[i + 1].time) < 60.0) {
                                continue
                            }
                            var windowSum = 0.0
                            var windowCount = 0
                            var m = i
                            while (m > -1) {
                                if (locations[m].speed > 5) {
                                    continue@search
                                }
                                windowSum += locations[m].speed
                                windowCount++
                                m--
                            }
                            if (windowCount > 0 && windowSum / windowCount < 1.8 &&
                                locations[0].location.altitude - locations[i].location.altitude < 15) {
                                decentTrackingStart = i + 1
                                break
                            }
                        }
                    }
                    if (decentTrackingStart <= 0) {
                        decentTrackingStart = 0
                    }
                }

                // Phase 3: skip slow points that are still close to the segment start
                if (segment.previousType != ActivityType.USER_ASCENT) {
                    // Points within 10 m of the first point and under 6 m/s are passed over
                    // without moving the start. The scan stops at a point more than 150 m away,
                    // more than 20 m lower, or faster than 2.5 m/s. Each point under 2 m/s seen
                    // before that becomes the new start.
                    for (i in decentTrackingStart + 1..<finalDropEndIdx) {
                        val tp = locations[i]
                        val firstLocation = segment.firstLocation
                        if (firstLocation != null) {
                            if (firstLocation.coordinate.distance(tp.coordinate) < 10.0 && tp.speed < 6.0) {
                                continue
                            }
                            if (firstLocation.coordinate.distance(tp.coordinate) > 150.0 ||
                                tp.location.altitude + 20 < firstLocation.location.altitude) {
                                break
                            }
                        }

                        if (tp.speed > 2.5) {
                            break
                        }

                        if (tp.speed < 2.0) {
                            decentTrackingStart = i
                        }
                    }
                }

                if (!(segment.maxAltitude - segment.minAltitude > 100.0)) {
                    altitudeTolerance = 5.0
                }

                // Phase 4: find the low region at the end, stopping once we are 10 m above its lowest point
                var lowRegionStart: Int
                // Walks back from the last point while each point is at most 10 m above the lowest
                // altitude seen so far. For end altitudes 1530, 1518, 1512, 1510 it stops at 1530,
                // so the region starts at 1518.
                if (N == 0) {
                    lowRegionStart = 0
                } else {
                    lowRegionStart = N - 1
                    var lowestAltitude = locations[lowRegionStart].location.altitude
                    var j = N - 2
                    while (j > -1 && !(locations[j].location.altitude - lowestAltitude > 10.0)) {
                        if (locations[j].location.altitude < lowestAltitude) {
                            lowestAltitude = locations[j].location.altitude
                        }
                        lowRegionStart = j
                        j--
                    }
                }

                // An empty range makes minOf throw, so this relies on N being at least one.
                val minAltitude = (lowRegionStart..<N).minOf { locations[it].location.altitude }

                // Check if current altitude is vertically separated from the minimum by > 10m
                val currentAltitude = segment.lastLocation?.location?.altitude ?: 0.0
                // Shows whether the last point rose more than 10 m above the low region's floor.
                val hasSignificantVerticalSeparation = currentAltitude - minAltitude > 10.0

                // Walk back from the end and drop slow points until the user is far away or much higher
                for (i in (finalDropEndIdx - 1) downTo decentTrackingStart + 1) {
                    val location = locations[i]
                    val lastLocation = segment.lastLocation

                    if (lastLocation != null) {
                        // Far points (more than 150 m from the last point) stop the walk unless
                        // they sit inside the low region and the last point has climbed above it.
                        if ((!hasSignificantVerticalSeparation || i < lowRegionStart) &&
                            lastLocation.coordinate.distance(location.coordinate) > 150.0) {
                            break
                        }

                        // Since && binds tighter than ||, this stops at a point more than the
                        // tolerance above the last point while moving faster than 5 m/s, or more
                        // than twice the tolerance above it at any speed.
                        if (location.location.altitude - altitudeTolerance > lastLocation.location.altitude &&
                            location.speed > 5.0 ||
                            location.location.altitude - altitudeTolerance * 2.0 > lastLocation.location.altitude) {
                            break
                        }
                    }

                    if (location.speed < 2.0) {
                        finalDropEndIdx = i
                    }
                }
            }

            // When no gap is left between start and end, the recommended locations stay as they
            // were.
            if (finalDropEndIdx > decentTrackingStart) {
                segment.setRecommendedLocations(locations.slice(decentTrackingStart..finalDropEndIdx))
            }
        }
    }
}
