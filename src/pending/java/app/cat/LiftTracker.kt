/*
 * Decides, fix by fix, how likely the user is riding a lift, then settles the lift segment's
 * matched lift, end, validity and trimmed fixes. onLocation scores a ten-fix window and a speed
 * timer into one Confidence state held on the tracker, and getState returns that state for any
 * segment. updateRunEnd keeps each segment's liftMatches current by setting exits and confirming
 * or dropping lifts. It ends the segment at liftCandidate when the path turns back from a lift's
 * top or moves away from its highest point. prepare turns those matches, or nearby known lifts,
 * into anchorLift; trimSegment uses the anchor's entry and exit to set recommendedLocations, and
 * isValidDescent reads both.
 */
package app.cat

import librarymembers.*
import app.geo.GeoUtils
import app.lift.endCoordinate
import app.lift.heading
import app.lift.startCoordinate
import app.activity.processing.SegmentTracker2
import app.activity.processing.SegmentType
import app.db.Lift
import app.location.Location2
import app.location.LocationFix
import app.logging.AppLog
import app.records.SportType
import app.time.toSecondsDouble
import com.google.android.gms.internal.measurement.F1_2
import com.google.android.gms.internal.measurement.M1_2
import java.time.Duration
import java.time.Instant
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * Detects lift rides: scores each fix from the recent motion and the matched lifts,
 * then validates, matches and trims finished lift segments.
 */
class LiftTracker(sport: SportType) : SegmentDetector {
    /**
     * Sliding window of the last ten fixes fed to onLocation. Nothing here clears it between
     * segments, and with fewer than three fixes the score stays at zero.
     */
    val recentLocations = ArrayDeque<Location2>()
    /**
     * Current lift confidence for this tracker. getState returns it whatever segment is passed,
     * and only onLocation changes it.
     */
    var state: Confidence = Confidence.UNKNOWN
    /**
     * Time the score first reached the confidence threshold in the current streak. Any lower score
     * resets it to null, except while a CONFIRMED state is being held.
     */
    var candidateStart: Instant? = null

    /**
     * Set once fast fixes have lasted SUSTAINED_MOTION_SECONDS. No code here sets it back to
     * false, so afterwards mid-range scores give PROVISIONAL instead of TENTATIVE.
     */
    var sustainedMotion = false
    /**
     * Time of the first fix in the current run of fast fixes; a slower fix clears it and restarts
     * the count.
     */
    var highSpeedSince: Instant? = null

    // Backcountry uses its own set of thresholds.
    private val thresholds = when (sport) {
        SportType.SNOW_BACKCOUNTRY -> LiftThresholds.BACKCOUNTRY
        else -> LiftThresholds.DEFAULT
    }

    override val type: SegmentType = SegmentType.LIFT

