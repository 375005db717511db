/*
 * Routes values from two streams into an ActivityProcessor: with kind 0 the value is passed on as
 * a DrivingState, otherwise it is handled as a TrackerEvent. Each location update is published and
 * added to the activity selector, then fed into the DrivingTracker. The tracker keeps a 120-second
 * window of recent points, a position cluster built over the first 600 seconds, and several
 * timestamps. From that window a driving probability is scored using speed, altitude and heading
 * features, and the score moves a NOT_DRIVING, MAYBE, LIKELY state machine that opens
 * DrivingEpisode records and appends them to the tracker's episodes list when they close. All of
 * this state persists in the tracker between calls, so updates must arrive in time order for
 * window trimming and the duration checks to hold.
 */
package app.recording.reprocess

import app.driving.DrivingEpisode
import app.driving.DrivingState
import app.driving.DrivingState.LIKELY
import app.driving.DrivingState.MAYBE
import app.driving.DrivingState.NOT_DRIVING
import app.driving.DrivingTracker
import app.location.LocationUpdate
import app.location.ResetEvent
import app.location.TrackerEvent
import app.math.normalize
import app.time.secondsBetween
import app.tracking.ActivityProcessor
import com.zalmetix.slopes.location.LocationCoordinate2D
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.sin
import kotlin.math.sqrt
import app.location.altitude
import app.location.speed
import app.location.time
import app.location.toCoordinate

