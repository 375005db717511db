/*
 * Scores each new fix for signs of an ascent segment and keeps a Confidence state for it. Each
 * onLocation call appends the fix to a ten-fix window and weighs speed, pace steadiness and
 * absence of lift matches. Guards then check for lifts, too little climb and steep terrain, and
 * the state moves between Confidence levels with hysteresis. The thresholds can also require a
 * streak of uphill windows before the time in elapsedSeconds starts to grow. For a finished
 * segment, trimSegment cuts pauses at both ends, and isValidDescent rejects short segments with
 * too little height or distance.
 */
package app.cat

import app.activity.processing.SegmentTracker2
import app.activity.processing.SegmentType
import app.location.Location2
import app.location.LocationFix
import app.records.SportType
import java.time.Duration
import java.time.Instant

class AscentDetector(
    sport: SportType,
) : SegmentDetector {

    /**
     * Newest fixes sit at the end; the window is cut to at most ten entries on every onLocation
     * call.
     */
    val window = ArrayDeque<Location2>()
    /**
     * Only SNOW_BACKCOUNTRY gets the snow thresholds; every other sport uses the defaults.
     */
    val thresholds = when (sport) {
        SportType.SNOW_BACKCOUNTRY -> AscentThresholds.SNOW
        else -> AscentThresholds.DEFAULT
    }
    var state = Confidence.UNKNOWN
        private set
    private val type = SegmentType.USER_ASCENT
    /**
     * Time at which the strong-evidence branch began matching; every weaker branch except the
     * hysteresis hold clears it, so CONFIRMED needs confirmSeconds of uninterrupted strong
     * evidence.
     */
    private var candidateStart: Instant? = null
    /**
     * Start of the current run of pushed evidence; elapsedSeconds is measured from it.
     */
    private var provisionalStart: Instant? = null
    /**
     * Seconds since provisionalStart while evidence is pushed, otherwise 0.0.
     */
    var elapsedSeconds = 0.0
     var sustainedFlag = false
    /**
     * Counts consecutive sustained windows with a grade of at least 0.15; a sustained window below
     * that grade resets it, and a window that isn't sustained leaves it unchanged.
     */
    private var streakCount = 0
    /**
     * Once set it stays true, since nothing in this class clears it, and the streak check stops
     * running.
     */
    var streakConfirmed = false

    override fun onLocation(
        location: Location2,
        tracker: SegmentTracker2,
        detectorSet: DetectorSet,
    ) {

        val liftMatches = tracker.liftMatches

        // --------- Window update ----------
        window.addLast(location)
        // Keeps only the ten newest fixes, so every ratio and mean below covers at most ten.
        while (window.size > 10) window.removeFirst()
        val list = window.toList()

        // --------- Evidence weighting ----------
        var raw = 0.0

        // With fewer than three fixes raw stays 0.0; unless minEvidence is at most zero, the final
        // branch then resets the state to UNKNOWN.
        if (list.size >= 3) {
            val minSpeed = thresholds.minSpeed
            val speed = meanSpeed(list)

            // Speed contributes only up to a threshold (no runaway reward)
            if (speed >= minSpeed) {
                // Scaled against three times the minimum speed and capped at 1, so the speed term
                // adds at most 0.45: with minSpeed 2, a mean of 4 gives 4/6 ≈ 0.67 and adds 0.30.
                val speedEvidence =
                    (speed / (minSpeed * 3.0)).coerceAtMost(1.0)
                raw += speedEvidence * 0.45
            }

            // Pace steadiness still matters, but is NOT dominant
            val flat = steadyRatio(list, 0.5, 1.5)
            // Steadiness below 0.55 adds nothing; at or above it, it adds up to 0.35, so raw peaks
            // at 1.0 together with the 0.2 lift bonus.
            if (flat >= 0.55) {
                raw += flat * 0.35
            }

            // No lift matches
            if (liftMatches.isEmpty()) raw += 0.2 else raw += 0.0
        }

        // --------- Discriminators (walk / slope guards) ----------

        val flat = steadyRatio(list, 0.5, 1.5)
        // flat is computed again here for every window size, because the promotion branches need
        // it even when the weighting block was skipped.
        val climb = climbRatio(list)

        // When the thresholds don't require the absence of lifts this guard always passes; the
        // climb guard below works the same way.
        val liftGuard = if (thresholds.requireNoLift) {
            liftMatches.isEmpty()
        } else true

        val climbGuard = if (thresholds.requireClimb) {
            climb >= 0.15
        } else true

        // The cast throws ClassCastException for any Location2 that isn't a LocationFix, so
        // callers must pass fixes of that type.
        val locationHere = location as LocationFix
        val now = locationHere.time()
        val avgGrade = tracker.getAverageGradient()
        // An average tracker gradient above 1.5 blocks only the strong-evidence branch.
        val slopeGuard = avgGrade <= 1.5

        // --------- Promotion logic (EVIDENCE → PHASES) ----------
        when {
            // Strong evidence starts or continues the candidate run.
            raw >= thresholds.minEvidence
                    && flat >= 0.55
                    && liftGuard
                    && climbGuard
                    && slopeGuard -> {

                if (candidateStart == null) candidateStart = now
                val stableMs = Duration.between(candidateStart, now)

                // CONFIRMED needs both confirmSeconds of unbroken strong evidence and a tracker
                // altitude range of at least 40; otherwise maxOf raises the state to PROVISIONAL
                // without lowering one already above it.
                state = if (toSeconds(stableMs) >= thresholds.confirmSeconds
                    && tracker.getAltitudeRange() >= 40.0
                ) {
                    Confidence.CONFIRMED
                } else {
                    maxOf(state, Confidence.PROVISIONAL)
                }
            }

            // Moderate evidence is raw of at least 0.4, steadiness of 0.3 and the minimum mean
            // speed, reached only when the first branch failed.
            raw >= 0.4
                    && flat >= 0.3
                    && meanSpeed(list) >= thresholds.minSpeed -> {

                // Because the first branch failed, this hold is reachable only with raw from
                // minEvidence − 0.10 up to just under minEvidence, with everything else passing;
                // it keeps both CONFIRMED and candidateStart. With minEvidence 0.7, raw 0.65 keeps
                // CONFIRMED while raw 0.55 drops to PROVISIONAL.
                if (state == Confidence.CONFIRMED
                    && raw >= thresholds.minEvidence - 0.10
                    && flat >= 0.55
                    && liftGuard
                    && climbGuard
                    && slopeGuard
                ) {
                    // Hysteresis: do not downgrade yet
                } else {
                    // Every other case restarts the confirmation clock and sets PROVISIONAL, which
                    // can lower CONFIRMED as well as raise a weaker state.
                    candidateStart = null
                    state = Confidence.PROVISIONAL
                }
            }

            raw >= 0.2 -> {
                candidateStart = null
                // Higher states fall back to TENTATIVE only when raw is under 0.3; at 0.3 or more
                // they are kept, so a PROVISIONAL state survives raw 0.35.
                if (state > Confidence.TENTATIVE) {
                    if (raw < 0.2 + 0.1) {
                        state = Confidence.TENTATIVE
                    }
                } else {
                    state = Confidence.TENTATIVE
                }
            }

            else -> {
                candidateStart = null
                // Raw from 0.1 to just under 0.2 keeps the current state; only raw under 0.1
                // resets to UNKNOWN.
                if (raw < 0.1) {
                    state = Confidence.UNKNOWN
                }
            }
        }


        // Runs only while the streak is unconfirmed and once the window holds at least three
        // fixes.
        if (thresholds.requireStreak && !streakConfirmed && window.size >= 3) {
            // Average grade and travelled path length over the window
            val (avgGrade, pathLength) = if (list.size < 3) {
                Pair(0.0, 0.0)
            } else {
                var travelled = 0.0
                for (i in 1 until list.size) {
                    travelled += distanceBetween(list[i - 1].coordinates(), list[i].coordinates())
                }
                // With less than 1.0 of travel the grade is forced to 0.0 instead of dividing by a
                // tiny path.
                if (travelled < 1.0) {
                    Pair(0.0, travelled)
                } else {
                    // Grade is net altitude change over travelled path length: a gain of 6 over a
                    // path of 40 gives 0.15, just enough to count.
                    Pair((list.last().altitude() - list.first().altitude()) / travelled, travelled)
                }
            }

            val distance = distanceBetween(list.first().coordinates(), list.last().coordinates())
            val maxAcc = list.maxOf { it.accuracy() }

            // The window counts as sustained only with at least 30 of path, 18 of straight-line
            // distance from first to last fix, and no fix with an accuracy value over 100.
            val sustainedUphill =
                pathLength >= 30.0 &&
                        distance >= 18.0 &&
                        maxAcc <= 100.0   // loose GPS is allowed

            if (sustainedUphill) {
                if (!(avgGrade >= 0.15)) {
                    streakCount = 0
                } else {
                    streakCount++

                    // two good fixes confirm the climb
                    if (streakCount >= 2) {
                        streakConfirmed = true
                    }
                }
            }
        }


        // ─ROBUST ACTION LAYER─
        val shouldPushEvidence =
            when {
                // Already past threshold state? keep evidence running
                state >= Confidence.PROVISIONAL -> {
                    // When streaks are required, a state of PROVISIONAL or better pushes evidence
                    // only after the streak is confirmed.
                    if (thresholds.requireStreak) streakConfirmed else true
                }

                else -> false
            }

        if (shouldPushEvidence) {

            // The start is fixed at the first pushed fix, so elapsedSeconds grows across calls,
            // reaching 90.0 after fixes 90 seconds apart.
            if (provisionalStart == null) provisionalStart = now

            val span = Duration.between(provisionalStart, now)
            elapsedSeconds = toSeconds(span)

        } else {
            // Any break, such as falling to TENTATIVE, makes the timer start again from zero on
            // the next push.
            provisionalStart = null
            elapsedSeconds = 0.0
        }


    }

    override fun isValidDescent(tracker: SegmentTracker2): Boolean {
        // Segments still open, or spanning an altitude range of at least 40, are always accepted.
        if (tracker.ended && tracker.getAltitudeRange() < 40) {

            // Short segments must show enough range, distance, gradient and altitude gain
            val locations = tracker.getRecommendedLocations()
            // Net change from first to last recommended location, 0.0 with fewer than two; a first
            // altitude of 1200 and a last of 1204 give 4, under 5, so the segment fails.
            val altDrop = if (locations.size >= 2) {
                locations.last().altitude() - locations.first().altitude()
            } else 0.0
            if (
                tracker.getAltitudeRange() < 25 ||
                tracker.getSpanDistance() < 60 ||
                tracker.getMaxGradient() > 3.5 ||
                altDrop < 5
            ) {
                return false
            }
        }
        return true
    }

    // Trim pauses at the beginning and end of the ascent
    override fun trimSegment(tracker: SegmentTracker2, detectorSet: DetectorSet) {
        // Works on the tracker's full location list and replaces the recommended list with a slice
        // of it.
        val recommendedLocations = tracker.getLocations()
        val lastIndex = recommendedLocations.size - 1

// 1. Skip leading points that are followed by a long pause
        val maxStartLook = lastIndex - 1
        var newStart = 0
        // Stops at the first gap under 120 seconds, and i never reaches the last two indices, so
        // at least two points remain; gaps of 300, 150 and then 10 seconds give newStart 2.
        for (i in 0 until maxStartLook) {
            val timeThis = recommendedLocations[i].time()
            val timeNext = recommendedLocations[i + 1].time()
            val gap = toSeconds(Duration.between(timeThis, timeNext))

            if (gap >= 120) {
                newStart = i + 1
            } else {
                break
            }
        }

// 2. Find the safe end (Highest point)
        var maxAlt = -Double.MAX_VALUE
        // If no pause follows newStart, newEnd stays lastIndex and only the leading trim applies.
        var newEnd = lastIndex
        var index = newStart

        // maxAlt carries over between passes, so a restart after continue keeps the highest
        // altitude seen so far.
        outer@ while (index < lastIndex) {
            // Track the max altitude up to the next pause of two minutes or more
            var peakIndex = -1
            while (index < lastIndex) {
                val loc = recommendedLocations[index]
                if (loc.altitude() > maxAlt) {
                    maxAlt = loc.altitude()
                }

                val timeThis = loc.time()
                val timeNext = recommendedLocations[index + 1].time()
                val gap = toSeconds(Duration.between(timeThis, timeNext))

                if (gap >= 120) {
                    // peakIndex is the last point before the first pause, which need not be the
                    // highest point.
                    peakIndex = index
                    break
                }
                index++
            }
            // No pause before the last point: keep the whole tail
            if (peakIndex < 0) break

            index = peakIndex + 1

            // A later chunk clearly above the peak means the ascent goes on after the pause
            var chunkStart = index
            while (chunkStart <= lastIndex) {
                val chunkEnd = findSegmentEnd(lastIndex, recommendedLocations, chunkStart)
                // Any later chunk averaging more than 20 above the running peak restarts the outer
                // loop after this pause, which then looks for a later pause and peak.
                if (averageAltitude(recommendedLocations, chunkStart, chunkEnd) > 20.0 + maxAlt) {
                    continue@outer
                }
                chunkStart = chunkEnd + 1
            }

// GUARD 2: THE AVERAGE ALTITUDE CAVEAT
// Extend the end over following chunks whose average altitude stays near the peak.
            val altDropThreshold = 20
            // With a peak of 2000, following chunks must average between 1980 and 2000 to extend
            // the end.
            val minAverageAltitude = maxAlt - altDropThreshold
            newEnd = peakIndex
            while (index <= lastIndex) {
                val segmentEnd = findSegmentEnd(lastIndex, recommendedLocations, index)
                // A chunk of a single point stops the extension.
                if (segmentEnd <= index) break

                val avgAlt = averageAltitude(recommendedLocations, index, segmentEnd)
                if (avgAlt < minAverageAltitude || avgAlt > maxAlt) break

                index = segmentEnd + 1
                // A chunk is kept only if another chunk follows it and that chunk also averages at
                // least minAverageAltitude; with a peak of 2000, a chunk at 1990 followed by one
                // at 1970 is not added, and newEnd stays at peakIndex.
                if (index > lastIndex ||
                    averageAltitude(
                        recommendedLocations,
                        index,
                        findSegmentEnd(lastIndex, recommendedLocations, index)
                    ) < minAverageAltitude
                ) break

                newEnd = segmentEnd
            }
            // Without a restart the outer loop runs only once.
            break
        }

        // If the trims leave fewer than two points the recommended list is left unchanged; an
        // empty list gives newEnd −1 and is skipped too.
        if (newEnd > newStart) {
            val r = newStart..newEnd
            val slicedLocations = recommendedLocations.slice(r)
            tracker.setRecommendedLocations(slicedLocations)
        }

    }

    companion object {
        // Index of the last point before the next pause of two minutes or more
        fun findSegmentEnd(
            lastIndex: Int,
            recommendedLocations: List<Location2>,
            testStart: Int
        ): Int {
            // Returns lastIndex when no gap of 120 seconds or more follows testStart; a testStart
            // equal to lastIndex returns lastIndex at once.
            var segmentEnd = lastIndex
            for (k in testStart until lastIndex) {
                val timeK = recommendedLocations[k].time()
                val timeK1 = recommendedLocations[k + 1].time()
                if (toSeconds(Duration.between(timeK, timeK1)) >= 120) {
                    segmentEnd = k
                    break
                }
            }
            return segmentEnd
        }


        /**
         * Mean of the altitudes from start to end inclusive, so altitudes 100, 110 and 120 at
         * indices 2 to 4 give 110; every call here passes an end at or after start.
         */
        fun averageAltitude(recommendedLocations: List<Location2>, start: Int, end: Int): Double {
            var altSum = 0.0
            // Loop includes end
            for (i in start..end) {
                altSum += recommendedLocations[i].altitude()
            }

            // count is (end - start + 1)
            val count = end - start + 1
            return altSum / count
        }
    }



    /**
     * Does nothing for ascents.
     */
    override fun updateRunEnd(tracker: SegmentTracker2, detectorSet: DetectorSet) {}

    /**
     * Ignores the tracker and returns the state last set by onLocation.
     */
    override fun getState(tracker: SegmentTracker2): Confidence = state

    override fun getType(): SegmentType {
        return type
    }

    /**
     * This judges only the newest six fixes and needs a mean speed above 18 with an unsteady
     * share (1 - steadyRatio) under 0.2.
     */
    fun isFastAndSteady(): Boolean {
        if (window.size < 6) return false

        // takeLast picks the newest six because the window appends at the end.
        val win = window.toList().takeLast(6)

        val mean = meanSpeed(win)

        val var_ = steadyRatio(win, 0.5, 1.5)

        return mean > 18.0 && 1.0 - var_ < 0.2
    }

}
