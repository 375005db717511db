package app.sos

import android.content.Intent
import android.os.Looper
import androidx.core.content.IntentCompat
import app.net.BackendStandIn
import com.zalmetix.slopes.recording.component
import sos.SharingPhase
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.zalmetix.slopes.ui.record.RecordFragment
import app.sos.ui.SosRecordingDialogFragment
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.command
import com.zalmetix.slopes.recording.gpsDevice
import com.zalmetix.slopes.recording.ride
import com.zalmetix.slopes.sos.SosLocationService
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
 * The record screen's SOS sheet, as its SOS pill opens it during a recording at a resort with a
 * patrol number: it names the resort and its patrol number, shows the recording's latest fix with
 * its accuracy, and its call button dials the patrol.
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

    /**
     * MainActivity's record screen during a recording at the stand-in's Aurora Peak (the recording's
     * fixes lead the nearby-resort manager there), with the SOS sheet its SOS pill opens.
     */
    private fun sheetDuringARecording(): Pair<MainActivity, SosRecordingDialogFragment> {
        gpsDevice(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.extendedFab.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val service = (app as StartApplication).recordingService
        service.withIntent(command(app, RecordingService.COMMAND_RECORD)).startCommand(0, 1)
        ride(app, 0, 12, lat0 = 39.596, lon0 = -106.3541)
        awaitValue { service.get().resorts.lastOrNull()?.takeIf { it.id == "5e0c1a7b-0001-4c2e-9a1d-000000000001" } }
        val host = activity.supportFragmentManager.findFragmentById(2131362883) as NavHostFragment
        val screen = (host.childFragmentManager.primaryNavigationFragment as RecordFragment).recordBinding!!
        screen.activeRecordingView.tertiaryPill.requireViewById<View>(com.zalmetix.slopes.ui.R.id.button).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity to activity.supportFragmentManager.findFragmentByTag("SosRecordingDialogFragment") as SosRecordingDialogFragment
    }

    @Test
    fun theSheetShowsTheRecordingsFixAccuracyAndDialsThePatrol() {
        val (activity, sheet) = sheetDuringARecording()
        assertEquals("Aurora Peak" to "+1 970 555 0199",
            sheet.binding!!.messageText.text.toString() to sheet.binding!!.statusText.text.toString())

        // The fixes of the ride are 5 m accurate (the units follow the settings).
        val accuracy = awaitValue { sheet.binding!!.locationBinding.nameText.text.toString().takeIf { it.isNotEmpty() } }
        assertTrue(accuracy, Regex("Within [\\d.,]+ (m|ft)").matches(accuracy))

        sheet.binding!!.firstButton.performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:+19705550199", dial.action to dial.dataString)
    }

    @Test
    fun itsMainButtonSharesThePositionAndThenSendsTheFindLink() {
        val (activity, sheet) = sheetDuringARecording()
        val manager = component(app).leaderboardManagerProvider.get() as SosManager
        awaitValue { sheet.binding!!.secondButton.takeIf { it.isEnabled && manager.state.value.latestFix != null } }.performClick()
        val code = awaitValue { manager.state.value.takeIf { it.phase == SharingPhase }?.code }
        // The share runs with its foreground service (the SOS notification), which its end stops.
        val sosService = SosLocationService::class.java.name
        assertTrue(shadowOf(app).allStartedServices.any { it.component?.className == sosService })
        // Once the sheet has rendered the code, its main button sends it to someone.
        val sendToSomeone = activity.getString(2132019030)
        awaitValue { sheet.binding!!.secondButton.takeIf { it.isEnabled && it.text.toString() == sendToSomeone } }.performClick()
        val chooser = awaitValue { shadowOf(activity).nextStartedActivity }
        val send = IntentCompat.getParcelableExtra(chooser, Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("sos-find/$code"))
        sheet.dismiss()
        manager.end()
        assertEquals(sosService, shadowOf(app).nextStoppedService?.component?.className)
    }
}
