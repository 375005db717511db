/*
 * Checks that a recording ended with nothing worth saving leaves no stored activity behind.
 * endRecording runs the whole sequence: it builds MainActivity, marks the process as started,
 * sends the record command, runs an optional hook on the live service, then sends the end command.
 * It then waits for INACTIVE and drains the main looper. The two tests differ only in that hook.
 * An immediate end also removes the raw log and shows no completion sheet. A start time moved 600
 * s back instead shows a discard dialog and keeps one raw log whose name ends in "-errored.csv".
 */
package app.record

import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwner
import app.records.RecordingState
import app.recording4.CompleteRecordingDialog
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.SlopesApplication
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.command
import com.zalmetix.slopes.recording.gpsDevice
import com.zalmetix.slopes.recording.storedActivityIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.StartApplication
import testsupport.awaitValue
import java.io.File
import java.time.Instant

/**
 * A recording ended with nothing worth saving is discarded (UnsavedRecordingHandler, reached from
 * MainActivity's record button as the service turns UNSAVED): it never lands in the logbook.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class RecordDiscardTest {
    /**
     * The Robolectric application is the configured StartApplication, so the casts below to
     * StartApplication and SlopesApplication succeed.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** MainActivity shown, in the foreground, with a recording started and then ended. */
    private fun endRecording(beforeEnd: (RecordingService) -> Unit = {}): Pair<MainActivity, RecordingService> {
        gpsDevice(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (app as SlopesApplication).lifecycleTracker.onStart(ProcessLifecycleOwner.get())
        val service = (app as StartApplication).recordingService
        // Start ids 1 and 2 stay distinct across the record and end commands given to the same
        // service controller.
        service.withIntent(command(app, RecordingService.COMMAND_RECORD)).startCommand(0, 1)
        // The hook runs between record and end, so changes it makes to the service (such as
        // startTime) are in place when the end decides whether to keep the recording.
        beforeEnd(service.get())
        service.withIntent(command(app, RecordingService.COMMAND_END)).startCommand(0, 2)
        // The end completes asynchronously; the helper returns only once the service state has
        // reached INACTIVE.
        awaitValue { service.get().state.takeIf { it == RecordingState.INACTIVE } }
        // Draining the main looper lets the UI react to the INACTIVE state, such as by showing a
        // dialog, before the callers assert.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to service.get()
    }

    /**
     * File.list returns null for a missing directory; orEmpty makes that read the same as an
     * emptied one, so either counts as "no raw logs".
     */
    private fun rawLogs(): List<String> = File(app.filesDir, "recording/raw").list()?.toList().orEmpty()

    @Test
    fun aRecordingEndedAtOnceIsDiscardedWithItsLog() {
        val (activity, _) = endRecording()

        // An immediate end stores nothing, opens no CompleteRecordingDialog and leaves the raw
        // directory empty.
        assertEquals(emptySet<String>(), storedActivityIds(app))
        assertEquals(emptyList<CompleteRecordingDialog>(), activity.supportFragmentManager.fragments.filterIsInstance<CompleteRecordingDialog>())
        assertEquals(emptyList<String>(), rawLogs())
    }

    @Test
    fun aLongRecordingWithoutUsableGpsIsDiscardedButItsLogIsKept() {
        // Started ten minutes ago, no fix since.
        endRecording { it.startTime = Instant.now().minusSeconds(600) }

        assertEquals(emptySet<String>(), storedActivityIds(app))
        // The dialog may appear after the state change, so the test waits until the latest dialog
        // is actually showing.
        val dialog = awaitValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals(app.getString(R.string.discard_recording_nonworthwhile_message),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Exactly one raw file carries the errored suffix, so the log is kept rather than deleted.
        assertEquals(1, rawLogs().count { it.endsWith("-errored.csv") })
    }
}
