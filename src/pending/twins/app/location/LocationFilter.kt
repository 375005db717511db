package app.location

import librarymembers.*
import app.altitude.LocationSample
import app.altitude.TrackPoint
import app.events.PublishSubject
import app.geo.GeoUtils
import app.log.Logger
import app.util.toFractionalSeconds
import com.bumptech.glide.d_2
import com.zalmetix.slopes.location.vo.LocationFilterJson
import java.time.Duration
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.sqrt

/** Filters raw locations into a cleaned track.
 *
 * Speeds are adjusted with a running average of vertical speed, and a [LocationUpdate] is emitted
 * whenever speed, time or distance changed enough since the last emitted location. Buffered locations
 * are checked for consistency on state transitions before they are processed.
 *
 * @param distanceThreshold minimum distance between emitted locations
 */
class LocationFilter(val distanceThreshold: Double) {
    val updates: PublishSubject<TrackerEvent> = PublishSubject()

    var state: FilterState = FilterState.Settling

    var initialLocation: LocationSample? = null
    var currentLocation: TrackPoint? = null

    val verticalSpeeds = mutableListOf<Double>()
    val pendingLocations = mutableListOf<TrackPoint>()
    val recentLocations = mutableListOf<TrackPoint>()

    var lastEmitted: TrackPoint? = null

    constructor(storedState: LocationFilterJson) : this(storedState.distanceFilter) {
        initialLocation = storedState.lastRawLocation?.toLocation()
        currentLocation = storedState.lastCleanLocation?.toLocation()
        lastEmitted = storedState.lastReportedLocation?.toLocation()
        verticalSpeeds.addAll(storedState.verticalSpeedsForAveraging)
        pendingLocations.addAll(storedState.settlingBuffer.map { it.toLocation() })
        recentLocations.addAll(storedState.inaccurateBuffer.map { it.toLocation() })
        state = storedState.state
            ?.let { runCatching { FilterState.valueOf(it) }.getOrNull() }
            ?: FilterState.Settling
    }

    /**
     * Walks the locations from newest to oldest and keeps those that are consistent with each other,
     * with the current location and with the newest location. When [inSegment] is set, stops at the
     * first inconsistent location.
     *
     * @return the kept locations, oldest first
     */
    fun selectConsistent(periods: List<TrackPoint>, inSegment: Boolean): ArrayList<TrackPoint> {
        // Only samples with a non-negative speed feed the average and maximum; with none left both
        // fall back to 0.
        val usableLocations = periods.filter { (it as LocationSample).speed() >= 0.0 }
        val avgSpeed = usableLocations.map { it.speed() }.average().takeUnless { it.isNaN() } ?: 0.0
        val maxSpeed = usableLocations.map { it.speed() }.maxOrNull() ?: 0.0

        val lastPrecisionLoc = currentLocation
        val firstRawLoc = initialLocation
        val candidateLast = periods.lastOrNull()

        val altDiff = if (lastPrecisionLoc != null && candidateLast != null) {
            abs(lastPrecisionLoc.location.altitude - candidateLast.location.altitude)
        } else 0.0
        val horizDist = if (firstRawLoc != null && candidateLast != null) {
            firstRawLoc.distanceTo(candidateLast)
        } else 0.0

        val validPeriods = ArrayList<TrackPoint>()
        var previous: TrackPoint? = null
        var hasIssue = false
        for (candidate in periods.asReversed()) {
            val isFreshUpdate = isUsable(candidate, previous) // Compared with the previous candidate
            val isRecent = isUsable(candidate, validPeriods.firstOrNull()) // Compared with the oldest kept location
            val isExtended = isUsable(candidate, lastPrecisionLoc) // Compared with the current location
            val isValid = isUsable(candidate, candidateLast) // Compared with the newest location

            // Flags a jump of at least 100 m from the current altitude while the buffer as a whole
            // looks stationary: its newest point is within 30 m of the current altitude and 200 m
            // of the initial location, with an average speed below 1 and a maximum of at most 20.
            val isVertical =
                lastPrecisionLoc != null &&
                        altDiff <= 30.0 && horizDist <= 200.0 && avgSpeed < 1.0 && maxSpeed <= 20.0 &&
                        abs(candidate.location.altitude - lastPrecisionLoc.location.altitude) >= 100.0

            if (!isRecent) {
                if (inSegment) return validPeriods
            } else if (!isExtended) {
                if (inSegment) return validPeriods
            } else if (!isValid) {
                if (inSegment) return validPeriods
            } else if (isVertical) { // Vertical consistency check
                if (inSegment) return validPeriods
            } else if (inSegment && validPeriods.isNotEmpty() && Duration.between(candidate.time(), validPeriods.first().time()).toFractionalSeconds().absoluteValue > 40.0) {
                return validPeriods
            } else if (hasIssue && isFreshUpdate) {
                if (inSegment) return validPeriods
                previous = candidate
                continue
            } else {
                // Inserting at the front keeps the result oldest first while walking newest to
                // oldest.
                validPeriods.add(0, candidate)
                previous = candidate
                hasIssue = false
                continue
            }
            previous = candidate
            hasIssue = true
        }
        return validPeriods
    }

