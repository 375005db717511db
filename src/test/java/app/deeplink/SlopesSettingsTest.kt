package app.deeplink

import android.app.Application
import app.health.HealthSource
import app.records.MapStyleSatellite
import app.records.MapStyleWinter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The settings the app is built with at start (the DI makes an AppPreferences): what one run
 * wrote is what the next run reads, and nothing stored reads as the defaults.
 */
@RunWith(RobolectricTestRunner::class)
class SlopesSettingsTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    @Test
    fun aRecordingMapStyleWrittenIsReadBackAtTheNextStart() {
        SlopesSettings(application).lastRecordingMapStyle = MapStyleSatellite.SATELLITE

        assertEquals(MapStyleSatellite.SATELLITE, AppPreferences(application).lastRecordingMapStyle)
    }

    @Test
    fun nothingStoredReadsAsTheDefaults() {
        val settings = AppPreferences(application)

        assertEquals(MapStyleWinter.WINTER, settings.lastRecordingMapStyle)
        assertEquals(HealthSource.NONE, settings.healthSource)
        assertFalse(settings.isUseSimulatedLocations)
    }

    @Test
    fun aGoogleFitHealthSourceIsMarkedForMigrationAtStart() {
        application.getSharedPreferences(application.packageName + ".SETTINGS", 0).edit()
            .putString("pref_health_source", "GOOGLE_FIT").commit()

        assertEquals(HealthSource.NEEDS_MIGRATION, AppPreferences(application).healthSource)
    }
}
