package app.radar

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import app.filter.ResortFeature
import app.filter.SearchFriend
import app.net.BackendStandIn
import app.records.ResortRegion.NamedLiftType
import app.records.ResortRegion.SlopeDifficulty
import app.resort.model.LiftStructure
import app.resort.model.MapSource
import app.resort.model.Trail
import app.resort.model.Walkway
import app.sync.SyncManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import com.zalmetix.slopes.vo.LocalizedNames
import com.zalmetix.slopes.vo.OnlineFriend
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.OtherSkier
import testsupport.StartedApp
import testsupport.awaitValue

/**
 * A lift selected on an upcoming trip's map (the selection the map search hands on for a lift tap)
 * shows the lift's info sheet with its name; clearing the selection closes it; a walkway and a
 * friend selected then show their sheets, and a selection made while a sheet shows replaces it; a
 * trail selected last shows the trail's sheet with its name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class LiftInfoSheetTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val app = StartedApp()

    @Test
    fun aLiftSelectedOnTheTripMapShowsItsSheetWithItsName() {
        app.signIn()
        val start = Instant.now().plus(10, ChronoUnit.DAYS)
        val id = OtherSkier.appUser(backend.baseUrl).call("POST", "trips", JSONObject().put("name", "Lift week")
            .put("start", start.toString()).put("end", start.plus(2, ChronoUnit.DAYS).toString()).put("timezone_offset", 0))
            .getJSONObject("data").getString("id")
        val sync = app.component.syncManagerProvider.get() as SyncManager
        runBlocking { sync.runSync() }
        val fetch = WorkManager.getInstance(app.application).getWorkInfosByTag(sync.remoteTripKey(id)).get().single()
        assertEquals(ListenableWorker.Result.success(), app.runQueued(fetch.id))
        val resort = runBlocking { (app.component.userRepositoryProvider.get() as ResortStore).getBySlugOrSync("aurora-peak") }!!

        val looper = shadowOf(Looper.getMainLooper())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.navController.navigate(R.id.action_global_nav_to_upcoming_trip, bundleOf("tripId" to id))
        val screen = awaitValue {
            looper.idle()
            main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment as? UpcomingTripFragment
        }

        val lift = LiftStructure("lift-summit", "Summit Express", LocalizedNames(mapOf("default" to "Summit Express")), 4,
            NamedLiftType.CHAIR_LIFT, "no", null, null, emptyList(),
            listOf(LocationCoordinate2D(39.60, -106.35), LocationCoordinate2D(39.61, -106.36)))
        // The search sheet the presenter binds starts hidden, so a selection's sheet is shown at once.
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, screen.getBottomSheet()!!.behavior.state)
        screen.mapSearchViewModel.setSelectedItem(ResortFeature(resort, MapSource.SLOPES, lift, true))

        fun View.texts(): List<String> = if (this is TextView) listOf(text.toString())
            else (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).texts() } }.orEmpty()
        val sheet = awaitValue {
            looper.idle()
            screen.getRoot()?.findViewWithTag<View>("info-bottom-sheet") as? LiftInfoView
        }
        assertEquals(lift, sheet.feature)
        assertEquals(true, "Summit Express" in sheet.binding.resortSignView.texts())

        // No selection any more: the sheet goes.
        screen.mapSearchViewModel.setSelectedItem(null)
        awaitValue { looper.idle(); sheet.takeIf { screen.getRoot()?.findViewWithTag<View>("info-bottom-sheet") == null } }
        assertNull(screen.getRoot()?.findViewWithTag<View>("info-bottom-sheet"))

        // A walkway selected next shows the walkway's sheet with its name on the sign.
        val walkway = Walkway("walk-village", LocalizedNames(mapOf("default" to "Village Path")), "no", emptyList(),
            listOf(LocationCoordinate2D(39.60, -106.35), LocationCoordinate2D(39.601, -106.351)))
        screen.mapSearchViewModel.setSelectedItem(ResortFeature(resort, MapSource.SLOPES, walkway, true))
        val walkwaySheet = awaitValue {
            looper.idle()
            screen.getRoot()?.findViewWithTag<View>("info-bottom-sheet") as? WalkwayInfoBottomSheetView
        }
        assertEquals(true, "Village Path" in walkwaySheet.binding.resortSignView4.texts())

        // A friend selected on the map (after the walkway's sheet was closed) shows the friend's sheet with the name.
        screen.mapSearchViewModel.setSelectedItem(null)
        awaitValue { looper.idle(); walkwaySheet.takeIf { screen.getRoot()?.findViewWithTag<View>("info-bottom-sheet") == null } }
        val fran = OnlineFriend("friend-fran", "Fran", hasPremium = false)
        screen.mapSearchViewModel.setSelectedItem(SearchFriend(fran, LocationCoordinate2D(39.60, -106.35), true))
        val friendSheet = awaitValue {
            looper.idle()
            screen.getRoot()?.findViewWithTag<View>("info-bottom-sheet") as? FriendInfoSheet
        }
        assertEquals(fran, friendSheet.friend)
        assertEquals(true, "Fran" in friendSheet.texts())

        // The lift selected while the friend's sheet shows: the friend's sheet goes and the lift's takes its place.
        screen.mapSearchViewModel.setSelectedItem(ResortFeature(resort, MapSource.SLOPES, lift, true))
        val again = awaitValue {
            looper.idle()
            screen.getRoot()?.findViewWithTag<View>("info-bottom-sheet") as? LiftInfoView
        }
        assertEquals(lift, again.feature)
        assertNull(friendSheet.parent)

        // A trail selected then shows the trail's sheet; without a pass the trip limits premium data, so its sign hides the name.
        val trail = Trail("trail-lone-pine", "Lone Pine", LocalizedNames(mapOf("default" to "Lone Pine")), SlopeDifficulty.EASY,
            "no", "yes", "downhill", null, null, null, listOf(LocationCoordinate2D(39.60, -106.35), LocationCoordinate2D(39.59, -106.36)), emptyList())
        screen.mapSearchViewModel.setSelectedItem(ResortFeature(resort, MapSource.SLOPES, trail, true))
        val trailSheet = awaitValue {
            looper.idle()
            screen.getRoot()?.findViewWithTag<View>("info-bottom-sheet") as? TrailInfoBottomSheetView
        }
        assertEquals(trail, trailSheet.feature)
        val hidden = trailSheet.resources.getString(R.string.difficulty_unknown).repeat(8)
        assertEquals(listOf(true, false), trailSheet.binding.resortSignView.texts().let { listOf(hidden in it, "Lone Pine" in it) })
    }
}
