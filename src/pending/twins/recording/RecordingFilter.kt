/*
 * Cleans raw location fixes during recording and emits a LocationUpdate through updates for the
 * fixes worth reporting. transition moves between RecordingFilterState values. On entering
 * TrackingContinuous it runs the matching buffer through filterLocations, then mergeLocations,
 * then processLocation one fix at a time. processLocation smooths each fix's speed using the last
 * cleaned fix and recentSpeeds. It emits when speed, time or distance has moved far enough from
 * the last emitted fix. All filter state can be restored from a LocationFilterJson.
 */
package recording

import librarymembers.*
import app.activity.processing.KeyComparator
import app.helpers.ExceptionUtils
import app.location.Location2
import app.location.LocationFix
import app.logging.AppLog
import app.numeric.hypotenuse
import app.reactive.EventSubject
import app.util7.CommonUtils
import com.zalmetix.slopes.location.vo.LocationFilterJson
import com.zalmetix.slopes.location.vo.LocationJson
import com.google.android.gms.internal.measurement.F1_2
import java.time.Duration
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt

/**
 * accuracyThreshold is the distance from the last emitted fix at which processLocation reports
 * whatever the speed or time.
 */
internal class RecordingFilter(
    val accuracyThreshold: Double
) {

    /**
     * The body runs after the property initializers, so the restored values replace the defaults.
     * A missing or unknown state name falls back to Settling, because runCatching turns valueOf's
     * exception into null.
     */
    constructor(json: LocationFilterJson) : this(json.distanceFilter) {
        startLocation = json.lastRawLocation?.toLocation()
        this.lastLocation = json.lastCleanLocation?.toLocation()
        this.lastEmitted = json.lastReportedLocation?.toLocation()
        recentSpeeds = json.verticalSpeedsForAveraging.toMutableList()
        pendingLocations = json.settlingBuffer.map(LocationJson::toLocation).toMutableList()
        recoveryLocations = json.inaccurateBuffer.map(LocationJson::toLocation).toMutableList()
        state = json.state?.let { runCatching { RecordingFilterState.valueOf(it) }.getOrNull() } ?: RecordingFilterState.Settling
    }

    val updates = EventSubject<RecordingEvent>()

    var state: RecordingFilterState = RecordingFilterState.Settling
    var startLocation: LocationFix? = null
    var lastLocation: Location2? = null // Output cleaned latest location
    var lastEmitted: Location2? = null // Last location emitted as an update
    /**
     * Flushed by the move from Settling to TrackingContinuous, and cleared on any entry into
     * Settling.
     */
    var pendingLocations = mutableListOf<Location2>()
    /**
     * Flushed by the move from RecoveringInaccurate to TrackingContinuous, and cleared on entering
     * Settling from another state.
     */
    var recoveryLocations = mutableListOf<Location2>()
    /**
     * processLocation keeps at most four values here and drops the oldest first.
     */
    var recentSpeeds = mutableListOf<Double>()

    /**
     * Walks the list from its last element to its first. Each accepted fix is inserted at index 0,
     * so the result keeps the input order. With isCurrent true, the walk returns at the first
     * rejection or at a gap over 40 seconds from the latest accepted fix. Otherwise rejected fixes
     * are skipped and flagged as a discontinuity.
     */
    fun filterLocations(
        locations: List<Location2>,
        isCurrent: Boolean
    ): ArrayList<Location2> {
        val lastCurrent = lastLocation
        val firstInput = locations.lastOrNull()

        val secondsSinceLast = if (
            lastCurrent != null && firstInput != null
        ) ExceptionUtils.secondsBetween(firstInput as LocationFix, (lastCurrent as LocationFix).time(), "between(...)") else 0.0
        // True only for a current batch whose lastLocation is 300 seconds or more older than the
        // seed. Fixes in such a batch need a vertical accuracy of 20 or better.
        val currentUnavailable =
            isCurrent && lastCurrent != null && secondsSinceLast >= 300.0

        // The seed stayed close to lastLocation: altitude within 30, distance within 200 and rate
        // under 1 per second. For example, 150 over 200 seconds passes (0.75), while 150 over 100
        // seconds fails (1.5). Only such a seed enables the jump test below.
        val wellDampedSeed = lastCurrent != null &&
                firstInput != null &&
                secondsSinceLast > 0 &&
                abs((firstInput as LocationFix).location.altitude -
                        (lastCurrent as LocationFix).location.altitude
                        ) <= 30.0 &&
                firstInput.distanceTo(lastCurrent) <= 200.0 &&
                firstInput.distanceTo(lastCurrent) / secondsSinceLast < 1.0

        val result = ArrayList<Location2>()
        var hasDiscontinuity = false
        var prev: Location2? = null

        locations.asReversed().forEach { currentLocation ->
            val plausibleAfterPrevious = isPlausibleNext(currentLocation, prev)
            // Each fix is checked against result's head (the most recently accepted fix) and
            // against lastLocation. When either is null, only accuracy counts.
            if (
                !isPlausibleNext(currentLocation, result.firstOrNull()) ||
                !isPlausibleNext(currentLocation, lastCurrent)
            ) {
                if (isCurrent) return result
                prev = currentLocation
                hasDiscontinuity = true
                return@forEach
            }
            if (isPlausibleNext(currentLocation, firstInput)) {
                // These tests reject a fix in two cases. One is poor vertical accuracy while
                // currentUnavailable. The other applies after a well-damped seed: an altitude
                // change of 100 or more from lastLocation, a distance over 200 from both
                // lastLocation and the seed, or a speed over 10.
                if (currentUnavailable && (currentLocation as LocationFix).verticalAccuracy() > 20.0) {
                    if (isCurrent) return result
                    prev = currentLocation
                    hasDiscontinuity = true
                    return@forEach
                } else if (
                    wellDampedSeed &&
                    lastCurrent != null &&
                    firstInput != null &&
                    (abs(
                        (currentLocation as LocationFix).location.altitude -
                                (lastCurrent as LocationFix).location.altitude) >=
                            100.0 ||
                            min(
                                currentLocation.distanceTo(lastCurrent),
                                currentLocation.distanceTo(firstInput)) >
                            200.0 ||
                            currentLocation.speed() >
                            10.0
                    )
                ) {
                    if (isCurrent) return result
                    prev = currentLocation
                    hasDiscontinuity = true
                    return@forEach
                }
                if (
                    isCurrent &&
                    result.isNotEmpty() &&
                    abs(CommonUtils.toSeconds(
                        Duration.between((currentLocation as LocationFix).time(), (result.first() as LocationFix).time()))) >
                            40.0
                ) {
                    return result
                }
                // After a rejection, a fix that is a plausible step from the rejected one is
                // dropped as part of the same bad run, and the flag stays set. Example: with D, C,
                // B, A visited in turn, C rejected, B plausible after C and A not plausible after
                // B, the result is [A, D].
                if (hasDiscontinuity && plausibleAfterPrevious) {
                    if (isCurrent) return result
                } else {
                    result.add(0, currentLocation)
                    hasDiscontinuity = false
                }
                prev = currentLocation
                return@forEach
            }
            if (isCurrent) return result
            prev = currentLocation
            hasDiscontinuity = true
        }

        return result
    }


    fun processLocation(raw: Location2) {
        val lastClean = lastLocation
        val cleaned = if (lastClean != null) {
            val last = lastClean as LocationFix
            val current = raw as LocationFix
            val deltaTime = abs(CommonUtils.toSeconds(
                Duration.between(last.time(), current.time())))
            val verticalSpeed = if (deltaTime > 0.0) {
                abs(current.location.altitude - last.location.altitude) / deltaTime
            } else {
                0.0
            }
            // A negative reported speed is replaced by the speed to the previous cleaned fix.
            val verticalSpeedDirected = if (current.speed() < 0.0) {
                current.speedTo(lastClean)
            } else {
                current.speed()
            }
            val recentSpeeds = this.recentSpeeds

            // The history restarts in three cases. One is a gap over 20 seconds. Another is a
            // sharp slowdown: previous speed above 8 and combined current speed below a third of
            // it, such as 3 after 12. The last is both speeds under 1.
            if (deltaTime > 20.0) {
                recentSpeeds.clear()
            } else {
                if (
                    (lastClean as LocationFix).speed() >
                    8.0 &&
                    sqrt(
                        (verticalSpeed *
                                verticalSpeed +
                                current.speed() *
                                current.speed())
                    ) <
                    (lastClean as LocationFix).speed() /
                    3.0
                ) {
                    recentSpeeds.clear()
                }
                else if (
                    current.speed() <
                    1.0 &&
                    verticalSpeed <
                    1.0
                    ) {
                    recentSpeeds.clear()
                }
            }
            // A gap over 120 seconds adds nothing and leaves the history empty, so the fix keeps
            // its raw speed.
            if (deltaTime <= 120.0) {
                recentSpeeds.add(verticalSpeed)
            }

            while (recentSpeeds.size > 4) {
                recentSpeeds.removeAt(0)
            }
            val horizontalAverage = if (recentSpeeds.isNotEmpty()) recentSpeeds.average() else 0.0

            // Two or more samples always replace the speed. With exactly one sample, that sample
            // is this fix's own vertical speed, so horizontalAverage equals verticalSpeed and the
            // last two tests compare the same value.
            if (recentSpeeds.size >= 2) {
                (raw as LocationFix).withSpeed(verticalSpeedDirected.hypotenuse(horizontalAverage))
            } else if (recentSpeeds.isNotEmpty() &&
                (raw as LocationFix).speed() < 3.5 &&
                verticalSpeed < (raw as LocationFix).speed() *
                1.5 &&
                horizontalAverage < (raw as LocationFix).speed() *
                1.5) {
                (raw as LocationFix).withSpeed(verticalSpeedDirected.hypotenuse(horizontalAverage))
            } else {
                raw
            }
        } else {
            raw
        }

        // Set before the report check, so the next fix is measured against every processed fix,
        // reported or not.
        lastLocation = cleaned

        val previousReported = lastEmitted
        // Example with accuracyThreshold 10: if the last emitted speed was 5 and this fix has 5.4,
        // 30 seconds later and 8 away, nothing is emitted.
        val shouldReport = previousReported == null ||
                abs((cleaned as LocationFix).speed() - (previousReported as LocationFix).speed()
                ) >= 1.0 ||
                abs(CommonUtils.toSeconds(
                    Duration.between(
                        (previousReported as LocationFix).time(),
                        (cleaned as LocationFix).time()))) >=
                            60.0 ||
                (cleaned as LocationFix).distanceTo(previousReported) >= accuracyThreshold
        if (shouldReport) {
            lastEmitted  = cleaned
            updates.onNext(LocationUpdate(cleaned))
        }

    }

    /**
     * Adds back fixes from the second list that currentList lacks. Each one is tested with F1_2.H
     * against the nearest earlier accepted fix (or lastLocation) and the nearest later one, and
     * then against the fix added before it. A fix with no later accepted fix is never added.
     */
    fun mergeLocations(currentList: ArrayList<Location2>, firstOrNull: List<Location2>
    ): List<Location2> {
        if (firstOrNull.isEmpty()) return currentList
        val items = ArrayList<Location2>()
        firstOrNull.forEach { item ->
            if (currentList.any { existing -> existing === item }) return@forEach
            val before = currentList.lastOrNull { (it as LocationFix).time().isBefore((item as LocationFix).time()) } ?: lastLocation
            val after = currentList.firstOrNull { (it as LocationFix).time().isAfter((item as LocationFix).time()) }
            if (before == null || after == null || !F1_2.H(item, before, after)) return@forEach
            val previous = items.lastOrNull()
            if (previous != null && !F1_2.H(item, previous, after)) return@forEach
            items.add(item)
        }
        return (currentList + items).sortedWith(KeyComparator(11))
    }

    /**
     * Settling to TrackingContinuous and RecoveringInaccurate to TrackingContinuous both replay
     * their buffer. Entering Settling from another state clears all buffers and recentSpeeds.
     * TrackingContinuous to RecoveringInaccurate only changes state. Settling to Settling clears
     * pendingLocations without logging, and any other pair is logged and leaves state unchanged.
     */
    fun transition(
        newState: RecordingFilterState,
        trigger: String)
    {
        val previousState = state

        if (previousState == RecordingFilterState.Settling && newState == RecordingFilterState.TrackingContinuous) {             // Settling -> TrackingContinuous: emit buffered points
            val currentList = filterLocations(pendingLocations, isCurrent = false)
            val merged = mergeLocations(currentList, pendingLocations.toList())
            pendingLocations.clear()
            // Replayed fixes can emit updates before state becomes TrackingContinuous.
            merged.forEach { location -> processLocation(location) }
        } else if (newState == RecordingFilterState.Settling && previousState == RecordingFilterState.Settling) {
            pendingLocations.clear()
            return
        } else {
            // pending is the recoveryLocations list itself, so clearing it empties that field.
            val pending = recoveryLocations
            if (newState == RecordingFilterState.Settling) {                                       // * -> Settling: drop buffers
                pendingLocations.clear()
                recentSpeeds.clear()
                pending.clear()
            } else if (newState == RecordingFilterState.TrackingContinuous && previousState == RecordingFilterState.RecoveringInaccurate) { // RecoveringInaccurate -> TrackingContinuous: flush recovery buffer
                val currentList = filterLocations(pending, isCurrent = false)
                val merged = mergeLocations(currentList, pending.toList())
                pending.clear()
                merged.forEach { location -> processLocation(location) }
            } else if (!(newState == RecordingFilterState.RecoveringInaccurate && previousState == RecordingFilterState.TrackingContinuous)) {
                AppLog.log.warn("Recording: Filter has unexpected state transition, blocking! $previousState -> $newState (trigger: $trigger)")
                return
            }
        }
        state = newState
        AppLog.log.info("Recording: Filter transitioned $previousState -> $newState, trigger: $trigger")
    }

    companion object {
        @JvmStatic
        fun isPlausibleNext(next: Location2?, previous: Location2?): Boolean {
            val candidate = next as LocationFix
            if (!candidate.isAccurate()) return false
            if (previous == null) return true
            if (!(candidate.speed() != 0.0 ||
                        !(F1_2.a(candidate, previous) > 10.0))) return false
            return F1_2.I(candidate, previous, false)
        }
    }
}
