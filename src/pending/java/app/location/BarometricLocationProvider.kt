package app.location

import app.db.ActivityAdapters
import app.logging.AppLog
import app.tracks.TrackHolder
import android.hardware.SensorManager
import android.location.Location
import com.zalmetix.slopes.recording.RecordingService
import java.time.Duration
import kotlin.math.abs

/**
 * Location provider that takes standard Android GPS locations and corrects
 * their altitude with barometer readings.
 */
class BarometricLocationProvider(
    service: RecordingService,
    altitudeCorrector: ActivityAdapters,
    altitudeOffsetManager: AltitudeOffsetManager,
) : LocationManager2(
    service,
    "ExperimentalStandardBarometer",
    altitudeOffsetManager,
    false
) {

    private val barometerCorrector = TrackHolder(altitudeCorrector, altitudeOffsetManager)

    override fun prepareUpdates() {
        // Calibration from a previous session is cleared so a new session recalibrates from fresh
        // GPS fixes.
        val corrector = this.barometerCorrector.target
        // reset barometer state when updates are started
        corrector.latest = null
        corrector.calibrationOffset = null
        corrector.calibrationTime = null
        AppLog.log.debug("Barometer altitude corrector reset")

        val barometerSensor = corrector.target
        if (barometerSensor.pressureSensor != null) {
            AppLog.log.info("Starting barometer altitude corrector")

            val pressureSensor = barometerSensor.pressureSensor
            // The registered flag prevents registering the same listener twice.
            if (barometerSensor.registered) {
                // Skip since we're already listening to the sensor
                AppLog.log.debug("Already listening to barometer")
            } else if (pressureSensor == null) {
                AppLog.log.warn("Pressure sensor not available on this device")
            } else {
                AppLog.log.info("Starting barometer updates")
                barometerSensor.sensorManager?.registerListener(
                    barometerSensor,
                    pressureSensor,
                    SensorManager.SENSOR_DELAY_NORMAL
                )
                barometerSensor.registered = true
            }

            // The previous readings subscription is disposed before it is replaced, so only one
            // subscriber writes latest.
            corrector.closeable?.let { ab.c_2.a(it) }
            val readingSubscriber = db.e_2(
                { reading: Double -> corrector.latest = reading },
                { error: Throwable -> AppLog.log.error(error, "Barometer readings failed") },
                bb.c_2.c
            )
            barometerSensor.readings.g(readingSubscriber)
            corrector.closeable = readingSubscriber
        } else {
            AppLog.log.warn("Barometer not available")
        }
    }

    override fun cleanupUpdates() {
        // The calibration state is kept here and cleared at the next prepareUpdates.
        val corrector = this.barometerCorrector.target
        AppLog.log.info("Stopping barometer altitude corrector")

        corrector.closeable?.let { ab.c_2.a(it) }
        corrector.closeable = null

        val barometer = corrector.target
        if (!barometer.registered) {
            AppLog.log.debug("Not currently listening to barometer")
        } else {
            AppLog.log.info("Stopping barometer updates")
            barometer.sensorManager?.unregisterListener(barometer)
            barometer.registered = false
        }
    }

    override fun toLocationFix(androidLocation: Location): LocationFix? {
        val corrector = this.barometerCorrector.target
        val location = LocationFix(androidLocation, true)

        // Skip locations whose speed is NaN
        if (location.speed.isNaN()) {
            AppLog.log.warn("ExperimentalStandardBarometer: Skipping GPS location with NaN speed")
            return null
        }

        var correctedAltitude: Double
        val barometerSensor = corrector.target
        if (barometerSensor.pressureSensor != null) {
            correctedAltitude = androidLocation.altitude
            val accuracy = location.verticalAccuracy
            val timestamp = location.time
            val baroAltitude = corrector.latest

            if (baroAltitude == null) {
                AppLog.log.debug("No barometer reading yet, using GPS altitude: $correctedAltitude")
            } else {
                // Only fixes with vertical accuracy of 10 m or better may set the calibration.
                val hasGoodAccuracy = accuracy <= 10.0
                if (hasGoodAccuracy) {
                    val lastCalibration = corrector.calibrationTime
                    val offset = corrector.calibrationOffset
                    // Calibrate the first time, then again after 15 minutes or more than 15m of drift
                    val shouldCalibrate = if (lastCalibration != null && offset != null) {
                        val minutes = Duration.between(lastCalibration, timestamp).toMinutes()
                        if (minutes >= 15L) {
                            AppLog.log.info("Time-based recalibration triggered ($minutes minutes)")
                            true
                        } else {
                            val drift = abs(correctedAltitude - (offset + baroAltitude))
                            if (drift > 15.0) {
                                AppLog.log.warn("Drift-based recalibration triggered: ${drift}m drift detected")
                                true
                            } else {
                                false
                            }
                        }
                    } else {
                        true
                    }
                    if (shouldCalibrate) {
                        val newOffset = correctedAltitude - baroAltitude
                        corrector.calibrationOffset = newOffset
                        corrector.calibrationTime = timestamp
                        AppLog.log.info("Calibrated altitude: GPS=$correctedAltitude, Baro=$baroAltitude, Offset=$newOffset")
                    }
                }
                // Once calibrated, the barometric estimate replaces GPS altitude even for fixes
                // with poor accuracy. Before the first calibration, GPS altitude passes through
                // unchanged.
                val offset = corrector.calibrationOffset
                if (offset != null) {
                    correctedAltitude = offset + baroAltitude
                } else if (!hasGoodAccuracy) {
                    AppLog.log.debug("Waiting for good GPS accuracy for calibration (current: ${accuracy}m)")
                }
            }
        } else {
            // Without a pressure sensor, the GPS altitude is used as is.
            correctedAltitude = androidLocation.altitude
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