internal class TrackingEventHandler(
    @JvmField val processor: ActivityProcessor,
    @JvmField val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            // With kind 0 the value must be a DrivingState; a different type fails the cast with
            // ClassCastException.
            processor.drivingStateSubject.onNext(value as DrivingState)
            return
        }
        val activitySelector = processor.activitySelector
        // TrackerEvent types other than the two handled below fall through with no effect.
        when (val event = value as TrackerEvent) {
            is LocationUpdate -> {
                processor.locationSubject.onNext(event.location)
                activitySelector.addLocation(event.location)
                val dt = processor.drivingTracker
                dt.episodes.also { episodes ->
                    val loc = event.location
                    // The new point is added before trimming, so the window always includes it.
                    dt.recentPoints.add(loc)
                    val cutoff = loc.time.minusSeconds(120L)
                    var trimCount = 0
                    run {
                        val it = dt.recentPoints.iterator()
                        // The count stops at the first point that is not older than the cutoff, so
                        // trimming relies on recentPoints being in time order. Example: points at
                        // 100, 170, 190 and a new point at 300 give a cutoff of 180, so two points
                        // are removed.
                        while (it.hasNext() && it.next().time.isBefore(cutoff)) trimCount++
                    }
                    if (trimCount > 0) dt.recentPoints.subList(0, trimCount).clear()
                    // A gap of 300 seconds or more since the previous point makes that previous
                    // point the anchor.
                    dt.lastPoint?.let { lp ->
                        if (secondsBetween(loc.time, lp.time) >= 300.0) dt.anchorPoint = lp
                    }
                    dt.lastPoint = loc
                    if (loc.speed >= 8.9) dt.lastFastTime = loc.time
                    // Until the cluster forms, every point adds to the coordinate sums. Once 600
                    // seconds have passed since the first summed point, the mean becomes the
                    // center; for example, latitudes 10, 11 and 12 give 11. The sums are not reset
                    // here afterwards.
                    if (!dt.clusterFormed) {
                        if (dt.clusterStart == null) dt.clusterStart = loc.time
                        dt.latSum += loc.toCoordinate().latitude
                        dt.lonSum += loc.toCoordinate().longitude
                        dt.sampleCount++
                        if (secondsBetween(loc.time, dt.clusterStart!!) >= 600.0) {
                            val center = LocationCoordinate2D(dt.latSum / dt.sampleCount, dt.lonSum / dt.sampleCount)
                            dt.clusterCenter = center
                            dt.clusterFormed = true
                        }
                    }
                    // While not driving with a low probability, skip re-evaluation for a while
                    val lastUpdate = dt.lastUpdate
                    if (dt.state == NOT_DRIVING) {
                        val lastProb = dt.probability
                        if (lastProb < 0.4 && lastUpdate != null) {
                            // Example: with a last probability of 0.2 and the previous evaluation
                            // 7 seconds ago, the interval is 10, so a non-idle tracker returns
                            // early. That early return skips lastUpdate, scoring and refreshState,
                            // but the point has already been added to the window and the cluster.
                            val minInterval = if (lastProb < 0.15) 30.0 else if (lastProb < 0.3) 10.0 else 5.0
                            if (secondsBetween(loc.time, lastUpdate) < minInterval && !dt.isIdle()) return
                        }
                    }
                    dt.lastUpdate = loc.time
                    val speed = dt.recentPoints
                    // Score how likely the recent points were recorded while driving
                    val baseProb = if (speed.size < 3) 0.0 else {
                        var sum = 0.0
                        var minSpd = Double.MAX_VALUE
                        var count30 = 0
                        var count40 = 0
                        for (p in speed) {
                            // Negative speeds are clamped to 0 so they cannot pull down the sum or
                            // the minimum.
                            val s = maxOf(p.speed, 0.0)
                            sum += s
                            minSpd = minOf(minSpd, s)
                            if (s > 17.9) count30++
                            if (s > 22.4) count40++
                        }
                        val count = speed.size.toDouble()
                        var acc = 0.0
                        // The mean speed, the share of points above 17.9 and the minimum speed are
                        // passed through normalize with the bounds shown and weighted 0.35, 0.25
                        // and 0.2.
                        acc += normalize(sum / count, 13.0, 25.0) * 0.35
                        acc += normalize(count30 / count, 0.3, 0.7) * 0.25
                        acc += normalize(minSpd, 5.0, 12.0) * 0.2
                        if (count40 >= 5) acc += 0.05
                        // Altitude check, used only with five or more points. If the first and
                        // last altitudes differ by more than 20, the window is eligible only when
                        // it descends at a rate in [0.3, 1.5) per second with a mean speed of at
                        // least 13. Example: a drop of 60 over 100 seconds gives 0.6; a climb
                        // gives a negative rate and is never eligible.
                        if (speed.isNotEmpty() && speed.size >= 5) {
                            val altStart = speed.first().location.altitude
                            val altEnd = speed.last().location.altitude
                            var eligible = true
                            if (kotlin.math.abs(altEnd - altStart) > 20.0) {
                                val deltaA = altStart - altEnd
                                val secs = secondsBetween(speed.last().time, speed.first().time)
                                val rate = if (secs > 0.0) deltaA / secs else 0.0
                                eligible = rate >= 0.3 && rate < 1.5 &&
                                        speed.sumOf { kotlin.math.max(it.speed, 0.0) } / speed.size >= 13.0
                            }
                            if (eligible) {
                                var lastAlt = altStart
                                var lastDir = 0.0
                                var changes = 0
                                var broke = false
                                // Counts direction reversals among altitude steps larger than 5,
                                // measured from the last accepted altitude. Smaller steps leave
                                // lastAlt unchanged. Example: 100, 110, 104, 112 goes up, down,
                                // then up, so the second reversal breaks the loop and withholds
                                // the 0.15 bonus.
                                for (i in 1 until speed.size) {
                                    val delta = speed[i].location.altitude - lastAlt
                                    if (kotlin.math.abs(delta) <= 5.0) continue
                                    val dir = if (delta > 0) 1.0 else -1.0
                                    if (lastDir != 0.0 && dir != lastDir) {
                                        changes++
                                        if (changes >= 2) { broke = true; break }
                                    }
                                    lastAlt = speed[i].location.altitude
                                    lastDir = dir
                                }
                                if (!broke) acc += 0.15
                            }
                        }
                        // Count quick accelerations from near standstill on level ground
                        var burstIndex = 0
                        var bursts = 0
                        // From each point at speed 2.0 or less, looks ahead up to 8 seconds for a
                        // gain of at least 7 with altitude within 3. After a hit, scanning resumes
                        // past the matched point so that one burst is not counted twice. Example:
                        // speed 1 followed 5 seconds later by 9, with 2 of altitude change, is one
                        // burst.
                        while (burstIndex < speed.size) {
                            val prev = speed[burstIndex]
                            if (prev.speed > 2.0) {
                                burstIndex++
                                continue
                            }
                            var found = false
                            for (j in burstIndex + 1 until speed.size) {
                                val curr = speed[j]
                                if (secondsBetween(curr.time, prev.time) > 8.0) break
                                val sd = curr.speed - prev.speed
                                val ad = kotlin.math.abs(curr.location.altitude - prev.location.altitude)
                                if (sd >= 7.0 && ad <= 3.0) {
                                    bursts++
                                    burstIndex = j + 1
                                    found = true
                                    break
                                }
                            }
                            if (!found) burstIndex++
                        }
                        // One burst adds 0.1 and two or more add 0.15 in total.
                        if (bursts >= 1) acc += 0.1
                        if (bursts >= 2) acc += 0.05
                        // Looks for a start from 2.0 or less that gains at least 5 and reaches 7
                        // or more within 10 seconds while climbing 3 to 20 in altitude. The
                        // labeled break leaves both loops, so this adds 0.1 at most once.
                        startLoop@ for (i in speed.indices) {
                            val prev = speed[i]
                            if (prev.speed > 2.0) continue
                            for (j in i + 1 until speed.size) {
                                val curr = speed[j]
                                if (secondsBetween(curr.time, prev.time) > 10.0) break
                                val sd = curr.speed - prev.speed
                                val ad = curr.location.altitude - prev.location.altitude
                                if (sd >= 5.0 && curr.speed >= 7.0 && ad >= 3.0 && ad <= 20.0) {
                                    acc += 0.1
                                    break@startLoop
                                }
                            }
                        }
                        // Stop-and-go cycles. A cycle counts when speed returns to 8 or more after
                        // dropping below 1 from an active stretch. Example: 9, 0.5, 9, 0.5, 9
                        // gives two cycles and adds 0.15.
                        var stops = false
                        var active = false
                        var cycles = 0
                        for (p in speed) {
                            val s = kotlin.math.max(p.speed, 0.0)
                            when {
                                s >= 8.0 -> { if (stops) { cycles++; stops = false }; active = true }
                                s < 1.0 && active -> { stops = true; active = false }
                            }
                        }
                        if (cycles >= 2) acc += 0.15
                        // This needs at least ten points spanning 60 seconds or more. The mean
                        // speed must be in [5, 15), at least half the points must be at 1.5 or
                        // more, and the last point must be at 1.5 or more. The altitude range must
                        // be at most 30, or the mean speed at least 13 with a descent rate in
                        // [0.3, 1.3). A match adds 0.25.
                        val giroDrivingPhase = speed.size >= 10 &&
                                secondsBetween(speed.last().time, speed.first().time) >= 60.0 &&
                                run {
                                    var maxAlt = -Double.MAX_VALUE
                                    var minAlt = Double.MAX_VALUE
                                    var giroCount = 0
                                    var totalSpd = 0.0
                                    for (p in speed) {
                                        val sp = kotlin.math.max(p.speed, 0.0)
                                        totalSpd += sp
                                        if (p.location.altitude < minAlt) minAlt = p.location.altitude
                                        if (p.location.altitude > maxAlt) maxAlt = p.location.altitude
                                        if (sp >= 1.5) giroCount++
                                    }
                                    val giroAvg = totalSpd / speed.size
                                    val giroFlatAlt = (maxAlt - minAlt) <= 30.0
                                    val gd = giroFlatAlt || (giroAvg >= 13.0 && run {
                                        val totalAltDrop = speed.first().location.altitude - speed.last().location.altitude
                                        val tspMin = secondsBetween(speed.last().time, speed.first().time)
                                        val s2 = if (tspMin > 0.0) totalAltDrop / tspMin else 0.0
                                        s2 >= 0.3 && s2 < 1.3
                                    })
                                    gd && giroAvg >= 5.0 && giroAvg < 15.0 && (giroCount.toDouble() / speed.size) >= 0.5 && kotlin.math.max(speed.last().speed, 0.0) >= 1.5
                                }
                        val tempBonus = if (giroDrivingPhase) 0.25 else 0.0
                        // This needs a formed cluster with a center and at least ten points
                        // spanning 60 seconds or more. The mean speed must be in [8, 9.2), with a
                        // minimum of at least 7 and a last speed of at least 8. The tracker must
                        // also report a sustained speed of at least 8, steady speed and an
                        // elevation signal, and the heading spread must be in [0, 3.5]. A match
                        // adds 0.4.
                        val steadyDrivingProve = dt.clusterFormed && dt.clusterCenter != null &&
                                speed.size >= 10 && secondsBetween(speed.last().time, speed.first().time) >= 60.0 &&
                                run {
                                    var minSpdR = Double.MAX_VALUE
                                    var totalSpdR = 0.0
                                    for (p in speed) {
                                        val sp = kotlin.math.max(p.speed, 0.0)
                                        totalSpdR += sp
                                        minSpdR = minOf(minSpdR, sp)
                                    }
                                    val avgSpdR = totalSpdR / speed.size
                                    val endSpdR = kotlin.math.max(speed.last().speed, 0.0)
                                    val recSpdR = dt.sustainedSpeed()
                                    avgSpdR >= 8.0 &&
                                            avgSpdR < 9.2 &&
                                            minSpdR >= 7.0 &&
                                            endSpdR >= 8.0 &&
                                            recSpdR >= 8.0 &&
                                            dt.hasSteadySpeed() &&
                                            dt.hasElevationSignal() &&
                                            run { val hs = DrivingTracker.headingSpread(speed); hs >= 0.0 && hs <= 3.5 }
                                }
                        val steadyProveBonus = if (steadyDrivingProve) 0.4 else 0.0
                        // The sum is not capped, so the probability can exceed 1 and later
                        // thresholds compare against the raw total.
                        var prob = acc + tempBonus + steadyProveBonus
                        // Once the cluster has formed, steady speed and an elevation signal each
                        // add 0.1, and consistent headings add 0.05.
                        if (dt.clusterFormed) {
                            if (dt.hasSteadySpeed()) prob += 0.1
                            if (dt.hasElevationSignal()) prob += 0.1
                            // Check whether the bearings between distant consecutive points agree
                            val headingConsistent = if (speed.size >= 3) {
                                val speedCount = speed.size
                                var sinSum = 0.0
                                var cosSum = 0.0
                                run {
                                    for (i in 1 until speedCount) {
                                        val a = speed[i - 1]
                                        val b = speed[i]
                                        // Pairs closer than 50 by distanceTo are skipped.
                                        // Otherwise the initial great-circle bearing from a to b
                                        // is added to the sine and cosine sums as a unit vector.
                                        if (b.distanceTo(a) < 50.0) continue
                                        val lat1 = a.toCoordinate().latitude * Math.PI / 180.0
                                        val lat2 = b.toCoordinate().latitude * Math.PI / 180.0
                                        val dLon = (b.toCoordinate().longitude - a.toCoordinate().longitude) * Math.PI / 180.0
                                        val bearing = atan2(sin(dLon) * cos(lat2), cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLon))
                                        sinSum += sin(bearing)
                                        cosSum += cos(bearing)
                                    }
                                }
                                // This recounts the same pairs that passed the distance filter,
                                // giving the divisor for the mean.
                                var vcount = 0
                                for (i in 1 until speedCount) {
                                    val a = speed[i - 1]
                                    val b = speed[i]
                                    if (b.distanceTo(a) < 50.0) continue
                                    vcount++
                                }
                                // This needs at least five qualifying pairs. a is the mean
                                // resultant length, and b is the circular standard deviation in
                                // degrees. The a >= 1.0 test covers bearings that are all equal:
                                // rounding can push a above 1, which makes the square root NaN,
                                // and NaN never compares as below 25.
                                if (vcount >= 5) {
                                    val a = sqrt(sinSum * sinSum + cosSum * cosSum) / vcount
                                    val b = sqrt(-2.0 * ln(a)) * 57.29577951308232
                                    a >= 1.0 || b < 25.0
                                } else false
                            } else false
                            if (headingConsistent) prob += 0.05
                        }
                        prob
                    }
                    dt.probability = baseProb
                    val doNow = dt.probability
                    val cs = loc.time
                    when (dt.state) {
                        NOT_DRIVING -> when {
                            // A probability of 0.4 or more keeps the first qualifying point as the
                            // candidate start; lastPoint is already the current location here. The
                            // required age is 0 when the tracker is idle and the probability is at
                            // least 0.45. It is 10 with ten or more points, a probability of at
                            // least 0.55, a current speed of at least 8 and a sustained speed of
                            // at least 10. Otherwise it is 30. Example: a probability of 0.5 that
                            // holds from t=0 moves to MAYBE at t=30.
                            doNow >= 0.4 -> {
                                if (dt.candidateStartPoint == null) {
                                    dt.candidateStartPoint = dt.lastPoint
                                }
                                val requiredAge = if (dt.isIdle() && doNow >= 0.45) 0L else {
                                    if (speed.size >= 10) {
                                        val curSpeed = maxOf(speed.last().speed, 0.0)
                                        val sp30min = dt.sustainedSpeed()
                                        if (doNow >= 0.55 && curSpeed >= 8.0 && sp30min >= 10.0) 10L else 30L
                                    } else 30L
                                }
                                val candPt = dt.candidateStartPoint
                                if (candPt != null && (secondsBetween(cs, candPt.time) >= requiredAge)) {
                                    dt.state = MAYBE
                                    // The episode starts and ends at the candidate point, then
                                    // receives the current point. Setting candidateStart here
                                    // makes the 120-second LIKELY timer count from entry into
                                    // MAYBE.
                                    val ep = DrivingEpisode()
                                    ep.peakProbability = doNow
                                    ep.probabilitySum = doNow
                                    ep.sampleCount = 1
                                    ep.startPoint = candPt
                                    ep.lastPoint = candPt
                                    ep.addPoint(dt.lastPoint)
                                    dt.currentEpisode = ep
                                    dt.candidateStart = cs
                                    dt.candidateStartPoint = null
                                }
                            }
                            else -> dt.candidateStartPoint = null
                        }
                        // In MAYBE, a probability of 0.4 or more extends the episode and cancels
                        // any ending timer. Staying at 0.6 or more for 120 seconds promotes the
                        // state to LIKELY, while any update in [0.4, 0.6) restarts that timer.
                        MAYBE -> when {
                            doNow >= 0.4 -> {
                                dt.currentEpisode?.let { ep ->
                                    ep.addPoint(dt.lastPoint)
                                    ep.peakProbability = maxOf(ep.peakProbability, doNow)
                                    ep.probabilitySum += doNow
                                    ep.sampleCount++
                                }
                                dt.endingStart = null
                                when {
                                    doNow >= 0.6 -> {
                                        if (dt.candidateStart == null) {
                                            dt.candidateStart = cs
                                        }
                                        if (secondsBetween(cs, dt.candidateStart!!) >= 120.0) {
                                            dt.state = LIKELY
                                            dt.candidateStart = null
                                            dt.endingStart = null
                                        }
                                    }
                                    else -> dt.candidateStart = null
                                }
                            }
                            else -> {
                                // The timer starts at the first low update and resets only when
                                // the probability returns to 0.4 or more. Low updates add no
                                // points to the episode. After 30 seconds of low updates, the
                                // episode is stored and the state returns to NOT_DRIVING.
                                if (dt.endingStart == null) {
                                    dt.endingStart = cs
                                }
                                if (secondsBetween(cs, dt.endingStart!!) >= 30.0) {
                                    dt.currentEpisode?.let { ep ->
                                        episodes.add(ep)
                                        dt.currentEpisode = null
                                    }
                                    dt.state = NOT_DRIVING
                                    dt.endingStart = null
                                }
                            }
                        }
                        // LIKELY is the final state. It extends the episode the same way as MAYBE
                        // but allows a 90-second low-probability grace period before closing the
                        // episode.
                        LIKELY -> when {
                            doNow >= 0.4 -> {
                                dt.currentEpisode?.let { ep ->
                                    ep.addPoint(dt.lastPoint)
                                    ep.peakProbability = maxOf(ep.peakProbability, doNow)
                                    ep.probabilitySum += doNow
                                    ep.sampleCount++
                                }
                                dt.endingStart = null
                            }
                            else -> {
                                if (dt.endingStart == null) {
                                    dt.endingStart = cs
                                }
                                if (secondsBetween(cs, dt.endingStart!!) >= 90.0) {
                                    dt.currentEpisode?.let { ep ->
                                        episodes.add(ep)
                                        dt.currentEpisode = null
                                    }
                                    dt.state = NOT_DRIVING
                                    dt.endingStart = null
                                }
                            }
                        }
                    }
                    // Runs after every update that passes the throttle; early returns from the
                    // throttle never reach it.
                    dt.refreshState()
                }
            }
            is ResetEvent -> activitySelector.reset()
        }
    }
}
