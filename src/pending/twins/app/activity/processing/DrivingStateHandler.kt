/*
 * Decides from recorded fixes whether the user is driving, by scoring each new fix against a
 * rolling window of recent points and moving a three-state machine. With kind 0 the callback only
 * forwards a DrivingState to the context's subject; any other kind treats the value as a
 * RecordingEvent. Each LocationUpdate is relayed and tracked, added to the detector's recent
 * window, trimmed, checked for parking and for an early-exit wait, and then scored by a chain of
 * pattern checks whose sum is the confidence. That confidence is stored on the shared
 * DrivingDetector and drives the NOT_DRIVING, MAYBE and LIKELY transitions, closing intervals into
 * allPoints; the window trimming assumes fixes arrive in time order.
 */
package app.activity.processing

import app.driving.DrivingDetector
import app.driving.DrivingInterval
import app.driving.DrivingState
import app.math.MathUtils
import app.time.secondsBetween
import app.tracking.ActivityTagSource
import com.zalmetix.slopes.location.LocationCoordinate2D
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.sin
import kotlin.math.sqrt
import recording.LocationUpdate
import recording.RecordingEvent
import recording.RecordingFinished

/**
 * kind picks the role: 0 means the value is a DrivingState, and any other value means a
 * RecordingEvent. A value of the wrong type fails its cast with a ClassCastException.
 */
