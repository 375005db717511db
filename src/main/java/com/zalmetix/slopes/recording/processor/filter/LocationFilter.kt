package com.zalmetix.slopes.recording.processor.filter

import com.zalmetix.slopes.location.AndroidLocationFactory
import com.zalmetix.slopes.location.Location
import com.zalmetix.slopes.location.coordinateAfterMoving
import com.zalmetix.slopes.location.locationCoordinateDistance
import com.zalmetix.slopes.location.plusVerticalComponent
import com.zalmetix.slopes.location.vo.LocationFilterJson
import com.zalmetix.slopes.location.vo.toJson
import com.zalmetix.slopes.util.preciseSeconds

import io.reactivex.subjects.PublishSubject

import java.time.Duration

import kotlin.math.abs
import kotlin.math.max

import timber.log.Timber

class LocationFilter {

    sealed class Event {
        data class LocationUpdate(val location: Location) : Event()
        object LocationStreamEnded : Event()
    }

    /**
     * A PublishSubject delivers only to current subscribers, so anything emitted before
     * subscription, including during JSON restoration, is dropped.
     */
    val events = PublishSubject.create<Event>()

    private val distanceFilter: Double
    private val verticalSpeedsForAveraging: MutableList<Double>
    private val locationsToFix: MutableList<Location>
    private val locationsLookingOkay: MutableList<Location>

    private var lastRawLocation: Location? = null
    private var lastLocation: Location? = null
        set(value) {
            field = value
            // Report the location once it has moved at least the distance filter away from the last reported one
            val lastReportedLocation = this.lastReportedLocation
            if (value != null && (lastReportedLocation == null ||
                            locationCoordinateDistance(value.coordinate, lastReportedLocation.coordinate) >= distanceFilter)) {
                this.lastReportedLocation = value
                events.onNext(Event.LocationUpdate(value))
            }
        }
    private var lastReportedLocation: Location? = null
    private var lastAccurateLocation: Location? = null
    private var mostRecentBeginningOfAccurateLocations: Location? = null

    constructor(distanceFilter: Double) {
        this.distanceFilter = distanceFilter
        this.verticalSpeedsForAveraging = mutableListOf()
        this.locationsToFix = mutableListOf()
        this.locationsLookingOkay = mutableListOf()
    }

    constructor(json: LocationFilterJson) {
        this.distanceFilter = json.distanceFilter
        this.lastRawLocation = json.lastRawLocation?.fromJson()
        // Assigning lastLocation runs its setter while lastReportedLocation is still null, so an
        // update is emitted here; the next line then overwrites lastReportedLocation with the
        // saved value. Keep this order so the restored reporting state wins.
        this.lastLocation = json.lastCleanLocation?.fromJson()
        this.lastReportedLocation = json.lastReportedLocation?.fromJson()
        // The saved form keeps only the last clean location; it stands for the last accurate one
        // and, when present, marks that an accurate stretch was under way.
        this.lastAccurateLocation = lastLocation
        this.mostRecentBeginningOfAccurateLocations = lastLocation
        this.verticalSpeedsForAveraging = json.verticalSpeedsForAveraging.toMutableList()
        this.locationsToFix = json.inaccurateBuffer.map { it.fromJson() }.toMutableList()
        this.locationsLookingOkay = json.settlingBuffer.map { it.fromJson() }.toMutableList()
    }

    fun addLocation(location: Location) {
        val isAccurate = location.isAccurateForStats && doesLocationSeemRealistic(location)
        lastRawLocation = location

        if (!isAccurate) {
            // If we get a location that is inaccurate, clear this circle because we know it might
            // be bad.
            mostRecentBeginningOfAccurateLocations = null
            verticalSpeedsForAveraging.clear()
        }
        // Negative speeds fail this check and do not clear the window.
        if (location.speed < 0.15 && location.speed >= 0) {
            // Super slow speed means we aren't moving
            verticalSpeedsForAveraging.clear()
        }

        // Bad points are only repaired once MIN_LOCATIONS_REQUIRED_TO_RECOVER (3) accurate points
        // have queued up, so a single good fix amid bad data doesn't end the gap. The oldest
        // queued good point is the repair target.
        if (isAccurate && (locationsToFix.isEmpty() || locationsLookingOkay.size >= MIN_LOCATIONS_REQUIRED_TO_RECOVER)) {
            // 1. We have a good location and don't know of any locations with bad data that we haven't fixed yet,
            //    OR if we have good data, we have more locations than
            //    the threshold required to trust we have recovered from bad GPS and will process
            //    both the previous okay locations and the current location.
            val firstOkayLocation = locationsLookingOkay.firstOrNull()

            // 2. Process the inaccurate locations to fix with the location
            processInaccurateLocationsWithNewAccurateLocation(firstOkayLocation ?: location)

            // 3. Enqueue the good locations we have yet to force recover points
            val locationsCopy = locationsLookingOkay.toList()
            for (goodLocation in locationsCopy) {
                processKnownOkayLocation(goodLocation)
            }
            // Iterate over a copy and then remove it, because processKnownOkayLocation runs while
            // the list is in use.
            locationsLookingOkay.removeAll(locationsCopy)

            // 4. Enqueue the good location
            processKnownOkayLocation(location)
        } else if (isAccurate) {
            // 1. We have a good location but don't know if GPS was dropped.

            // 2. If we have inaccurate locations to process, surely GPS dropped.
            locationsLookingOkay.add(location)
        } else if (!isAccurate && lastLocation != null) {
            // 1. We have a bad location but have a good last location reference.
            // I. We know we need to forget all recent known good locations we have and add to the queue
            //    of locations to fix.
            locationsToFix.addAll(locationsLookingOkay)
            locationsLookingOkay.clear()

            // .II We know that this bad location probably wasn't actually fixable so add it for processing
            locationsToFix.add(location)
        }
    }

