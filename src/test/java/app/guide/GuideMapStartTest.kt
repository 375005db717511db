package app.guide

import android.content.Context
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.guide.GuideFragment
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import searchkit.CardHandle
import testsupport.StartApplication
import testsupport.awaitValue

/**
 * The home map from the start: a library item the global search lists opens the home map (the
 * library graph, then the guide action), which finds the search's request waiting and gets its
 * map with the home map's entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class GuideMapStartTest {

    @Test
    fun aLibraryItemFromTheSearchOpensTheHomeMap() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(R.id.globalSearchFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
        val search = awaitValue { host.childFragmentManager.primaryNavigationFragment as? GlobalSearchFragment }

        val item = CardHandle("item-1", "pin", listOf(LocationCoordinate2D(39.6, -106.35)))
        search.requestGuideMap(item)
        shadowOf(Looper.getMainLooper()).idle()

        val home = awaitValue { activity.navController.currentBackStackEntry?.takeIf { it.destination.id == R.id.guideFragment } }
        assertEquals(R.id.destination_library, home.destination.parent?.id)
        val guide = awaitValue { host.childFragmentManager.primaryNavigationFragment as? GuideFragment }
        assertSame(item, guide.guideMapRequests.pending)
        val entry = awaitValue { activity.mapController!!.resortFilter?.takeIf { it.entryId == home.id } }
        assertEquals("FocusCoordinateState", entry.javaClass.simpleName)
        assertNotNull(activity.mapController!!.mapView.parent)
    }
}