    /**
     * Scores the window from four parts plus the matched-lift bonus, updates the sustained-motion
     * timer, then maps the score onto state. Example with at least three fixes: avgSpeed 14 gives
     * (1 − 14/35) × 0.25 = 0.15, a steepness hit gives 0.25, fraction 0.8 gives 0.16 and direction
     * 0.15 gives (1 − 0.15/0.45) × 0.15 = 0.10. That is 0.66 before any bonus.
     */
    override fun onLocation(location: Location2, segment: SegmentTracker2, context: DetectorSet) {
        recentLocations.addLast(location)
        // Keeps the window at ten fixes, dropping the oldest first.
        while (recentLocations.size > 10) recentLocations.removeFirst()

        val list = recentLocations.toList()
        var rawConf = 0.0

        if (list.size >= 3) {
            // ── Matched-lift bonus ──
            val hasResortBonus = segment.liftMatches.values.any { it.confirmed }
            // Any confirmed match adds the bonus once, however many lifts are confirmed.
            if (hasResortBonus) rawConf += thresholds.matchedBonus

            val avgSpeed = M1_2.s(list)
            // Slower values score more: this part falls linearly from 0.25 at zero to nothing at
            // MAX_LIFT_SPEED.
            if (avgSpeed < MAX_LIFT_SPEED) rawConf += (1.0 - avgSpeed / MAX_LIFT_SPEED) * 0.25
            if (M1_2.o(list) > thresholds.steepnessThreshold) rawConf += 0.25

            val fraction = M1_2.l0(list, MIN_GRADIENT, MAX_GRADIENT)
            // Below 0.55 this adds nothing, so the part jumps from 0 to 0.11 at the cutoff and
            // reaches 0.2 at 1.0.
            if (fraction >= 0.55) rawConf += fraction * 0.2

            val direction = M1_2.D(list)
            // Only values below MIN_DIRECTION_CONS add, up to 0.15 as the value falls to zero.
            if (direction < MIN_DIRECTION_CONS) rawConf += (1.0 - direction / MIN_DIRECTION_CONS) * 0.15
        }

        // Sustained motion: at least SUSTAINED_MOTION_SPEED_MPS for SUSTAINED_MOTION_SECONDS in a row.
        val fix = location as LocationFix
        val now = fix.time
        // The first fast fix only starts the timer. A later one sets sustainedMotion once
        // SUSTAINED_MOTION_SECONDS have passed since that start, e.g. fast fixes at 0 s and 10 s.
        if (fix.speed >= SUSTAINED_MOTION_SPEED_MPS) {
            val from = highSpeedSince
            if (from == null) {
                highSpeedSince = now
            } else if (Duration.between(from, now).toSecondsDouble() >= SUSTAINED_MOTION_SECONDS) {
                sustainedMotion = true
            }
        } else {
            highSpeedSince = null
        }

        when {
            // Scores at or above the sport's threshold move toward CONFIRMED. The first such fix
            // stamps candidateStart, and each later one measures the dwell from it.
            rawConf >= thresholds.confidenceThreshold -> {
                val start = candidateStart ?: now.also { candidateStart = it }
                val dur = Duration.between(start, now).toSecondsDouble()
                state = when {
                    // Reached only after the score has stayed at or above the threshold for
                    // confirmDuration seconds, since a lower score clears candidateStart except in
                    // the held CONFIRMED case.
                    dur >= thresholds.confirmDuration -> Confidence.CONFIRMED
                    // Before the dwell time has passed, never lower the current state.
                    else -> maxOf(state, if (sustainedMotion) Confidence.PROVISIONAL else Confidence.TENTATIVE)
                }
            }
            // Middle band: scores from UNKNOWN_THRESHOLD up to the confidence threshold.
            rawConf >= UNKNOWN_THRESHOLD -> {
                // A CONFIRMED state survives a dip of less than CONFIRM_DEGRADATION_OFFSET below
                // the threshold. Returning here also keeps candidateStart, so the dwell clock does
                // not restart.
                if (state == Confidence.CONFIRMED && rawConf >= thresholds.confidenceThreshold - CONFIRM_DEGRADATION_OFFSET) return
                candidateStart = null
                // Otherwise the state drops straight to PROVISIONAL or TENTATIVE, even from
                // CONFIRMED.
                state = if (sustainedMotion) Confidence.PROVISIONAL else Confidence.TENTATIVE
            }
            // Low band: scores from MIN_CONFIDENCE (0.2) up to 0.4.
            rawConf >= MIN_CONFIDENCE -> {
                candidateStart = null
                // A state above TENTATIVE is only kept while the confidence stays at 0.3 or more.
                if (state <= Confidence.TENTATIVE || rawConf < MIN_CONFIDENCE + CONFIRM_DEGRADATION_OFFSET) {
                    state = Confidence.TENTATIVE
                }
            }
            else -> {
                candidateStart = null
                // Scores from 0.1 to just under 0.2 keep the current state; only a score below 0.1
                // resets it.
                if (rawConf < 0.1) state = Confidence.UNKNOWN
            }
        }
    }

    /**
     * Returns false to reject a finished lift segment, logging the reason, and true otherwise; a
     * segment without a first or last fix passes. The checks run in order and the first failure
     * wins. An anchorLift exempts the segment from the mini-lift check and the final altitude
     * check.
     */
    override fun isValidDescent(segment: SegmentTracker2): Boolean {
        val locations = segment.locations
        val fixStart = segment.firstLocation ?: return true
        val fixEnd = segment.lastLocation ?: return true
        val startFix = fixStart as LocationFix
        // abs keeps the duration positive even if the two fix times run backward.
        val durSeconds = abs(Duration.between(startFix.time, (fixEnd as LocationFix).time).toSecondsDouble())

        // A segment of a minute or less whose average gradient is above 6 or below 0.01 is
        // rejected unless a lift was matched.
        if (durSeconds <= 60.0 && (segment.averageGradient > 6 || segment.averageGradient < 0.01) && segment.anchorLift == null) {
            AppLog.warn("Invalid segment: Fake mini-lift during run")
            return false
        }

        // Carpet-scale matched lift (< 100 m).
        val matchedLift = segment.anchorLift
        val matchedDist = matchedLift?.let {
            GeoUtils.distance(it.startCoordinate, it.endCoordinate)
        } ?: 0.0
        // Example: for an 80 m lift, a totalDistance above 240 m is rejected.
        if (matchedLift != null && matchedDist > 0 && matchedDist < 100.0) {
            // A recorded path more than three times the lift's length is not a ride on it.
            if (segment.totalDistance > matchedDist * 3.0) {
                AppLog.warn("Invalid segment: Carpet base-loiter (path overshoots footprint)")
                return false
            }
        }

        // A short segment is only valid as a ride on a matched lift.
        if (segment.spanDistance < MIN_FINAL_DISTANCE) {
            val matched = segment.anchorLift
            if (matched == null) {
                AppLog.warn("Invalid segment: Distance less than min")
                return false
            }
            // Only reached with a matched lift. The checks below compare the recorded ride with
            // the lift's straight-line length and with the ascent from the first to the last fix;
            // a missing fix counts as altitude 0.0.
            val liftDistance = GeoUtils.distance(
                matched.startCoordinate,
                matched.endCoordinate)
            val topAltitude = locations.lastOrNull()?.let { (it as LocationFix).location.altitude } ?: 0.0
            val altitudeGain = topAltitude - (locations.firstOrNull()?.let { (it as LocationFix).location.altitude } ?: 0.0)

            // Coverage under half the lift's length fails, e.g. a 35 m span on an 80 m lift, which
            // needs 40 m. A zero-length lift skips this check.
            if (liftDistance > 0 && segment.spanDistance < liftDistance * MIN_CARPET_COVERAGE) {
                AppLog.warn("Invalid segment: Short matched lift with insufficient coverage")
                return false
            }

            val durationSeconds = segment.duration.toSecondsDouble()
            // Zero duration gives speed 0, so it cannot fail the speed check. Example: 60 m in 20
            // s is 3, above CARPET_MAX_AVG_SPEED_MPS.
            val avgSpeed = if (durationSeconds > 0) segment.totalDistance / durationSeconds else 0.0
            if (avgSpeed > CARPET_MAX_AVG_SPEED_MPS) {
                AppLog.warn("Invalid segment: Carpet-scale match traversed too fast")
                return false
            }
            // The gain is last fix minus first fix, so a descent is negative and always fails
            // here.
            if (altitudeGain < CARPET_MIN_ALT_GAIN_M) {
                AppLog.warn("Invalid segment: Carpet-scale match with no real ascent")
                return false
            }
        }

        val altitude = startFix.location.altitude
        // Compares the first fix's altitude with the last of recommendedLocations, as trimSegment
        // sets it. An empty list compares against 0.0.
        val startAltitude = segment.recommendedLocations.lastOrNull()?.let { (it as LocationFix).location.altitude } ?: 0.0
        // An unmatched segment needs at least 20 of altitude difference between those two fixes,
        // in either direction.
        if (abs(altitude - startAltitude) < 20 && segment.anchorLift == null) {
            AppLog.warn("Invalid segment: Altitude change too small")
            return false
        }

        return true
    }

