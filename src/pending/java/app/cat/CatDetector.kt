/*
 * Watches each location fix for snowcat transport and adjusts LIFT segment boundaries. onLocation
 * keeps a ten-fix window and scores it into a Confidence state. Once confirmed, it tracks
 * low-speed stops and time gaps to choose, keep or cancel a candidate end fix. All of this lives
 * in mutable fields that carry over between calls. updateRunEnd reads that state to reclassify or
 * end a RUN, or to end a LIFT at the candidate end. trimSegment separately cuts slow fixes from
 * the ends of a segment's locations.
 */
package app.cat

import app.location.altitude
import app.location.speed
import app.location.time
import app.activity.processing.SegmentTracker2
import app.activity.processing.SegmentType
import app.location.LocationFix
import com.google.android.gms.internal.measurement.M1_2
import logging.AppLog
import timing.toSecondsDouble
import java.time.Duration
import java.time.Instant

/**
 * Detects snowcat transport from the recent location window and decides
 * where cat LIFT segments start and end.
 */
internal class CatDetector : SegmentDetector {
    override val segmentType: SegmentType = SegmentType.LIFT

    /**
     * Confidence level derived from the window score, updated on each fix and returned unchanged
     * by getState.
     */
    var state = Confidence.UNKNOWN
    /**
     * Sliding window of recent fixes, capped at ten by onLocation and also read by updateRunEnd.
     */
    val window = ArrayDeque<LocationFix>()

    /**
     * Fix where the ride is thought to have stopped, where updateRunEnd ends the LIFT; null means
     * no end is chosen.
     */
    var candidateEnd: LocationFix? = null
    var candidateAltitude = 0.0
    /**
     * True while the candidate end came from a time gap rather than a qualifying stop; several
     * checks branch on it.
     */
    var pendingEnd = false
    /**
     * Time a climb at driving speed above the candidate end began; 30 seconds of it cancels the
     * end.
     */
    var breakStartTime: Instant? = null
    var rising = false
    /**
     * Highest altitude seen since confirmation, starting below any real value so the first fix
     * replaces it.
     */
    var maxAltitude = -Double.MAX_VALUE

    /**
     * Set when a stop moves the end and the ride looks likely to carry on; on its own it makes
     * updateRunEnd end the segment.
     */
    var continuing = false
    var firstStrongPoint: LocationFix? = null
    /**
     * Time of the last qualifying stop or gap end; fast fixes at or after it count as fresh
     * driving.
     */
    var lastStrongTime: Instant? = null
    var candidateEndTime: Instant? = null
    /**
     * Altitude when a gap-based end was set, later required to exceed the end altitude by more
     * than 25 m.
     */
    var peakAltitude = 0.0

    // Confirmation tracking
    var candidateStart: Instant? = null
    /**
     * Set once the strong pattern has held for 25 seconds; all stop and end tracking waits for it.
     */
    var confirmed = false

    // Low-speed stop tracking
    var pendingStart: LocationFix? = null
    /**
     * Latest slow fix inside the open stop, used to measure the stop's altitude change.
     */
    var runStart: LocationFix? = null
    /**
     * Non-slow fixes in a row since the stop's last slow fix; two close the stop.
     */
    var streak = 0
    /**
     * Fix just before the stop opened; its speed tells whether the ride was driving into the stop.
     */
    var previousPoint: LocationFix? = null

