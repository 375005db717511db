/*
 * Exercises BarometerAltitudeCorrector with pressure events delivered through Robolectric's shadow
 * SensorManager, as a device's sensor would send them. Each test adds a pressure sensor before the
 * corrector starts listening, pushes readings with press(), and feeds GPS fixes with explicit
 * accuracy and timestamps. Expected heights come from SensorManager.getAltitude, so assertions
 * follow the barometer's climb between readings rather than any absolute height.
 */
package com.zalmetix.slopes.location

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import org.robolectric.RuntimeEnvironment
import java.time.Duration
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** Pressure readings come through Robolectric's sensor manager, as on a device. */
@RunWith(RobolectricTestRunner::class)
class BarometerAltitudeCorrectorTest {

    private lateinit var sensorManager: SensorManager
    private lateinit var sensor: Sensor
    /**
     * A fixed time origin: every fix is stamped from it, so the fifteen-minute recalibration is
     * tested without waiting.
     */
    private val start = Instant.parse("2026-01-10T09:00:00Z")

    @Before
    fun addPressureSensor() {
        val context = RuntimeEnvironment.getApplication()
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // The sensor is registered in @Before, so it already exists when each test's corrector
        // calls start().
        sensor = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE)
        shadowOf(sensorManager).addSensor(sensor)
    }

    /**
     * Readings default to high accuracy; the reset test passes SENSOR_STATUS_ACCURACY_LOW to reach
     * the corrector's inaccurate-reading path.
     */
    private fun press(hpa: Float, accuracy: Int = SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setAccuracy(accuracy).setValues(floatArrayOf(hpa)).build()
        )
    }

    /**
     * Lower pressure gives a greater height, so a reading of 870 hPa after 880 hPa is a climb.
     */
    private fun altitude(hpa: Float) = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, hpa).toDouble()

    @Test
    fun calibratesOnAGoodFixThenFollowsTheBarometer() {
        val corrector = BarometerAltitudeCorrector(RuntimeEnvironment.getApplication())
        corrector.start()
        press(880f)
        // A poor fix never calibrates: raw GPS comes back.
        assertEquals(1500.0, corrector.getCorrectedAltitude(1500.0, 25.0, start), 1e-6)
        // A good fix sets the offset; the barometer then carries the change.
        assertEquals(1500.0, corrector.getCorrectedAltitude(1500.0, 5.0, start), 1e-6)
        press(870f)
        // Calibrated at 1500, the expected height is 1500 plus the barometric climb from 880 to
        // 870 hPa.
        val expected = 1500.0 + altitude(870f) - altitude(880f)
        // GPS reports 10 m above the barometer's height; the corrector keeps the barometer value,
        // so a 10 m gap stays inside its drift limit while the 20 m gap below exceeds it.
        assertEquals(expected, corrector.getCorrectedAltitude(expected + 10, 5.0, start.plusSeconds(60)), 1e-3)
        // Past the drift limit, the next good fix recalibrates onto GPS.
        assertEquals(expected + 20, corrector.getCorrectedAltitude(expected + 20, 5.0, start.plusSeconds(120)), 1e-3)
    }

    @Test
    fun recalibratesAfterFifteenMinutesAndResetsOnAnInaccurateReading() {
        val corrector = BarometerAltitudeCorrector(RuntimeEnvironment.getApplication())
        corrector.start()
        press(880f)
        corrector.getCorrectedAltitude(1500.0, 5.0, start)
        // At 14 min 59 s the pressure is unchanged, so the 1510 fix is ignored and the calibrated
        // 1500 holds.
        assertEquals(1500.0, corrector.getCorrectedAltitude(1510.0, 5.0, start.plus(Duration.ofSeconds(14 * 60 + 59))), 1e-6)
        // At exactly 15 minutes the corrector recalibrates onto the 1510 fix, so the boundary
        // counts as expired.
        assertEquals(1510.0, corrector.getCorrectedAltitude(1510.0, 5.0, start.plus(Duration.ofMinutes(15))), 1e-6)
        press(870f, SensorManager.SENSOR_STATUS_ACCURACY_LOW)
        // After the low-accuracy reading, a poor fix (50 m) returns raw GPS, showing the
        // calibration was cleared.
        assertEquals(1400.0, corrector.getCorrectedAltitude(1400.0, 50.0, start.plus(Duration.ofMinutes(16))), 1e-6)
    }
}
