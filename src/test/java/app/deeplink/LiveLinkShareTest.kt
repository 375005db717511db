/*
 * Drives MainActivity's record screen to check the share sheet's link button. A user is signed in
 * and a GPS device is set up, a recording is started through the application's RecordingService,
 * and the test waits for the BeaconTracker session. It then opens the share sheet from the
 * recording pill and checks that the chooser's text ends in a live link built from the signed-in
 * user and the session id. In the second test no recording runs: forcing the share destination
 * shows the error dialog, and no chooser is started.
 */
package app.deeplink

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.navigation.fragment.NavHostFragment
import app.beacon.BeaconTracker
import app.net.BackendStandIn
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.command
import com.zalmetix.slopes.recording.gpsDevice
import com.zalmetix.slopes.ui.record.RecordFragment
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
import org.robolectric.shadows.ShadowDialog
import testsupport.AppGraph
import testsupport.StartApplication
import testsupport.awaitValue
import java.time.Duration
import java.util.Base64

/**
 * The live location link: the record screen's share sheet's link button shares a link to the
 * user's live tracking session; without a session an error dialog says so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class LiveLinkShareTest {
    companion object {
        /**
         * Started before the first test and closed after the last, so both tests share one
         * backend.
         */
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs main-looper work due within one second of simulated time.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun theShareSheetsLinkButtonSharesTheLiveSessionsLink() {
        val me = AppGraph.signIn()
        gpsDevice(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.extendedFab.performClick()
        settle()
        val host = activity.supportFragmentManager.findFragmentById(2131362883) as NavHostFragment
        val record = host.childFragmentManager.primaryNavigationFragment as RecordFragment
        (app as StartApplication).recordingService.withIntent(command(app, RecordingService.COMMAND_RECORD)).startCommand(0, 1)
        settle()
        // awaitValue waits until the record screen's tracker holds a session, whose id goes into
        // the expected link.
        val session = awaitValue { (record.beaconPlugin as BeaconTracker).session }

        // Sharing is off, so the pill opens the share sheet; its second button shares the link.
        clickable(record.recordBinding!!.activeRecordingView.primaryPill)!!.performClick()
        settle()
        // The latest dialog is the share sheet; the view with this id is the button that shares
        // the link.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.starRatingLayout)!!.performClick()

        // Only a chooser start counts; other started intents are skipped.
        val chooser = awaitValue { shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        val send = IntentCompat.getParcelableExtra(chooser, Intent.EXTRA_INTENT, Intent::class.java)!!
        // The token is the Base64 of the value signIn returned, two semicolons and the session id;
        // for example, 7 and s1 give the encoding of 7;;s1.
        val token = Base64.getEncoder().encodeToString("$me;;${session.sessionId}".toByteArray())
        assertEquals(app.getString(R.string.share_beacon_temporary_link_text) + " https://share.app.example/live/$token",
            send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun withoutALiveSessionTheLinkShareShowsTheErrorInstead() {
        AppGraph.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Remembered so that the wait below accepts only a dialog shown after the forced share.
        val before = ShadowDialog.getLatestDialog()
        // Not recording: no tracking session to link to.
        (activity.uiCoordinator as RecordFabController).openDestinationForced("share_location", ShareTarget.LOGBOOK)

        val dialog = awaitValue { ShadowDialog.getLatestDialog()?.takeIf { it !== before && it.isShowing } }
        assertEquals(app.getString(R.string.record_location_sharing_temporary_link_error_message),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The failed share started no chooser.
        assertNull(shadowOf(activity).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER })
    }

    /**
     * Returns the view itself when it has a click listener, else the first such descendant found
     * depth first, or null when there is none.
     */
    private fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it)) } }
}