    override fun onLocation(
        location: LocationFix,
        segment: SegmentTracker2,
        detectors: DetectorSet
    ) {
        val previousTime = window.lastOrNull()?.time
        // Seconds since the previous window fix, zero for the first fix.
        val gap = previousTime?.let { Duration.between(it, location.time).toSecondsDouble() } ?: 0.0

        // Keep only the last 10 points
        window.addLast(location)
        while (window.size > 10) {
            window.removeFirst()
        }
        val points = window.toList()

        // The score sums three checks. Example: pattern 0.8 gives 0.36, acc 0.1 adds 0.35 and
        // altDelta −2 adds 0.20, for 0.91. Fewer than three fixes score zero.
        val confidence = if (points.size >= 3) {
            val pattern = M1_2.l0(points, 2.0, 5.0)
            var score = 0.0

            if (pattern >= 0.55) score += 0.45 * pattern

            val acc = M1_2.D(points)
            if (acc <= 0.2) score += 0.35

            val altDelta = M1_2.o(points)
            if (altDelta >= -8.0) score += 0.20

            score
        } else {
            0.0
        }

        val pattern = M1_2.l0(points, 2.0, 5.0)
        val acc = M1_2.D(points)
        val now = location.time

        // Strong score and pattern: remember when this run of strong fixes began. Example: started
        // at t=0, a fix at t=25 confirms; before that the state rises to at least PROVISIONAL.
        if (confidence >= 0.6 && pattern >= 0.55) {
            val start = candidateStart ?: run {
                candidateStart = now
                now
            }

            if (Duration.between(start, now).toSecondsDouble() >= 25.0) {
                state = Confidence.CONFIRMED
                confirmed = true
            } else {
                state = maxOf(state, Confidence.PROVISIONAL)
            }
        } else if (confidence >= 0.4) {
            // Middle band, also reached when the score is high but the pattern is weak. CONFIRMED
            // survives only with score 0.5 or more, pattern 0.55 or more and acc at most 0.2;
            // otherwise the timer restarts and the state falls to PROVISIONAL.
            if (!(state == Confidence.CONFIRMED && confidence >= 0.5 && pattern >= 0.55 && acc <= 0.2)) {
                candidateStart = null
                state = Confidence.PROVISIONAL
            }
        } else if (confidence >= 0.2) {
            candidateStart = null
            // Hysteresis: a higher state drops to TENTATIVE only when the score is below about
            // 0.3, while lower states rise to TENTATIVE.
            if (state > Confidence.TENTATIVE) {
                if (confidence < 0.30000000000000004) {
                    state = Confidence.TENTATIVE
                }
            } else {
                state = Confidence.TENTATIVE
            }
        } else {
            candidateStart = null
            // Scores from 0.1 up to 0.2 keep the current state; only scores below 0.1 reset it.
            if (confidence < 0.1) {
                state = Confidence.UNKNOWN
            }
        }

        if (confirmed) {
            if (location.altitude > maxAltitude) {
                maxAltitude = location.altitude
            }

            // Tracks the latest fix at 6 m/s or more while no stop is open, later compared against
            // the end altitude.
            if (pendingStart == null && location.speed >= 6.0) {
                firstStrongPoint = location
            }

            val isLowSpeed = location.speed < 1.5
            var streakEnded = false

            // With a stop open, slow fixes extend it and restart the streak, while faster ones
            // count toward closing it.
            if (pendingStart != null) {
                if (isLowSpeed) {
                    streak = 0
                    runStart = location
                } else {
                    streak++

                    val confirmedStreak = streak >= 2
                    val longGap = gap > 8.0

                    // Close the stop after two non-slow fixes in a row, or at once after a gap
                    // over 8 seconds.
                    if (confirmedStreak || longGap) {
                        val runLength = Duration.between(pendingStart!!.time, location.time).toSecondsDouble()

                        val runStartPoint = runStart ?: pendingStart!!
                        // Positive when the last slow fix sits above the first; more than 10 m
                        // disqualifies the stop.
                        val altDrop = runStartPoint.altitude - pendingStart!!.altitude
                        val droppedTooMuch = altDrop > 10

                        // A long gap with no slow fix after the first one leaves the stop as a
                        // single point.
                        val singleBurstEdgeCase = longGap && pendingStart === runStartPoint
                        // Example: a stop opened at t=0 and closed at t=70 with a 4 m rise
                        // qualifies; closed at t=50 it is discarded.
                        val isSnowcatRun =
                            runLength >= 60.0 && !droppedTooMuch && !singleBurstEdgeCase

                        val prevPending = pendingStart!!

                        if (isSnowcatRun) {
                            // True only when a gap-based end is pending and its gap end came more
                            // than 150 seconds before this stop.
                            val endTimeWasUpdatedRecently =
                                pendingEnd &&
                                        candidateEndTime?.let { lastCruiseTime ->
                                            Duration.between(lastCruiseTime, prevPending.time).toSecondsDouble() > 150.0
                                        } == true

                            // An earlier candidate end is kept unless that condition holds;
                            // otherwise the stop's first fix becomes the end.
                            val candidateEndChanged =
                                !endTimeWasUpdatedRecently &&
                                        candidateEnd?.time?.isBefore(prevPending.time) == true

                            val finalEnd = if (candidateEndChanged) candidateEnd else prevPending
                            // Captured before pendingEnd is cleared, so continuing can use the
                            // earlier value.
                            val isPendingEndChanged = pendingEnd

                            candidateEnd = finalEnd
                            candidateAltitude = finalEnd!!.altitude
                            pendingEnd = false
                            candidateEndTime = null
                            breakStartTime = null

                            // rising is cleared when the stop's first fix becomes the end, and
                            // kept when the earlier end is retained.
                            if (!candidateEndChanged) {
                                rising = false
                            }

                            lastStrongTime = location.time

                            val prevSpeed = previousPoint?.speed ?: 0.0
                            val hadGoodPrefix = prevSpeed >= 6.0
                            val firstPeak = firstStrongPoint

                            // Needs the end to be this stop, no long gap and no pending gap end,
                            // plus either a fix before the stop at 6 m/s or more or the last fast
                            // fix over 30 m above the end.
                            continuing =
                                !candidateEndChanged &&
                                        !longGap &&
                                        !isPendingEndChanged &&
                                        (
                                                hadGoodPrefix ||
                                                        (firstPeak != null &&
                                                                firstPeak.altitude > candidateAltitude + 30.0)
                                                )

                            pendingStart = null
                            runStart = null
                            streak = 0
                            streakEnded = true
                        } else {
                            pendingStart = null
                            runStart = null
                            streak = 0
                        }
                    }
                }
            }

            // Opens a stop at a slow fix when none is open.
            if (pendingStart == null && isLowSpeed) {
                // The window fix before this one, or null when the window holds only this fix.
                previousPoint = if (points.size >= 2) points[points.size - 2] else null
                pendingStart = location
                runStart = location
                streak = 0
            }

            // A silence of 60 seconds or more with no end chosen: the fix before the gap becomes a
            // pending end if it was under 5 m/s.
            if (candidateEnd == null && gap >= 60 && points.size >= 2) {
                val quietPoint = points[points.size - 2]
                if (quietPoint.speed < 5.0) {
                    candidateEnd = quietPoint
                    candidateAltitude = quietPoint.altitude
                    pendingEnd = true
                    candidateEndTime = location.time
                    peakAltitude = location.altitude
                    rising = false
                    lastStrongTime = location.time
                    // streakEnded keeps the climb and descent checks below from acting on the same
                    // fix.
                    if (pendingStart == null) streak = 0
                    streakEnded = true
                }
            }

            // Checks for continued climbing past the end, skipped on slow fixes and on fixes that
            // just set or moved the end.
            if (
                candidateEnd != null &&
                !isLowSpeed &&
                !streakEnded
            ) {
                // 2–5 m/s counts as driving speed and marks the ride as rising even without a
                // climb.
                val isDrivingSpeed = location.speed in 2.0..5.0
                val altitudeHigherThanBreak = location.altitude > candidateAltitude + 3

                if (isDrivingSpeed) {
                    rising = true
                }

                val minGain = M1_2.o(points) >= 2.0

                // Any checked fix that misses one condition clears the timer. Example: timer set
                // at t=100, a matching fix at t=130 cancels the end.
                if (isDrivingSpeed && altitudeHigherThanBreak && minGain && !pendingEnd) {
                    if (breakStartTime == null) {
                        breakStartTime = location.time
                    } else {
                        val elapsed = Duration.between(breakStartTime!!, location.time).toSecondsDouble()
                        if (elapsed >= 30) {
                            AppLog.info("Snowcat candidate end cancelled, still ascending after break")
                            candidateEnd = null
                            pendingEnd = false
                            candidateEndTime = null
                            breakStartTime = null
                            rising = false
                            firstStrongPoint = null
                            continuing = false
                            lastStrongTime = null
                        }
                    }
                } else {
                    breakStartTime = null
                }
            }

            // Drops a gap-based end when the rider stays near the top for 90 seconds without fast
            // driving.
            if (pendingEnd && candidateEndTime != null && !streakEnded && !isLowSpeed && pendingStart == null) {
                val timeSinceEndCandidate = Duration.between(candidateEndTime!!, location.time).toSecondsDouble()
                // The end is within 100 m of the highest altitude since confirmation.
                val altitudeIsHighEnough = candidateAltitude >= maxAltitude - 100
                // Any window fix at 6 m/s or more at or after lastStrongTime; a null time counts
                // as none.
                val hasRecentDriving = lastStrongTime?.let { strongTime ->
                    points.any { point -> point.time.isBefore(strongTime).not() && point.speed >= 6.0 }
                } ?: false

                val currentAlt = location.altitude
                val finalAlt = candidateAltitude

                // Example: end at 2000 m, current 1995 m and peak 2030 m pass both checks; a
                // current altitude of 1985 m fails the first.
                val didNotDropTooMuch = currentAlt >= finalAlt - 10
                val hasHadSignificantRise = peakAltitude - finalAlt > 25

                val isSustainedDescentAfterLift =
                    timeSinceEndCandidate >= 90 &&
                            altitudeIsHighEnough &&
                            !hasRecentDriving &&
                            didNotDropTooMuch &&
                            hasHadSignificantRise

                if (isSustainedDescentAfterLift) {
                    candidateEnd = null
                    pendingEnd = false
                    candidateEndTime = null
                    rising = false
                    continuing = false
                    lastStrongTime = null
                }
            }
        }
    }