    /**
     * Chooses segment.anchorLift, first from liftMatches that have both an entry and an exit. If
     * none qualifies, it checks every lift in context.dataProvider by proximity to a
     * heading-trimmed start and end. finalized is cleared for a liftMatches winner, but for a
     * proximity match only when both trimmed ends lie within 50 of the lift's ends. If nothing
     * matches, the segment is left unchanged.
     */
    override fun prepare(segment: SegmentTracker2, context: DetectorSet) {
        val matches = segment.liftMatches
        var bestMatch: Lift? = null

        for ((lift, match) in matches) {
            val entry = match.entry
            val exit = match.exit
            // Matches still open at either end cannot be scored, so they are skipped.
            if (entry == null || exit == null) continue
            val entryFix = entry as LocationFix
            val exitFix = exit as LocationFix

            // Angle between the entry-to-exit bearing and the lift's heading.
            val headingDelta = GeoUtils.angleDifference(
                GeoUtils.bearingBetween(entryFix.coordinate, exitFix.coordinate),
                lift.heading)
            val liftLength = GeoUtils.distance(lift.startCoordinate, lift.endCoordinate)
            val entryDist = GeoUtils.distance(lift.startCoordinate, entryFix.coordinate)
            val exitDist = GeoUtils.distance(lift.endCoordinate, exitFix.coordinate)
            // Short lifts also match when both ends lie within half of the lift's length.
            val nearEnds = liftLength < 150.0 && entryDist < liftLength * 0.5 && exitDist < liftLength * 0.5

            // A candidate must run within 10° of the lift's heading or meet the short-lift end
            // rule.
            if (headingDelta < 10.0 || nearEnds) {
                val current = bestMatch
                if (current == null) {
                    AppLog.info("Matched to lift ${lift.name}")
                } else {
                    val currentMatch = matches[current]
                    // continue here skips the new lift and keeps the current best.
                    val currentEntry = currentMatch?.entry ?: continue
                    val currentExit = currentMatch.exit ?: continue

                    val startDist = GeoUtils.distance(lift.startCoordinate, entryFix.coordinate)
                    // The score is the sum of the two end distances; lower fits better.
                    val newScore = GeoUtils.distance(lift.endCoordinate, exitFix.coordinate) + startDist
                    val currentEntryFix = currentEntry as LocationFix
                    val currentExitFix = currentExit as LocationFix
                    val currentStartDist = GeoUtils.distance(current.startCoordinate, currentEntryFix.coordinate)
                    val currentScore = GeoUtils.distance(current.endCoordinate, currentExitFix.coordinate) + currentStartDist
                    val newSpan = GeoUtils.distance(entryFix.coordinate, exitFix.coordinate)
                    val currentSpan = GeoUtils.distance(currentEntryFix.coordinate, currentExitFix.coordinate)
                    // The new lift replaces the best only when its score beats the current one or
                    // is under 50, and its span is no more than 10 shorter. Example: scores 60 vs
                    // 40 with spans 300 vs 305 are skipped, since 60 is neither lower nor under
                    // 50. A score of 45 would win, because 300 ≥ 295.
                    if (!(newScore < currentScore) && !(newScore < 50.0) || !(newSpan >= currentSpan - 10)) continue
                    AppLog.info("Matched even better to lift ${lift.name}")
                }
                bestMatch = lift
            }
        }

        // A liftMatches winner stops here, before the proximity fallback.
        if (bestMatch != null) {
            segment.finalized = false
            segment.anchorLift = bestMatch
            return
        }

        val first = segment.firstLocation
        val last = segment.lastLocation
        if (first != null && last != null) {
            val segmentLocations = segment.locations
            // Bearing from the first fix to the last, untrimmed; it screens lift headings below.
            val overallBearing = GeoUtils.bearingBetween((first as LocationFix).coordinate, (last as LocationFix).coordinate)
            var correctedStart: Location2 = first
            var correctedEnd: Location2 = last

            // Average heading of the moving fixes in the middle half of the segment.
            val size = segmentLocations.size
            var headingSum = 0.0
            var headingCount = 0
            // Middle half of the fixes, e.g. indices 5 to 14 for 20 fixes. Fixes moving at 1.0 or
            // less, or with a negative bearing, are ignored.
            for (i in size / 4 until size - size / 4) {
                val loc = segmentLocations[i] as LocationFix
                if (loc.speed > 1.0 && loc.bearing >= 0.0) {
                    headingSum += loc.bearing
                    headingCount++
                }
            }

            // With no usable heading, the trimmed ends stay at the first and last fix.
            if (headingCount > 0) {
                val middleHeading = headingSum / headingCount

                var startIdx = 0
                val startLimit = size / 3
                // Walks back from index size/3 and stops at the first moving fix more than 25° off
                // the middle heading. startIdx is the lowest index passed before that stop; if the
                // fix at size/3 is itself off-heading, startIdx stays 0. For 20 fixes the scan
                // covers indices 6 down to 1.
                for (i in startLimit downTo 1) {
                    val loc = segmentLocations[i] as LocationFix
                    if (loc.bearing >= 0.0 && loc.speed > 0.5 && GeoUtils.angleDifference(loc.bearing, middleHeading) > 25.0) {
                        break
                    }
                    startIdx = i
                }
                correctedStart = segmentLocations[startIdx]

                var endIdx = size - 1
                // Walks forward over the last size/3 fixes (14 to 19 for 20 fixes). It stops at
                // the first fix at the segment's maximum altitude or moving off-heading. endIdx is
                // the last fix passed, or size − 1 if the first fix stops the scan.
                for (i in size - startLimit until size) {
                    val loc = segmentLocations[i] as LocationFix
                    if (loc.location.altitude == segment.maxAltitude ||
                        loc.bearing >= 0.0 && loc.speed > 0.5 && GeoUtils.angleDifference(loc.bearing, middleHeading) > 25.0
                    ) {
                        break
                    }
                    endIdx = i
                }
                correctedEnd = segmentLocations[endIdx]
            }

            // The first lift that passes both screens wins, in the order
            // context.dataProvider.lifts gives.
            for (lift in context.dataProvider.lifts) {
                val startFix = correctedStart as LocationFix
                val startDist = GeoUtils.distance(lift.startCoordinate, startFix.coordinate)
                val endFix = correctedEnd as LocationFix
                val endDist = GeoUtils.distance(lift.endCoordinate, endFix.coordinate)
                // Skipped when both ends are more than 50 away or the overall bearing is 10° or
                // more off the lift's heading, so at least one trimmed end must lie within 50.
                if (startDist > 50.0 && endDist > 50.0 ||
                    GeoUtils.angleDifference(overallBearing, lift.heading) >= 10.0
                ) {
                    continue
                }
                // A far end that lines up with the lift's own heading lies beyond the lift.
                if ((!(endDist > 100.0) || !(GeoUtils.angleDifference(
                        GeoUtils.bearingBetween(lift.endCoordinate, endFix.coordinate),
                        lift.heading) < 10.0))
                    && (!(startDist > 100.0) || !(GeoUtils.angleDifference(
                        GeoUtils.bearingBetween(startFix.coordinate, lift.startCoordinate),
                        lift.heading) < 10.0))
                ) {
                    AppLog.info("Manually matched missed lift based on proximity ${lift.name}")
                    segment.anchorLift = lift
                    // A match by only one end sets anchorLift without clearing finalized.
                    if (startDist < 50.0 && endDist < 50.0) {
                        segment.finalized = false
                    }
                    return
                }
            }
        }
    }

