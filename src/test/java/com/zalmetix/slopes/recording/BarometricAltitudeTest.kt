package com.zalmetix.slopes.recording

import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zalmetix.slopes.location.vo.RecordingMetadata
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import testsupport.StartApplication

/**
 * The recording's barometer-corrected log (remote flag experimental_gps_log_enabled, a device with
 * a pressure sensor): beside the raw GPS fixes it logs the altitude of the barometer, calibrated
 * by an accurate GPS fix.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class BarometricAltitudeTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The remote config's values (the stand-in has no backend that could switch the flag on). */
    @Suppress("UNCHECKED_CAST")
    private val remoteConfig: MutableMap<String, String>
        get() = FirebaseRemoteConfig::class.java.getDeclaredField("defaults").apply { isAccessible = true }
            .get(FirebaseRemoteConfig.getInstance()) as MutableMap<String, String>

    @After
    fun flagOff() {
        remoteConfig["experimental_gps_log_enabled"] = "false"
    }

    private val barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE)

    /** The recording service given the record command, on a device with GPS (and a barometer when asked). */
    private fun record(withBarometer: Boolean): ServiceController<RecordingService> {
        gpsDevice(app)
        val controller = Robolectric.buildService(RecordingService::class.java,
            command(app, RecordingService.COMMAND_RECORD).putExtra(RecordingService.EXTRA_METADATA, RecordingMetadata())).create()
        if (withBarometer) shadowOf(sensors(controller)).addSensor(barometer)
        return controller.startCommand(0, 1)
    }

    private fun sensors(controller: ServiceController<RecordingService>) =
        controller.get().getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private fun gpsFix(step: Int, altitude: Double) {
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 46.0 + step * 0.0005; longitude = 7.0; this.altitude = altitude
            accuracy = 5f; verticalAccuracyMeters = 3f; speed = 2f; time = System.currentTimeMillis() - 60_000L + step * 30_000L
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theBarometerLogHoldsTheCalibratedBarometricAltitude() {
        remoteConfig["experimental_gps_log_enabled"] = "true"
        val controller = record(withBarometer = true)
        val service = controller.get()
        fun pressure(hPa: Float) = shadowOf(sensors(controller)).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(barometer, floatArrayOf(hPa)).setAccuracy(SensorManager.SENSOR_STATUS_ACCURACY_HIGH).setTimestamp(0L).build())

        // The first accurate fix calibrates the barometer: its altitude is the GPS one.
        pressure(800f)
        gpsFix(0, 2000.0)
        // The barometer then reads 1 hPa less (about 10 m up) while the GPS says 2 m down: less
        // than 15 m apart, the barometer's altitude stands.
        pressure(799f)
        gpsFix(1, 1998.0)

        val climb = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, 799f) -
            SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, 800f)
        val barometric = service.experimentalLogManager.currentLog!!.entries.map { it.altitude }
        assertEquals(2, barometric.size)
        assertEquals(2000.0, barometric[0], 0.01)
        assertEquals(2000.0 + climb, barometric[1], 0.01)
        assertEquals(listOf(2000.0, 1998.0), service.bufferManager.currentLog!!.entries.map { it.altitude })
    }

    @Test
    fun withoutABarometerOrWithTheFlagOffOnlyTheGpsIsLogged() {
        remoteConfig["experimental_gps_log_enabled"] = "true"
        assertNull(record(withBarometer = false).get().experimentalLogManager.currentLog)
        remoteConfig["experimental_gps_log_enabled"] = "false"
        assertNull(record(withBarometer = true).get().experimentalLogManager.currentLog)
    }
}
