/*
 * Scores a sliding window of track points to judge whether movement looks like a slow, steady
 * snowcat climb, raising a confidence state up to CONFIRMED once the score holds for 25 seconds.
 * After confirmation, onLocationUpdate also follows slow periods and long time gaps to place a
 * candidate end point (snowcatStart), and may withdraw it when climbing resumes. checkRunEnd reads
 * that shared state to relabel or end a RUN segment, or to close a LIFT segment at the candidate
 * end. trimSegment and isValidSegment act on finished segments, cutting idle points from both ends
 * and rejecting short or flat ones.
 */
package app.ascent

import app.location.speed
import app.location.time
import app.altitude.LocationSample
import app.altitude.TrackPoint
import app.logging.Logger
import app.recording.reprocess.ActivityType
import app.recording.reprocess.Segment
import app.util.toSecondsDouble
import java.time.Duration
import java.time.Instant

class CatDetector : RunDetectionStrategy {
    override val targetType = ActivityType.LIFT

    /**
     * Holds only the ten newest points; the score, the net altitude checks and the fast-point scan
     * in checkRunEnd all read this window.
     */
    private val history = ArrayDeque<TrackPoint>()

    private var state = Confidence.UNKNOWN
    /**
     * Highest altitude seen since confirmation; the gap-candidate cancel rule compares the
     * candidate base against it.
     */
    var maxAltitude = -Double.MAX_VALUE
    /**
     * Latches true once a candidate holds 25 s; nothing here clears it, so end tracking goes on
     * even after state falls back.
     */
    private var confirmed = false
    private var candidateStart: Instant? = null

    /**
     * True when the candidate end came from a long time gap rather than a completed slow period;
     * it switches the end rules in checkRunEnd.
     */
    private var backtracked = false
    /**
     * Candidate end point of the climb; checkRunEnd closes a LIFT segment at this point.
     */
    private var snowcatStart: TrackPoint? = null
    private var baseAltitude = 0.0
    private var lastTime: Instant? = null
    private var highestPoint: TrackPoint? = null
    /**
     * When true, the next LIFT check ends the segment at snowcatStart without further tests.
     */
    private var endPending = false
    /**
     * First point of the open slow period, null while no slow period is open.
     */
    private var startPoint: LocationSample? = null
    private var startAltitude = 0.0
    private var lowestPoint: LocationSample? = null
    private var ascentCount = 0
    private var previousPoint: TrackPoint? = null
    private var breakStart: Instant? = null
    private var ascentCheckStart: Instant? = null
    private var slowing = false