    /**
     * Runs on a LIFT segment and checks first whether a pending liftCandidate should end the
     * segment. It then updates each match's exit and confirmation against the newest fix and drops
     * lifts the path has turned away from. Ending calls endSegmentAt with the candidate and
     * returns, which skips the match updates for that fix.
     */
    override fun updateRunEnd(segment: SegmentTracker2, context: DetectorSet) {
        val locations = segment.locations
        if (segment.type != SegmentType.LIFT) return
        val end = segment.lastLocation ?: return
        val endFix = end as LocationFix
        val matches = segment.liftMatches

        if (segment.liftCandidate != null) {
            // runUpCount counts lifts whose recorded exit is nearer the lift's end than the newest
            // fix is, so the path is moving away from a top it already reached.
            if (matches.isNotEmpty()) {
                // End once we passed the top of a lift, unless a confirmed lift's top is still within reach.
                var hasUpCandidates = true
                var runUpCount = 0

                matches.forEach { (lift, match) ->
                    val exit = match.exit
                    if (exit != null && GeoUtils.distance(lift.endCoordinate, (exit as LocationFix).coordinate) <
                        GeoUtils.distance(lift.endCoordinate, endFix.coordinate)
                    ) {
                        runUpCount++
                    } else if (match.confirmed && GeoUtils.distance(lift.endCoordinate, endFix.coordinate) <=
                        GeoUtils.distance(lift.startCoordinate, lift.endCoordinate) + 100
                    ) {
                        // A confirmed lift whose end is within its own length plus 100 of the
                        // newest fix blocks ending, even if another lift counted.
                        hasUpCandidates = false
                    }
                }

                // Ends only when at least one lift counted and no confirmed lift blocked it.
                if (hasUpCandidates && runUpCount > 0) {
                    AppLog.info("Ending because we hit the top of the lift")
                    segment.endSegmentAt(segment.liftCandidate)
                    return
                }
            } else if (endFix.location.altitude < segment.maxAltitude) {
                // Without matches and below the segment's maximum altitude, the segment ends once
                // the newest fix is more than 100 from the candidate.
                var dist = 0.0
                segment.liftCandidate?.let { c ->
                    dist = GeoUtils.distance((c as LocationFix).coordinate, endFix.coordinate)
                }

                if (dist > 100) {
                    if (endFix.location.altitude < segment.maxAltitude) {
                        AppLog.info("Lift ended")
                        segment.endSegmentAt(segment.liftCandidate)
                        return
                    } else {
                        AppLog.info("Lift did not end. Keep going")
                        segment.liftCandidate = null
                    }
                }
            } else {
                // At or above the maximum altitude the climb continues, so the candidate is
                // dropped.
                segment.liftCandidate = null
            }
        }

        if (matches.isNotEmpty()) {
            var ret: MutableList<Lift>? = null
            for (matchEntry in matches.entries) {
                val lift = matchEntry.key
                var match = matchEntry.value
                val coord = endFix.coordinate
                val start = lift.startCoordinate
                val name = lift.name

                val startDist = GeoUtils.distance(coord, start)
                val endDist = GeoUtils.distance(endFix.coordinate, lift.endCoordinate)

                // A fix within 45 of a lift's end becomes its exit when there is no exit yet or
                // the fix is nearer than the old one. The exit thus tracks the closest approach to
                // the top, and the same fix becomes the liftCandidate.
                val found = endDist < 45
                if (found) {
                    val previousExit = match.exit
                    if (previousExit == null ||
                        GeoUtils.distance((previousExit as LocationFix).coordinate, lift.endCoordinate) > endDist
                    ) {
                        AppLog.info("We're close to the end of $name at ${segment.lastIndex}")
                        match = match.copy(exit = end)
                        // setValue writes the change back into liftMatches during iteration, and
                        // match keeps the new copy for the checks below.
                        matchEntry.setValue(match)
                        segment.liftCandidate = end
                    }
                }

                // Heading checks run only once the newest fix is more than 40 from the lift's
                // start.
                if (startDist > 40.0) {
                    val endIdx = max(0, locations.indexOf(end))
                    // Looks back at most eight fixes, or only to the match's entry if that is
                    // later. Example: with the newest fix at index 30, an entry at 25 gives 25 and
                    // an entry at 10 gives 22. An entry not found in locations counts as index 0.
                    val startIdx = max(max(0, locations.indexOf(match.entry)), endIdx - 8)
                    val movementVec = GeoUtils.bearingBetween((locations[startIdx] as LocationFix).coordinate, endFix.coordinate)
                    val delta = GeoUtils.angleDifference(movementVec, lift.heading)
                    // Off course needs a bearing more than 30° off the lift's heading, a heading
                    // other than 0.0, and movement of more than 50 over that stretch.
                    val mismatchPen = delta > 30 && lift.heading != 0.0
                    val movement = GeoUtils.distance((locations[startIdx] as LocationFix).coordinate, endFix.coordinate) > 50.0

                    if (mismatchPen && movement) {
                        // Only matches without an exit can be dropped or re-anchored here; a match
                        // with an exit is left as it is.
                        if (match.exit == null) {
                            // Another confirmed, exited lift entered far from this lift's entry rules this lift out.
                            val result = if (matches.any { (lift1, match1) ->
                                    val otherEntry = match1.entry
                                    val currentEntry = match.entry
                                    // Another lift that is confirmed, has an exit, and was entered
                                    // more than 100 from this lift's entry gives a non-cable
                                    // result without calling F1_2.u.
                                    lift1 != lift && match1.confirmed && match1.exit != null &&
                                        currentEntry != null && otherEntry != null &&
                                        GeoUtils.distance(
                                            (currentEntry as LocationFix).coordinate,
                                            (otherEntry as LocationFix).coordinate
                                        ) > 100
                                }
                            ) DetectionResult(false, null) else F1_2.u(locations, match, end)

                            // A cable result with a refinedStartLocation moves this match's entry
                            // there; without one, the match stays as it is.
                            if (result.isCable) {
                                result.refinedStartLocation?.let { stop ->
                                    matchEntry.setValue(match.copy(entry = stop))
                                }
                            } else {
                                AppLog.info("Got off course of $name at ${segment.lastIndex}")
                                if (ret == null) ret = mutableListOf()
                                ret.add(lift)
                            }
                        }
                    } else {
                        // When aligned, or not moved far enough to judge, the match is confirmed.
                        matchEntry.setValue(match.copy(confirmed = true))
                    }
                }
            }
            // Removal waits until after the loop so that liftMatches is not changed structurally
            // while its entries are being iterated.
            ret?.forEach { matches.remove(it) }

            if (matches.isEmpty()) {
                AppLog.info("We no longer have any matched lifts, maybe we don't know the type?")
                segment.liftCandidate = null

                if (!segment.userOverride) {
                    // A user-set type is kept even when no matched lifts remain.
                    segment.type = SegmentType.UNKNOWN
                }
            }
        } else if (segment.liftCandidate == null && endFix.location.altitude < segment.maxAltitude) {
            // With no matches, the segment's highest point becomes the candidate once the newest
            // fix is below the maximum altitude. The check above then ends the segment when the
            // path moves more than 100 from it.
            segment.liftCandidate = segment.highestPoint
        }
    }

