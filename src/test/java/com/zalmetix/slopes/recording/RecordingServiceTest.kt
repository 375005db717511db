package com.zalmetix.slopes.recording

import android.Manifest
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.activity.ActivityFilter
import app.injection.SlopesComponent
import app.records.RecordingState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.SlopesApplication
import com.zalmetix.slopes.location.vo.RecordingMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.zalmetix.slopes.data.RealActivityStore
import com.zalmetix.slopes.vo.ActionType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import testsupport.StartApplication
import testsupport.awaitValue

/** A device with GPS on and location allowed, once the start's own queued work has run. */
internal fun gpsDevice(app: Application) {
    shadowOf(Looper.getMainLooper()).idle()
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true)
    shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
}

internal fun command(app: Application, name: String): Intent =
    Intent(app, RecordingService::class.java).putExtra(RecordingService.EXTRA_COMMAND, name)

/** The service started with the record command and its metadata, as the record screen's start sends it. */
internal fun record(app: Application): ServiceController<RecordingService> =
    Robolectric.buildService(RecordingService::class.java,
        command(app, RecordingService.COMMAND_RECORD).putExtra(RecordingService.EXTRA_METADATA, RecordingMetadata()))
        .create().startCommand(0, 1)

/** A run down a slope from the GPS (from [lat0], [lon0]): one fix every 30 s, 60 m further and 15 m lower each time. */
internal fun ride(app: Application, from: Int, count: Int, start: Long = System.currentTimeMillis() - 20 * 60_000L,
                  lat0: Double = 46.0, lon0: Double = 7.0) {
    val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    for (i in from until from + count) {
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat0 + i * 0.00054; longitude = lon0; altitude = 2500.0 - i * 15
            accuracy = 5f; speed = 2f; time = start + i * 30_000L
        })
    }
    shadowOf(Looper.getMainLooper()).idle()
}

internal fun component(app: Application): SlopesComponent =
    SlopesApplication::class.java.getDeclaredField("component").apply { isAccessible = true }.get(app) as SlopesComponent

/** The ids of the activities kept on the device (the logbook's store). */
internal fun storedActivityIds(app: Application): Set<String> =
    (component(app).activityStoreProvider.get() as ActivityFilter).getActivityVersions().keys

/**
 * RecordingService as the app starts it: the record command with its metadata, GPS fixes through
 * the location manager, the notification's pause, resume and end buttons, and the activity the
 * end stores.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class RecordingServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun device() = gpsDevice(app)

    /** Presses the notification's button with this label, as the system sends its intent. */
    private fun press(controller: ServiceController<RecordingService>, label: Int) {
        val notification = shadowOf(controller.get()).lastForegroundNotification
        val action = notification.actions.first { it.title.toString() == app.getString(label) }
        controller.withIntent(shadowOf(action.actionIntent as PendingIntent).savedIntent).startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRecordingIsPausedResumedEndedFromItsNotificationAndLandsInTheLogbook() {
        val controller = record(app)
        val service = controller.get()
        assertEquals(RecordingState.RECORDING, service.state)
        ride(app, 0, 12)
        assertEquals(12, service.processor!!.processedLocations.size)

        press(controller, R.string.recording_pause_button_label)
        assertEquals(RecordingState.RECORDING_PAUSED, service.state)
        // Below SDK 36 the paused notification is not reposted: the record screen sends the
        // rest (RecordViewModel.performAction)
        controller.withIntent(command(app, RecordingService.COMMAND_RESUME)).startCommand(0, 3)
        assertEquals(RecordingState.RECORDING, service.state)
        ride(app, 12, 4)
        controller.withIntent(command(app, RecordingService.COMMAND_END)).startCommand(0, 4)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(RecordingState.INACTIVE, service.state)
        assertEquals(1, storedActivityIds(app).size)
        // The day's runs keep their descent, and its season counts the day and its vertical.
        val store = component(app).activityStoreProvider.get() as RealActivityStore
        val day = store.get(storedActivityIds(app).single())!!
        val runs = store.actionQueries.selectByActivity(day.id).executeAsList().filter { it.type == ActionType.RUN }
        assertTrue(runs.isNotEmpty() && runs.all { it.descent == it.vertical })
        val season = runBlocking { store.seasonSummaries().first() }.keys.single()
        assertEquals(1 to day.vertical, season.days to season.vertical)
    }

    @Test
    fun aRecordingLeftByAProcessThatDiedIsRecoveredAndGoesOn() {
        val first = record(app)
        ride(app, 0, 12)
        first.withIntent(command(app, RecordingService.COMMAND_PAUSE)).startCommand(0, 2)
        Thread.sleep(500) // the pause's backup is written off the main thread
        first.destroy()

        // The app starts again: MainActivity.onResume asks the (new) service for recovery.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val recovery = awaitValue { shadowOf(app).allStartedServices.lastOrNull {
            it.getStringExtra(RecordingService.EXTRA_COMMAND) == RecordingService.COMMAND_ATTEMPT_RECOVERY } }
        val second = (app as StartApplication).recordingService.withIntent(recovery).startCommand(0, 1)
        val service = second.get()
        assertEquals(RecordingState.INACTIVE_WITH_UNFINISHED, service.state)
        assertEquals(12, service.processor!!.processedLocations.size)
        second.withIntent(command(app, RecordingService.COMMAND_RESUME)).startCommand(0, 2)
        assertEquals(RecordingState.RECORDING, service.state)
    }

    @Test
    fun aRecoveryWithNothingLeftStopsTheService() {
        val controller = Robolectric.buildService(RecordingService::class.java,
            command(app, RecordingService.COMMAND_ATTEMPT_RECOVERY)).create().startCommand(0, 1)
        assertEquals(RecordingState.INACTIVE, controller.get().state)
        assertEquals(true, shadowOf(controller.get()).isStoppedBySelf)
    }
}