    override fun onLocationUpdate(location: TrackPoint, segment: Segment, info: ActivityTypeInfo) {
        val previousTime = history.lastOrNull()?.time
        // Zero on the first point, so the gap rules below cannot fire then.
        val timeDelta = previousTime?.let { Duration.between(it, location.time).toSecondsDouble() } ?: 0.0

        history.addLast(location)
        while (history.size > 10) history.removeFirst()
        val recent = history.toList()

        // Weighted sum, e.g. ascent 0.8, slow ratio 0.1, net -2 gives 0.36+0.35+0.20=0.91; an
        // ascent score under 0.55 drops its term, capping the score at 0.55.
        val score = if (recent.size < 3)
            0.0
        else
            0.45 * (if (ascentScore(recent, 2.0, 5.0) >= 0.55) ascentScore(recent, 2.0, 5.0) else 0.0) +
                    0.35 * (if (slowRatio(recent) <= 0.20) 1.0 else 0.0) +
                    0.20 * (if (netAltitudeChange(recent) >= -8.0) 1.0 else 0.0)

        val detectionAscentScore = ascentScore(recent, 2.0, 5.0)
        val detectionSlowRatio = slowRatio(recent)

        val current = location.location
        val now = location.time

        when {
            // CONFIRMED needs 25 s of uninterrupted qualifying points; maxOf keeps an already
            // higher state while the timer runs.
            score >= 0.60 && detectionAscentScore >= 0.55 -> {
                if (candidateStart == null) candidateStart = now
                val duration = Duration.between(candidateStart, now).toSecondsDouble()
                if (duration >= 25.0) {
                    state = Confidence.CONFIRMED
                    confirmed = true
                } else {
                    state = maxOf(state, Confidence.PROVISIONAL)
                }
            }

            // A middling score restarts the timer and demotes to PROVISIONAL unless a confirmed
            // state still meets the listed thresholds.
            score >= 0.40 -> {
                if (state == Confidence.CONFIRMED &&
                    score >= 0.50 &&
                    detectionAscentScore >= 0.55 &&
                    detectionSlowRatio <= 0.20
                ) {
                    // An already confirmed detection survives a slightly weaker score.
                } else {
                    candidateStart = null
                    state = Confidence.PROVISIONAL
                }
            }

            // A state above TENTATIVE is lowered only when the score falls under the threshold
            // below; otherwise it holds.
            score >= 0.20 -> {
                candidateStart = null
                if (state > Confidence.TENTATIVE) {
                    if (score < 0.30000000000000004) state = Confidence.TENTATIVE
                } else {
                    state = Confidence.TENTATIVE
                }
            }

            else -> {
                // State resets to UNKNOWN only under 0.10, so scores between 0.10 and 0.20 keep
                // the previous state.
                candidateStart = null
                if (score < 0.10) state = Confidence.UNKNOWN
            }
        }
        // All end tracking below runs only after confirmation.
        if (!confirmed) return


        if (current.altitude > maxAltitude) maxAltitude = current.altitude
        // Latest point at speed 6 or more seen while no slow period is open; endPending compares
        // its altitude with the candidate.
        if (startPoint == null && location.speed >= 6.0) highestPoint = location

        // Speeds under 1.5 count as stopped and open or extend a slow period.
        val isRuling = location.speed < 1.5
        var periodJustEnded = false
        if (startPoint != null) {
            // Each slow point restarts the moving count and becomes the period's last slow point.
            if (isRuling) {
                ascentCount = 0
                lowestPoint = location as LocationSample
            } else {
                ascentCount++
                val seenLargeGap = timeDelta > 8.0
                // Two moving points in a row, or one after a gap over 8 s, close the slow period.
                if (ascentCount >= 2 || seenLargeGap) {
                    val ascentDuration = Duration.between(startPoint!!.time, now).toSecondsDouble()
                    val eventLow = lowestPoint ?: startPoint!!
                    // E.g. start at 2000 and last slow point at 2008 gives 8, within 10, so the
                    // period qualifies.
                    val reachedBottom =
                        eventLow.location.altitude - startPoint!!.location.altitude <= 10.0
                    // A gap that closes a period with no slow point after its start does not yield
                    // an end.
                    val bigBacktrackBreak =
                        seenLargeGap && startPoint === eventLow
                    val minimumDuration = ascentDuration >= 60.0
                    if (minimumDuration && reachedBottom && !bigBacktrackBreak) {
                        // A gap-based candidate is dropped if its break began more than 150 s
                        // before this slow period.
                        val tooFarFromAscent = backtracked &&
                                breakStart != null &&
                                Duration.between(breakStart, startPoint!!.time).toSecondsDouble() > 150.0
                        var earlier = if (tooFarFromAscent) null else snowcatStart
                        // An existing candidate is kept only if it lies before this period's
                        // start; otherwise the period's start becomes the candidate.
                        if (earlier != null && earlier.time.isBefore(startPoint!!.time)) {
                            // Keep the earlier snowcat start.
                        } else {
                            earlier = null
                        }
                        val snowcatBacktracked = backtracked
                        snowcatStart = earlier ?: startPoint
                        baseAltitude = snowcatStart!!.location.altitude
                        backtracked = false
                        breakStart = null
                        ascentCheckStart = null
                        if (earlier == null) slowing = false
                        periodJustEnded = true
                        lastTime = now
                        // Immediate end only for a fresh, gap-free candidate reached at speed: the
                        // point before the period moved at 6 or more, or the recorded fast point
                        // was over 30 above the candidate.
                        endPending =
                            earlier == null &&
                                    !seenLargeGap &&
                                    !snowcatBacktracked &&
                                    ((previousPoint?.speed ?: 0.0) >= 6.0 ||
                                            highestPoint != null &&
                                            highestPoint!!.location.altitude > snowcatStart!!.location.altitude + 30.0)
                    }
                    // The period is cleared whether or not it qualified, so the next slow point
                    // opens a new one.
                    lowestPoint = null
                    ascentCount = 0
                    startPoint = null
                }
            }
        } else if (isRuling) {
            // The point just before this first slow point, read by endPending.
            previousPoint = history.elementAtOrNull(recent.size - 2)
            startPoint = location as LocationSample
            lowestPoint = location
            ascentCount = 0
        }
        // A long gap after a slow point marks that point as a possible snowcat end.
        if (snowcatStart == null && timeDelta >= 60.0 && recent.size >= 2) {
            val before = recent[recent.size - 2]
            if (before.speed < 5.0) {
                // A gap-based candidate turns on the gap-specific end and cancel rules;
                // startAltitude keeps the altitude reached after the gap.
                snowcatStart = before
                baseAltitude = before.location.altitude
                backtracked = true
                breakStart = now
                startAltitude = current.altitude
                slowing = false
                periodJustEnded = true
                lastTime = now
                if (startPoint == null) ascentCount = 0
            }
        }
        // No cancel check on slow points or on the point that just set a candidate.
        if (snowcatStart == null ||
            isRuling ||
            periodJustEnded
        ) {
        } else {
            // Speed 2–5 and more than 3 above the candidate base counts as continued controlled
            // climbing.
            val controlledAscent =
                location.speed >= 2.0 &&
                location.speed <= 5.0 && (
                        current.altitude > baseAltitude + 3.0)
            // slowing stays set until a reset; it makes checkRunEnd need two fast points and a
            // drop of 35.
            if (location.speed >= 2.0 && location.speed <= 5.0) slowing = true
            val ascending = controlledAscent && netAltitudeChange(recent) >= 2.0
            if (ascending && !backtracked) {
                // Cat keeps climbing after a break → check duration to cancel the candidate end.
                if (ascentCheckStart == null) {
                    ascentCheckStart = now
                } else if (Duration.between(ascentCheckStart, now).toSecondsDouble() >= 30.0) {
                    Logger.log("Snowcat candidate end cancelled, still ascending after break")
                    snowcatStart = null
                    backtracked = false
                    breakStart = null
                    ascentCheckStart = null
                    slowing = false
                    highestPoint = null
                    endPending = false
                    lastTime = null
                }
            } else {
                // Any non-climbing point restarts the 30 s window.
                ascentCheckStart = null
            }
        }
        val breakAt = breakStart
        // A gap-based candidate is withdrawn after 90 s if no fast point followed it, it lies
        // within 100 of the max altitude, the track stayed above base minus 10 and the post-gap
        // altitude was over 25 above base.
        if (backtracked && breakAt != null && !periodJustEnded && !isRuling && startPoint == null) {
            val breakDuration = Duration.between(breakAt, now).toSecondsDouble()
            val hadHighAscent = baseAltitude >= maxAltitude - 100.0
            val hasNewAscent = lastTime?.let { mark ->
                recent.any { it.time >= mark && it.speed >= 6.0 }
            } ?: false
            val droppedBelowBase = current.altitude < baseAltitude - 10.0
            val climbedSinceBase = startAltitude - baseAltitude > 25.0
            if (breakDuration >= 90.0 &&
                hadHighAscent &&
                !hasNewAscent &&
                !droppedBelowBase &&
                climbedSinceBase
            ) {
                snowcatStart = null
                backtracked = false
                breakStart = null
                slowing = false
                lastTime = null
                endPending = false
            }
        }
    }

