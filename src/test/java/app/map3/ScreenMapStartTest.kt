/*
 * Drives the real main activity under Robolectric and checks which map entry the shared map
 * controller holds for each screen. A local helper waits for a destination's back stack entry,
 * then for the controller's resortFilter whose entryId matches that entry. The first test walks
 * record, then logbook, then account: it checks the map view attached or detached and the
 * logbook's map buttons against the list sheet. The second test adds a dialog destination at
 * runtime over the logbook and checks the logbook's entry keeps the map. Each step idles the main
 * looper so that navigation and posted work finish before asserting.
 */
package app.map3

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.DialogFragmentNavigator
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartApplication
import testsupport.awaitValue

/**
 * The map host gives each screen with a preset its kind of map entry (by the destination numbers
 * that ScreenPresets and NavigationListener write): the record screen at the start, the logbook
 * tab (its map buttons); a screen without a preset (the account tab) hides the map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class ScreenMapStartTest {

    @Test
    fun theRecordAndLogbookScreensGetTheirMapsAndTheAccountTabHidesIt() {
        // The flag is written with commit rather than apply, so it is stored before the activity
        // below is built and starts.
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the navigation and fragment work that setup posted, so the start destination exists
        // before the controller is read.
        shadowOf(Looper.getMainLooper()).idle()
        val presenter = activity.mapController!!

        // Gets its result in two waits: first the current back stack entry for this destination,
        // then the controller's filter whose entryId equals that entry's id. An entry left over
        // from the previous screen therefore never matches. This local function shadows the
        // standard mapOf inside this test.
        fun mapOf(destination: Int): BaseMapEntry {
            val screen = awaitValue { activity.navController.currentBackStackEntry?.takeIf { it.destination.id == destination } }
            return awaitValue { presenter.resortFilter?.takeIf { it.entryId == screen.id } }
        }

        // The record screen is the start destination, so its entry is checked before any tab is
        // selected.
        assertEquals("SelectionState", mapOf(R.id.recordFragment).javaClass.simpleName)
        // A parent means the map view is attached to a screen's layout; the account step below
        // expects it detached.
        assertNotNull(presenter.mapView.parent)

        // Setting the selected item goes through the bottom navigation's listener, which navigates
        // to the tab's destination.
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_logbook
        shadowOf(Looper.getMainLooper()).idle()
        val logbook = mapOf(R.id.logbookFragment)
        assertEquals("FocusPinsState", logbook.javaClass.simpleName)
        assertEquals(true, logbook.isActive)
        assertNotNull(presenter.mapView.parent)
        // Its map buttons shown each say what they do, above the list sheet; Map settings opens the map settings sheet.
        val page = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        val map = com.zalmetix.slopes.databinding.FragmentMapWithBottomSheetRecyclerViewBinding.bind(page.requireView())
        // Until layout has run, the sheet's top is 0 and every bottom comparison would be
        // meaningless, so this waits for a positive top.
        awaitValue { map.sheetRecyclerView.top.takeIf { it > 0 } }
        // Only buttons that are shown are checked. Each needs visible text or an icon, and its
        // bottom edge must not go below the sheet's top.
        assertTrue(listOf(map.recenterButton, map.zoomInButton, map.zoomOutButton, map.locateButton).filter { it.isShown }
            .all { (it.text.isNotBlank() || it.icon != null) && it.bottom <= map.sheetRecyclerView.top })
        map.zoomOutButton.performClick()
        // Each try idles the looper, then looks for exactly one UpsellSheet among the page's child
        // fragments. A second sheet would make singleOrNull give null.
        awaitValue { shadowOf(Looper.getMainLooper()).idle(); page.childFragmentManager.fragments.filterIsInstance<app.mapsettings.UpsellSheet>().singleOrNull() }

        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_account
        shadowOf(Looper.getMainLooper()).idle()
        awaitValue { activity.navController.currentDestination?.takeIf { it.id == R.id.accountFragment } }
        assertNull(presenter.resortFilter)
        assertNull(presenter.mapView.parent)
    }

    /**
     * The dialog uses DialogFragmentNavigator, so the logbook stays on the back stack under it and
     * its entry can still be matched by id.
     */
    @Test
    fun aDialogOpenedOverTheLogbookKeepsTheLogbooksMap() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val presenter = activity.mapController!!
        val navController = activity.navController
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_logbook
        shadowOf(Looper.getMainLooper()).idle()
        val logbook = awaitValue { navController.currentBackStackEntry?.takeIf { it.destination.id == R.id.logbookFragment } }
        awaitValue { presenter.resortFilter?.takeIf { it.entryId == logbook.id } }

        // A dialog destination over the logbook (the record screen stays beneath the logbook tab).
        val dialog = navController.navigatorProvider.getNavigator(DialogFragmentNavigator::class.java).createDestination()
            .apply { id = View.generateViewId(); setClassName(DialogFragment::class.java.name) }
        // The destination is added to the running graph, so that navigate by its generated id
        // finds it.
        navController.graph.addDestination(dialog)
        navController.navigate(dialog.id)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(dialog.id, navController.currentDestination!!.id)
        // The filter still points at the logbook's entry, not the dialog's, even though the dialog
        // is now the current destination.
        assertEquals(logbook.id, presenter.resortFilter!!.entryId)
    }
}
