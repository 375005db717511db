/*
 * Scores each incoming location for how much it looks like a downhill run and keeps a confidence
 * level. It also checks, trims and ends run segments held by a SegmentTracker2. onLocation keeps a
 * sliding window of the latest ten fixes and turns it into a score that moves state up or down,
 * with pendingStart timing how long a high score lasts. isValidDescent rejects segments by
 * distance, altitude drop and gradient. trimSegment writes tracker.recommendedLocations, with a
 * separate SportType.SNOW_CAT path that cuts loading-zone waits and GPS silence. updateRunEnd
 * keeps tracker.liftCandidate across calls to decide where a run stops once the user seems to head
 * back up a lift.
 */
package app.cat

import app.location.altitude
import app.location.coordinate
import app.location.speed
import app.location.time
import app.geo.GeoUtils
import app.lift.endCoordinate
import app.lift.heading
import app.lift.startCoordinate
import app.activity.processing.SegmentTracker2
import app.activity.processing.SegmentType
import app.location.Location2
import app.logging.AppLog
import app.records.SportType
import app.time.toSecondsDouble
import app.util2.AppUtils
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.google.android.gms.internal.measurement.M1_2
import java.time.Duration
import java.time.Instant
import kotlin.math.abs

class RunSegmentDetector : SegmentDetector {


    /**
     * Updated only by onLocation; the comparisons and maxOf below rely on the declared order of
     * Confidence, from UNKNOWN up through TENTATIVE and PROVISIONAL to CONFIRMED.
     */
    var state: Confidence = Confidence.UNKNOWN

    /**
     * The tracker is ignored, so the result is whatever the latest onLocation call left in state.
     */
    override fun getState(tracker: SegmentTracker2): Confidence {
        return state
    }

    override fun getType(): SegmentType {
        return SegmentType.RUN
    }

    /**
     * Time of the first location in the current streak of scores of at least 0.65; every lower
     * band clears it, so the 20 second confirmation clock restarts.
     */
    var pendingStart: Instant? = null
    /**
     * Sliding window of at most ten recent fixes, owned by this detector and shared across
     * onLocation calls.
     */
    val recentLocations = ArrayDeque<Location2>()

    override fun onLocation(
        location: Location2,
        tracker: SegmentTracker2,
        context: DetectorSet
    ) {
        recentLocations.addLast(location)

        // Dropping from the front keeps the newest ten fixes in arrival order.
        while (recentLocations.size > 10) {
            recentLocations.removeFirst()
        }

        // The scoring calls below get a snapshot list rather than the mutable deque.
        val recent = recentLocations.toList()
        var score = 0.0

        // With fewer than three fixes the score stays 0.0, so the else branch clears pendingStart
        // and sets state to UNKNOWN.
        if (recent.size >= 3) {

            val grade = M1_2.o(recent)

            if (grade < -2.0) {

                // The grade part grows linearly and caps at 0.45 from a value of -6 or lower; for
                // example, -4 gives 4 / 6 * 0.45 = 0.30.
                score += minOf(abs(grade) / abs(-6.0), 1.0) * 0.45
            }

            val avgSpeed = M1_2.S(recent)

            // Speeds of 1.5 or more earn the full 0.35; between 0.8 and 1.5 the credit is linear,
            // so 1.15 earns 0.35 / 0.7 * 0.35 = 0.175.
            if (avgSpeed >= 1.5) {
                score += 0.35

            } else if (avgSpeed >= 0.8) {

                // Partial credit
                score += ((avgSpeed - 0.8) / 0.7) * 0.35
            }

            // Bonus when no lift matches
            if (tracker.liftMatches.isEmpty()) {
                // The three parts add up to at most 1.0, so the score with a grade of -4, a speed
                // of 1.15 and no lift match is 0.30 + 0.175 + 0.20 = 0.675, which lands in the top
                // band.
                score += 0.20
            }
        }

        val now = location.time

        when {

            // Bands are checked from the top, so each score falls into exactly one branch.
            score >= 0.65 -> {

                // The streak start is set only on the first high score after a reset and then
                // kept.
                val start = pendingStart ?: now.also {
                    pendingStart = it
                }

                val duration = Duration.between(start, now)

                // The score must stay at 0.65 or above for 20 seconds of location time before
                // CONFIRMED, for example from 10:00:00 to 10:00:20.
                state = if (duration.toSecondsDouble() >= 20.0) {
                    Confidence.CONFIRMED
                } else {
                    // maxOf never lowers the state here, so a detector already CONFIRMED whose
                    // streak restarted stays CONFIRMED.
                    maxOf(state, Confidence.PROVISIONAL)

                }
                return
            }

            score >= 0.40 -> {

                // A confirmed run survives a dip to between 0.55 and 0.65 with its streak start
                // intact; below 0.55 it drops back to PROVISIONAL.
                if (state == Confidence.CONFIRMED && score >= 0.55) {
                    return
                } else {
                    pendingStart = null
                    state = Confidence.PROVISIONAL
                }
            }

            score >= 0.20 -> {
                pendingStart = null

                // UNKNOWN or TENTATIVE become TENTATIVE; a higher state drops to TENTATIVE only
                // when the score is under 0.30, so a score of 0.35 leaves PROVISIONAL or CONFIRMED
                // in place.
                if (state <= Confidence.TENTATIVE) {
                    state = Confidence.TENTATIVE
                } else if (score < 0.20 + 0.10) {
                    state = Confidence.TENTATIVE
                }
            }

            else -> {
                pendingStart = null

                // Scores from 0.10 up to 0.20 leave the state unchanged; only a score below 0.10
                // resets it.
                if (score < 0.10) {
                    state = Confidence.UNKNOWN
                }
            }
        }
    }