    override fun checkRunEnd(segment: Segment, info: ActivityTypeInfo) {
        if (segment.type == ActivityType.RUN) {
            // Net gain of at least 1 with altitude range under 30 relabels the run as LIFT, a
            // larger range ends it, and a net under 1 changes nothing.
            if (state >= Confidence.CONFIRMED) {
                val remaining = history.toList()
                val net = netAltitudeChange(remaining)
                val altRange = if (segment.type == ActivityType.RUN)
                    segment.getAltitudeRange()
                else
                    0.0

                if (net >= 1.0 && altRange < 30.0) {
                    Logger.log("Cat confirmed during ascending run, reclassifying as LIFT (ghost run)")
                    segment.setType(ActivityType.LIFT, true)
                } else if (!(net < 1.0)) {
                    Logger.log("Cat confirmed during run — ending run to start cat segment")
                    segment.endSegment()
                }
            }
            return
        }

        // The rest applies only to LIFT segments with a confirmed climb and a candidate end.
        if (segment.type != ActivityType.LIFT || !confirmed) return
        snowcatStart ?: return
        val currentPoint = segment.lastLocation ?: return
        val remaining = history.toList()
        val net = netAltitudeChange(remaining)
        // Positive when the latest point is below the candidate base.
        val flatDrop = baseAltitude - currentPoint.location.altitude
        val marker = lastTime
        // Fast points count as descent; without a gap they must lie within 5 above base, with a
        // gap they must be at or after the candidate time.
        val activeCount = remaining.count { point ->
            point.speed >= 6.0 &&
                    (backtracked || point.location.altitude <= baseAltitude + 5.0) &&
                    !(backtracked && marker != null && point.time < marker)
        }
        val noGainSinceEnd = marker == null ||
                Duration.between(marker, currentPoint.time).toSecondsDouble() >= 60.0
        val activeEnough = if (slowing) activeCount >= 2 else activeCount > 0
        val descendingEnough = !backtracked ||
                net <= -10.0 ||
                currentPoint.location.altitude < baseAltitude - 10.0
        // E.g. slowing with two fast points, 60 s elapsed, base 2500 and current 2460: flatDrop 40
        // meets 35, so the trip ends if descendingEnough holds.
        val tripEnded = activeEnough &&
                noGainSinceEnd &&
                descendingEnough &&
                (!slowing || flatDrop >= 35.0)
        val descentPoint = !backtracked &&
                !slowing &&
                noGainSinceEnd &&
                flatDrop >= 15.0 &&
                net <= -10.0
        // A drop of 80 below base with net -45 ends the segment whatever slowing or backtracked
        // say.
        val deepAbandonment = noGainSinceEnd &&
                flatDrop >= 80.0 &&
                net <= -45.0

        if (endPending || tripEnded || descentPoint || deepAbandonment) {
            Logger.log("Cat segment ended after real break")
            segment.isOpen = false
            segment.endAt(snowcatStart!!)
        }
    }