class DrivingStateHandler(val kind: Int, val context: ActivityTagSource) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            // Publishes the new driving state
            context.drivingStateSubject.onNext(value as DrivingState)
            return
        }
        when (val e = value as RecordingEvent) {
            is LocationUpdate -> {
                val segmentTracker = context.segmentTracker

                // The relay and the segment tracker see every fix before any scoring, including
                // fixes that the wait check later drops.
                context.locationRelay.onNext(e.location)
                segmentTracker.addLocation(e.location)

                val drivingDetector = context.drivingDetector

                val allPoints = drivingDetector.allPoints
                val points = drivingDetector.recentPoints
                // The new fix is added before trimming, so it always survives, because its time is
                // not before its own cutoff.
                points.add(e.location)

                // keep recent points in time window (2 min).
                val windowDuration = 120L // 2 min
                val now = e.location.time()
                val cutoff = now.minusSeconds(windowDuration)
                // indexToKeep counts the leading points older than the cutoff, and the scan stops
                // at the first point inside the window. Example: now 200 s, cutoff 80 s, points at
                // 50, 70, 90 and 200 give 2, so the first two are removed.
                var indexToKeep = 0
                run {
                    val iterator = points.iterator()
                    while (iterator.hasNext()) {
                        val p = iterator.next()
                        if (p.time().isBefore(cutoff)) indexToKeep++ else return@run
                    }
                }
                // Clearing a subList view removes those elements from the detector's own list in
                // place.
                if (indexToKeep > 0) points.subList(0, indexToKeep).clear()

                val lastPoint = drivingDetector.lastPoint
                if (lastPoint != null) {
                    // A gap of 300 s or more since the previous fix makes that previous fix the
                    // candidatePoint; a shorter gap leaves candidatePoint as it was.
                    val interval = secondsBetween(now, lastPoint.time())
                    if (interval >= 300.0) {
                        drivingDetector.candidatePoint = lastPoint
                    }
                }
                drivingDetector.lastPoint = e.location
                // Only a fix at speed 8.9 or higher updates pauseTime.
                if (e.location.speed() >= 8.9) {
                    drivingDetector.pauseTime = e.location.time()
                }
                // Until hasParked is set, each fix adds its latitude to accumulatedDistance and
                // its longitude to lastDistance, and pointCount counts the fixes. Once 600 s have
                // passed since intervalStart, the averages become parkedLocation. Example:
                // latitudes 10.0 and 10.2 average to 10.1. After that this block never runs again.
                if (!drivingDetector.hasParked) {
                    if (drivingDetector.intervalStart == null) {
                        drivingDetector.intervalStart = now
                    }
                    drivingDetector.accumulatedDistance += e.location.coordinate().latitude
                    drivingDetector.lastDistance += e.location.coordinate().longitude
                    drivingDetector.pointCount++

                    val dt = secondsBetween(now, drivingDetector.intervalStart!!)
                    if (dt >= 600.0) {
                        val avgLatitude = drivingDetector.accumulatedDistance / drivingDetector.pointCount
                        val avgLongitude = drivingDetector.lastDistance / drivingDetector.pointCount
                        drivingDetector.parkedLocation = LocationCoordinate2D(avgLatitude, avgLongitude)
                        drivingDetector.hasParked = true
                    }
                }

                val lastMovedTime = drivingDetector.lastMovedTime
                // speedSum holds the previous fix's confidence (stored at the end of scoring).
                // While not driving and below 0.4, a fix that comes too soon after lastMovedTime
                // is dropped before scoring. The wait is 30 s below 0.15, 10 s below 0.3 and 5 s
                // otherwise, and is skipped when hasLeftParking() is true. A dropped fix changes
                // neither lastMovedTime, confidence nor state.
                if (drivingDetector.drivingState == DrivingState.NOT_DRIVING && drivingDetector.speedSum < 0.4 && lastMovedTime != null) {
                    val timeSinceLastMovement = secondsBetween(now, lastMovedTime)
                    val requiredWait = when {
                        drivingDetector.speedSum < 0.15 -> 30.0
                        drivingDetector.speedSum < 0.3 -> 10.0
                        else -> 5.0
                    }
                    if (timeSinceLastMovement < requiredWait && !drivingDetector.hasLeftParking()) {
                        return
                    }
                }
                // Only fixes that pass the wait reach this line, so lastMovedTime is always the
                // time of the last scored fix.
                drivingDetector.lastMovedTime = now

                var confidence = 0.0
                // With fewer than 3 points in the window, confidence stays 0.0; it is still stored
                // and counts as below every threshold.
                if (points.size >= 3) {
                    val rb = points
                    var sumMph = 0.0
                    var minMph = Double.MAX_VALUE
                    var highCount = 0
                    var veryHighCount = 0
                    for (pt in rb) {
                        // Negative speeds are raised to 0 before the sum, the minimum and the
                        // counts.
                        val mph = maxOf(pt.speed(), 0.0)
                        sumMph += mph
                        minMph = minOf(minMph, mph)
                        if (mph > 17.9) highCount++
                        if (mph > 22.4) veryHighCount++
                    }
                    val n = rb.size.toDouble()
                    val avgMph = sumMph / n

                    // The three weighted terms, 0.35 on the average, 0.25 on the share above 17.9
                    // and 0.2 on the minimum, are added for every window of 3 or more points; the
                    // later checks add only fixed bonuses.
                    confidence += MathUtils.clamp(avgMph, 13.0, 25.0) * 0.35

                    val highRatio = highCount / n
                    confidence += MathUtils.clamp(highRatio, 0.3, 0.7) * 0.25

                    confidence += MathUtils.clamp(minMph, 5.0, 12.0) * 0.2

                    if (veryHighCount >= 5) {
                        confidence += 0.05
                    }

                    // These are the oldest and newest points in the trimmed window. The altitude,
                    // steady-speed and circling checks all measure between them.
                    val firstPointInWindow = points.first()
                    val lastPointInWindow = points.last()

                    // The altitude check needs at least 5 points. If the first and last altitudes
                    // differ by more than 20, it goes on only when (first minus last) divided by
                    // the window seconds falls in [0.3, 1.5) and the average speed is at least 13.
                    // Example: 500 to 440 over 100 s gives 0.6.
                    run {
                        // Check altitude change pattern
                        if (points.isEmpty() || points.size < 5) return@run
                        var accum = 0.0
                        val firstAlt = firstPointInWindow.location.altitude
                        val lastAlt = lastPointInWindow.location.altitude
                        val altDelta = abs(lastAlt - firstAlt)
                        if (altDelta > 20.0) {
                            var steadyAscent = false
                            val altGain = firstAlt - lastAlt
                            val windowSec = secondsBetween(lastPointInWindow.time(), firstPointInWindow.time())
                            val ascentRate = if (windowSec > 0) altGain / windowSec else 0.0
                            if (ascentRate >= 0.3 && ascentRate < 1.5) {
                                val avgWindowMph = points.sumOf { maxOf(it.speed(), 0.0) } / points.size
                                if (avgWindowMph >= 13.0) steadyAscent = true
                            }
                            // a large altitude change only counts when it is steady
                            if (!steadyAscent) return@run
                        }
                        // Steps of 5 or less from the last counted altitude are ignored. The first
                        // larger step sets a direction, same-direction steps only move the
                        // reference, and a second reversal ends the check without the 0.15.
                        // Example: 100, 110, 120, 105 has one reversal, so the 0.15 is added.
                        var dir = 0.0
                        var lastAltVal = firstAlt
                        for (i in 1 until points.size) {
                            val a = points[i].location.altitude - lastAltVal
                            val mag = abs(a)
                            if (mag <= 5.0) continue
                            val newDir = if (a > 0) 1.0 else -1.0

                            // first we've seen, just set direction
                            if (dir == 0.0) {
                                dir = newDir
                                lastAltVal = points[i].location.altitude
                                continue
                            }

                            // same direction as current trend -> ignore (already counted)
                            if (newDir == dir) {
                                lastAltVal = points[i].location.altitude
                                continue
                            }

                            // new direction and it's big enough (|a| > 5.0)
                            if (++accum >= 2) return@run

                            // flip trend
                            dir = newDir
                            lastAltVal = points[i].location.altitude
                        }
                        confidence += 0.15
                    }

                    // From each point at speed 2 or lower, the scan looks up to 8 s ahead for a
                    // point at least 7 faster whose altitude differs by 3 or less. A hit resumes
                    // the scan after that point, so matches never overlap. One hit adds 0.1, and
                    // two or more add 0.15 in total.
                    var brakeAccelCount = 0
                    run {
                        // Check for acceleration after stop
                        var idx = 0
                        while (idx < points.size) {
                            val base = points[idx]
                            if (base.speed() > 2.0) {
                                idx++
                                continue
                            }
                            var found = false
                            for (j in (idx + 1) until points.size) {
                                val pt = points[j]
                                if (secondsBetween(
                                        pt.time(),
                                        base.time()
                                    ) > 8.0
                                ) break
                                val velocityGain = pt.speed() - base.speed()
                                val altitudeGain =
                                    abs(pt.location.altitude - base.location.altitude)
                                if (velocityGain >= 7.0 && altitudeGain <= 3.0) {
                                    brakeAccelCount++
                                    idx = j + 1
                                    found = true
                                    break
                                }
                            }
                            if (!found) idx++
                        }
                        if (brakeAccelCount >= 1) confidence += 0.1
                        if (brakeAccelCount >= 2) confidence += 0.05
                    }

                    // Check for quick acceleration after stop
                    run {
                        // Adds 0.1 at most once. From a point at speed 2 or lower, some point
                        // within 10 s must gain at least 5 in speed, reach 7, and rise between 3
                        // and 20 in signed altitude, so a drop never counts.
                        for (i in points.indices) {
                            val start = points[i]
                            if (start.speed() > 2.0) continue
                            for (j in (i + 1) until points.size) {
                                val next = points[j]
                                if (secondsBetween(next.time(), start.time()) > 10.0) break
                                val velocityGain = next.speed() - start.speed()
                                val altitudeGain = next.location.altitude - start.location.altitude
                                if (velocityGain >= 5.0 && next.speed() >= 7.0 && altitudeGain >= 3.0 && altitudeGain <= 20.0) {
                                    confidence += 0.1
                                    return@run
                                }
                            }
                        }
                    }

                    // Check for stop-and-go traffic pattern
                    run {
                        // A speed of 8 or more starts a go phase, and a speed below 1 after a go
                        // marks a stop; the next go after a stop is counted. Speeds between 1 and
                        // 8 change nothing. Example: 10, 0, 9, 0.5, 12 gives goBackCount 2, which
                        // adds 0.15.
                        var inGoPhase = false
                        var stoppedAfterGo = false
                        var goBackCount = 0
                        for (pt in points) {
                            val mph = maxOf(pt.speed(), 0.0)
                            if (mph >= 8.0) {
                                if (stoppedAfterGo) {
                                    goBackCount++
                                    stoppedAfterGo = false
                                }
                                inGoPhase = true
                                continue
                            }
                            if (mph < 1.0 && inGoPhase) {
                                stoppedAfterGo = true
                                inGoPhase = false
                            }
                        }
                        if (goBackCount >= 2) confidence += 0.15
                    }

                    // Check if traveling at steady speed
                    run {
                        // This check needs 10 points spanning 60 s. Here minSpeed and maxSpeed
                        // hold altitudes, so altFlat means an altitude range of 30 or less. A
                        // wider range also counts as flat when the average speed is 13 or more and
                        // (first minus last altitude) per second falls in [0.3, 1.3). The 0.25
                        // also needs an average in [5, 15), at least half the points at 1.5 or
                        // more, and a last speed of 1.5 or more.
                        if (points.size < 10) return@run
                        if (secondsBetween(lastPointInWindow.time(), firstPointInWindow.time()) < 60.0) return@run
                        var minSpeed = Double.MAX_VALUE
                        var maxSpeed = -Double.MAX_VALUE
                        var sumSpeed = 0.0
                        var fastCount = 0
                        for (pt in points) {
                            val alt = pt.speed()
                            val loc = pt.location
                            val mph = maxOf(alt, 0.0)
                            sumSpeed += mph
                            if (loc.altitude < minSpeed) minSpeed = loc.altitude
                            if (loc.altitude > maxSpeed) maxSpeed = loc.altitude
                            if (mph >= 1.5) fastCount++
                        }
                        val size = points.size.toDouble()
                        val avgSpeed = sumSpeed / size
                        val fastFrac = fastCount / size
                        val lastMph = maxOf(lastPointInWindow.speed(), 0.0)
                        var altFlat = (maxSpeed - minSpeed) <= 30.0
                        if (!altFlat && avgSpeed >= 13.0) {
                            val altDropNearEnd = firstPointInWindow.location.altitude - lastPointInWindow.location.altitude
                            val windowSec2 = secondsBetween(lastPointInWindow.time(), firstPointInWindow.time())
                            val ascentRate2 = if (windowSec2 > 0) altDropNearEnd / windowSec2 else 0.0
                            if (ascentRate2 >= 0.3 && ascentRate2 < 1.3) altFlat = true
                        }
                        if (altFlat && avgSpeed >= 5.0 && avgSpeed < 15.0 && fastFrac >= 0.5 && lastMph >= 1.5) {
                            confidence += 0.25
                        }
                    }

                    var applyFinalBoost = false

                    // Check for circular driving after parking
                    if (drivingDetector.hasParked && drivingDetector.parkedLocation != null) {
                        // This runs only after parking with a parkedLocation. It needs 10 or more
                        // points over 60 s, an average speed in [8, 9.2), a minimum of at least 7,
                        // a last speed of at least 8 and an upper-quartile speed of at least 8.
                        // The fix must also be far from the parked spot and circling, with
                        // averageHeadingChange between 0 and 3.5 inclusive.
                        block@ run {
                            if (points.size < 10) return@block
                            if (secondsBetween(lastPointInWindow.time(), firstPointInWindow.time()) < 60.0) return@block
                            var totalSpeed = 0.0
                            var minSpeed = Double.MAX_VALUE
                            for (pt in points) {
                                val mph = maxOf(pt.speed(), 0.0)
                                totalSpeed += mph
                                minSpeed = minOf(minSpeed, mph)
                            }
                            val windowAvgSpeed = totalSpeed / points.size
                            val lastPtSpeed = maxOf(lastPointInWindow.speed(), 0.0)
                            val q75 = drivingDetector.getUpperQuartileSpeed()
                            if (windowAvgSpeed < 8.0 || windowAvgSpeed >= 9.2) return@block
                            if (minSpeed < 7.0) return@block
                            if (lastPtSpeed < 8.0) return@block
                            if (q75 < 8.0) return@block
                            if (!drivingDetector.isFarFromParked() || !drivingDetector.isCircling()) return@block
                            val turnAngle = DrivingDetector.averageHeadingChange(points)
                            if (turnAngle < 0.0) return@block
                            if (turnAngle <= 3.5) applyFinalBoost = true
                        }
                    }
                    if (applyFinalBoost) confidence += 0.4

                    // After parking, being far from the parked spot and circling each add 0.1,
                    // whether or not the block above set the boost.
                    if (drivingDetector.hasParked) {
                        if (drivingDetector.isFarFromParked()) confidence += 0.1
                        if (drivingDetector.isCircling()) confidence += 0.1

                        if (points.size >= 3) {
                            // For each step between points whose distanceTo is 50 or more, this
                            // takes the initial great-circle bearing. The sines and cosines are
                            // summed to give the mean resultant length R, and sqrt(-2 ln R) times
                            // 180/π is the circular standard deviation in degrees.
                            var sumSin = 0.0
                            var sumCos = 0.0
                            var segments = 0
                            for (i in 1 until points.size) {
                                val prev = points[i - 1]
                                val cur = points[i]
                                if (cur.distanceTo(prev) < 50.0) continue
                                val lat1 = prev.coordinate().latitude * Math.PI / 180.0
                                val lat2 = cur.coordinate().latitude * Math.PI / 180.0
                                val dLon = (cur.coordinate().longitude - prev.coordinate().longitude) * Math.PI / 180.0
                                val y = sin(dLon) * cos(lat2)
                                val x = sin(lat2) * cos(lat1) - cos(dLon) * (cos(lat2) * sin(lat1))
                                val theta = atan2(y, x)
                                sumSin += sin(theta)
                                sumCos += cos(theta)
                                segments++
                            }
                            // At least 5 such steps are needed, and then a spread under 25° adds
                            // 0.05; R at or above 1 also adds it. Example: R 0.95 gives
                            // sqrt(0.1026), which is 0.320 rad or about 18.3°.
                            if (segments >= 5) {
                                val R = sqrt(sumCos * sumCos + sumSin * sumSin) / segments
                                if (R >= 1.0 || sqrt(-2.0 * ln(R)) * 57.29577951308232 < 25.0) confidence += 0.05
                            }
                        }
                    }
                }
                // This value is stored as speedSum, which the next fix's wait check reads.
                drivingDetector.speedSum = confidence
                val now2 = e.location.time()
                when (drivingDetector.drivingState) {
                    DrivingState.NOT_DRIVING -> {
                        // At 0.4 or more, the first qualifying fix becomes startPoint, and MAYBE
                        // begins once the fix is delay seconds past it. The delay is 0 with
                        // hasLeftParking and 0.45 or more. With 10 or more points it is 10 only if
                        // confidence is 0.55 or more, the last speed is 8 or more and the upper
                        // quartile is 10 or more; otherwise it is 30. Example: 0.5 with 6 points
                        // and a start at t=0 enters MAYBE at t≥30.
                        if (confidence >= 0.4) {
                            if (drivingDetector.startPoint == null) drivingDetector.startPoint = drivingDetector.lastPoint
                            val skipDelay = drivingDetector.hasLeftParking() && confidence >= 0.45
                            val fast = points.size >= 10
                            val delay = when {
                                skipDelay -> 0.0
                                fast -> {
                                    val maxMph = maxOf(points.last().speed(), 0.0)
                                    val q75 = drivingDetector.getUpperQuartileSpeed()
                                    if (confidence < 0.55 || maxMph < 8.0 || !(q75 >= 10.0)) 30.0 else 10.0
                                }
                                else -> 30.0
                            }
                            val st = drivingDetector.startPoint
                            if (st != null && secondsBetween(
                                    now2, st.time()
                                ) >= delay
                            ) {
                                drivingDetector.drivingState = DrivingState.MAYBE
                                // The new interval starts at startPoint with one sample scored at
                                // this confidence, and then adds this fix; startTime marks the
                                // moment MAYBE was entered.
                                val interval = DrivingInterval()
                                interval.speedScore = confidence
                                interval.sumHeadingScore = confidence
                                interval.sampleCount = 1
                                interval.firstPoint = st
                                interval.lastPoint = st
                                interval.addPoint(drivingDetector.lastPoint)
                                drivingDetector.currentInterval = interval
                                drivingDetector.startTime = now2
                                drivingDetector.startPoint = null
                            }
                        } else {
                            drivingDetector.startPoint = null
                        }
                    }

                    // In MAYBE each fix at 0.4 or more extends the interval, keeps the peak in
                    // speedScore, adds to sumHeadingScore and clears endTime. Only 0.6 or more
                    // held for 120 s from startTime promotes the state to LIKELY; a fix between
                    // 0.4 and 0.6 clears startTime and restarts that run.
                    DrivingState.MAYBE -> {
                        if (confidence >= 0.4) {
                            val currentInterval = drivingDetector.currentInterval
                            if (currentInterval != null) {
                                currentInterval.addPoint(drivingDetector.lastPoint)
                                currentInterval.speedScore = maxOf(currentInterval.speedScore, confidence)
                                currentInterval.sumHeadingScore += confidence
                                currentInterval.sampleCount++
                            }
                            drivingDetector.endTime = null

                            if (confidence >= 0.6) {
                                if (drivingDetector.startTime == null) drivingDetector.startTime = now2
                                if (secondsBetween(now2, drivingDetector.startTime!!) >= 120.0) {
                                    drivingDetector.drivingState = DrivingState.LIKELY
                                    drivingDetector.startTime = null
                                    drivingDetector.endTime = null
                                }
                            } else {
                                drivingDetector.startTime = null
                            }
                        } else {
                            // endTime marks the first weak fix. After 30 s of weak fixes, the
                            // interval is moved to allPoints and the state falls back to
                            // NOT_DRIVING; any fix at 0.4 or more in between clears endTime.
                            if (drivingDetector.endTime == null) drivingDetector.endTime = now2
                            if (secondsBetween(now2, drivingDetector.endTime!!) >= 30.0) {
                                val currentInterval = drivingDetector.currentInterval
                                if (currentInterval != null) {
                                    allPoints.add(currentInterval)
                                    drivingDetector.currentInterval = null
                                }
                                drivingDetector.drivingState = DrivingState.NOT_DRIVING
                                drivingDetector.endTime = null
                            }
                        }
                    }

                    // LIKELY has no further promotion. It only extends the interval, and it takes
                    // 90 s of weak fixes, rather than 30, before the interval closes.
                    DrivingState.LIKELY -> {
                        if (confidence >= 0.4) {
                            val currentInterval2 = drivingDetector.currentInterval
                            if (currentInterval2 != null) {
                                currentInterval2.addPoint(drivingDetector.lastPoint)
                                currentInterval2.speedScore = maxOf(currentInterval2.speedScore, confidence)
                                currentInterval2.sumHeadingScore += confidence
                                currentInterval2.sampleCount++
                            }
                            drivingDetector.endTime = null
                        } else {
                            if (drivingDetector.endTime == null) drivingDetector.endTime = now2
                            if (secondsBetween(now2, drivingDetector.endTime!!) >= 90.0) {
                                val currentInterval3 = drivingDetector.currentInterval
                                if (currentInterval3 != null) {
                                    allPoints.add(currentInterval3)
                                    drivingDetector.currentInterval = null
                                }
                                drivingDetector.drivingState = DrivingState.NOT_DRIVING
                                drivingDetector.endTime = null
                            }
                        }
                    }
                }

                // updateState runs after every scored fix, but not after a fix dropped by the wait
                // check.
                drivingDetector.updateState()
            }
            is RecordingFinished -> {
                // This finishes the segments only; an open currentInterval is not moved to
                // allPoints here.
                context.segmentTracker.finishSegments()
            }
        }
    }
}