    override fun isValidDescent(tracker: SegmentTracker2): Boolean {
        val first = tracker.firstLocation
        val last = tracker.lastLocation

        // A tracker with no first or last location is treated as valid rather than rejected.
        if (first == null || last == null) {
            return true
        }

        // The drop is measured from the tracker's first location to the last recommended location,
        // with 0.0 used when recommendedLocations is empty.
        val altitude_change = first.altitude - (tracker.recommendedLocations.lastOrNull()?.altitude ?: 0.0)
        // Checks run in order and the first failure returns false; for example, a span of 180 with
        // a 15 m drop passes the first two checks and fails the short shallow one.
        if (tracker.spanDistance < 100) {
            AppLog.log.warn("Invalid segment: Distance less than min")
            return false
        } else if (altitude_change <= 0) {
            AppLog.log.warn("Invalid segment: Altitude change too small")
            return false
        } else if (altitude_change < 20 && tracker.spanDistance < 200) {
            AppLog.log.warn("Invalid segment: Short shallow descent")
            return false
        } else if (tracker.ended && altitude_change < 30 && tracker.spanDistance < 150 && tracker.averageGradient < 5) {
            AppLog.log.warn("Invalid segment: Slow short shallow descent")
            return false
        } else if (tracker.maxGradient <= 6.0 && tracker.averageGradient <= 3.0 && altitude_change <= 50) {
            AppLog.log.warn("Invalid segment: Run speed or altitude too low")
            return false
        }

        return true
    }

