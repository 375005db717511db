package app.location

import app.logging.AppLog
import android.location.Location
import com.zalmetix.slopes.location.BarometerAltitudeCorrector
import com.zalmetix.slopes.recording.RecordingService

/**
 * Location provider that takes standard Android GPS locations and corrects
 * their altitude with barometer readings.
 */
class BarometricLocationProvider(
    service: RecordingService,
    altitudeCorrector: BarometerAltitudeCorrector,
    altitudeOffsetManager: AltitudeOffsetManager,
) : LocationManager2(
    service,
    "ExperimentalStandardBarometer",
    altitudeOffsetManager,
    false
) {

    // The barometer, its calibration against GPS and the reading subscription are the
    // corrector's.
    private val barometerCorrector = altitudeCorrector

    override fun prepareUpdates() {
        // Calibration from a previous session is cleared so a new session recalibrates from fresh
        // GPS fixes.
        val corrector = this.barometerCorrector
        // reset barometer state when updates are started
        corrector.reset()
        corrector.start()
    }

    override fun cleanupUpdates() {
        // The calibration state is kept here and cleared at the next prepareUpdates.
        val corrector = this.barometerCorrector
        corrector.stop()
    }

    override fun toLocationFix(androidLocation: Location): LocationFix? {
        val corrector = this.barometerCorrector
        val location = LocationFix(androidLocation, true)

        // Skip locations whose speed is NaN
        if (location.speed.isNaN()) {
            AppLog.log.warn("ExperimentalStandardBarometer: Skipping GPS location with NaN speed")
            return null
        }

        // Once calibrated (by a fix of vertical accuracy 10 m or better, again after 15 minutes or
        // more than 15 m of drift), the barometric estimate replaces GPS altitude. Before the first
        // calibration, or without a pressure sensor, the GPS altitude is used as is.
        val correctedAltitude = if (corrector.isBarometerAvailable) {
            corrector.getCorrectedAltitude(androidLocation.altitude, location.verticalAccuracy, location.time)
        } else {
            androidLocation.altitude
        }

        return createLocation(
            location.coordinate,
            correctedAltitude,
            location.accuracy,
            location.verticalAccuracy,
            location.bearing,
            location.bearingAccuracy,
            location.speed,
            location.time
        )
    }
}
