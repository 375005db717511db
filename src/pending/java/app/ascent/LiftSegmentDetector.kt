/*
 * Scores each incoming track point for how lift-like the recent motion is, and keeps a confidence
 * state. Once a segment exists, the code picks the lift it belongs to, decides when the ride has
 * ended, rejects implausible segments and trims the segment to the part actually ridden.
 * onLocationUpdate feeds a ten-point window and the pending and motion timers that drive the state
 * field. onStart reads segment.liftMatches and the detector's lift query results to set
 * associatedLift and open. checkRunEnd updates liftMatches, liftEndpoint and type as points
 * arrive, and isValidSegment and trimSegment then use associatedLift, liftMatches, liftExit and
 * liftId.
 */
package app.ascent

import librarymembers.*
import com.bumptech.glide.c_2
import geo.angleDiff
import geo.bearingTo
import geo.bottom
import geo.distanceTo
import geo.heading
import geo.top
import lifts.Lift
import logging.Logger
import matching.LiftMatcher
import app.recording.reprocess.ActivityType2
import app.recording.reprocess.Segment
import app.recording.reprocess.SegmentDetector
import app.model.Sport
import timing.inSeconds
import app.altitude.LocationSample
import app.altitude.TrackPoint
import java.time.Duration
import java.time.Instant
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

/**
 * Detects lift (uphill) segments.
 */