    fun endOfLocationStream() {
        // Local copies let the null checks smart-cast the mutable properties.
        val lastLocation = this.lastLocation
        val lastReportedLocation = this.lastReportedLocation

        if (lastLocation != null && lastReportedLocation != null) {
            val distanceFromLastReportedLocation = locationCoordinateDistance(lastLocation.coordinate, lastReportedLocation.coordinate)
            if (distanceFromLastReportedLocation > 0) {
                // This is assigned directly rather than through the lastLocation setter, so the
                // final point is emitted regardless of distanceFilter before the stream-end event.
                this.lastReportedLocation = lastLocation
                events.onNext(Event.LocationUpdate(lastLocation))
            }
        }
        events.onNext(Event.LocationStreamEnded)
    }

    /**
     * distanceFilter and the events subject survive. Only the filter's tracking state is dropped.
     */
    fun reset() {
        // Clear all state of this filtration algorithm but keep factual algorithm parameters
        lastLocation = null
        lastReportedLocation = null
        lastAccurateLocation = null
        mostRecentBeginningOfAccurateLocations = null
        verticalSpeedsForAveraging.clear()
        locationsToFix.clear()
        locationsLookingOkay.clear()
    }

    private fun doesLocationSeemRealistic(location: Location): Boolean {
        // Compared against the previous raw location, accurate or not, not against the last
        // accepted one.
        lastRawLocation?.let { lastLocation ->
            val verticalSpeed = location.verticalSpeedFrom(lastLocation)
            val timeDifference = Duration.between(lastLocation.timestamp, location.timestamp)
            val secondDifference = timeDifference.preciseSeconds

            val currentSpeed = verticalSpeed / secondDifference

            // Rising is limited to under 6 vertical units per second and falling to under 12, so
            // descents are allowed to be faster.
            if (location.altitude > lastLocation.altitude) {
                // Actually allow for a little faster going down
                return currentSpeed < 6
            } else {
                return currentSpeed < 12
            }
        }

        // If we have no basis for comparison, just consider it okay
        return true
    }

    private fun processKnownOkayLocation(location: Location) {
        // Vertical speeds are only collected after an accurate run has begun. The first point of a
        // run only starts it.
        if (mostRecentBeginningOfAccurateLocations != null) {
            // 1. We already know we are building toward building a persisted
            // batch of locations...

            // 2. Record the vertical speed difference of this point
            val verticalDiff = location.verticalSpeedFrom(lastLocation)
            verticalSpeedsForAveraging.add(verticalDiff)

            // 3. Drop the oldest if we have too many vertical speeds to average over
            if (verticalSpeedsForAveraging.size > MAX_VERTICAL_SPEEDS_FOR_AVERAGING) {
                verticalSpeedsForAveraging.removeAt(0)
            }
        }

        // 4. Update the speed...
        var adjustedSpeed = location.speed
        val verticalSpeedsCopy = verticalSpeedsForAveraging.toList()
        if (verticalSpeedsCopy.size > MIN_VERTICAL_SPEEDS_FOR_AVERAGING) {
            // Adjust by vertical speed offset if we have more than two existing vertical speed measurements...
            val averageVerticalSpeedDifference = verticalSpeedsCopy.average()
            adjustedSpeed = location.speed.plusVerticalComponent(averageVerticalSpeedDifference)
        }
        lastLocation = location.updateSpeed(adjustedSpeed)
        lastAccurateLocation = lastLocation

        // This marks the start of an accurate run. It is cleared again by any inaccurate location
        // in addLocation.
        if (mostRecentBeginningOfAccurateLocations == null) {
            mostRecentBeginningOfAccurateLocations = lastAccurateLocation
        }
    }