    fun processLocation(update: TrackPoint) {
        val prev = currentLocation

        val adjusted = if (prev != null) {
            // Calculate speed and vertical speed between location and last received location
            val deltaT = Duration.between(prev.time(), update.time()).toFractionalSeconds().absoluteValue
            val elevationDelta = update.location.altitude - prev.location.altitude
            // A zero gap between timestamps gives a vertical speed of 0 rather than a division by
            // zero.
            val verticalSpeed = if (deltaT > 0) abs(elevationDelta) / deltaT else 0.0
            // Falls back to the speed derived from the previous location when none is reported
            val updatedSpeed = if (update.speed() >= 0.0) update.speed() else update.speedFrom(prev)

            // Reset vertical speeds after a long gap, a sharp slowdown or while nearly standing still
            if (deltaT > 20) {
                verticalSpeeds.clear()
            } else if (prev.speed() > 8 && sqrt(update.speed() * update.speed() + verticalSpeed * verticalSpeed) < prev.speed() / 3) {
                verticalSpeeds.clear()
            } else if (update.speed() < 1.0 && verticalSpeed < 1.0) {
                verticalSpeeds.clear()
            }
            // Update running average of vertical speed
            if (deltaT <= 120) {
                verticalSpeeds.add(verticalSpeed)
            }
            while (verticalSpeeds.size > 4) {
                verticalSpeeds.removeAt(0)
            }
            val avgVerticalSpeed = verticalSpeeds.takeIf { it.isNotEmpty() }?.average() ?: 0.0

            // Adjust the speed with the average vertical speed
            if (verticalSpeeds.size >= 2) {
                update.withSpeed(GeoUtils.combineSpeeds(updatedSpeed, avgVerticalSpeed))
            } else if (verticalSpeeds.isNotEmpty() && update.speed() < 3.5 && verticalSpeed < update.speed() * 1.5 && avgVerticalSpeed < update.speed() * 1.5) {
                update.withSpeed(GeoUtils.combineSpeeds(updatedSpeed, avgVerticalSpeed))
            } else update.withSpeed(updatedSpeed)
        } else update

        currentLocation = adjusted

        // Emit when speed, time or distance changed enough since the last emitted location
        val last = lastEmitted
        // Speed is compared in whole units: a change from 4.2 to 5.1 is not emitted, one to 5.2
        // is, unless time or distance also triggered.
        if (last == null
            || abs(adjusted.speed() - last.speed()) >= 1.0
            || Duration.between(last.time(), adjusted.time()).toFractionalSeconds().absoluteValue >= 60.0
            || adjusted.distanceTo(last) >= distanceThreshold) {

            lastEmitted = adjusted
            updates.onNext(LocationUpdate(adjusted))
        }
    }

