package app.sos

import android.content.Intent
import android.os.Looper
import androidx.core.content.IntentCompat
import app.net.BackendStandIn
import com.zalmetix.slopes.recording.component
import sos.SharingPhase
import androidx.core.os.bundleOf
import app.sos.ui.SosRecordingDialogFragment
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.command
import com.zalmetix.slopes.recording.gpsDevice
import com.zalmetix.slopes.recording.ride
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartApplication
import testsupport.awaitValue
import java.time.Duration

/**
 * The record screen's SOS sheet (as its SOS pill shows it for a resort with a patrol number) during
 * a recording: it shows the recording's latest fix with its accuracy, and its call button dials the patrol.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class SosRecordingSheetTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun startBackend() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.close()
    }

    private val app = RuntimeEnvironment.getApplication()

    /** MainActivity during a recording, with the SOS sheet as the SOS pill shows it for a resort with a patrol number. */
    private fun sheetDuringARecording(): Pair<MainActivity, SosRecordingDialogFragment> {
        gpsDevice(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (app as StartApplication).recordingService.withIntent(command(app, RecordingService.COMMAND_RECORD)).startCommand(0, 1)
        ride(app, 0, 12)
        SosRecordingDialogFragment().apply {
            arguments = bundleOf("resort_name" to "Alpendorf", "patrol_number" to "+43 555 0100", "patrol_clean_number" to "+435550100")
        }.show(activity.supportFragmentManager, "SosRecordingDialogFragment")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity to activity.supportFragmentManager.findFragmentByTag("SosRecordingDialogFragment") as SosRecordingDialogFragment
    }

    @Test
    fun theSheetShowsTheRecordingsFixAccuracyAndDialsThePatrol() {
        val (activity, sheet) = sheetDuringARecording()

        // The fixes of the ride are 5 m accurate (the units follow the settings).
        val accuracy = awaitValue { sheet.binding!!.locationBinding.nameText.text.toString().takeIf { it.isNotEmpty() } }
        assertTrue(accuracy, Regex("Within [\\d.,]+ (m|ft)").matches(accuracy))

        sheet.binding!!.firstButton.performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:+435550100", dial.action to dial.dataString)
    }

    @Test
    fun itsMainButtonSharesThePositionAndThenSendsTheFindLink() {
        val (activity, sheet) = sheetDuringARecording()
        val manager = component(app).leaderboardManagerProvider.get() as SosManager
        awaitValue { sheet.binding!!.secondButton.takeIf { it.isEnabled && manager.state.value.latestFix != null } }.performClick()
        val code = awaitValue { manager.state.value.takeIf { it.phase == SharingPhase }?.code }
        shadowOf(Looper.getMainLooper()).idle()

        sheet.binding!!.secondButton.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        val send = IntentCompat.getParcelableExtra(chooser, Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("sos-find/$code"))
        sheet.dismiss()
        manager.end()
    }
}