    private fun processInaccurateLocationsWithNewAccurateLocation(location: Location) {
        val lastLocation = this.lastLocation

        if (lastLocation == null || locationsToFix.isEmpty()) return

        val lastLocationDifference = Duration.between(lastLocation.timestamp, location.timestamp)
        val totalTimeDiff = lastLocationDifference.preciseSeconds

        // Both conditions must hold: a gap over 900 s alone, or a jump of 100 m or less alone, is
        // still repaired.
        if (totalTimeDiff > MAX_BAD_GPS_GAP_ALLOWED_SECONDS &&
                locationCoordinateDistance(lastLocation.coordinate, location.coordinate) > 100) {
            Timber.v("Length of inaccurate data was too long. Ignoring instead of fixing")

            locationsToFix.clear()
            return
        }

        // This is overall distance over elapsed seconds, used both as the movement speed for
        // repositioning and in the course threshold.
        val overallVerticalSpeed = abs(location.distanceFrom(lastLocation)) / totalTimeDiff
        val overallVerticalDifference = lastLocation.altitude - location.altitude
        val overallHeading = location.courseFrom(lastLocation)

        var shouldConsiderCourse = !(overallVerticalSpeed < 0.3) // Fairly unreasonable to have a course when we aren't moving...
        val locationsBadCopy = locationsToFix.toList()
        // this.lastLocation is replaced on every pass, so each fixed point chains from the
        // previously fixed one. The local lastLocation stays the fixed anchor for time and
        // altitude interpolation.
        for (badLocation in locationsBadCopy) {
            this.lastLocation?.let { previousLocation ->
                val locationTimeDiff = Duration.between(lastLocation.timestamp, badLocation.timestamp)
                val intermediateSecondDiff = locationTimeDiff.preciseSeconds

                val secondsSincePrevious = Duration.between(previousLocation.timestamp, badLocation.timestamp).preciseSeconds

                // Repaired points are marked no better than 61 m horizontal and 21 m vertical, so
                // later stats see them as low quality.
                val newHorAccuracy = max(badLocation.horizontalAccuracy, 61.0)
                val newVertAccuracy = max(badLocation.verticalAccuracy, 21.0)
                // Linear interpolation from the anchor toward the new accurate fix. For example,
                // with an anchor at 1000 m, a target at 900 m and a 100 s gap, a bad point 25 s in
                // gets 1000 - 25/100 * 100 = 975 m.
                val newAltitude = lastLocation.altitude - intermediateSecondDiff / totalTimeDiff * overallVerticalDifference

                val intermediateHeading = badLocation.courseFrom(previousLocation)
                val intermediateHeadingAccuracy = badLocation.courseAccuracy

                val distanceMovedWithHeading = abs(badLocation.distanceFrom(previousLocation))
                val intermediateMovementSpeed = if (secondsSincePrevious > 0) {
                    distanceMovedWithHeading / secondsSincePrevious
                } else {
                    0.0
                }

                // Once true, this stays true for every remaining bad location in this batch.
                shouldConsiderCourse = shouldConsiderCourse || intermediateMovementSpeed > 2 * overallVerticalSpeed
                val newCoordinate = if (shouldConsiderCourse) {
                    previousLocation.coordinate.coordinateAfterMoving(overallVerticalSpeed, secondsSincePrevious, overallHeading)
                } else {
                    // If we shouldn't consider course, we don't adjust the lat/long point at all.
                    badLocation.coordinate
                }

                // This throwaway location, with zero course, course accuracy and speed, exists
                // only to compute the ground speed from previousLocation at the repaired position.
                val newGroundSpeed = AndroidLocationFactory()
                        .create(newCoordinate, newAltitude,
                                newHorAccuracy, newVertAccuracy,
                                0.0, 0.0, 0.0,
                                badLocation.timestamp)
                        .manualSpeedCalculationFrom(previousLocation)

                this.lastLocation = AndroidLocationFactory()
                        .create(newCoordinate, newAltitude,
                                newHorAccuracy, newVertAccuracy,
                                intermediateHeading, intermediateHeadingAccuracy, newGroundSpeed,
                                badLocation.timestamp)
            }
        }
        locationsToFix.removeAll(locationsBadCopy)
    }

    /**
     * Each field goes to the saved-state key the JSON constructor reads back.
     */
    fun toJson(): LocationFilterJson {
        return LocationFilterJson(
                distanceFilter = distanceFilter,
                lastRawLocation = lastRawLocation?.toJson(),
                lastCleanLocation = lastLocation?.toJson(),
                lastReportedLocation = lastReportedLocation?.toJson(),
                verticalSpeedsForAveraging = verticalSpeedsForAveraging.toList(),
                settlingBuffer = locationsLookingOkay.toList().map { it.toJson() },
                inaccurateBuffer = locationsToFix.toList().map { it.toJson() }
        )
    }

    companion object {
        private const val MIN_VERTICAL_SPEEDS_FOR_AVERAGING = 2
        private const val MAX_VERTICAL_SPEEDS_FOR_AVERAGING = 4

        private const val MAX_BAD_GPS_GAP_ALLOWED_SECONDS = 15 * 60 // 15 minutes

        private const val MIN_LOCATIONS_REQUIRED_TO_RECOVER = 3
    }
}