    /**
     * Accepts a segment spanning at least 100 m that either has an anchor lift or covers at least
     * 20 m of altitude.
     */
    override fun isValidDescent(segment: SegmentTracker2): Boolean {
        return segment.spanDistance >= 100.0 &&
                (segment.anchorLift != null || segment.maxAltitude - segment.minAltitude >= 20.0)
    }

    /**
     * Cuts slow fixes from both ends and hands the rest back as recommended locations; nothing is
     * set when fewer than two fixes remain.
     */
    override fun trimSegment(segment: SegmentTracker2, detectors: DetectorSet) {
        val locations = segment.locations
        val size = locations.size
        if (size == 0) return

        var tail = size - 1

        // Start searches cover only the first half minus three fixes. With 20 fixes maxBack is 7;
        // with seven or fewer it is zero or negative, so both searches are skipped.
        val maxBack = size / 2 - 3
        val look = minOf(25, maxBack)

        // Index of the last gap of two minutes or more among the first look fixes.
        var lastLargeGap = -1
        for (i in 0 until (look - 1)) {
            val time1 = locations[i].time
            val time2 = locations[i + 1].time
            if (Duration.between(time1, time2).toSecondsDouble() >= 120.0) {
                lastLargeGap = i
            }
        }

        var isSlowAfterLastLargeGap = false
        var movingIndex = 0
        // After such a gap, the start moves to the first fix at 1.5 m/s or more, searched to the
        // end of the list.
        if (lastLargeGap >= 0) {
            for (k in (lastLargeGap + 1) until size) {
                if (locations[k].speed >= 1.5) {
                    isSlowAfterLastLargeGap = true
                    movingIndex = k
                    break
                }
            }
        }

        var slowStart: Int
        if (isSlowAfterLastLargeGap) {
            slowStart = movingIndex
        } else {
            // Without a gap, the start is the first of three fixes in a row at 1.5 m/s or more
            // within the first maxBack fixes.
            slowStart = -1

            // First point followed by two more points that are all moving at 1.5 m/s or more
            loop@
            for (i in 0 until maxBack) {
                if (!(locations[i].speed < 1.5)) {
                    val windowEnd = i + 3
                    for (k in (i + 1) until windowEnd) {
                        if (locations[k].speed < 1.5) {
                            continue@loop
                        }
                    }
                    slowStart = i
                    break
                }
            }
        }

        // If no start is found, the segment's first fix is kept.
        if (slowStart < 0) slowStart = 0

        // Move the end back to the last point moving at 1.5 m/s or more
        p@
        // Scans backward and stops at the first moving fix; if none follows slowStart, tail stays
        // at the last fix.
        for (k in tail downTo slowStart + 1) {
            if (locations[k].speed >= 1.5) {
                tail = k
                break@p
            }
        }

        if (tail > slowStart) {
            segment.setRecommendedLocations(locations.slice(slowStart..tail))
        }
    }

