package app.meltavio

import app.activity.UserStore
import app.beacon.BeaconTracker
import app.event.EventRepository
import app.net.BackendStandIn
import app.recordui.MeltaVioDialogFragment
import app.recordui.StartRecordingSettingsDialogFragment
import android.os.Looper
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.command
import com.zalmetix.slopes.recording.gpsDevice
import com.zalmetix.slopes.recording.ride
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.StartApplication
import testsupport.awaitValue
import com.airbnb.mvrx.withState
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppGraph
import testsupport.OtherSkier
import testsupport.awaitThat
import testsupport.injected

/** Friends' live locations on the sharing sheet, and turning the user's own sharing on and off. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class LiveSharingTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    @Test
    fun theSheetShowsSharingFriendsAndTheRecordSettingsSwitchSharingOnAndOff() {
        // The signed-in user's id doubles as the path of the friend request below.
        val me = AppGraph.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        fran.call("POST", "app/addFriend/$me")
        // allow_friends true is what makes this location visible to friends; the second friend
        // below posts no location.
        fran.call("POST", "beacon/track", JSONObject().put("lat", 39.6).put("lon", -106.4).put("allow_friends", true))
        // Gus is a friend who shares nothing.
        OtherSkier(backend.baseUrl, "Gus").call("POST", "app/addFriend/$me")

        // The factory's first, second and third providers supply the store, repository and tracker
        // the view model needs, in that order.
        val providers = injected(MeltaVioDialogFragment()).viewModelFactory.delegateFactory
        val sheet = MeltaVioViewModel(MeltaVioDialogState(), providers.first.get() as UserStore,
            providers.second.get() as EventRepository, providers.third.get() as BeaconTracker)
        awaitThat("Fran on the sheet") { withState(sheet) { it.friendLocations }.isNotEmpty() }
        // Exactly one id is expected, so the friend who shares nothing must not appear even once
        // the list is filled.
        assertEquals(listOf(fran.id), withState(sheet) { it.friendLocations }.map { it.friend.id })

        // The tracker comes from the record settings dialog's injection, the same path the switch
        // on that dialog uses.
        val beacon = injected(StartRecordingSettingsDialogFragment()).beaconPlugin as BeaconTracker
        beacon.updateShareDuringRecording(true) { }
        awaitThat("sharing on") { withState(sheet) { it.friendSharingEnabled } }
        // The setting must also reach the preference, not only the sheet's state, or a new process
        // would lose it.
        assertEquals(true, beacon.settings.preferences.getBoolean("pref_share_location_during_recording", false))
        beacon.updateShareDuringRecording(false) { }
        // Turning it back off must also reach the already built sheet, so both directions of the
        // flag's flow are covered.
        awaitThat("sharing off") { !withState(sheet) { it.friendSharingEnabled } }
    }

    @Test
    fun aRecordingWithSharingOnSendsTheUsersLocationToTheirFriends() {
        val me = AppGraph.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        fran.call("POST", "app/addFriend/$me")
        val app = RuntimeEnvironment.getApplication()
        gpsDevice(app)
        // Sharing is turned on below only after the activity is up, so the app's graph is fully
        // started first.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        (injected(StartRecordingSettingsDialogFragment()).beaconPlugin as BeaconTracker).updateShareDuringRecording(true) { }

        // A failure no subscriber takes (a send that the next send replaced) ends the app if it reaches the thread.
        val uncaught = java.util.concurrent.CopyOnWriteArrayList<Throwable>()
        val printing = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> uncaught.add(e); printing?.uncaughtException(thread, e) }
        (app as StartApplication).recordingService.withIntent(command(app, RecordingService.COMMAND_RECORD)).startCommand(0, 1)
        // The ride starts at latitude 47.1 and longitude 11.3, so the friend's poll can be matched
        // against that spot.
        ride(app, 0, 2, start = System.currentTimeMillis(), lat0 = 47.1, lon0 = 11.3)
        // Fran's next fetch of her friends' locations finds the user where the recording is.
        val seen = awaitValue {
            // Each try polls as the friend and takes the first location, or gives null while the
            // list is still empty so the wait goes on.
            fran.call("GET", "beacon/poll").getJSONArray("locations").let { if (it.length() > 0) it.getJSONObject(0) else null }
        }
        assertEquals(me, seen.getString("id"))
        // A tolerance of 0.01 degrees allows for the small movement the ride makes after its start
        // point.
        assertEquals(47.1, seen.getJSONObject("coordinate").getDouble("lat"), 0.01)
        assertEquals(emptyList<Throwable>(), uncaught)

        // Kept private (the manage friends switch's call): the recording's location no longer reaches Fran.
        kotlinx.coroutines.runBlocking { (AppGraph.component.purchaseRepositoryProvider.get() as com.zalmetix.slopes.data.AccountFacade).setLocationShare(false) }
        // No wait here: the poll right after setLocationShare(false) must already be empty.
        assertEquals(0, fran.call("GET", "beacon/poll").getJSONArray("locations").length())
    }
}
