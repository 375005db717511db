/*
 * Scores a rolling window of the ten newest track points to grade how likely the current segment
 * is a user ascent, moving a Confidence level up or down on every fix. It also times how long that
 * level has stayed at PROVISIONAL or better once the displacement end condition is met.
 * Separately, isValidSegment rejects small finished segments, and trimSegment cuts a segment's
 * recommended locations to the climb by splitting the track into groups at gaps of 120 seconds or
 * more, using the two companion helpers. onLocationUpdate must be called in time order, because
 * candidateStart and pausedSince are earlier timestamps subtracted from the current one, and the
 * window, counters and timers persist across calls on one instance.
 */
package app.ascent

import librarymembers.*
import app.location.altitude
import app.location.horizontalAccuracy
import app.location.time
import app.altitude.TrackPoint
import app.geo.GeoUtils
import app.model.Sport
import app.recording.reprocess.ActivityType2
import app.recording.reprocess.Segment
import app.util.toSeconds
import com.bumptech.glide.c_2
import java.time.Duration
import java.time.Instant
import kotlin.collections.ArrayDeque

class AscentDetector(
    sport: Sport,
) : RunDetectionStrategy {
    private val ascentSource = ActivityType2.USER_ASCENT

    /**
     * Backcountry snow uses its own threshold set; every other sport gets DEFAULT, and the choice
     * is fixed for the detector's lifetime.
     */
    private val thresholds = when (sport) {
        Sport.SNOW_BACKCOUNTRY -> AscentThresholds.Companion.BACKCOUNTRY
        else -> AscentThresholds.Companion.DEFAULT
    }

    /**
     * Sliding window of the newest fixes, capped at ten by onLocationUpdate; hasFastDescent reads
     * its last six.
     */
    private val recentPoints = ArrayDeque<TrackPoint>()

    private var confidence = Confidence.UNKNOWN
    /**
     * Time at which the full ascent criteria were first met in the current unbroken run; cleared
     * whenever a weaker branch wins, which restarts the confirmSeconds wait.
     */
    private var candidateStart: Instant? = null
    /**
     * Start of the elapsedSeconds count; set on the first update that is PROVISIONAL or better
     * with the end condition met, and cleared otherwise.
     */
    private var pausedSince: Instant? = null
    var elapsedSeconds = 0.0
    var flagged = false

    /**
     * Counts consecutive displacement checks whose climb ratio is at least 0.15; two in a row
     * latch ascentComplete, and nothing in this class sets it back to false.
     */
    private var consecutiveCount = 0
    var ascentComplete = false

    /**
     * Rejects only a finished segment spanning under 40 of altitude that also has under 25 of
     * range, under 60 of straight-line distance, a max grade above 3.5, or under 5 of net rise
     * across its recommended locations, where fewer than two locations count as 0 rise. Example:
     * ended, range 30, distance 100, grade 2, rise 10 passes; with rise 3 it fails. Open segments
     * always pass.
     */
    override fun isValidSegment(segment: Segment): Boolean {
        return !(segment.ended && segment.altitudeRange < 40 &&
                (segment.altitudeRange < 25
                        || segment.straightLineDistance < 60
                        || segment.maxGrade > 3.5
                        || (segment.getRecommendedLocations().let {
                            if (it.size >= 2) it.last().altitude - it.first().altitude else 0.0
                        } < 5)))
    }

    override fun trimSegment(
        segment: Segment,
        pipeline: AscentPipeline
    ) {
        // Trims to the climb: skip leading points cut off by long gaps, then end the slice at the
        // highest group that no later group beats by more than the tolerance.
        val locations = segment.getLocations()
        // Skip leading points that are separated from their successor by a long gap.
        var start = 0
        // Never moves start past lastIndex - 1, so at least two points remain after it.
        while (start + 1 < locations.lastIndex) {
            if (toSeconds(Duration.between(locations[start].time, locations[start + 1].time)) < 120.0) {
                break
            }
            start += 1
        }

        val altitudeTolerance = 20.0
        var end = locations.lastIndex
        // Starts below any real altitude so the first point becomes the peak; it keeps rising
        // across every group walked, including after continue@scan.
        var peakAltitude = -Double.MAX_VALUE
        var index = start
        scan@ while (index < locations.lastIndex) {
            // Walk up to the next long gap, tracking the highest altitude seen so far.
            var peakIndex = -1
            while (index < locations.lastIndex) {
                if (locations[index].altitude > peakAltitude) {
                    peakAltitude = locations[index].altitude
                }
                if (toSeconds(Duration.between(locations[index].time, locations[index + 1].time)) >= 120.0) {
                    peakIndex = index
                    break
                }
                index += 1
            }
            // No further long gap means the rest is one continuous group, so end stays at
            // lastIndex and the whole tail is kept.
            if (peakIndex == -1) {
                break
            }
            index = peakIndex + 1

            // A later group clearly above the peak means the climb continues.
            var cursor = index
            // If any later group averages more than 20 above the peak, resume the outer scan just
            // after the gap so that group can raise the peak. stasisGapEnd never returns less than
            // cursor here, so cursor always advances.
            while (cursor <= locations.lastIndex) {
                val stasisEnd = stasisGapEnd(locations, cursor)
                if (stasisGapAverage(locations, cursor, stasisEnd) > altitudeTolerance + peakAltitude) {
                    continue@scan
                }
                cursor = stasisEnd + 1
            }

            // Otherwise end at the peak group and extend through following groups averaging
            // between peak - 20 and the peak; with a peak of 1000, a group at 990 is kept, while
            // 975 or 1005 stops the walk.
            val minAltitude = peakAltitude - altitudeTolerance
            end = peakIndex
            while (index <= locations.lastIndex) {
                val stasisEnd = stasisGapEnd(locations, index)
                // A group of a single point ends the extension.
                if (stasisEnd <= index) {
                    break
                }
                val stasisAverage = stasisGapAverage(locations, index, stasisEnd)
                if (stasisAverage < minAltitude || stasisAverage > peakAltitude) {
                    break
                }
                index = stasisEnd + 1
                // A group is only added once the group after it exists and does not average below
                // minAltitude.
                if (index > locations.lastIndex || stasisGapAverage(locations, index) < minAltitude) {
                    break
                }
                end = stasisEnd
            }
            break
        }
        // Slices only when at least two points survive; otherwise the recommended locations are
        // left as they were.
        if (end > start) {
            segment.setRecommendedLocations(locations.slice(start..end))
        }
    }

    fun hasFastDescent(): Boolean {
        // Needs six fixes; over the last six, the c_2.e value must exceed 18 while the c_2.S value
        // is below 0.2, otherwise the result is false.
        if (recentPoints.size >= 6) {
            val last6 = recentPoints.toList().takeLast(6)
            val currentDrop = c_2.e(last6)
            val currentGainLoss = c_2.S(last6, 0.5, 1.5)
            if (currentDrop > 18 && currentGainLoss < 0.2) {
                return true
            }
        }
        return false
    }

    override fun checkRunEnd(
        segment: Segment,
        pipeline: AscentPipeline
    ) {
    }

    override fun getActivityType(): ActivityType2 {
        return ascentSource
    }

    override fun getState(segment: Segment): Confidence {
        return confidence
    }

    override fun onLocationUpdate(
        location: TrackPoint,
        segment: Segment,
        pipeline: AscentPipeline
    ) {
        val hasLift = segment.liftMatches.isNotEmpty()

        recentPoints.addLast(location)
        // Keeps only the ten newest fixes; older ones drop from the front.
        while (recentPoints.size > 10) recentPoints.removeFirst()

        val window = recentPoints.toList()

        val cumulativeGain: Double
        // Score: up to 0.45 once the c_2.e value reaches minGain, scaled against three times
        // minGain, plus 0.35 times the c_2.S value when that is at least 0.55, plus 0.2 with no
        // lift matches. With a minGain of 10 and a value of 15: 15 / 30 = 0.5, times 0.45 gives
        // 0.225. Fewer than three fixes score 0.
        if (window.size < 3) {
            cumulativeGain = 0.0
        } else {
            val currentGain = c_2.e(window)
            val gainScore1 = if (currentGain >= thresholds.minGain) {
                minOf(currentGain / (thresholds.minGain * 3.0), 1.0) * 0.45
            } else {
                0.0
            }
            val currentGainLoss = c_2.S(window, 0.5, 1.5)
            val gainLossScore1 = if (currentGainLoss >= 0.55) {
                currentGainLoss * 0.35
            } else {
                0.0
            }
            val bonus = if (!hasLift) 0.2 else 0.0
            cumulativeGain = gainScore1 + gainLossScore1 + bonus
        }
        val netElevationRatio = c_2.S(window, 0.5, 1.5)
        val slopeDropFraction = c_2.z(window)
        val blockedByLift = thresholds.rejectsLift && hasLift
        // Slope evidence is only demanded when the thresholds ask for it.
        val hasAltitudeEvidence = !thresholds.requiresSlopeEvidence || slopeDropFraction >= 0.15
        val hasExpectedHeading = segment.averageGrade <= 1.5

        val now = location.time
        // Branches are tried strongest first, and only one runs per update.
        when {
            // The first qualifying fix starts the timer; CONFIRMED needs confirmSeconds of
            // unbroken qualifying fixes plus an altitude range of at least 40, and until then
            // confidence is raised to at least PROVISIONAL but never lowered.
            cumulativeGain >= thresholds.minScore && netElevationRatio >= 0.55 && !blockedByLift && hasAltitudeEvidence && hasExpectedHeading -> {
                if (candidateStart == null) candidateStart = now
                val dur = Duration.between(candidateStart!!, now)
                if (toSeconds(dur) >= thresholds.confirmSeconds && segment.altitudeRange >= 40.0) {
                    confidence = Confidence.CONFIRMED
                } else {
                    confidence = maxOf(confidence, Confidence.PROVISIONAL)
                }
            }

            // Weaker evidence keeps CONFIRMED, and its timer, only if it nearly meets the full
            // criteria with a score within 0.10 of minScore; otherwise the timer restarts and
            // confidence becomes PROVISIONAL, lowering CONFIRMED or raising TENTATIVE.
            cumulativeGain >= 0.40 && netElevationRatio >= 0.30 && c_2.e(window) >= thresholds.minGain -> {
                val maintainConfirmed = confidence == Confidence.CONFIRMED
                        && cumulativeGain >= thresholds.minScore - 0.10
                        && netElevationRatio >= 0.55
                        && !blockedByLift
                        && hasAltitudeEvidence
                        && hasExpectedHeading
                if (!maintainConfirmed) {
                    candidateStart = null
                    confidence = Confidence.PROVISIONAL
                }
            }
            // Confidence above TENTATIVE is kept at a score of 0.30 or more and drops to TENTATIVE
            // between 0.20 and 0.30; anything at or below TENTATIVE becomes TENTATIVE.
            cumulativeGain >= 0.20 -> {
                candidateStart = null
                confidence = when {
                    confidence > Confidence.TENTATIVE -> if (cumulativeGain < 0.20 + 0.10)
                        Confidence.TENTATIVE
                    else
                        confidence

                    else -> Confidence.TENTATIVE
                }
            }

            else -> {
                candidateStart = null
                // Scores from 0.10 up to 0.20 leave confidence unchanged; only below 0.10 is it
                // reset to UNKNOWN.
                if (cumulativeGain < 0.10) {
                    confidence = Confidence.UNKNOWN
                }
            }
        }

        // Checked only until ascentComplete latches.
        if (thresholds.requiresDisplacement && !ascentComplete && recentPoints.size >= 3) {
            // Climb ratio is the net altitude change per metre travelled along the window.
            val (climbRatio, currentTravel) = if (window.size < 3) {
                0.0 to 0.0
            } else {
                var travel = 0.0
                for (k in 1 until window.size) {
                    travel += GeoUtils.distance(window[k - 1].toCoordinate(), window[k].toCoordinate())
                }
                // Under 1 of travel yields a ratio of 0 instead of dividing by a tiny distance.
                if (travel < 1.0) {
                    0.0 to travel
                } else {
                    (window.last().altitude - window.first().altitude) / travel to travel
                }
            }
            val displacement = GeoUtils.distance(window.first().toCoordinate(), window.last().toCoordinate())
            val worstAccuracy = window.maxOf { it.horizontalAccuracy }
            // Counts only when the window moved far enough with acceptable accuracy; a failed gate
            // leaves consecutiveCount as it was. Example: a rise of 6 over 35 of travel gives 0.17
            // and counts, while 4 over 35 gives about 0.11 and resets the count.
            if (currentTravel >= 30.0 && displacement >= 18.0 && worstAccuracy <= 100.0) {
                if (climbRatio >= 0.15) {
                    consecutiveCount++
                    if (consecutiveCount >= 2) {
                        ascentComplete = true
                    }
                } else {
                    consecutiveCount = 0
                }
            }
        }
        // Without the displacement requirement the end condition always holds.
        val endReached = !thresholds.requiresDisplacement || ascentComplete

        // Any update failing either condition resets elapsedSeconds to 0, so the next qualifying
        // update counts from 0 again.
        if (confidence >= Confidence.PROVISIONAL && endReached) {
            val pausedAt = pausedSince ?: now.also { pausedSince = it }
            elapsedSeconds = toSeconds(Duration.between(pausedAt, now))
        } else {
            pausedSince = null
            elapsedSeconds = 0.0
        }
    }

    private companion object {
        /**
         * Returns the index of the last point before the first gap of 120 seconds or more at or
         * after startIndex, or lastIndex if there is none.
         */
        private fun stasisGapEnd(
            locations: List<TrackPoint>,
            startIndex: Int
        ): Int {
            var index = startIndex
            while (index < locations.lastIndex) {
                if (toSeconds(Duration.between(locations[index].time, locations[index + 1].time)) >= 120.0) {
                    return index
                }
                index += 1
            }
            return locations.lastIndex
        }

        /**
         * Mean altitude over startIndex..endIndex inclusive, defaulting to the end of that group;
         * altitudes 100, 110 and 120 give 110.
         */
        private fun stasisGapAverage(
            locations: List<TrackPoint>,
            startIndex: Int,
            endIndex: Int = stasisGapEnd(locations, startIndex)
        ): Double {
            var sum = 0.0
            var index = startIndex
            while (index <= endIndex) {
                sum += locations[index].altitude
                index += 1
            }
            return sum / (endIndex - startIndex + 1)
        }

    }
}