    /**
     * Trims descent segments to only use the "good stuff" from the actual descent.
     */
    override fun trimSegment(tracker: SegmentTracker2, context: DetectorSet) {
        // Both paths leave the tracker's locations untouched and only write recommendedLocations,
        // and only when a usable range is found.
        var locations = tracker.locations
        val locationCount = locations.size

        // Snow cat days: trim waiting at the loading zone and GPS silence.
        if (context.dataProvider.sportType == SportType.SNOW_CAT) {
            if (locationCount != 0) {

                // Start trimming on cat days applies only to segments that began as a lift; the
                // end trim below runs for any segment.
                if (tracker.initialType == SegmentType.LIFT) {

                    // Seconds from the tracker's start time to its first location, or 0.0 when
                    // there is no start time; this picks the rule used after a dwell.
                    val liftDuration = tracker.startTime?.let {
                        Duration.between(it, locations[0].time).toSecondsDouble()
                    } ?: 0.0

                    // Look for a dwell within 20m around the first location.
                    val dwellCandidate = if (locations.size > 0) {
                        val first = locations[0]
                        var centerLatitude = first.coordinate.latitude
                        var centerLongitude = first.coordinate.longitude
                        var count = 1
                        var endIndex = 0

                        // The cluster grows while each next fix lies within 20 m of the average of
                        // the fixes taken so far, and stops at the first fix outside it.
                        for (i in 1 until locations.size) {
                            val next = locations[i]

                            val centroid =
                                LocationCoordinate2D(
                                    centerLatitude / count,
                                    centerLongitude / count
                                )

                            if (GeoUtils.distance(centroid, next.coordinate) > 20.0) {
                                break
                            }

                            centerLatitude += next.coordinate.latitude
                            centerLongitude += next.coordinate.longitude
                            count++
                            endIndex = i
                        }

                        // A cluster must span at least 60 seconds to count as a dwell; for
                        // example, fixes 0 to 4 over 45 seconds give no candidate.
                        if (Duration.between(first.time, locations[endIndex].time).toSecondsDouble() < 60) {
                            null

                        } else {
                            DwellCandidate(
                                centerLatitude = centerLatitude / count,
                                centerLongitude = centerLongitude / count,
                                startIndex = 0,
                                endIndex = endIndex
                            )
                        }
                    } else {
                        null
                    }

                    if (dwellCandidate == null) {

                        var stillnessBoundary = -1

                        // Capping at size - 1 keeps forwardIndex + 1 in range below.
                        val searchLimit = minOf(
                            25,
                            locations.size - 1
                        )

                        for (forwardIndex in 0 until searchLimit) {

                            val baseline = locations[0]

                            // The search stops once a fix is more than 120 seconds after the first
                            // fix or has dropped more than 15 m below it.
                            if (Duration.between(baseline.time, locations[forwardIndex].time).toSecondsDouble() > 120) {
                                break
                            }

                            if ((locations[0].altitude - locations[forwardIndex].altitude) > 15) {
                                break
                            }

                            val start = locations[forwardIndex]
                            val end = locations[forwardIndex + 1]

                            val duration = Duration.between(start.time, end.time).toSecondsDouble()

                            val stationary =
                                start.speed < 1.5 ||
                                        end.speed < 1.5

                            // A gap of at least 120 seconds with a slow fix at either end marks a
                            // stillness; later matches overwrite earlier ones, so the last such
                            // gap wins.
                            if (
                                duration >= 120 &&
                                stationary
                            ) {
                                stillnessBoundary =
                                    forwardIndex
                            }
                        }

                        if (stillnessBoundary >= 0) {

                            for (i in stillnessBoundary + 1 until locationCount) {

                                // The recommended start is the first fix after the stillness
                                // moving at 1.5 or faster; if none exists, recommendedLocations is
                                // not changed.
                                if (locations[i].speed >= 1.5) {

                                    tracker.recommendedLocations =
                                        locations.slice(
                                            i until locationCount
                                        )

                                    break
                                }
                            }
                        }
                    } else {

                        // The default restart is the fix right after the dwell; both branches
                        // below keep it when they find nothing better.
                        var restartIndex =
                            dwellCandidate.endIndex + 1

                        // After a short lift ride, the restart is the first fix more than 30 m
                        // from the dwell's centre and moving at 2 or faster.
                        if (liftDuration < 120) {

                            val rideAnchor =
                                LocationCoordinate2D(
                                    dwellCandidate.centerLatitude,
                                    dwellCandidate.centerLongitude
                                )

                            for (i in restartIndex until locations.size) {

                                val location = locations[i]

                                if (
                                    GeoUtils.distance(
                                        rideAnchor,
                                        location.coordinate
                                    ) > 30.0 &&
                                    location.speed >= 2
                                ) {

                                    restartIndex = i
                                    break
                                }
                            }

                        } else {

                            if (restartIndex < locations.size) {

                                val rideStart =
                                    locations[restartIndex].time

                                // After a longer lift, only the next 25 gaps after the dwell and
                                // 20 seconds after the restart fix are scanned for a long silence.
                                val scanLimit = minOf(
                                    dwellCandidate.endIndex + 26,
                                    locations.size - 1
                                )

                                var i = restartIndex

                                while (
                                    i < scanLimit
                                ) {

                                    // The i + 1 check guards the locations[i + 1] read below.
                                    if (
                                        i + 1 >= locations.size ||
                                        Duration.between(rideStart, locations[i].time).toSecondsDouble() > 20
                                    ) {
                                        break
                                    }

                                    val start = locations[i].time

                                    val end = locations[i + 1]

                                    val rollInterval = Duration.between(start, end.time).toSecondsDouble()

                                    // On the first gap of 120 seconds or more, the restart jumps
                                    // to the first fix from i + 2 on moving at 2 or faster, and
                                    // the scan stops either way.
                                    if (rollInterval >= 120) {

                                        for (
                                            j in i + 2 until locations.size
                                        ) {

                                            if (
                                                locations[j].speed >= 2
                                            ) {

                                                restartIndex = j
                                                break
                                            }
                                        }

                                        break
                                    }
                                    i++
                                }
                            }
                        }

                        // An endIndex at the last fix gives a restart past the end, so no slice is
                        // taken.
                        if (restartIndex < locations.size) {

                            tracker.recommendedLocations =
                                locations.slice(
                                    restartIndex until locations.size
                                )
                        }
                    }
                }
            }

            // Trim GPS silence from the end of a descent.

            if (!tracker.ended || locationCount < 2) return

                val durationSeconds =
                    Duration.between(locations.first().time, locations.last().time).toSecondsDouble()
                // The cutoff marks the last tenth of the segment's span; a 600 second segment
                // gives a cutoff 60 seconds before the last fix.
                val trimCutoff =
                    locations.last().time.minusMillis((durationSeconds * 0.1 * 1000).toLong())

                // Last 10%
                for (i in locationCount - 1 downTo 0) {

                    val l = locations[i]

                    if (l.time.isBefore(trimCutoff)) {
                        break
                    }

                    // Any fix in that final tenth faster than 5 means the descent ended while
                    // moving, so no end trim is done.
                    if (l.speed > 5) {
                        return
                    }
                }

                // Find where GPS signal stopped (trim point, not stop point)
                var cutoffIndex = -1

                for (i in 0 until locationCount - 1) {

                    val start = locations[i]

                    val end = locations[i + 1]

                    // Only gaps of 40 seconds or more between neighbouring fixes are treated as
                    // possible GPS dropouts.
                    val gap = Duration.between(start.time, end.time).toSecondsDouble()

                    // Not a GPS dropout
                    if (gap < 40) {
                        continue
                    }

                    // Only inspect shortly after gap
                    val recoveryEnd = end.time.plusMillis(120000)

                    var recoveryAverage = 0.0
                    var recoverySamples = 0

                    // The average covers fixes from the one after the gap through 120 seconds past
                    // it; with no such fixes it is 0.0.
                    for (j in i + 1 until locationCount) {
                        if (locations[j].time.isAfter(recoveryEnd)) {
                            break
                        }
                        recoveryAverage += locations[j].speed
                        recoverySamples++
                    }
                    if ((if (recoverySamples > 0) recoveryAverage / recoverySamples else 0.0) >= 3.5) {
                        // Recovered normally
                        continue
                    }

                    // Skip when any later location is fast
                    var hasHighSpeed = false
                    // Any later fix above 5, not just one inside the recovery window, disqualifies
                    // this gap.
                    for (j in i + 1 until locationCount) {
                        if (locations[j].speed > 5) {
                            hasHighSpeed = true
                            break
                        }
                    }

                    if (hasHighSpeed) {
                        continue
                    }

                    // The last matching gap wins
                    cutoffIndex = i
                }

                if (cutoffIndex >= 0) {
                    AppLog.log.info( "Cat-day descent GPS-silence trim")

                    // Starting from the first recommended location keeps a start trim already
                    // written above; indexOf gives -1 when that location is not in the list, which
                    // is mapped to 0.
                    var startIndex =
                        locations.indexOf(tracker.recommendedLocations.firstOrNull() ?: locations.first())

                    if (startIndex < 0) {
                        startIndex = 0
                    }

                    // The slice ends at the fix before the gap and is written only when it does
                    // not end before the chosen start.
                    if (cutoffIndex >= startIndex) {
                        tracker.recommendedLocations = locations.slice(startIndex..cutoffIndex)
                    }
                }
        } else {
            // Used below as an altitude margin in metres when judging trailing points: 20 by
            // default, 5 for segments with at most 100 m of relief.
            var minNextSpeed = 20.0

            // Check for inflection points that may mean the user stopped.
            var recommendedStart = 0
            var recommendedEnd = locations.size - 1

            // With a maximum gradient of 3.5 or less, no trimming is done and the full list is
            // recommended.
            if (tracker.maxGradient > 3.5) {

                // Check to see if they've got a long stop at the end.
                for (i in 0 until locations.size - 1) {
                    if (locations.size < 3) {
                        break
                    }
                    // The first gap of 60 seconds or more after which no fix exceeds 5 and the
                    // average speed is under 1.8 ends the run at the fix before the gap.
                    if (Duration.between(locations[i].time, locations[i + 1].time).toSecondsDouble() >= 60) {
                        var sum = 0.0
                        var count = 0
                        var stopImminent = true

                        for (j in i + 1 until locations.size) {
                            if (locations[j].speed > 5.0) {
                                stopImminent = false
                                break
                            }
                            sum += locations[j].speed
                            count++
                        }

                        if (stopImminent) {
                            if (count == 0 || sum / count >= 1.8) {
                                stopImminent = false
                            }
                        }

                        if (stopImminent) {
                            recommendedEnd = i
                            break
                        }
                    }
                }

                // Searching back from the end, the last qualifying gap whose earlier fixes are all
                // slow and start within 15 m of the first fix's altitude moves the start to just
                // after it.
                if (tracker.initialType != SegmentType.USER_ASCENT) {
                    for (i in (locations.size - 2) downTo 0) {
                        if (locations.size < 3) {
                            continue
                        }
                        if (Duration.between(locations[i].time, locations[i + 1].time)
                                .toSecondsDouble() >= 60
                        ) {
                            var sum = 0.0
                            var count = 0
                            var stopAtStart = true

                            for (j in i downTo 0) {

                                if (locations[j].speed > 5.0) {
                                    stopAtStart = false
                                    break
                                }

                                sum += locations[j].speed
                                count++
                            }

                            if (stopAtStart) {
                                if (count == 0 || sum / count >= 1.8) {
                                    stopAtStart = false
                                }
                            }

                            if (stopAtStart) {
                                // A drop of 15 m or more before the gap means real descent
                                // happened there, so it is not cut as a stop.
                                if ((locations.first().altitude - locations[i].altitude) >= 15) {
                                    stopAtStart = false
                                }
                            }

                            if (stopAtStart) {
                                recommendedStart = i + 1
                                break
                            }
                        }
                    }

                    if (recommendedStart <= 0) {
                        recommendedStart = 0
                    }
                }

                if (tracker.initialType != SegmentType.USER_ASCENT) {
                    // The start creeps forward over slow fixes: fixes within 10 m of the anchor
                    // and under 6 are skipped, and the creep stops past 150 m or 20 m below the
                    // anchor.
                    for (i in recommendedStart + 1 until recommendedEnd) {
                        val location = locations[i]
                        val anchor = tracker.firstLocation
                        if (anchor != null) {
                            if (GeoUtils.distance(
                                    anchor.coordinate,
                                    location.coordinate
                                ) < 10 && location.speed < 6
                            ) {
                                continue
                            } else if (GeoUtils.distance(
                                    anchor.coordinate,
                                    location.coordinate
                                ) > 150.0 ||
                                location.altitude + 20 < anchor.altitude
                            ) {
                                break
                            }
                        }

                        // A fix above 2.5 ends the creep; below 2.0 it becomes the new start;
                        // between 2.0 and 2.5 it is passed over.
                        if (location.speed > 2.5) {
                            break
                        } else if (location.speed < 2.0) {
                            recommendedStart = i
                        }
                    }
                }

                // For example, a 90 m altitude range sets the margin to 5.
                if (!(tracker.maxAltitude - tracker.minAltitude > 100)) {
                    minNextSpeed = 5.0
                }

                // Trim trailing points.
                // Find where the low section at the end begins.
                var trailingStart: Int
                if (locations.size == 0) {
                    trailingStart = 0
                } else {
                    trailingStart = locations.size - 1
                    var lowestAltitude = locations[trailingStart].altitude

                    var i = locations.size - 2

                    // The walk goes back from the last fix while no fix is more than 10 m above
                    // the lowest seen so far; for altitudes 1500, 1495, 1488, 1490, 1489 it stops
                    // at 1500 and the tail starts at 1495.
                    while (i > -1 && !(locations[i].altitude - lowestAltitude > 10)) {
                        if (locations[i].altitude < lowestAltitude) {
                            lowestAltitude = locations[i].altitude
                        }
                        trailingStart = i
                        i--
                    }
                }

                val minAltitude = (trailingStart until locationCount).minOf { locations[it].altitude }

                // True when the last fix sits more than 10 m above the low tail's minimum.
                val crap = (tracker.lastLocation?.altitude ?: 0.0) - minAltitude > 10
                // Walks back from the current end, pulling the end earlier to each slow fix until
                // a fix fails one of the checks below.
                for (trimIndex in (recommendedEnd - 1) downTo recommendedStart + 1) {
                    val b = locations[trimIndex]
                    val last = tracker.lastLocation

                    if (last != null) {
                        // The 150 m distance limit is skipped for fixes inside the low tail when
                        // the last fix sits above it.
                        if ((!crap || trimIndex < trailingStart) &&
                            GeoUtils.distance(last.coordinate, b.coordinate) > 150.0
                        ) {
                            break
                        }

                        // This doesn't look like moving down hill
                        if (b.altitude - minNextSpeed > last.altitude && b.speed > 5 ||
                            b.altitude - minNextSpeed * 2.0 > last.altitude
                        ) {
                            // With a margin of 20, a fix 25 m above the last one moving at 6 stops
                            // the walk, as does any fix more than 40 m above it.
                            break
                        }
                    }

                    // Only fixes under 2.0 move the end; faster ones are passed over.
                    if (b.speed < 2.0) {
                        recommendedEnd = trimIndex
                    }
                }
            }

            // At least two fixes must remain, which also stops empty or single-fix lists from
            // being sliced.
            if (recommendedEnd <= recommendedStart) {
                return
            }

            tracker.recommendedLocations = locations.slice(recommendedStart..recommendedEnd)
        }
    }

