/*
 * Starts a recording through the started app's service before MainActivity exists, opens the
 * record screen with the extended FAB, then checks the active panel's two buttons. After the
 * layout pass both buttons must carry the same fixed width, equal to the wider of the two measured
 * widths.
 */
package app.callbacks

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.command
import com.zalmetix.slopes.recording.gpsDevice
import com.zalmetix.slopes.ui.record.RecordFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartApplication

/**
 * A recording running when the record screen opens: its active panel is bound before the screen
 * is laid out, so the resume and end buttons get their common width from the layout listener
 * (LayoutChangeListener kind 5).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ActivePanelButtonWidthsTest {
    @Test
    fun theActivePanelsResumeAndEndButtonsTakeTheWiderWidthOnceLaidOut() {
        val app = RuntimeEnvironment.getApplication()
        gpsDevice(app)
        val service = (app as StartApplication).recordingService
        // The recording is started before the activity is built, so the record screen opens with
        // its active panel bound.
        service.withIntent(command(app, RecordingService.COMMAND_RECORD)).startCommand(0, 1)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.extendedFab.performClick()
        // Lets a second of main-looper time pass so that layout and its listener run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The activity's navigation host, looked up by its view id.
        val host = activity.supportFragmentManager.findFragmentById(2131362883) as NavHostFragment
        val screen = (host.childFragmentManager.primaryNavigationFragment as RecordFragment).recordBinding!!

        // In this panel, sixthButton is the resume button and secondButton the end button.
        val resume = screen.sixthButton
        val end = screen.secondButton
        val widths = "resume ${resume.width} (${resume.layoutParams.width}), end ${end.width} (${end.layoutParams.width})"
        // A width of zero or more is a fixed pixel size rather than MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2).
        assertTrue(widths, resume.layoutParams.width >= 0)
        // For example, measured widths of 200 and 260 must both leave a layout width of 260.
        assertEquals(widths, maxOf(resume.width, end.width), resume.layoutParams.width)
        assertEquals(widths, resume.layoutParams.width, end.layoutParams.width)
    }
}
