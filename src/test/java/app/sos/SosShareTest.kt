package app.sos

import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.io.File
import org.json.JSONObject
import app.net.BackendStandIn
import app.sos.ui.SosShareDialogFragment
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.command
import com.zalmetix.slopes.recording.component
import com.zalmetix.slopes.recording.gpsDevice
import com.zalmetix.slopes.recording.ride
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sos.SendingPhase
import sos.SharingPhase
import testsupport.StartApplication
import testsupport.awaitValue

/**
 * An SOS share link opened in the app: MainActivity shows the share sheet for the link's code and
 * the SOS manager shares the user's position under that code with the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class SosShareTest {
    companion object {
        /**
         * The file is deleted as soon as it is created, so it starts absent. storedLatitudes
         * treats a missing file as no points, and deleteOnExit removes whatever file the backend
         * writes.
         */
        private val stored = File.createTempFile("stand-in", ".json").apply { delete(); deleteOnExit() }
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun startBackend() { backend = BackendStandIn(stored) }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.close()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aShareLinkSharesThePositionUnderItsCode() {
        // A recording is started and fed fixes by ride before the link opens, so the manager
        // already has a fix when the share is asked for.
        gpsDevice(app)
        val service = (app as StartApplication).recordingService
        service.withIntent(command(app, RecordingService.COMMAND_RECORD)).startCommand(0, 1)
        ride(app, 0, 3)
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("slopes://sos-share/482913")).setPackage(app.packageName)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = awaitValue { activity.supportFragmentManager.findFragmentByTag("SosShareDialogFragment") as? SosShareDialogFragment }
        // The SosManager is obtained from the component's leaderboardManagerProvider and cast.
        val manager = component(app).leaderboardManagerProvider.get() as SosManager
        val shared = awaitValue { manager.state.value.takeIf { it.phase == SharingPhase } }
        assertEquals("482913", shared.code)
        // takeIf turns a false isStored into null, so awaitValue keeps waiting until the share's
        // fix is stored.
        awaitValue { manager.isStored.takeIf { it } }
        sheet.dismiss()
        manager.end()
    }

    @Test
    fun withoutARecordingTheSheetsOwnFixIsSharedOnceTheGpsHasOne() {
        gpsDevice(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("slopes://sos-share/730155")).setPackage(app.packageName)).setup().get()
        val sheet = awaitValue { activity.supportFragmentManager.findFragmentByTag("SosShareDialogFragment") as? SosShareDialogFragment }
        val manager = component(app).leaderboardManagerProvider.get() as SosManager
        // No fix yet: the share waits to be sent.
        awaitValue { manager.state.value.takeIf { it.phase == SendingPhase } }
        // The share waits in SendingPhase with no latestFix until the GPS delivers one.
        assertNull(manager.state.value.latestFix)

        // One ride step supplies the first fix, and the share goes out at latitude 46.0 under the
        // link's code.
        ride(app, 0, 1)
        val shared = awaitValue { manager.state.value.takeIf { it.phase == SharingPhase } }
        assertEquals("730155" to 46.0, shared.code to shared.sentFix!!.coordinate().latitude)
        sheet.dismiss()
        manager.end()
    }

    /** The latitudes the stand-in keeps for the share under [code]. */
    private fun storedLatitudes(code: String): List<Double> {
        // No file means the backend has kept nothing yet.
        if (!stored.exists()) return emptyList()
        // Each entry under the sos object is a share. Only shares with the matching code
        // contribute, giving the lat of each point's body in stored order.
        val shares = JSONObject(stored.readText()).getJSONObject("sos")
        return shares.keys().asSequence().map { shares.getJSONObject(it) }.filter { it.getString("code") == code }
            .flatMap { share -> (0 until share.getJSONArray("points").length()).map { share.getJSONArray("points").getJSONObject(it) } }
            .map { it.getJSONObject("body").getDouble("lat") }.toList()
    }

    @Test
    fun aRunningShareSendsTheNextFixToo() {
        gpsDevice(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("slopes://sos-share/264817")).setPackage(app.packageName)).setup().get()
        val sheet = awaitValue { activity.supportFragmentManager.findFragmentByTag("SosShareDialogFragment") as? SosShareDialogFragment }
        val manager = component(app).leaderboardManagerProvider.get() as SosManager
        ride(app, 0, 1)
        awaitValue { manager.state.value.takeIf { it.phase == SharingPhase } }

        // A second ride step moves the position; the test waits for a sentFix north of 46.0 and
        // expects exactly 46.00054.
        ride(app, 1, 1)
        val sent = awaitValue { manager.state.value.sentFix?.takeIf { it.coordinate().latitude > 46.0 } }
        assertEquals(46.00054, sent.coordinate().latitude, 1e-9)
        // Waits until the file holds the new point. distinct() and sorted() absorb repeated points
        // and their order, leaving exactly the two latitudes that were sent.
        val kept = awaitValue { storedLatitudes("264817").takeIf { 46.00054 in it } }
        assertEquals(listOf(46.0, 46.00054), kept.distinct().sorted())
        sheet.dismiss()
        manager.end()
    }
}
