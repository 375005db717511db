package com.zalmetix.slopes.ui.logbook

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import app.records.RecordingState
import app.recording4.CompleteRecordingDialog
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.SlopesApplication
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.command
import com.zalmetix.slopes.recording.gpsDevice
import com.zalmetix.slopes.recording.record
import com.zalmetix.slopes.recording.ride
import com.zalmetix.slopes.recording.storedActivityIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartApplication
import testsupport.awaitValue

/**
 * The logbook tab's banner for a recording the service recovered unfinished (as in
 * RecordingServiceTest's recovery): it shows, its action saves the recording to the logbook, and
 * its discard drops the recording's log and stops the service.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class UnsavedRecordingBannerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** A recording paused and left by a process that died. */
    private fun leaveUnfinishedRecording() {
        gpsDevice(app)
        val first = record(app)
        ride(app, 0, 12)
        first.withIntent(command(app, RecordingService.COMMAND_PAUSE)).startCommand(0, 2)
        Thread.sleep(500) // the pause's backup is written off the main thread
        first.destroy()
    }

    private fun startMainActivity(): MainActivity {
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** The app's recovery request reaches the service MainActivity is bound to. */
    private fun recover(): RecordingService {
        val recovery = awaitValue { shadowOf(app).allStartedServices.lastOrNull {
            it.getStringExtra(RecordingService.EXTRA_COMMAND) == RecordingService.COMMAND_ATTEMPT_RECOVERY } }
        val service = (app as StartApplication).recordingService.withIntent(recovery).startCommand(0, 1).get()
        assertEquals(RecordingState.INACTIVE_WITH_UNFINISHED, service.state)
        return service
    }

    private fun openLogbook(activity: MainActivity): LogbookFragment {
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_logbook
        return awaitValue {
            activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<LogbookFragment>()?.firstOrNull()
        }
    }

    private fun awaitBanner(logbook: LogbookFragment): View {
        awaitValue { withState(logbook.viewModel) { it.hasUnsavedRecording }.takeIf { it } }
        return awaitValue {
            logbook.recyclerView?.children?.firstOrNull { item ->
                item.findViewById<TextView>(R.id.messageTitleText)?.text == app.getString(R.string.unsaved_recording_message)
            }
        }
    }

    @Test
    fun theBannerOfAnUnfinishedRecordingDiscardsIt() {
        leaveUnfinishedRecording()
        val logbook = openLogbook(startMainActivity())
        val service = recover()
        val log = service.bufferManager.currentLog!!.file
        assertTrue(log.exists())

        awaitBanner(logbook).findViewById<View>(R.id.cancelButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(log.exists())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun theBannerOfAnUnfinishedRecordingSavesIt() {
        leaveUnfinishedRecording()
        val activity = startMainActivity()
        val logbook = openLogbook(activity)
        val service = recover()
        // As in RecordTabStartTest: ProcessLifecycleOwner does not see the activity under Robolectric.
        (app as SlopesApplication).lifecycleTracker.onStart(ProcessLifecycleOwner.get())

        awaitBanner(logbook).findViewById<View>(R.id.confirmButton)!!.performClick()

        // The record button's handler saves the ended recording and shows the completion sheet.
        val sheet = awaitValue { activity.supportFragmentManager.fragments.filterIsInstance<CompleteRecordingDialog>().firstOrNull() }
        assertEquals(setOf(sheet.viewModel.activityId), storedActivityIds(app))
        assertEquals(RecordingState.INACTIVE, service.state)
    }

    /** The logbook opened after the recovery learns of it from the service's current state. */
    @Test
    fun aLogbookOpenedAfterTheRecoveryShowsTheBanner() {
        leaveUnfinishedRecording()
        val activity = startMainActivity()
        recover()
        shadowOf(Looper.getMainLooper()).idle()
        awaitBanner(openLogbook(activity))
    }
}