    /**
     * Merge a set of locations into an original set of locations. Locations in the new set that are not
     * already in the original set are added if they fit between their surrounding locations; the others
     * are dropped.
     *
     * @return the merged, sorted locations
     */
    fun mergeLocations(original: ArrayList<TrackPoint>, pending: List<TrackPoint>): List<TrackPoint> {
        if (!pending.isEmpty()) {
            val recoverable = mutableListOf<TrackPoint>()
            for (candidateLocation in pending) {
                // Identity, not equality, decides whether a location is already present.
                if (original.any { it === candidateLocation }) continue
                // The anchor is the last earlier kept location, or the current location when none
                // is earlier; without a later kept location the candidate is always dropped.
                val anchor = original.lastOrNull { it.time().isBefore(candidateLocation.time()) }
                    ?: currentLocation // Falls back to the current location
                val followup = original.firstOrNull { it.time().isAfter(candidateLocation.time()) }
                if (anchor != null && followup != null) {
                    if (d_2.G(candidateLocation, anchor, followup)) {
                        val nearestRecoverable = recoverable.lastOrNull()
                        // A recovered candidate must also fit between the previously recovered one
                        // and the follow-up, so recovered points stay mutually consistent.
                        if (nearestRecoverable == null || d_2.G(candidateLocation, nearestRecoverable, followup))
                            recoverable.add(candidateLocation)
                    }
                }
            }
            // The sort is stable, so locations with equal times keep their original-then-recovered
            // order.
            return (original + recoverable).sortedWith(compareBy<TrackPoint> { it.time() })
        } else {
            return original
        }
    }

    /** Move the filter to a new state.
     * - Leaving settling or recovering from inaccurate tracking processes the consistent buffered locations.
     * - Entering settling clears the buffers; unexpected transitions are blocked. */
    fun transitionState(newState: FilterState, context: String) {
        val old = state
        if (old == FilterState.Settling && newState == FilterState.TrackingContinuous) {
            // Leaving settling: process the consistent locations of the settling buffer
            val fixed = mergeLocations(selectConsistent(pendingLocations, false), pendingLocations.toList())
            pendingLocations.clear()
            for (location in fixed) {
                processLocation(location)
            }
        } else if (old == FilterState.Settling && newState == FilterState.Settling) {
            // Settling again: drop the buffered locations
            pendingLocations.clear()
            // The state is already Settling, so nothing is logged or assigned.
            return // skip the state update
        } else if (newState == FilterState.Settling) {
            // Entering settling: clear the buffers and the vertical speeds
            pendingLocations.clear()
            verticalSpeeds.clear()
            recentLocations.clear()
        } else if (old == FilterState.RecoveringInaccurate && newState == FilterState.TrackingContinuous) {
            // Recovered: process the consistent locations of the inaccurate buffer
            val fixed = mergeLocations(selectConsistent(recentLocations, false), recentLocations.toList())
            recentLocations.clear()
            for (location in fixed) {
                processLocation(location)
            }
        } else if (old == FilterState.TrackingContinuous && newState == FilterState.RecoveringInaccurate) {
            // Tracking became inaccurate; nothing to process yet.
        } else {
            // Any other pair, such as RecoveringInaccurate to RecoveringInaccurate, leaves the
            // state and the buffers unchanged.
            Logger.d("Recording: Filter has unexpected state transition, blocking! ${old} -> ${newState} (trigger: ${context})")
            return
        }

        state = newState
        Logger.i("Recording: Filter transitioned ${old} -> ${newState}, trigger: ${context}")
    }

    companion object {
        /** Is the location valid for tracking? */
        @JvmStatic
        fun isUsable(singlePoint: TrackPoint, previous: TrackPoint?): Boolean {
            // A null previous location makes the check depend on the point alone.
            return singlePoint.isValid() && (previous == null || d_2.H(singlePoint, previous, false))
        }
    }
}