    /**
     * Ignores the segment: the state belongs to this tracker and only onLocation updates it.
     */
    override fun getState(segment: SegmentTracker2): Confidence = state

    /**
     * Sets recommendedLocations to the ride's fixes. When the anchor lift's entry and exit are
     * both found, it slices from the entry up to, but not including, the exit, after possibly
     * moving the start earlier and, for short lifts, the exit earlier. Otherwise it trims by time
     * gaps for hybrid segments or by the dominant heading. If no usable range emerges, the
     * previous recommendedLocations stay. On every path, startPoint and liftId are cleared at the
     * end.
     */
    override fun trimSegment(segment: SegmentTracker2, context: DetectorSet) {
        val locations = segment.locations
        val matches = segment.liftMatches

        val match = segment.anchorLift?.let { matches[it] }
        // -1 means there is no anchored match or the fix is not in locations.
        var seg = match?.entry?.let { locations.indexOf(it) } ?: -1
        var exit = match?.exit?.let { locations.indexOf(it) } ?: -1

        // An entry recorded before the segment's first fix means the ride starts at the first fix.
        val first = segment.firstLocation
        val matchEntry = match?.entry
        if (seg == -1 && matchEntry != null && first != null &&
            (matchEntry as LocationFix).time < (first as LocationFix).time
        ) {
            seg = 0
        }

        // Needs an entry before the exit; otherwise the gap or heading trim below runs.
        if (seg >= 0 && exit >= 0 && seg < exit) {
            // It's possible that we start almost directly below the lift so picking the
            // entry point yields a shorter run. Pick an earlier point if it makes sense.
            val startLocation = segment.startPoint
            val liftId = segment.liftId
            var startValid = true
            // A liftId naming a different lift stops the start from moving back to startPoint; a
            // null liftId allows it.
            if (liftId != null && liftId != segment.anchorLift?.id) {
                startValid = false
            }

            if (startValid && startLocation != null) {
                val startIdx = locations.indexOf(startLocation)
                // startPoint moves the start back only if it lies before the entry and is at most
                // 20 farther from the lift's start than the entry fix is. Example: with the entry
                // 15 from the start, a startPoint 30 away is accepted and one 40 away is not.
                if (startIdx in 0..<seg) {
                    locations.getOrNull(startIdx)?.let { prevPoint ->
                        locations.getOrNull(seg)?.let { locPoint ->
                            segment.anchorLift?.let { matched ->
                                if (GeoUtils.distance(
                                        (prevPoint as LocationFix).coordinate,
                                        matched.startCoordinate
                                    ) <= GeoUtils.distance(
                                        (locPoint as LocationFix).coordinate,
                                        matched.startCoordinate
                                    ) + 20
                                ) {
                                    seg = startIdx
                                }
                            }
                        }
                    }
                }
            }

            val currentLift = segment.anchorLift
            val currentEntry = match?.entry
            if (currentLift != null && currentEntry != null) {
                // An earlier ride on a lift ending at this lift's start moves the start back to
                // the first fix heading along that lift.
                var startPoint: Location2? = null
                for ((l, v) in matches) {
                    if (l.id == currentLift.id) continue
                    var candidate = v.entry
                    // Another matched lift counts as a feeder ride when both its ends are
                    // recorded, its end lies within 1 of this lift's start, and it was entered
                    // earlier.
                    if (candidate != null
                        && v.exit != null
                        && GeoUtils.distance(l.endCoordinate, currentLift.startCoordinate) <= 1.0
                        && (candidate as LocationFix).time < (currentEntry as LocationFix).time
                    ) {
                        var dirIdx = locations.indexOf(candidate)
                        if (dirIdx != -1) {
                            val limit = min(seg, locations.size)
                            // Scans forward from the feeder's entry, stopping before the current
                            // start, for the first fix moving at 1.5 or more within 45° of the
                            // feeder's heading. Without such a fix, the raw entry is used.
                            while (dirIdx < limit) {
                                val loc = locations[dirIdx] as LocationFix
                                if (loc.speed >= 1.5 && loc.bearing >= 0
                                    && GeoUtils.angleDifference(loc.bearing, l.heading) <= 45.0
                                ) {
                                    candidate = loc
                                    break
                                }
                                dirIdx++
                            }
                        }

                        val best = startPoint
                        // Across feeder lifts, the earliest candidate wins.
                        if (best == null || (candidate as LocationFix).time < (best as LocationFix).time) {
                            startPoint = candidate
                        }
                    }
                }

                startPoint?.let {
                    val newIdx = locations.indexOf(it)
                    // This only ever moves the start earlier.
                    if (newIdx != -1 && newIdx < seg) {
                        seg = newIdx
                    }
                }
            }

            val lift = segment.anchorLift
            if (lift != null && GeoUtils.distance(lift.startCoordinate, lift.endCoordinate) < 100.0) {
                // On a carpet-scale lift, walk back from the exit to the last gap of more than 60 s;
                // if the fix before the gap is near the lift's end and the one after is farther away,
                // the ride ended before the gap.
                val minIdx = seg + 1
                // Needs at least one step between start and exit. j never goes below seg, so the
                // indices stay in range.
                if (minIdx <= exit) {
                    var k = exit
                    while (true) {
                        val j = k - 1
                        val durationCheck = Duration.between(
                            (locations[j] as LocationFix).time,
                            (locations[k] as LocationFix).time
                        ).toSecondsDouble()

                        // Only the first gap over 60 s found walking back is examined, and the
                        // loop ends there whether or not the exit moves. Example: fixes 30 and 60
                        // from the lift's end on either side of a 90 s gap move the exit to the
                        // earlier fix.
                        if (durationCheck > 60) {
                            val prevDist = GeoUtils.distance((locations[j] as LocationFix).coordinate, lift.endCoordinate)
                            val currentDist = GeoUtils.distance((locations[k] as LocationFix).coordinate, lift.endCoordinate)
                            if (prevDist < 45.0 && currentDist > prevDist) {
                                exit = j
                            }
                            break
                        } else if (k == minIdx) {
                            break
                        }
                        k--
                    }
                }
            }

            // until excludes the exit fix itself.
            segment.recommendedLocations = locations.slice(seg until exit)
        } else {
            val size = locations.size
            var range: IntRange? = null
            if (size != 0) {
                val sport = context.dataProvider.snowMode
                // Backcountry, snow cat and nearly flat segments use gap trimming instead of
                // heading.
                val hybridSegment = sport == SportType.SNOW_BACKCOUNTRY || sport == SportType.SNOW_CAT ||
                    (segment.averageGradient < 1.5 && segment.maxGradient < 2.0)
                if (hybridSegment) {
                    // Cut off up to five fixes at either end that are separated from the ride
                    // by a gap of more than 180 s.
                    val lastIdx = size - 1
                    val stationScanLimit = 5

                    var trimStart = 0
                    // Compares fix i with fix i + 2 for the first five fixes. The last gap over
                    // 180 s wins and sets trimStart to i + 1, e.g. fix 0 at 0 s and fix 2 at 300 s
                    // give trimStart 1. Pairs reaching the last fix are skipped.
                    for (i in 0..minOf(stationScanLimit - 1, lastIdx)) {
                        val pointF2 = i + 2
                        if (pointF2 < lastIdx) {
                            val timeGap = Duration.between(
                                (locations[i] as LocationFix).time,
                                (locations[pointF2] as LocationFix).time
                            ).toSecondsDouble()
                            if (timeGap > 180.0) {
                                trimStart = i + 1
                            }
                        }
                    }

                    var trimEnd = lastIdx
                    // Mirror scan from the end that stops at trimStart. A gap over 180 s between
                    // revIdx − 2 and revIdx sets trimEnd to revIdx − 1, and the innermost hit
                    // wins.
                    for (i in 0..<stationScanLimit) {
                        val revIdx = lastIdx - i
                        if (revIdx <= trimStart) break

                        val pointRF2 = revIdx - 2
                        if (pointRF2 > trimStart) {
                            val timeGap = Duration.between(
                                (locations[pointRF2] as LocationFix).time,
                                (locations[revIdx] as LocationFix).time
                            ).toSecondsDouble()
                            if (timeGap > 180.0) {
                                trimEnd = revIdx - 1
                            }
                        }
                    }

                    // Falls back to every fix when the two trims meet or cross.
                    range = if (trimEnd > trimStart) trimStart..trimEnd else 0 until size
                } else {
                    // Cluster the bearings into weighted averages to find the dominant heading.
                    val headingStats = LinkedHashMap<Double, Double>()
                    var endIdx = size - 1
                    // The last fix is left out of the clustering.
                    for (j in 0..<endIdx) {
                        val location = locations[j] as LocationFix
                        val updates = LinkedHashMap<Double, Double>()
                        var found = false
                        val iterator = headingStats.entries.iterator()
                        while (iterator.hasNext()) {
                            val (avg, weight) = iterator.next()
                            // A bearing joins the first cluster whose average is within
                            // HEADING_TOLERANCE.
                            if (!(GeoUtils.angleDifference(location.bearing, avg) < HEADING_TOLERANCE)) continue
                            val newWeight = weight + 1
                            // The new key is the weighted mean. Example: a cluster at 100° with
                            // weight 3 plus a 108° bearing gives (108 + 300) / 4 = 102° with
                            // weight 4.
                            updates[(location.bearing + avg * weight) / newWeight] = newWeight
                            // The cluster is removed through the iterator and re-added after the
                            // loop, so the map never changes under its iterator. The merged
                            // cluster moves to the end of insertion order.
                            iterator.remove()
                            found = true
                            break
                        }
                        headingStats.putAll(updates)

                        if (!found) {
                            headingStats[location.bearing] = 1.0
                        }
                    }

                    var mostUsed: Map.Entry<Double, Double>? = null
                    for (entry in headingStats) {
                        // Strictly greater, so among equal weights the earliest in insertion order
                        // wins.
                        if (mostUsed == null || entry.value > mostUsed.value) mostUsed = entry
                    }
                    var mostUsedAngle = mostUsed?.key
                    val total = headingStats.values.sum()
                    val maxWeight = mostUsedAngle?.let { headingStats[it] } ?: 0.0

                    // The dominant cluster must hold more than 40% of all weight, e.g. 5 of 10
                    // passes and 4 of 10 fails, in which case no range is set.
                    if (floor(total).toInt() <= 0 || floor(maxWeight).toInt() <= 0 || !(maxWeight / total > 0.4)) {
                        mostUsedAngle = null
                    }

                    if (mostUsedAngle != null) {
                        // Forward scan: five on-heading fixes in a row within
                        // HEADING_WIDE_TOLERANCE mark the climb, and the start goes five fixes
                        // before the fifth one, e.g. a run ending at index 9 gives 4. Fixes with a
                        // negative bearing or speed are skipped without breaking the run.
                        var nearCounter = 0
                        var endCount = 0
                        var startCount = 0
                        var hits = false
                        var gcount = 0
                        // forward
                        for (i in 0..<size) {
                            val location = locations[i] as LocationFix
                            if (location.bearing < 0 || location.speed < 0) continue

                            if (GeoUtils.angleDifference(location.bearing, mostUsedAngle) < HEADING_WIDE_TOLERANCE) {
                                nearCounter++
                                if (nearCounter >= 5) {
                                    startCount = max(0, i - 5)
                                    break
                                }
                            } else {
                                nearCounter = 0
                            }
                        }
                        // backward
                        for (i in endIdx.downTo(0)) {
                            val location = locations[i] as LocationFix
                            // Backward scan: the latest fix at the maximum altitude becomes the
                            // end. Five on-heading fixes in a row before reaching it stop the scan
                            // and leave the end at size − 1.
                            if (location.location.altitude == segment.maxAltitude) {
                                hits = true
                                endCount = i
                                break
                            }
                            if (location.bearing < 0 || location.speed < 0) continue

                            if (GeoUtils.angleDifference(location.bearing, mostUsedAngle) < HEADING_WIDE_TOLERANCE) {
                                gcount++
                                if (gcount >= 5) break
                            } else {
                                gcount = 0
                            }
                        }

                        if (hits) endIdx = endCount
                        // A range that does not move forward leaves recommendedLocations
                        // unchanged.
                        range = if (endIdx > startCount) startCount..endIdx else null
                    }
                }
            }

            if (range != null) {
                segment.recommendedLocations = locations.slice(range)
            }
        }

        // Cleared on every path, so startPoint and liftId affect a later trim only if something
        // sets them again.
        segment.startPoint = null
        segment.liftId = null
    }


