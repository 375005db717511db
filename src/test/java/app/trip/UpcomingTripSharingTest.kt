/*
 * Checks that tapping a friend on an upcoming trip while live sharing is off brings up an offer to
 * share, and that accepting it turns sharing on. The test signs in, has Fran add the user as a
 * friend, creates a trip with Fran registered, then syncs and runs the trip's queued fetch work so
 * the trip is stored locally. It opens the trip screen and waits for Fran to show in its friend
 * state. It then lays out the sheet list by hand, finds Fran's avatar in the nested row, taps it
 * and accepts the dialog. The steps must run in this order: the fetch work exists only after the
 * sync, and the screen only has friends after the fetch succeeds.
 */
package app.trip

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import app.beacon.BeaconTracker
import app.net.BackendStandIn
import app.sync.SyncManager
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.OtherSkier
import testsupport.StartedApp
import testsupport.awaitThat
import testsupport.awaitValue

/** A friend tapped on an upcoming trip while live sharing is off offers to turn it on, which turns it on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class UpcomingTripSharingTest {
    /**
     * One backend serves every test in the class; it is lateinit, so start must run before any
     * test reads its baseUrl.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own StartedApp.
     */
    private val app = StartedApp()

    @Test
    fun aFriendTappedWhileSharingIsOffOffersSharingAndTheOfferTurnsItOn() {
        // The first value from signIn is the user's id, which goes into Fran's addFriend path
        // below.
        val (me, _) = app.signIn()
        val fran = OtherSkier(backend.baseUrl, "Fran")
        // Fran and the user are friends on the backend before any sync runs.
        fran.call("POST", "app/addFriend/$me")
        // The trip starts ten days from now and ends two days after that, with offset 0.
        val start = Instant.now().plus(10, ChronoUnit.DAYS)
        // The trip's id is read from data.id in the response; it is used both for the work tag and
        // for the navigation argument.
        val id = OtherSkier.appUser(backend.baseUrl).call("POST", "trips", JSONObject().put("name", "Next winter")
            .put("start", start.toString()).put("end", start.plus(2, ChronoUnit.DAYS).toString()).put("timezone_offset", 0)
            .put("registered", JSONArray().put(fran.id)))
            .getJSONObject("data").getString("id")
        val sync = app.component.syncManagerProvider.get() as SyncManager
        // runSync is blocked on so the fetch work is already queued when the next line looks it
        // up.
        runBlocking { sync.runSync() }
        // single() fails unless exactly one work item carries the tag for this trip.
        val fetch = WorkManager.getInstance(app.application).getWorkInfosByTag(sync.remoteTripKey(id)).get().single()
        // app.runQueued runs that work item by id, and it must return success.
        assertEquals(ListenableWorker.Result.success(), app.runQueued(fetch.id))

        // idle() on the main looper's shadow runs the main-thread tasks that are waiting, so the
        // test calls it after each step that posts work.
        val looper = shadowOf(Looper.getMainLooper())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The host's primary fragment owns a child manager, and the trip screen is that manager's
        // primary fragment.
        main.navController.navigate(R.id.action_global_nav_to_upcoming_trip, bundleOf("tripId" to id))
        val screen = awaitValue {
            looper.idle()
            // The safe cast gives null until the upcoming-trip screen is in place.
            main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? UpcomingTripFragment
        }
        // The block yields null until friends is a Success holding a non-empty list, and then Fran
        // must be the only friend.
        assertEquals(listOf(fran.id), awaitValue { withState(screen.viewModel) { it.friends }.let { (it as? Success)?.invoke() }?.takeIf { it.isNotEmpty() } }.map { it.id })

        // Fran's avatar, the last in the riding-with row (after the owner's add pill), tapped in the drawn sheet list.
        val list = screen.getRecyclerView()!!
        // Forces a measure and layout pass at exactly 1080 by 1920, so the lists bind children and
        // those children get positions.
        fun View.layOut() {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        // Depth-first search that tests the view itself, then each child in order, and returns the
        // first match.
        fun View.find(match: (View) -> Boolean): View? = if (match(this)) this
            else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(match) } }
        val avatar = awaitValue {
            looper.idle()
            list.layOut()
            // The riding-with row's own list: the one that holds the add pill.
            val inner = list.find { it is RecyclerView && it !== list && it.find { v -> v is com.zalmetix.slopes.ui.widget.PillIconTextButton } != null } as RecyclerView?
            val last = (inner?.adapter?.itemCount ?: 0) - 1
            // Fewer than two items means there is no avatar beside the pill yet: an itemCount of 1
            // gives last 0, and the block returns null.
            if (last < 1) return@awaitValue null
            // After the scroll, the looper must run and the list must be laid out again before the
            // last position has a view holder.
            inner!!.scrollToPosition(last)
            looper.idle()
            list.layOut()
            inner.findViewHolderForAdapterPosition(last)?.itemView
        }
        // It stands in the row beside the pill, both laid out (a pill as wide as the row left room for one item).
        val pill = (avatar.parent as RecyclerView).findViewHolderForAdapterPosition(0)?.itemView
        // The pill at position 0 starts inside the row and ends at or before the avatar's left
        // edge.
        assertTrue(pill != null && pill.left >= 0 && pill.right <= avatar.left)
        avatar.performClick()
        looper.idle()

        // Sharing is off: the dialog offers to turn it on, and its button does.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The dialog's message must be the sharing-off text from resources.
        assertEquals(app.application.getString(R.string.upcoming_trip_friend_sharing_off_message),
            dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // The positive button's label is compared with a literal string, not a resource.
        assertEquals("Turn On", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        looper.idle()

        // The tracker's settings preferences are read with a default of false, so a missing key
        // fails the check.
        val beacon = screen.beaconPlugin as BeaconTracker
        assertTrue(beacon.settings.preferences.getBoolean("pref_share_location_during_recording", false))
        // The offer also turns on nearby-friend alerts (the tracker's one-time alerts prompt).
        assertTrue(beacon.settings.preferences.getBoolean("pref_notify_nearby", false))
        // Each check first runs the looper, then reads friendSharingEnabled from the screen's
        // state.
        awaitThat("sharing on the trip screen") { looper.idle(); withState(screen.viewModel) { it.friendSharingEnabled } }
    }
}
