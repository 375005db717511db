/*
 * Reads the device pressure sensor and republishes each sample as a BarometerReading on a
 * BehaviorSubject, with altitude derived from pressure. startUpdating registers this object as the
 * sensor listener, stopUpdating unregisters it, and between them onSensorChanged converts each
 * pressure event and pushes it to readings. The isListening flag keeps start and stop from
 * repeating, and new subscribers to readings get the latest reading replayed.
 */
package com.zalmetix.slopes.location

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.reactivex.subjects.BehaviorSubject
import java.time.Instant
import timber.log.Timber

/**
 * Manages barometer sensor readings and publishes them as an RxJava Observable.
 *
 * This class abstracts Android's SensorManager for barometer (pressure) sensor,
 * providing a clean reactive interface for barometric altitude calculations.
 */
class BarometerManager(context: Context): SensorEventListener {

    /**
     * Altitude is computed against this fixed reference rather than local sea-level pressure.
     */
    companion object {

        // Standard sea level pressure in hPa (millibars/hectopascals)
        const val STANDARD_PRESSURE_HPA = SensorManager.PRESSURE_STANDARD_ATMOSPHERE
    }

    /**
     * isAccurate is true only for HIGH or MEDIUM, so LOW, UNRELIABLE, NO CONTACT and unrecognised
     * values count as inaccurate.
     */
    data class BarometerAccuracy(val value: Int, val name: String) {

        val isAccurate: Boolean
            get() {
                return value == SensorManager.SENSOR_STATUS_ACCURACY_HIGH || value == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM
            }
    }

    /**
     * Barometer reading with timestamp and accuracy.
     */
    data class BarometerReading(
        val pressureHpa: Float,
        val altitude: Double,
        val timestamp: Instant,
        val accuracy: BarometerAccuracy,
    )

    /**
     * Observable stream of barometer readings.
     */
    val readings = BehaviorSubject.create<BarometerReading>()

    /**
     * The as? cast gives null instead of throwing, which also leaves pressureSensor null and
     * isAvailable false.
     */
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    private val pressureSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PRESSURE)

    /**
     * Guards against registering twice or unregistering when not registered.
     */
    private var isListening = false

    /**
     * Whether a pressure sensor is available on this device.
     */
    val isAvailable: Boolean
        get() = pressureSensor != null

    /**
     * Start receiving barometer updates.
     */
    fun startUpdating() {
        if (isListening) {
            Timber.d("Already listening to barometer")
            return
        }

        if (pressureSensor == null) {
            Timber.w("Pressure sensor not available on this device")
            return
        }

        Timber.i("Starting barometer updates")
        // Uses the platform's normal sampling rate.
        sensorManager?.registerListener(this, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL)
        isListening = true
    }

    /**
     * Stop receiving barometer updates and release sensor resources.
     */
    fun stopUpdating() {
        if (!isListening) {
            Timber.d("Not currently listening to barometer")
            return
        }

        Timber.i("Stopping barometer updates")
        sensorManager?.unregisterListener(this)
        isListening = false
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Skips events from any sensor other than pressure.
        if (event.sensor.type != Sensor.TYPE_PRESSURE) return

        // For TYPE_PRESSURE the first value is the pressure in hPa.
        val pressureHpa = event.values[0]
        // At 1013.25 hPa this gives 0 m, and lower pressure gives a higher altitude.
        val altitude = SensorManager.getAltitude(STANDARD_PRESSURE_HPA, pressureHpa).toDouble()

        val accuracy = BarometerAccuracy(event.accuracy, getAccuracyName(event.accuracy))

        val reading = BarometerReading(
            pressureHpa = pressureHpa,
            altitude = altitude,
            timestamp = Instant.now(),
            accuracy = accuracy
        )

        readings.onNext(reading)
    }

    /**
     * Only logged; each reading takes its accuracy from its own event.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        Timber.i("Barometer accuracy changed to ${getAccuracyName(accuracy)}")
    }

    /**
     * Any constant not listed maps to UNKNOWN.
     */
    private fun getAccuracyName(accuracy: Int): String {
        return when (accuracy) {
            SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> "HIGH"
            SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> "MEDIUM"
            SensorManager.SENSOR_STATUS_ACCURACY_LOW -> "LOW"
            SensorManager.SENSOR_STATUS_UNRELIABLE -> "UNRELIABLE"
            SensorManager.SENSOR_STATUS_NO_CONTACT -> "NO CONTACT"
            else -> "UNKNOWN"
        }
    }
}