    companion object {
        /**
         * The slow-window score part reaches zero at this value.
         */
        private const val MAX_LIFT_SPEED = 35.0

        /**
         * Bounds passed with the window to M1_2.l0.
         */
        private const val MIN_GRADIENT = 1.5
        private const val MAX_GRADIENT = 8.5

        /**
         * The window earns the direction part only below this value.
         */
        private const val MIN_DIRECTION_CONS = 0.45

        /**
         * A segment whose spanDistance is below this must be on a matched lift and pass the carpet
         * checks.
         */
        private const val MIN_FINAL_DISTANCE = 100.0
        /**
         * Share of the lift's length that the span must cover in that case.
         */
        private const val MIN_CARPET_COVERAGE = 0.5

        // Ceiling for the average speed over a carpet-scale ride.
        private const val CARPET_MAX_AVG_SPEED_MPS = 2.0
        // Minimum net altitude gain for a carpet-scale ride.
        private const val CARPET_MIN_ALT_GAIN_M = 6.0

        private const val SUSTAINED_MOTION_SPEED_MPS = 2.0
        private const val SUSTAINED_MOTION_SECONDS = 10.0

        /**
         * Used twice: how far a CONFIRMED state may dip below the threshold before dropping, and
         * the 0.3 line above MIN_CONFIDENCE for keeping a state above TENTATIVE.
         */
        private const val CONFIRM_DEGRADATION_OFFSET = 0.1

        /**
         * Scores from here up to the confidence threshold give TENTATIVE or PROVISIONAL.
         */
        private const val UNKNOWN_THRESHOLD = 0.4
        /**
         * Scores from here up to 0.4 fall in the low band; below 0.1 the state resets.
         */
        private const val MIN_CONFIDENCE = 0.2

        /**
         * Maximum angle for a bearing to join a heading cluster.
         */
        private const val HEADING_TOLERANCE = 15.0
        /**
         * Wider angle for counting a fix as on the dominant heading.
         */
        private const val HEADING_WIDE_TOLERANCE = 25.0
    }
}