class LiftSegmentDetector(
    sport: Sport
) : RunDetectionStrategy {

    private val liftType = ActivityType2.LIFT

    // State variables
    var state = Confidence.UNKNOWN
    /**
     * Holds at most the ten latest points; onLocationUpdate appends new points at the back and
     * trims from the front, and no method here clears it.
     */
    val recentLocations = ArrayDeque<TrackPoint>()

    // Sport-specific thresholds
    private val thresholds = if (sport == Sport.SNOW_BACKCOUNTRY) {
        // Only SNOW_BACKCOUNTRY selects the backcountry thresholds; every other sport uses the
        // defaults.
        TripState.BACKCOUNTRY
    } else {
        TripState.DEFAULT
    }

    /**
     * Time of the first point in the current stretch of scores at or above confidenceThreshold. It
     * is cleared whenever a score falls below that threshold, except while staying CONFIRMED, so
     * confirmation needs an unbroken stretch.
     */
    var pendingStart: Instant? = null
    /**
     * Time the current stretch of points with speed at least 2.0 began; any slower point resets it
     * to null.
     */
    var motionStart: Instant? = null
    /**
     * Nothing here sets this back to false, so once ten seconds of continuous movement have been
     * seen, the ceiling stays PROVISIONAL rather than TENTATIVE for the detector's life.
     */
    var sustainedMotion = false

    /**
     * Builds a score from the ten-point window and maps it to state with hysteresis. Scores at or
     * above confidenceThreshold held for confirmSeconds confirm. A CONFIRMED state survives dips
     * to within 0.1 below the threshold while the score stays at 0.4 or more. Scores from 0.1 up
     * to 0.2 leave the state as it is, and only a score under 0.1 drops to UNKNOWN.
     */
    override fun onLocationUpdate(location: TrackPoint, segment: Segment, context: ActivityTypeInfo) {
        recentLocations.addLast(location)
        while (recentLocations.size > 10) {
            recentLocations.removeFirst()
        }

        val locations = recentLocations.toList()
        var confidence = 0.0

        // With fewer than three points no term is added, so the score stays 0.0 and the state
        // becomes UNKNOWN in the last branch below.
        if (locations.size >= 3) {
            // The bonus applies once any match has begun tracking, which checkRunEnd sets when the
            // latest point is more than 40 from that lift's bottom and still on heading.
            if (segment.liftMatches.values.any { it.hasStartedTracking }) {
                confidence += thresholds.matchBonus
            }

            val avgSpeed = c_2.n(locations)
            // Values below 35.0 add up to 0.25, falling linearly to zero at 35.0; for example, 7.0
            // adds (1 - 0.2) * 0.25 = 0.2.
            if (avgSpeed < 35.0) {
                confidence += (1.0 - avgSpeed / 35.0) * 0.25
            }

            if (c_2.e(locations) > thresholds.trendThreshold) {
                confidence += 0.25
            }

            val avgHeading = c_2.S(locations, 1.5, 8.5)
            // Values from 0.55 add value * 0.2, so 0.55 adds 0.11 and 1.0 adds 0.2; below 0.55
            // nothing is added.
            if (avgHeading >= 0.55) {
                confidence += avgHeading * 0.2
            }

            val speedSD = c_2.z(locations)
            // Values under 0.45 add up to 0.15; for example, 0.09 adds (1 - 0.2) * 0.15 = 0.12.
            if (speedSD < 0.45) {
                confidence += (1.0 - speedSD / 0.45) * 0.15
            }
        }

        // Handle sustained motion
        val t = location.time()
        // The first qualifying point only records the start time, and elapsed time is measured
        // from it on later points.
        if (location.speed() >= 2.0) {
            if (motionStart == null) {
                motionStart = t
            } else {
                // Ten seconds of unbroken speed at or above 2.0, counted from the first fast
                // point, sets sustainedMotion.
                val elapsed = Duration.between(motionStart!!, t).inSeconds()
                if (elapsed >= 10.0) {
                    sustainedMotion = true
                }
            }
        } else {
            motionStart = null
        }

        // Until confirmSeconds have passed since pendingStart, the state can only rise here,
        // because maxOf keeps a higher state already reached instead of lowering it to the
        // ceiling.
        if (confidence >= thresholds.confidenceThreshold) {
            // High confidence
            if (pendingStart == null) {
                pendingStart = t
            }
            val elapsed = Duration.between(pendingStart!!, t).inSeconds()
            if (elapsed >= thresholds.confirmSeconds) {
                state = Confidence.CONFIRMED
            } else {
                val ceiling = if (sustainedMotion) Confidence.PROVISIONAL else Confidence.TENTATIVE
                state = maxOf(state, ceiling)
            }
        } else if (confidence >= 0.4) {
            // A confirmed ride stays confirmed while the score is within 0.1 of the threshold.
            // Otherwise the pending timer restarts and the state is assigned directly, which can
            // lower it from CONFIRMED.
            if (state == Confidence.CONFIRMED && confidence >= thresholds.confidenceThreshold - 0.1) {
                // Stay CONFIRMED
            } else {
                pendingStart = null
                state = if (sustainedMotion) Confidence.PROVISIONAL else Confidence.TENTATIVE
            }
        } else if (confidence >= 0.2) {
            pendingStart = null
            // A state at or below TENTATIVE becomes TENTATIVE. A higher state is lowered only when
            // the score is under 0.3, so scores from 0.3 up to 0.4 leave it unchanged.
            if (state <= Confidence.TENTATIVE) {
                state = Confidence.TENTATIVE
            } else if (confidence < 0.4 - 0.1) {
                state = Confidence.TENTATIVE
            }
        } else {
            pendingStart = null
            // Scores from 0.1 up to 0.2 keep the current state; only a score under 0.1 falls back
            // to UNKNOWN.
            if (confidence < 0.1) {
                state = Confidence.UNKNOWN
            }
        }
    }

    /**
     * Picks the lift for a new segment. It first tries existing matches whose recorded endpoints
     * line up with a lift's heading, or sit near both ends of a short lift; a choice there closes
     * the segment. Otherwise it estimates the ridden stretch from point headings and takes the
     * first queried lift whose bottom or top is near that stretch and whose heading is close.
     */
    override fun onStart(segment: Segment, context: ActivityTypeInfo) {
        // Lift-specific start logic

        if (segment.liftMatches.isNotEmpty()) {
            // Best candidate so far; a later candidate replaces it only when it wins the
            // comparison further down.
            var banger: Lift? = null
            segment.liftMatches.forEach { (lift, matchData) ->
                val startLocation = matchData.startLocation ?: return@forEach
                val endLocation = matchData.endLocation ?: return@forEach
                val startCoord = startLocation.toCoordinate()
                val endCoord = endLocation.toCoordinate()

                val segmentBearing = startCoord.bearingTo(endCoord)
                val liftBearing = lift.heading()

                // Angle between the recorded start-to-end line and the lift heading; under 10
                // degrees qualifies on its own.
                val liftBearingDiff = segmentBearing.angleDiff(liftBearing)

                val dbot = lift.bottom().distanceTo(lift.top())
                val sTot = lift.bottom().distanceTo(startCoord)
                val sTtol = lift.top().distanceTo(endCoord)

                // Lifts shorter than 150 qualify in any direction when both recorded endpoints lie
                // within half the lift length of its bottom and top; for a 100 lift, both must be
                // within 50.
                val degerous = dbot < 150 && sTot < dbot * 0.5 && sTtol < dbot * 0.5

                if (liftBearingDiff < 10 || degerous) {
                    val best = banger
                    if (best == null) {
                        Logger.logIssue("Matched to lift ${lift.liftName}")
                    } else {
                        // If the previous best lacks match data or endpoints, this candidate is
                        // skipped and the previous best stays.
                        val oldBest = segment.liftMatches[best] ?: return@forEach
                        val oldBestStartLocation = oldBest.startLocation?.toCoordinate() ?: return@forEach
                        val oldBestEndLocation = oldBest.endLocation?.toCoordinate() ?: return@forEach

                        // s1 and s2 add the gaps from each lift's bottom and top to its recorded
                        // start and end; a smaller sum is a closer fit.
                        val s1 = lift.bottom().distanceTo(startCoord) + lift.top().distanceTo(endCoord)

                        val s2 = best.bottom().distanceTo(oldBestStartLocation) + best.top().distanceTo(oldBestEndLocation)

                        val s1s2 = startCoord.distanceTo(endCoord)
                        val oldS1s2 = oldBestStartLocation.distanceTo(oldBestEndLocation)

                        // The candidate wins when its gap sum is lower than the best's or under
                        // 50, and its start-to-end distance is at most 10 shorter than the best's.
                        // For example, s1 = 60, s2 = 80, s1s2 = 300 and oldS1s2 = 305 passes.
                        if (!((s1 < s2 || s1 < 50) && s1s2 >= oldS1s2 - 10)) {
                            return@forEach
                        }
                        Logger.logIssue("Matched even better to lift ${lift.liftName}")
                    }
                    banger = lift
                }
            }

            if (banger != null) {
                // A lift chosen from the matches closes the segment and returns, so the proximity
                // search below does not run.
                segment.open = false
                segment.associatedLift = banger
                return
            }
        }


        // Without a first and last point there is nothing to estimate, and no lift is set.
        val startLoc = segment.getFirstLocation() ?: return
        val endLoc = segment.getLastLocation() ?: return
        val locs = segment.locations
        var liftStart: TrackPoint = startLoc
        var liftEnd: TrackPoint = endLoc

        val segmentBearing = startLoc.toCoordinate().bearingTo(endLoc.toCoordinate())
        // Only the middle half of the points feeds the heading, from size / 4 up to size - size /
        // 4; for 20 points that is indices 5 to 14.
        val startIndex = locs.size / 4
        val endIndex = locs.size - startIndex
        var liftBearing = 0.0
        var bearingSin = 0.0
        var bearingCos = 0.0
        var bearingSamples = 0

        for (i in startIndex until endIndex) {
            val loc = locs[i]
            // Only points moving faster than 1.0 with a non-negative bearing count; negative
            // bearings are treated as unknown.
            if (loc.speed() > 1.0 && loc.bearing() >= 0) {
                bearingSin += sin(Math.toRadians(loc.bearing()))
                bearingCos += cos(Math.toRadians(loc.bearing()))
                bearingSamples++
            }
        }

        if (bearingSamples > 0) {
            // Circular mean of the bearings from summed sines and cosines, shifted into 0 to 360,
            // so bearings 350 and 10 average to 0 rather than 180.
            liftBearing = (Math.toDegrees(atan2(bearingSin, bearingCos)) + 360.0) % 360.0
            // Walk back from the first third while the heading still agrees with the lift.
            val edgeCount = locs.size / 3
            var spot = 0
            // Walks down from index size / 3 toward 1 and stops at the first moving point more
            // than 25 degrees off. spot keeps the last index that passed; it stays 0 if the loop
            // is empty or the first checked point already fails.
            for (i in edgeCount downTo 1) {
                val loc = locs[i]
                val cBearing = loc.bearing()
                if (cBearing >= 0 && loc.speed() > 0.5 && cBearing.angleDiff(liftBearing) > 25) {
                    break
                }
                spot = i
            }
            liftStart = locs[spot]

            // Walk forward through the last third until the top or a heading change.
            spot = locs.size - 1
            // Starts at size - size / 3 and moves forward. spot keeps the last index before either
            // the point at the segment's maximum altitude or the first off-heading point, and
            // stays at the last index if the first step breaks.
            for (i in locs.size - edgeCount..<locs.size) {
                val loc = locs[i]
                if (loc.location.altitude == segment.maxAltitude) {
                    break
                }
                val cBearing = loc.bearing()
                if (cBearing >= 0 && loc.speed() > 0.5 && cBearing.angleDiff(liftBearing) > 25) {
                    break
                }
                spot = i
            }
            liftEnd = locs[spot]
        }

        // Takes the first queried lift that passes both checks, in the order liftQueryResults
        // supplies them.
        for (lift in (context.detector as SegmentDetector).liftQueryResults) {
            val startDist = lift.bottom().distanceTo(liftStart.toCoordinate())
            val endDist = lift.top().distanceTo(liftEnd.toCoordinate())

            val bearingDiff = segmentBearing.angleDiff(lift.heading())

            // A lift is skipped unless its bottom or top is within 50 of the estimated start or
            // end and the segment heading is within 10 degrees of the lift heading.
            if ((startDist > 50 && endDist > 50) || bearingDiff >= 10) {
                continue
            }

            // Also skipped when the estimated end lies more than 100 beyond the top, or the
            // estimated start lies more than 100 before the bottom, along the lift's own heading.
            if ((endDist > 100 && lift.top().bearingTo(liftEnd.toCoordinate()).angleDiff(lift.heading()) < 10)
                || (startDist > 100 && liftStart.toCoordinate().bearingTo(lift.bottom()).angleDiff(lift.heading()) < 10)
            ) {
                continue
            }


            Logger.logIssue("Manually matched missed lift based on proximity ${lift.liftName}")
            segment.associatedLift = lift

            // The lift is associated either way, but the segment is closed only when both ends are
            // within 50.
            if (startDist < 50 && endDist < 50) {
                segment.open = false
            }

            return
        }

    }

    /**
     * Acts only on LIFT segments. With a stored liftEndpoint, it first decides whether the ride
     * ended there. It then moves each match's end toward the point nearest the lift top, marks
     * matches as tracking, and drops matches whose course leaves the lift heading. When no matches
     * remain, the segment loses its endpoint and, unless user initiated, its type.
     */
    override fun checkRunEnd(segment: Segment, context: ActivityTypeInfo) {
        val radius = 40.0
        val locations = segment.locations
        if (segment.type == ActivityType2.LIFT) {
            val lastLocation = segment.getLastLocation() ?: return
            val lastCoord = lastLocation.toCoordinate()
            // Number of points back from the latest one at which the heading check may start.
            val stablePos = 8

            val matches = segment.liftMatches

            if (segment.liftEndpoint != null) {
                if (matches.isNotEmpty()) {
                    // The ride ends at the endpoint only if some match's end is nearer its top
                    // than the latest point is. It also requires that no tracking match without
                    // such an end is still within its lift length plus 100 of its top.
                    var allToTop = true
                    var numToTop = 0

                    for ((lift, matchData) in matches) {
                        val end = matchData.endLocation
                        if (end != null && lift.top().distanceTo(end.toCoordinate()) < lift.top().distanceTo(lastCoord)) {
                            numToTop += 1
                            continue
                        }
                        if (matchData.hasStartedTracking &&
                            lift.top().distanceTo(lastCoord) <= lift.bottom().distanceTo(lift.top()) + 100
                        ) {
                            allToTop = false
                        }
                    }
                    if (allToTop && numToTop > 0) {
                        Logger.logIssue("Ending because we hit the top of the lift")
                        segment.endAt(segment.liftEndpoint!!)
                        return

                    }
                } else if (lastLocation.location.altitude >= segment.maxAltitude) {
                    // With no matches, reaching the segment's maximum altitude drops the stored
                    // endpoint, so a higher point can become the endpoint later.
                    segment.liftEndpoint = null
                } else {
                    // Otherwise the ride ends at the stored endpoint once the latest point is more
                    // than 100 away from it.
                    val lastEndpointDistance = if (segment.liftEndpoint != null) {
                        segment.liftEndpoint!!.toCoordinate().distanceTo(lastCoord)
                    } else {
                        0.0
                    }
                    if (lastEndpointDistance > 100) {
                        if (lastLocation.location.altitude < segment.maxAltitude) {
                            Logger.logIssue("Lift ended")
                            segment.endAt(segment.liftEndpoint!!)
                            return
                        } else {
                            Logger.logIssue("Lift did not end. Keep going")
                            segment.liftEndpoint = null
                        }
                    }
                }
            }
            // Runs on every update for LIFT segments, including after the endpoint check above has
            // returned without ending the segment.
            if (matches.isNotEmpty()) {
                val wrong = mutableListOf<Lift>()
                matches.forEach { (lift, matchData) ->
                    var updatedMatchData = matchData
                    val distFromEnd = lastCoord.distanceTo(lift.bottom())
                    val distFromTop = lastCoord.distanceTo(lift.top())

                    // Within 45 of a lift's top, the latest point replaces the match's endLocation
                    // if it is nearer the top, and also becomes liftEndpoint; a missing old end
                    // counts as infinitely far.
                    if (distFromTop < 45.0) {
                        val oldTopDist = updatedMatchData.endLocation?.toCoordinate()?.distanceTo(lift.top())
                            ?: Double.MAX_VALUE

                        if (oldTopDist > distFromTop) {
                            Logger.logIssue("We're close to the end of ${lift.liftName} at ${segment.getLastIndex()}")
                            updatedMatchData = updatedMatchData.copy(endLocation = lastLocation)
                            matches[lift] = updatedMatchData
                            segment.liftEndpoint = lastLocation
                        }
                    }

                    // Once the latest point is more than 40 from the lift bottom, the heading from
                    // a reference point to the latest point is compared with the lift heading.
                    if (distFromEnd > radius) {
                        val minStart = locations.indexOf(lastLocation).coerceAtLeast(0)
                        val oldStart =
                            updatedMatchData.startLocation?.let { locations.indexOf(it) } ?: -1
                        // The reference index is the later of the match start and eight points
                        // before the latest one, never below 0. With the latest point at 30 and a
                        // start at 12, index 22 is used.
                        val startCheck = oldStart.coerceAtLeast(0).coerceAtLeast(minStart - stablePos)
                        val middleLoc = locations[startCheck] as LocationSample
                        val angleToCheck = middleLoc.toCoordinate().bearingTo(lastCoord)
                        val bearingOff = angleToCheck.angleDiff(lift.heading())
                        val distToMiddle = middleLoc.toCoordinate().distanceTo(lastCoord)

                        // More than 30 degrees off heading and more than 50 from the reference
                        // point counts as off course, and a zero lift heading disables the test.
                        // Any other outcome marks the match as tracking.
                        if (lift.heading() != 0.0 && bearingOff > 30 && distToMiddle > 50) {
                            // Only matches that have not yet recorded an end are re-examined; an
                            // off-course match with an endLocation keeps its data.
                            if (updatedMatchData.endLocation == null) {
                                // Skip the search when another tracked lift started far from this one.
                                var needsCheck = true
                                // If another tracking lift with a recorded end started more than
                                // 100 from this match's start, the seek is skipped and this match
                                // is treated as off course.
                                for ((otherLift, otherMatchData) in matches) {
                                    if (otherLift != lift
                                        && otherMatchData.hasStartedTracking
                                        && otherMatchData.endLocation != null
                                    ) {
                                        val myStart = updatedMatchData.startLocation
                                        val otherStart = otherMatchData.startLocation
                                        if (myStart != null && otherStart != null &&
                                            myStart.toCoordinate().distanceTo(otherStart.toCoordinate()) > 100
                                        ) {
                                            needsCheck = false
                                            break
                                        }
                                    }
                                }

                                val seekResult = if (needsCheck) {
                                    // The seek result either reports the match off course or may
                                    // supply a new startLocation for it.
                                    LiftMatcher.seekLiftStart(locations, updatedMatchData, lastLocation)
                                } else {
                                    SeekResult(false, null)
                                }
                                val newStart = seekResult.newStart
                                if (!seekResult.onCourse) {
                                    Logger.logIssue("Got off course of ${lift.liftName} at ${segment.getLastIndex()}")
                                    wrong.add(lift)
                                } else if (newStart != null) {
                                    updatedMatchData =
                                        updatedMatchData.copy(startLocation = newStart)
                                    matches[lift] = updatedMatchData
                                }
                            }
                        } else {
                            matches[lift] = updatedMatchData.copy(hasStartedTracking = true)
                        }
                    }
                }
                // Off-course matches are removed only after every match has been examined.
                wrong.forEach { w -> matches.remove(w) }

                if (matches.isEmpty()) {
                    Logger.logIssue("We no longer have any matched lifts, maybe we don't know the type?")
                    segment.liftEndpoint = null
                    // A user-initiated segment keeps its LIFT type even with no matches left.
                    if (!segment.userInitiated) {
                        segment.type = ActivityType2.UNKNOWN
                    }
                }
            } else if (segment.liftEndpoint == null && lastLocation.location.altitude < segment.maxAltitude) {
                // With no matches and no endpoint, once the latest point is below the segment's
                // maximum altitude, the highest point becomes the candidate endpoint for the check
                // above.
                segment.liftEndpoint = segment.highestLocation
            }

        }

    }

    /**
     * The same state is returned whatever segment is passed in.
     */
    override fun getState(segment: Segment): Confidence = state

    override fun getActivityType(): ActivityType2 = liftType

    /**
     * Rejects segments that cannot be a lift ride and accepts a segment that lacks a first or last
     * point. Checks run in order and the first failure returns false. Unmatched segments need a
     * straight-line distance of at least 100 and an altitude change of 20. Short matched ones must
     * cover half the lift, move no faster than 2.0 and rise at least 6.0.
     */
    override fun isValidSegment(segment: Segment): Boolean {
        val loc = segment.locations
        val first = segment.getFirstLocation() ?: return true
        val last = segment.getLastLocation() ?: return true
        val elapsed = Duration.between(first.time(), last.time()).inSeconds()

        // Unmatched segments lasting a minute or less whose average grade is above 6.0 or below
        // 0.01 are rejected; abs makes the time order irrelevant.
        if (abs(elapsed) <= 60 && (segment.getAverageGrade() > 6.0
                || segment.getAverageGrade() < 0.01) && segment.associatedLift == null) {
            Logger.logDebug("Invalid segment: Fake mini-lift during run")
            return false
        }

        // A short matched lift whose travelled path is more than three times its length is rejected.
        val matched = segment.associatedLift
        // For a matched lift of length 80, a horizontal distance over 240 is rejected.
        val liftRunLen = if (matched != null) matched.bottom().distanceTo(matched.top()) else 0.0
        if (matched != null && liftRunLen > 0 && liftRunLen < 100 &&
            segment.horizontalDistance > liftRunLen * 3
        ) {
            Logger.logDebug("Invalid segment: Carpet base-loiter (path overshoots footprint)")
            return false
        }

        if (segment.straightLineDistance < 100) {
            // Only a short segment matched to a known lift can still be valid.
            val knownLift = segment.associatedLift
            if (knownLift == null) {
                Logger.logDebug("Invalid segment: Distance less than min")
                return false
            }
            val liftLen = knownLift.bottom().distanceTo(knownLift.top())
            // Altitude gain from the first to the last point, where a missing point counts as
            // altitude 0.0.
            val altSpan = (loc.lastOrNull()?.location?.altitude ?: 0.0) -
                (loc.firstOrNull()?.location?.altitude ?: 0.0)
            // For example, with a 90 lift, a straight-line distance under 45 is rejected.
            if (liftLen > 0 && segment.straightLineDistance < liftLen * 0.5) {
                Logger.logDebug("Invalid segment: Short matched lift with insufficient coverage")
                return false
            }
            val secs = segment.duration.inSeconds()
            // A zero duration gives a speed of 0.0, which passes this check.
            val speed = if (secs > 0) segment.horizontalDistance / secs else 0.0
            if (speed > 2.0) {
                Logger.logDebug("Invalid segment: Carpet-scale match traversed too fast")
                return false
            }
            val minAscent = 6.0
            if (altSpan < minAscent) {
                Logger.logDebug("Invalid segment: Carpet-scale match with no real ascent")
                return false
            }
        }

        // Compares the first point's altitude with the last effective point's, counting a missing
        // one as 0.0; only unmatched segments are rejected here.
        if (abs(first.location.altitude - (segment.getEffectiveLocations().lastOrNull()?.location?.altitude ?: 0.0)) < 20 &&
            segment.associatedLift == null) {
            Logger.logDebug("Invalid segment: Altitude change too small")
            return false
        }

        return true
    }


    /**
     * Chooses the recommended locations. With a matched lift whose start index is below its end
     * index, it slices from the match start to the match end. The start may move back to liftExit
     * or to an earlier chained lift, and the end may be cut at a long pause near the top.
     * Otherwise it estimates the range from pauses or the dominant heading. liftExit and liftId
     * are cleared on every call.
     */
    override fun trimSegment(segment: Segment, context: ActivityTypeInfo) {
        val loc = segment.locations
        val matches = segment.liftMatches
        val liftMatch = segment.associatedLift?.let { matches[it] }
        val myStart = liftMatch?.startLocation
        // startTime and endTime hold indexes into loc, not times, and -1 means not found.
        var startTime = -1

        if (myStart != null) {
            val i = loc.indexOf(myStart)
            startTime = i
        }

        var endTime = liftMatch?.endLocation?.let { loc.indexOf(it) } ?: -1
        val first = segment.getFirstLocation()

        // A match start that is not in the list but predates the first point is clamped to index
        // 0.
        if (startTime == -1 && myStart != null && first != null && myStart.time().compareTo(first.time()) < 0) {
            startTime = 0
        }

        // Requires a start index before the end index. If either is -1, or they are equal or
        // reversed, the estimate branch runs instead.
        if (startTime in 0..<endTime) {
            val exit = segment.liftExit
            val absEnd = exit?.let { loc.indexOf(it) } ?: -1

            // liftExit is used only when no liftId is set or it equals the associated lift's id.
            if (segment.liftId == null ||
                segment.liftId == segment.associatedLift?.liftId
            ) {
                // An exit point before the match start moves the start back to it if the exit is
                // at most 20 farther from the lift bottom than the current start; 70 against 55
                // passes.
                if (absEnd in 0..<startTime) {
                    val exitLoc = loc.getOrNull(absEnd)
                    val realStartLoc = loc.getOrNull(startTime)
                    val lift = segment.associatedLift
                    if (exitLoc != null && realStartLoc != null && lift != null) {
                        val exitCoord = exitLoc.toCoordinate()
                        val realStartCoord = realStartLoc.toCoordinate()

                        val exitDistToTop = exitCoord.distanceTo(lift.bottom())
                        val realStartDistToTop = realStartCoord.distanceTo(lift.bottom())
                        if (exitDistToTop <= realStartDistToTop + 20) {
                            startTime = absEnd
                        }
                    }
                }
            }

            val lift = segment.associatedLift
            if (myStart != null && lift != null) {
                var otherStartLoc: TrackPoint? = null

                for (match in matches) {
                    // Considers other lifts with both endpoints whose top is within 1 of this
                    // lift's bottom and whose ride started earlier, so the slice can begin where
                    // that chained lift began.
                    if (match.key.liftId == lift.liftId) {
                        continue
                    }
                    val start = match.value.startLocation ?: continue
                    match.value.endLocation ?: continue
                    val liftDist = match.key.top().distanceTo(lift.bottom())

                    if (liftDist > 1) {
                        // Only consider lifts that are basically near each other
                        continue
                    }

                    if (start.time().compareTo(myStart.time()) >= 0) {
                        // Only consider this lift if we started other rides first
                        continue
                    }

                    var newLocStart = start

                    val itemStart = loc.indexOf(start)

                    if (itemStart != -1) {
                        val loopEnd = startTime.coerceAtMost(loc.size)

                        // Between the other lift's start and the current start index, the first
                        // point moving at 1.5 or more within 45 degrees of that lift's heading
                        // becomes its start; if there is none, its recorded start is kept.
                        for (i in itemStart..<loopEnd) {
                            val nextLoc = loc[i]
                            if (nextLoc.speed() < 1.5 || nextLoc.bearing() < 0) {
                                continue
                            }
                            val offAngle = nextLoc.bearing().angleDiff(match.key.heading())
                            if (offAngle <= 45) {
                                newLocStart = nextLoc
                                break
                            }
                        }
                    }

                    // Across all qualifying lifts, the earliest of these starts by time is kept.
                    if (otherStartLoc == null) {
                        otherStartLoc = newLocStart
                    } else if (newLocStart.time().compareTo(otherStartLoc.time()) < 0) {
                        otherStartLoc = newLocStart
                    }
                }

                if (otherStartLoc != null) {
                    val newStart = loc.indexOf(otherStartLoc)
                    // It is used only if it is in the list and earlier than the current start.
                    if (newStart != -1 && newStart < startTime) {
                        startTime = newStart
                    }
                }
            }

            // On a short lift, look back from the end for the last gap of more than a minute.
            if (lift != null && lift.bottom().distanceTo(lift.top()) < 100) {
                // Scans point pairs k - 1 and k, from endTime down to startTime + 1, and stops at
                // the first gap above 60 seconds. If the earlier point is within 45 of the top and
                // the later one is farther, the end moves to k - 1. For example, points 10 and 30
                // from the top, 90 seconds apart, end the ride before the pause.
                val j = startTime + 1
                if (j <= endTime) {
                    var k = endTime
                    while (true) {
                        val thisLoc = loc[k - 1].time()
                        if (Duration.between(thisLoc, loc[k].time()).inSeconds() <= 60) {
                            if (k != j) {
                                k -= 1
                                continue
                            }
                            break
                        }

                        val bottomDist = loc[k - 1].toCoordinate().distanceTo(lift.top())
                        val topDist = loc[k].toCoordinate().distanceTo(lift.top())
                        if (bottomDist < 45 && topDist > bottomDist) {
                            endTime = k - 1
                        }
                        break
                    }
                }
            }

            // The slice includes endTime itself.
            segment.setRecommendedLocations(loc.slice(startTime..endTime))
        } else {
            // No usable lift match: estimate the ride from the locations alone.
            var range: IntRange? = null
            // An empty list leaves range null, so no recommendation is set.
            if (loc.isNotEmpty()) {
                val roxInfo = context.detector as SegmentDetector
                // Backcountry and snow cat modes, or segments with an average grade under 1.5 and
                // a maximum grade under 2.0, use the pause-based trim; all others use the
                // heading-based one.
                if (roxInfo.snowMode == Sport.SNOW_BACKCOUNTRY
                    || roxInfo.snowMode == Sport.SNOW_CAT
                    || (segment.getAverageGrade() < 1.5 && segment.maxGrade < 2.0)
                ) {
                    // Drop up to five points at either end that are separated by long pauses
                    val tinySegs = 5
                    val last = loc.size - 1

                    startTime = 0

                    // Among the first five points, any i whose point two later comes more than
                    // three minutes after it moves the start to i + 1, and the last such i wins.
                    // An i is skipped when i + 2 reaches the last index.
                    for (i in 0..<tinySegs) {
                        if (i > last) {
                            break
                        }
                        if (i + 2 >= last) {
                            continue
                        }
                        val bigDist = Duration.between(loc[i].time(), loc[i + 2].time()).inSeconds()
                        if (bigDist > 3 * 60) {
                            startTime = i + 1
                        }
                    }

                    endTime = last
                    // Mirrors the start scan from the end without crossing startTime. A gap of
                    // more than three minutes ending at index end moves the end to end - 1, and
                    // the innermost such gap wins.
                    for (i in 0..<tinySegs) {
                        val end = last - i
                        if (end <= startTime) {
                            break
                        }
                        if (end - 2 <= startTime) {
                            continue
                        }
                        val bigDist = Duration.between(loc[end - 2].time(), loc[end].time()).inSeconds()
                        if (bigDist > 3 * 60) {
                            endTime = end - 1
                        }
                    }

                    // If the trims leave no forward range, the whole list is used.
                    range = if (endTime > startTime) {
                        IntRange(startTime, endTime)
                    } else {
                        0 until loc.size
                    }
                } else {
                    // Group bearings within 15 degrees into running averages with their counts
                    val angles = mutableMapOf<Double, Double>()
                    // The last point is never clustered. A bearing that fits no existing cluster
                    // starts a new one with count 1.
                    for (i in 0..<loc.size - 1) {
                        val theLoc = loc[i] as LocationSample
                        val next = mutableMapOf<Double, Double>()
                        var merged = false
                        val iterator = angles.entries.iterator()
                        while (iterator.hasNext()) {
                            val (clusterAngle, count) = iterator.next()
                            if (!(theLoc.bearing().angleDiff(clusterAngle) < 15)) {
                                continue
                            }
                            // A cluster's key is its running mean bearing. Merging 90 into a
                            // cluster at 80 with count 3 gives (90 + 240) / 4 = 82.5 with count 4.
                            // Each bearing joins at most one cluster.
                            // The mean moves toward the bearing the shorter way round 0/360.
                            val towardBearing = (theLoc.bearing() - clusterAngle + 540.0) % 360.0 - 180.0
                            next[(clusterAngle + towardBearing / (count + 1) + 360.0) % 360.0] = count + 1
                            iterator.remove()
                            merged = true
                            break
                        }
                        // The moved cluster is put back under its new key, since the old key was
                        // removed through the iterator.
                        angles.putAll(next)
                        if (!merged) {
                            angles[theLoc.bearing()] = 1.0
                        }
                    }

                    // now take the most populous angle
                    var angle = angles.maxByOrNull { it.value }?.key
                    // Clusters with counts 6, 3 and 1 give a share of 6 / 10 = 0.6, above 0.4, so
                    // that angle is kept; 4 out of 10 would not be.
                    val totalAngles = angles.map { it.value }.sum()
                    val angleCount = angle?.let { angles[it] } ?: 0.0

                    // If we have less than 40% on 1 angle ignore it
                    if (floor(totalAngles).toInt() <= 0 || floor(angleCount).toInt() <= 0
                        || angleCount / totalAngles <= 0.4) {
                        angle = null
                    }

                    // range is only assigned when a dominant angle exists, so without one no
                    // recommendation is made.
                    var lastClimberStart = loc.size - 1
                    var lastClimbBottom = 0

                    if (angle != null) {
                        var straightTime = 0
                        // From the front, five consecutive points within 25 degrees of the
                        // dominant angle mark the climb. Its bottom is the index five before the
                        // fifth point, not below 0; for example, a run at 5 to 9 gives 4. Points
                        // with a negative bearing or speed neither count nor reset the run.
                        for (i in 0..<loc.size) {
                            val cruiseTime = 5

                            val item = loc[i] as LocationSample
                            if (item.bearing() >= 0 && item.speed() >= 0) {
                                if (item.bearing().angleDiff(angle) < 25) {
                                    straightTime += 1
                                    if (straightTime >= cruiseTime) {
                                        lastClimbBottom = (i - cruiseTime).coerceAtLeast(0)
                                        break
                                    }
                                } else {
                                    straightTime = 0
                                }
                            }
                        }

                        straightTime = 0

                        // From the end, the point at the segment's maximum altitude becomes the
                        // end. If five consecutive on-heading points are reached first, the scan
                        // stops and the end stays at the last index.
                        for (i in loc.indices.reversed()) {
                            val cruiseTime = 5
                            val item = loc[i] as LocationSample

                            if (
                                item.location.altitude == segment.maxAltitude
                            ) {
                                lastClimberStart = i
                                break
                            }

                            if (item.bearing() >= 0 && item.speed() >= 0) {
                                if (item.bearing().angleDiff(angle) < 25) {
                                    straightTime += 1
                                    if (straightTime >= cruiseTime) {
                                        break
                                    }
                                } else {
                                    straightTime = 0
                                }
                            }
                        }

                        // Only a forward range is used; otherwise no recommendation is set.
                        if (lastClimberStart > lastClimbBottom) {
                            range = IntRange(lastClimbBottom, lastClimberStart)
                        }
                    }
                }
            }
            if (range != null) {
                segment.setRecommendedLocations(loc.slice(range))
            }
        }
        // Both fields are cleared on every call, after any use above.
        segment.liftExit = null
        segment.liftId = null
    }
}
