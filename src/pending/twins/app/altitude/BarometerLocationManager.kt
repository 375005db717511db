/*
 * Uses the GPS provider but replaces each fix's altitude with a barometric altitude calibrated
 * against GPS. prepareUpdates resets the calibration stored on corrector.barometerSensor,
 * registers the pressure listener and copies every barometer altitude into that holder.
 * toAdjustedLocation reads the latest reading and the stored offset for each fix, and it may
 * recalibrate. releaseUpdates drops the subscription and unregisters the listener, so
 * prepareUpdates must run, through startUpdates, before barometric altitudes appear.
 */
package app.altitude

import android.hardware.SensorManager
import android.location.Location
import com.zalmetix.slopes.recording.RecordingService
import logging.Logger
import sensors.AltitudeCorrector
import java.time.Duration
import kotlin.math.abs

class BarometerLocationManager(service: RecordingService, altitudeCorrector: BarometerSensor, gpsAltitudeTracker: GpsAltitudeTracker) : LocationProvider(service, "ExperimentalStandardBarometer", gpsAltitudeTracker, false) {
    private val corrector = AltitudeCorrector(altitudeCorrector, gpsAltitudeTracker)

    override fun prepareUpdates() {
        val sensor = corrector.barometerSensor
        // Clearing the reading, offset and time makes each update session calibrate again from its
        // first accurate GPS fix.
        sensor.barometerAltitude = null
        sensor.calibrationOffset = null
        sensor.calibrationTime = null
        Logger.debug("Barometer altitude corrector reset")
        val barometer = sensor.barometer
        if (barometer.pressureSensor != null) {
            Logger.info("Starting barometer altitude corrector")
            val pressureSensor = barometer.pressureSensor
            // isListening guards against registering the same listener twice with the
            // SensorManager.
            if (barometer.isListening) {
                Logger.debug("Already listening to barometer")
            } else if (pressureSensor == null) {
                Logger.warn("Pressure sensor not available on this device")
            } else {
                Logger.info("Starting barometer updates")
                barometer.sensorManager?.registerListener(barometer, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL)
                barometer.isListening = true
            }
            // Dispose any earlier subscription so that a single one writes barometerAltitude.
            sensor.subscription?.dispose()
            sensor.subscription = barometer.altitudeUpdates.subscribe({
                sensor.barometerAltitude = it
            }, Throwable::printStackTrace)
            return
        }
        // Without a pressure sensor nothing is subscribed, barometerAltitude stays null and fixes
        // keep their GPS altitude.
        Logger.warn("Barometer not available")
    }

    override fun releaseUpdates() {
        val sensor = corrector.barometerSensor
        Logger.info("Stopping barometer altitude corrector")
        sensor.subscription?.dispose()
        sensor.subscription = null
        val barometer = sensor.barometer
        // The subscription is dropped in every case; the listener is unregistered only when it was
        // registered.
        if (!barometer.isListening) {
            Logger.debug("Not currently listening to barometer")
            return
        }
        Logger.info("Stopping barometer updates")
        barometer.sensorManager?.unregisterListener(barometer)
        barometer.isListening = false
    }

    override fun toAdjustedLocation(androidLocation: Location): LocationSample? {
        val sensor = corrector.barometerSensor
        val location = LocationSample(androidLocation, true)
        if (location.speed().isNaN()) {
            Logger.warn("ExperimentalStandardBarometer: Skipping GPS location with NaN speed")
            return null
        }

        var altitude: Double
        // Without a pressure sensor, or before the first barometer reading, the GPS altitude is
        // returned unchanged.
        if (sensor.barometer.pressureSensor != null) {
            altitude = androidLocation.altitude
            val gpsAccuracy = location.verticalAccuracy()
            val time = location.time()
            val barometerAltitude = sensor.barometerAltitude
            if (barometerAltitude == null) {
                Logger.debug("No barometer reading yet, using GPS altitude: $altitude")
            } else {
                // Calibration only uses fixes whose vertical accuracy is 10 m or better.
                val hasGoodAccuracy = gpsAccuracy <= 10.0
                if (hasGoodAccuracy) {
                    val calibrationTime = sensor.calibrationTime
                    val offset = sensor.calibrationOffset
                    // Recalibrate when never calibrated, after 15 minutes, or when drift exceeds 15 m
                    val needsCalibration = if (calibrationTime == null || offset == null) {
                        true
                    } else {
                        // Elapsed time is measured between fix timestamps, not by the wall clock.
                        val minutes = Duration.between(calibrationTime, time).toMinutes()
                        if (minutes >= 15L) {
                            Logger.info("Time-based recalibration triggered ($minutes minutes)")
                            true
                        } else {
                            // Drift compares the GPS altitude with the current barometric
                            // prediction. Example: offset 20 and reading 1490 predict 1510; GPS
                            // 1512 gives drift 2 and keeps the offset, while GPS 1530 gives drift
                            // 20 and recalibrates.
                            val drift = abs(altitude - (offset + barometerAltitude))
                            if (drift > 15.0) {
                                Logger.warn("Drift-based recalibration triggered: ${drift}m drift detected")
                                true
                            } else {
                                false
                            }
                        }
                    }
                    if (needsCalibration) {
                        // The offset maps barometer altitude onto GPS altitude. Example: GPS 1500
                        // and barometer 1480 give offset 20.
                        val newOffset: Double = altitude - barometerAltitude
                        sensor.calibrationOffset = newOffset
                        sensor.calibrationTime = time
                        Logger.info("Calibrated altitude: GPS=$altitude, Baro=$barometerAltitude, Offset=$newOffset")
                    }
                }
                val offset = sensor.calibrationOffset
                // Any stored offset is applied, even on a poor-accuracy fix; with none yet, the
                // GPS altitude is kept.
                if (offset != null) {
                    altitude = offset + barometerAltitude
                } else if (!hasGoodAccuracy) {
                    Logger.debug("Waiting for good GPS accuracy for calibration (current: ${gpsAccuracy}m)")
                }
            }
        } else {
            altitude = androidLocation.altitude
        }

        // Rebuilds the sample with the chosen altitude; the other fields come from the original
        // fix.
        return LocationHelper.createLocation(
            location.toCoordinate(),
            altitude,
            location.horizontalAccuracy(),
            location.verticalAccuracy(),
            location.bearing(),
            location.bearingAccuracy(),
            location.speed(),
            location.time()
        )
    }
}
