/*
 * Turns pressure sensor events into BarometerReading values: each event's pressure in hPa is
 * converted to an altitude against standard sea-level pressure, stamped with the current time and
 * a labelled accuracy, and passed to readings.onNext. The sensor manager and pressure sensor are
 * looked up once at construction and are null when the device has no such service or sensor.
 */
package app.altitude

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.zalmetix.slopes.recording.RecordingService
import java.time.Instant

class BarometerSensor(service: RecordingService) : SensorEventListener {

    val sensorManager: SensorManager? =
        service.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

    val pressureSensor: Sensor? =
        sensorManager?.getDefaultSensor(Sensor.TYPE_PRESSURE)
    var started = false
    val readings = Za.b_2<BarometerReading>()

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_PRESSURE) return

        val pressureHpa = event.values[0]
        val seaLevelHpa = 1013.25f // "Standard" sea level pressure

        // Altitude uses the fixed 1013.25 hPa reference rather than local sea-level pressure, so
        // weather changes shift it; e.g. 900 hPa gives roughly 989 m.
        val altitudeMeters = SensorManager.getAltitude(seaLevelHpa, pressureHpa).toDouble()
        val accuracyInt = event.accuracy
        val accuracy = BarometerAccuracy(
            value = accuracyInt,
            name = accuracyName(accuracyInt)
        )

        readings.onNext(
            BarometerReading(
                pressureHpa = pressureHpa,
                altitude = altitudeMeters,
                timestamp = Instant.now(),
                accuracy = accuracy
            )
        )
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        val label = accuracyName(accuracy)
        he.d_2.a.f("Barometer accuracy changed to $label")
    }

    companion object {
        @JvmStatic
        fun accuracyName(accuracy: Int): String = when (accuracy) {
            SensorManager.SENSOR_STATUS_NO_CONTACT -> "NO CONTACT"
            SensorManager.SENSOR_STATUS_UNRELIABLE -> "UNRELIABLE"
            SensorManager.SENSOR_STATUS_ACCURACY_LOW -> "LOW"
            SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM -> "MEDIUM"
            SensorManager.SENSOR_STATUS_ACCURACY_HIGH -> "HIGH"
            else -> "UNKNOWN"
        }
    }
}
