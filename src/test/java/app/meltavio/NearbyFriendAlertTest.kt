/*
 * Checks that a friend's new shared location raises one nearby alert notification while the user
 * records. The test signs in, adds a friend, grants the notification permission and fakes a GPS
 * device. It opens the record screen through the floating button, takes that screen's beacon
 * tracker, and accepts the alerts prompt before starting the recording. It then posts the friend's
 * location as recording and repeatedly triggers the tracker's location send, until a single
 * notification appears on the nearby channel.
 */
package app.meltavio

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.beacon.BeaconTracker
import app.net.BackendStandIn
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.command
import com.zalmetix.slopes.recording.gpsDevice
import com.zalmetix.slopes.ui.record.RecordFragment
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppGraph
import testsupport.OtherSkier
import testsupport.StartApplication
import testsupport.awaitValue
import java.time.Duration

/** While recording with nearby alerts on, a friend who starts sharing a location is announced once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class NearbyFriendAlertTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    /**
     * Read once when the test instance is created; Robolectric has set up the application by then.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aRecordingFriendWhoAppearsWhileRecordingIsAnnounced() {
        val me = AppGraph.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        fran.call("POST", "app/addFriend/$me")
        // Without this permission the app could not post notifications, and the wait below would
        // never end.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        gpsDevice(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.extendedFab.performClick()
        // Advancing the looper clock by a second also runs delayed work that the tap scheduled,
        // not only work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Found by its fragment id; its primary child must be the record screen after the tap, or
        // the cast fails.
        val host = activity.supportFragmentManager.findFragmentById(2131362883) as NavHostFragment
        val record = host.childFragmentManager.primaryNavigationFragment as RecordFragment
        val tracker = record.beaconPlugin as BeaconTracker
        // The alerts prompt (sharing's one-time offer) turns nearby alerts on.
        tracker.onPermissionResult { }
        (app as StartApplication).recordingService.withIntent(command(app, RecordingService.COMMAND_RECORD)).startCommand(0, 1)
        // Gives the recording start's posted and delayed work a second of looper time before the
        // friend starts sharing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // Fran, recording elsewhere, starts sharing; the tracker's next fetch of friends' locations finds her.
        fran.call("POST", "beacon/track", JSONObject().put("lat", 47.1).put("lon", 11.3).put("allow_friends", true).put("state", "recording"))
        val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val channel = app.getString(R.string.nearby_friend_channel_id)
        // Each try sends a stationary location so the tracker fetches friends' locations again,
        // then looks for exactly one notification on the channel. A duplicate alert makes
        // singleOrNull give null, so the wait cannot pass.
        val alert = awaitValue {
            tracker.sendStationaryLocation()
            manager.allNotifications.singleOrNull { it.channelId == channel }
        }
        // The android.title and android.text extras are the standard notification title and text
        // keys.
        assertEquals(app.getString(R.string.nearby_friend_notification_title), alert.extras.getCharSequence("android.title").toString())
        assertEquals("Fran", alert.extras.getCharSequence("android.text").toString())
    }
}
