/*
 * Turns pressure sensor events into BarometerReading values published on readings, deriving
 * altitude from pressure against the standard atmosphere. accuracyLabel turns accuracy codes into
 * text, used both in the log line on accuracy changes and inside each reading.
 */
package app.location

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.zalmetix.slopes.recording.RecordingService
import logging.AppLog
import reactive.ValueRelay
import java.time.Instant

class BarometerSensor(
    service: RecordingService,
) : SensorEventListener {

    val readings = ValueRelay<BarometerReading>()

    /**
     * The safe cast leaves sensorManager null if the service gives none, and pressureSensor is
     * null on devices without a barometer.
     */
    val sensorManager = service.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    val pressureSensor: Sensor? = sensorManager?.getDefaultSensor(Sensor.TYPE_PRESSURE)

    var registered = false

    companion object {
        @JvmStatic
        fun accuracyLabel(accuracy: Int): String = when (accuracy) {
            SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> "HIGH"
            SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> "MEDIUM"
            SensorManager.SENSOR_STATUS_ACCURACY_LOW -> "LOW"
            SensorManager.SENSOR_STATUS_UNRELIABLE -> "UNRELIABLE"
            SensorManager.SENSOR_STATUS_NO_CONTACT -> "NO CONTACT"
            else -> "UNKNOWN"
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        AppLog.info("Barometer accuracy changed to ${accuracyLabel(accuracy)}")
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Events from other sensor types are dropped.
        if (event.sensor.type != Sensor.TYPE_PRESSURE) return

        // For a pressure sensor, values[0] is the pressure in hPa.
        val hPa = event.values[0]
        // Altitude is measured against the 1013.25 hPa standard atmosphere, not local sea-level
        // pressure, so weather shifts it; a reading of exactly 1013.25 hPa gives 0 m.
        val altitudeMeters = SensorManager.getAltitude(
            SensorManager.PRESSURE_STANDARD_ATMOSPHERE,
            hPa
        ).toDouble()

        // The timestamp is the wall clock at delivery, not the event's own timestamp.
        readings.onNext(BarometerReading(
            pressureHpa = hPa,
            altitude = altitudeMeters,
            timestamp = Instant.now(),
            accuracy = BarometerAccuracy(
                value = event.accuracy,
                name = accuracyLabel(event.accuracy),
            ),
        ))
    }

}