    /**
     * Ends the segment at most once per call and returns right after doing so; it may instead only
     * set or clear tracker.liftCandidate, which carries the decision to the next call.
     */
    override fun updateRunEnd(tracker: SegmentTracker2, context: DetectorSet) {
        val locations = tracker.locations
        val liftMatches = tracker.liftMatches

        // Only trackers of type RUN are handled.
        if (!(tracker.type != SegmentType.RUN)) {
            val lastLocation = tracker.lastLocation

            if (lastLocation != null) {

                val secondToLastLocation = if (locations.size > 1)
                    locations[locations.size - 2]
                else null

                // On cat days, a slow cluster at the end of the segment is treated as the loading
                // zone.
                if (context.dataProvider.sportType == SportType.SNOW_CAT &&
                    locations.size >= 2) {
                    val endCandidate = locations.size - 1
                    val dwellCandidate: DwellCandidate? =
                        if (endCandidate >= 0 && endCandidate < locations.size) {
                            val candidate = locations[endCandidate]

                            // The cluster must end in a fix at 1.5 or slower and grows backward
                            // while fixes stay slow and within 20 m of the running centre.
                            if (candidate.speed > 1.5) {
                                null
                            } else {
                                var centerLatitude = candidate.coordinate.latitude
                                var centerLongitude = candidate.coordinate.longitude

                                var count = 1
                                var startIndex = endCandidate

                                for (i in endCandidate - 1 downTo 0) {

                                    val previous = locations[i]

                                    if (previous.speed > 1.5) {
                                        break
                                    }

                                    val centroid =
                                        LocationCoordinate2D(
                                            centerLatitude / count,
                                            centerLongitude / count
                                        )

                                    val distance =
                                        GeoUtils.distance(
                                            centroid,
                                            previous.coordinate
                                        )

                                    if (distance > 20.0) {
                                        break
                                    }

                                    centerLatitude += previous.coordinate.latitude
                                    centerLongitude += previous.coordinate.longitude
                                    count++

                                    startIndex = i
                                }

                                // A cluster reaching the first fix, or lasting under 60 seconds,
                                // is not used; for example, 75 seconds from fix 12 to the end
                                // qualifies.
                                if (startIndex == 0 ||
                                    Duration.between(locations[startIndex].time, candidate.time)
                                        .toSecondsDouble() < 60
                                ) {
                                    null
                                } else {
                                    DwellCandidate(
                                        centerLatitude = centerLatitude / count,
                                        centerLongitude = centerLongitude / count,
                                        startIndex = startIndex,
                                        endIndex = endCandidate
                                    )
                                }
                            }
                        } else {
                            null
                        }

                    dwellCandidate?.let {
                        if (it.startIndex > 0) {
                            AppLog.log.info(
                                "Cat-day descent ending at loading-zone dwell"
                            )
                            // The segment ends at the fix just before the dwell, so the waiting
                            // time is left out of the run.
                            tracker.endSegmentAt(locations[it.startIndex - 1])
                            return
                        }
                    }
                }

                if (tracker.liftCandidate != null) {
                    if (lastLocation.altitude <
                        (tracker.liftCandidate?.altitude ?: 0.0) &&
                        liftMatches.isEmpty()
                    ) {
                        // The user went below the candidate's altitude with no lift matched, so
                        // the run goes on and the candidate is dropped.
                        tracker.liftCandidate = null
                    } else if (liftMatches.isNotEmpty()) {
                        for (lift in liftMatches.keys) {
                            val liftCandidate = liftMatches[lift]?.location

                            if (liftCandidate != null) {
                                // A match within 50 m of the latest fix is too close for a
                                // reliable bearing and is skipped.
                                if (GeoUtils.distance(liftCandidate.coordinate, lastLocation.coordinate) > 50.0
                                ) {

                                    val liftHeading = lift.heading

                                    val bearing = GeoUtils.bearing(
                                        liftCandidate.coordinate,
                                        lastLocation.coordinate
                                    )

                                    // Moving more than 50 m from the matched lift location within
                                    // 15 degrees of the lift's heading reads as riding that lift,
                                    // so the run ends at the match.
                                    if (GeoUtils.angleDifference(bearing, liftHeading) < 15.0) {
                                        AppLog.log.info(
                                            "Ending run because we seem to be tracking with lift ${lift.name}"
                                        )

                                        tracker.endSegmentAt(liftCandidate)
                                        return
                                    }
                                }
                            }
                        }
                    } else {


                        val liftCandidateDistance =
                            tracker.liftCandidate?.coordinate?.let {
                                GeoUtils.distance(
                                    it,
                                    lastLocation.coordinate
                                )
                            } ?: 0.0

                        // Within 100 m of the candidate nothing is decided and the candidate is
                        // kept for the next call.
                        if (liftCandidateDistance > 100.0) {
                            // Being more than 7 m above the candidate at over 100 m from it
                            // confirms a climb, so the run ends at the candidate.
                            if ((lastLocation.altitude - (tracker.liftCandidate?.altitude ?: 0.0)) > 7) {
                                AppLog.log.info("Run ended")
                                tracker.endSegmentAt(tracker.liftCandidate)
                                return
                            }

                            AppLog.log.info("Run did not end. Keep going")
                            // Far away without climbing means the candidate was wrong, so it is
                            // cleared.
                            tracker.liftCandidate = null
                        }
                    }
                }

                if (tracker.liftCandidate == null) {
                    // A rise between the last two fixes marks the second-last fix as a possible
                    // run end, to be judged on later calls.
                    if (lastLocation.altitude >
                        (secondToLastLocation?.altitude ?: 0.0)) {

                        // Did they bounce up a piece of the lift line?
                        tracker.liftCandidate = secondToLastLocation
                        return
                    }

                    // A slow fix within 25 m of a matched lift's start coordinate also becomes the
                    // candidate end.
                    if(lastLocation.speed < 6) {
                        for (lift in liftMatches.keys) {
                            if (GeoUtils.distance(
                                    lift.startCoordinate, lastLocation.coordinate
                                ) < 25.0
                            ) {
                                AppLog.log.info(
                                    "We are close to ${lift.name}, flagging potential end"
                                )
                                tracker.liftCandidate = lastLocation
                                return
                            }
                        }
                    }
                }
            }
            return
        }
    }
}
