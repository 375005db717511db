package app.recordui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.core.os.BundleCompat
import app.beacon.BeaconTracker
import app.friends.QrCodeArgs
import app.friends.QrCodeDialogFragment
import com.zalmetix.slopes.R
import app.net.BackendStandIn
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.command
import com.zalmetix.slopes.recording.gpsDevice
import com.zalmetix.slopes.recording.ride
import org.junit.Assert.assertTrue
import com.zalmetix.slopes.ui.record.RecordFragment
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import testsupport.awaitThat
import testsupport.awaitValue
import java.time.Duration
import kotlin.math.abs

/**
 * While recording with live sharing on, the record screen's friends pill opens the live-sharing
 * sheet; a friend tapped there is shown on the record screen's map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class FriendOnRecordMapTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private class Opened(val activity: MainActivity, val sheet: MeltaVioDialogFragment)

    /** Records with sharing on and opens the sharing sheet from the record screen's pill, with Fran on it. */
    private fun openSheet(): Opened {
        val me = AppGraph.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        fran.call("POST", "app/addFriend/$me")
        // Fran is 2.5 km from the user's fixes: the camera eases to her (a far friend is jumped to).
        fran.call("POST", "beacon/track", JSONObject().put("lat", 46.015).put("lon", 7.025).put("allow_friends", true).put("state", "recording"))
        gpsDevice(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.extendedFab.performClick()
        settle()
        val host = activity.supportFragmentManager.findFragmentById(2131362883) as NavHostFragment
        val record = host.childFragmentManager.primaryNavigationFragment as RecordFragment
        (record.beaconPlugin as BeaconTracker).updateShareDuringRecording(true) { }
        (app as StartApplication).recordingService.withIntent(command(app, RecordingService.COMMAND_RECORD)).startCommand(0, 1)
        settle()

        // The pill hands its click listener to its inner button.
        clickable(record.recordBinding!!.activeRecordingView.primaryPill)!!.performClick()
        record.childFragmentManager.executePendingTransactions()
        // The sheet is the record screen's child, which its rows' taps look for.
        val sheet = record.childFragmentManager.fragments.filterIsInstance<MeltaVioDialogFragment>().single()
        settle()
        awaitThat("Fran on the sheet") { withState(sheet.viewModel) { it.friendLocations }.isNotEmpty() }
        settle()
        val list = sheet.recyclerView!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return Opened(activity, sheet)
    }

    @Test
    fun aFriendTappedOnTheLiveSharingSheetIsFocusedOnTheRecordMap() {
        val (activity, sheet) = openSheet().let { it.activity to it.sheet }
        // The rows are built from the state in a later main-looper turn: wait for Fran's row itself.
        val list = sheet.recyclerView!!
        var row: View = awaitValue {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            named(list, "Fran")
        }
        while (!row.hasOnClickListeners()) row = row.parent as View
        // Fran, listed on the sheet, is drawn on the record screen's map.
        val presenter = activity.mapController!!
        val marker = awaitValue { presenter.annotationController.friendMarkers.values.singleOrNull() }
        assertEquals(46.015, marker.position.latitude, 0.0001)
        // The recording has the user's position (far from Fran) before the tap.
        val service = (app as StartApplication).recordingService.get()
        ride(app, 0, 1, start = System.currentTimeMillis(), lat0 = 46.0, lon0 = 7.0)
        awaitThat("the user's fix") { service.locationProvider().locationSubject.value?.let { abs(it.coordinate().latitude - 46.0) < 0.01 } == true }
        settle()
        row.performClick()
        settle()

        assertFalse(sheet.isAdded)
        // Within a second of the tap the camera is on Fran (the record panel's layout after the tap sets the map's padding).
        val onFran = presenter.mapboxMap.cameraState.center
        assertTrue("$onFran", abs(onFran.latitude() - 46.015) < 0.001 && abs(onFran.longitude() - 7.025) < 0.001)

        // The user's next fixes leave the map on her: it no longer follows the user.
        ride(app, 1, 2, start = System.currentTimeMillis(), lat0 = 46.0, lon0 = 7.0)
        awaitThat("the user's next fixes") { service.locationProvider().locationSubject.value?.let { it.coordinate().latitude > 46.001 } == true }
        settle()
        val center = presenter.mapboxMap.cameraState.center
        assertTrue("$center", abs(center.latitude() - 46.015) < 0.001 && abs(center.longitude() - 7.025) < 0.001)
    }

    @Test
    fun theSheetsAddFriendButtonShowsTheUsersAddMeLinkAsAQrCode() {
        val (activity, sheet) = openSheet().let { it.activity to it.sheet }
        val url = awaitValue { withState(sheet.viewModel) { it.addMeAsFriendUrl }?.takeIf { it.isNotBlank() } }
        val list = sheet.recyclerView!!
        val button = awaitValue {
            // The footer is the last row, below Fran's, in view without a scroll: a row is as high as its texts.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            named(list, app.getString(R.string.nearby_friends_add_friend))
        }
        button.performClick()
        settle()

        val qr = activity.supportFragmentManager.fragments.filterIsInstance<QrCodeDialogFragment>().single()
        assertEquals(url, BundleCompat.getParcelable(qr.requireArguments(), com.airbnb.mvrx.Mavericks.KEY_ARG, QrCodeArgs::class.java)!!.url)
    }

    private fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it)) } }

    private fun named(view: View, text: String): View? = if (view is TextView && view.text.toString().startsWith(text)) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { named(group.getChildAt(it), text) } }
}