    override fun getState(segment: SegmentTracker2): Confidence {
        return state
    }

    override fun updateRunEnd(segment: SegmentTracker2, detectors: DetectorSet) {

        // During a RUN with a confirmed cat, a climbing window either turns the run into a LIFT or
        // ends it; a falling window leaves it alone.
        if (segment.type == SegmentType.RUN) {
            if (state >= Confidence.CONFIRMED) {
                val points = window.toList()
                val delta = M1_2.o(points)

                // A climb of 1 or more with under 30 m of range reclassifies the run; the same
                // climb with 30 m or more of range ends it.
                if (delta >= 1.0 && segment.altitudeRange < 30.0) {
                    AppLog.info("Cat confirmed during ascending run, reclassifying as LIFT (ghost run)")
                    segment.changeType(SegmentType.LIFT, keepPublishedCheckpoint = true)
                    return
                }

                if (!(delta < 1.0)) {
                    AppLog.info("Cat confirmed during run — ending run to start cat segment")
                    segment.endSegment()
                }
            }
            return
        }

        // A LIFT ends only after confirmation, and only when a candidate end and a last location
        // exist.
        if (segment.type != SegmentType.LIFT) return
        if (!confirmed) return

        val endCand = candidateEnd ?: return
        val last = segment.getLastLocation() ?: return
        val recent = window.toList()

        val delta = M1_2.o(recent)
        // Positive when the rider is below the candidate end altitude.
        val dropFromTop = candidateAltitude - last.altitude
        val recentTime = lastStrongTime

        // Without a pending end, fast fixes count only if they are at most 5 m above the end; with
        // one, only those at or after lastStrongTime count.
        val fastPointCount = recent.count { point ->
            point.speed >= 6.0 &&
                    (pendingEnd || point.altitude <= candidateAltitude + 5.0) &&
                    (!pendingEnd || recentTime == null || !point.time.isBefore(recentTime))
        }
        val hasFastPointBeforeCandidateEnd = fastPointCount > 0

        // True when at least 60 seconds have passed since lastStrongTime, or when it is null.
        val fastPointRecent =
            (recentTime?.let { Duration.between(it, last.time).toSecondsDouble() } ?: 60.0) >= 60.0
        val strongMomentum = if (rising) fastPointCount >= 2 else hasFastPointBeforeCandidateEnd

        // With a pending end, this needs a window drop of 10 or the rider more than 10 m below the
        // end.
        val belowCandidateTop = !pendingEnd || delta <= -10.0 || last.altitude < candidateAltitude - 10

        val resumeAfterPause =
            strongMomentum && fastPointRecent && belowCandidateTop && (!rising || dropFromTop >= 35.0)

        // Example: no pending end, not rising, 70 s since the last stop, 20 m below the end and
        // delta −12 ends the lift.
        val descendingAfterLift = !pendingEnd && !rising && fastPointRecent && dropFromTop >= 15.0 && delta <= -10
        // A drop of 80 m with delta −45 or less ends the lift regardless of momentum.
        val deepTrueRun = fastPointRecent && dropFromTop >= 80.0 && delta <= -45.0

        val shouldExtend = resumeAfterPause || continuing

        if (shouldExtend || descendingAfterLift || deepTrueRun) {
            AppLog.info("Cat segment ended after real break")
            // Clears finalized before ending the segment back at the candidate end fix.
            segment.finalized = false
            segment.endSegmentAt(endCand)
        }
    }
}