    override fun getState(segment: Segment) = state

    /**
     * Rejects segments under 100 in distance, and flat ones with an altitude span under 20 unless
     * they have an associatedLift.
     */
    override fun isValidSegment(segment: Segment) =
        !(segment.distances < 100.0 ||
                (segment.associatedLift == null && segment.maxAltitude - segment.minAltitude < 20.0))

    override fun trimSegment(segment: Segment, info: ActivityTypeInfo) {
        val locations = segment.locations
        if (locations.isEmpty()) return

        var startIndex = 0
        var endIndex = locations.size - 1

        // Gap scan covers at most the first 25 points, three short of the middle; e.g. 20 points
        // gives maxIndex 7 and gaps 0–1 through 5–6, while under 8 points it is skipped.
        val maxIndex = minOf(25, locations.size / 2 - 3)
        var maxGapIndex = -1
        for (i in 0 until maxIndex - 1) {
            val gap =
                Duration.between(locations[i].time, locations[i + 1].time).toSecondsDouble()
            // The last long gap wins, so the start moves past the latest early pause.
            if (gap >= 120.0) {
                maxGapIndex = i
            }
        }
        var foundStart = false
        if (maxGapIndex >= 0) {
            for (i in maxGapIndex + 1 until locations.size) {
                if (locations[i].speed >= 1.5) {
                    foundStart = true
                    startIndex = i
                    break
                }
            }
        }
        // Without a gap start only the first half minus three is searched; if no run of three
        // moving points exists, start stays at 0.
        if (!foundStart) {
            // Start at the first of three consecutive moving points.
            for (i in 0 until locations.size / 2 - 3) {
                if (locations[i].speed >= 1.5 && locations[i + 1].speed >= 1.5 && locations[i + 2].speed >= 1.5) {
                    startIndex = i
                    break
                }
            }
        }
        // End moves back to the last moving point after start.
        for (i in endIndex downTo startIndex + 1) {
            if (locations[i].speed >= 1.5) {
                endIndex = i
                break
            }
        }
        // No moving point after start leaves the recommended locations unchanged.
        if (endIndex <= startIndex) return
        segment.setRecommendedLocations(locations.slice(startIndex..endIndex))
    }

}
