package com.zalmetix.slopes.location

import timber.log.Timber

/**
 * Manages barometer-based altitude fusion and corrections.
 *
 * Responsibilities:
 * - Start/stop barometer and correction logic
 * - Process GPS locations by applying barometer corrections
 * - Apply geoid altitude offsets
 * - Convert Android Location to platform-independent format
 */
class BarometerAltitudeManager(

    private val logTag: String,

    private val altitudeCorrector: BarometerAltitudeCorrector,

    private val altitudeOffsetManager: AltitudeOffsetManager,

    private val useAltitudeOffset: Boolean,
) {

    /**
     * Prepare barometer corrections and start fusing samples with GPS altitude.
     */
    fun onStartUpdating() {
        // Reset comes before start so a stale offset or reading from an earlier session is never
        // applied to new GPS data.
        altitudeCorrector.reset()
        altitudeCorrector.start()
    }

    /**
     * Stop barometer correction.
     */
    fun onStopUpdating() {
        altitudeCorrector.stop()
    }

    /**
     * Apply corrections and convert Android Location to platform-independent Location.
     *
     * @param androidLocation Raw Android location from GPS
     * @return Platform-independent Location with barometer corrections applied, or null if speed is NaN
     */
    fun processLocation(androidLocation: android.location.Location): Location? {
        val location = AndroidLocationAdapter(androidLocation, requireSpeed = true)
        // Locations with NaN speed are dropped entirely, and callers must handle the null result.
        if (location.speed.isNaN()) {
            Timber.w("$logTag: Skipping GPS location with NaN speed")
            return null
        }

        // Without a pressure sensor the GPS altitude is used directly and the corrector is never
        // consulted.
        val correctedAltitude = if (altitudeCorrector.isBarometerAvailable) {
            altitudeCorrector.getCorrectedAltitude(
                gpsAltitude = location.altitude,
                gpsVerticalAccuracy = location.verticalAccuracy,
                gpsTimestamp = location.timestamp
            )
        } else {
            location.altitude
        }

        // The geoid offset is applied after barometer correction, so it acts on the fused
        // altitude.
        val finalAltitude = applyGeoidOffset(correctedAltitude)

        return AndroidLocationFactory().create(
            coordinate = location.coordinate,
            altitude = finalAltitude,
            horizontalAccuracy = location.horizontalAccuracy,
            verticalAccuracy = location.verticalAccuracy,
            course = location.course,
            courseAccuracy = location.courseAccuracy,
            speed = location.speed,
            timestamp = location.timestamp
        )
    }

    private fun applyGeoidOffset(altitude: Double): Double {
        if (useAltitudeOffset == false) {
            return altitude
        }
        // When no stored offset exists the default is used, but it still only applies if
        // isRecent() holds.
        val offset = (altitudeOffsetManager.getOffset() ?: AltitudeOffset.default())
        if (offset.isRecent()) {
            // The offset is subtracted. For example, 1,235 m with an offset of 30 m gives 1,205 m.
            return altitude - offset.value
        }
        return altitude
    }
}
