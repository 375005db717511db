package com.zalmetix.slopes.location

import android.content.Context
import io.reactivex.disposables.Disposable
import java.time.Duration
import java.time.Instant
import kotlin.math.abs
import timber.log.Timber

class BarometerAltitudeCorrector(context: Context) {

    companion object {
        // Accuracy thresholds
        const val MAX_VERTICAL_ACCURACY_FOR_CALIBRATION_METERS = 10.0
        const val MAX_DRIFT_BEFORE_RECALIBRATION_METERS = 15.0

        // Time intervals
        const val RECALIBRATION_INTERVAL_MINUTES = 15L
    }

    private val barometerManager = BarometerManager(context)

    private var currentBarometerAltitude: Double? = null
    private var altitudeOffset: Double? = null
    private var lastCalibrationTime: Instant? = null

    private var barometerDisposable: Disposable? = null

    val isBarometerAvailable: Boolean
        get() = barometerManager.isAvailable

    fun start() {
        if (!barometerManager.isAvailable) {
            Timber.w("Barometer not available")
            return
        }

        Timber.i("Starting barometer altitude corrector")
        barometerManager.startUpdating()

        // Disposes any earlier subscription so repeated start() calls don't stack duplicate
        // subscribers.
        barometerDisposable?.dispose()
        barometerDisposable = barometerManager.readings
            .subscribe(
                { reading ->
                    // Only high or medium accuracy readings are used; anything else resets the calibration
                    if (reading.accuracy.isAccurate) {
                        currentBarometerAltitude = reading.altitude
                    } else {
                        Timber.w("Inaccurate barometer reading ${reading.accuracy.name}. Resetting.")
                        // An inaccurate reading clears the offset too, so the next good GPS fix
                        // must recalibrate before the barometer is used again.
                        reset()
                    }
                },
                { error ->
                    Timber.e(error, "Barometer error")
                }
            )
    }

    fun stop() {
        Timber.i("Stopping barometer altitude corrector")
        barometerDisposable?.dispose()
        barometerDisposable = null
        barometerManager.stopUpdating()
    }

    fun reset() {
        currentBarometerAltitude = null
        altitudeOffset = null
        lastCalibrationTime = null
        Timber.d("Barometer altitude corrector reset")
    }

    /**
     * Get corrected altitude using barometer and GPS fusion.
     *
     * @param gpsAltitude GPS altitude in meters
     * @param gpsVerticalAccuracy GPS vertical accuracy in meters
     * @param gpsTimestamp GPS location timestamp
     * @return Corrected altitude in meters (or GPS altitude if barometer not available/calibrated)
     */
    fun getCorrectedAltitude(
        gpsAltitude: Double,
        gpsVerticalAccuracy: Double,
        gpsTimestamp: Instant
    ): Double {
        // If no barometer reading yet, return GPS altitude
        val baroAlt = currentBarometerAltitude
        if (baroAlt == null) {
            Timber.d("No barometer reading yet, using GPS altitude: $gpsAltitude")
            return gpsAltitude
        }

        // Check if we should (re)calibrate
        val isGoodAccuracy = gpsVerticalAccuracy <= MAX_VERTICAL_ACCURACY_FOR_CALIBRATION_METERS
        // Calibration only happens when GPS vertical accuracy is within 10 m, so a poor fix never
        // sets or moves the offset.
        if (isGoodAccuracy && shouldRecalibrate(gpsAltitude, baroAlt, gpsTimestamp)) {
            calibrate(gpsAltitude, baroAlt, gpsTimestamp)
        }

        // If we have a calibrated offset, use it; otherwise use raw GPS
        val offset = altitudeOffset
        return if (offset != null) {
            // The barometer supplies relative change and the offset pins it to GPS. For example,
            // baro 1,200 m with offset +35 m gives 1,235 m.
            baroAlt + offset
        } else {
            // Not yet calibrated - wait for good GPS accuracy before using barometer
            if (!isGoodAccuracy) {
                Timber.d("Waiting for good GPS accuracy for calibration (current: ${gpsVerticalAccuracy}m)")
            }
            // Until a good GPS fix has set an offset, raw GPS altitude is returned even though
            // barometer readings exist.
            gpsAltitude
        }
    }

    private fun shouldRecalibrate(
        gpsAlt: Double,
        baroAlt: Double,
        timestamp: Instant
    ): Boolean {
        val lastCal = lastCalibrationTime
        val offset = altitudeOffset

        // Always calibrate if never calibrated before
        if (lastCal == null || offset == null) {
            // A missing time or a missing offset counts as uncalibrated, because reset() clears
            // both together.
            return true
        }

        // Recalibrate after configured interval
        val minutesSinceLastCal = Duration.between(lastCal, timestamp).toMinutes()
        // toMinutes() truncates, so 14 min 59 s does not yet trigger this; 15 min 0 s does.
        if (minutesSinceLastCal >= RECALIBRATION_INTERVAL_MINUTES) {
            Timber.i("Time-based recalibration triggered (${minutesSinceLastCal} minutes)")
            return true
        }

        // Check for drift between GPS and corrected barometer altitude
        val correctedAlt = baroAlt + offset
        // Drift is measured against the corrected altitude. For example, GPS 1,250 m against baro
        // 1,200 m plus offset 30 m is a 20 m drift, which exceeds 15 m and triggers recalibration.
        val drift = abs(gpsAlt - correctedAlt)
        if (drift > MAX_DRIFT_BEFORE_RECALIBRATION_METERS ) {
            Timber.w("Drift-based recalibration triggered: ${drift}m drift detected")
            return true
        }

        return false
    }

    private fun calibrate(gpsAlt: Double, baroAlt: Double, timestamp: Instant) {
        // Offset is GPS minus baro. For example, GPS 1,235 m and baro 1,200 m give +35 m, which is
        // added back in getCorrectedAltitude.
        altitudeOffset = gpsAlt - baroAlt
        lastCalibrationTime = timestamp
        Timber.i("Calibrated altitude: GPS=$gpsAlt, Baro=$baroAlt, Offset=$altitudeOffset")
    }
}
