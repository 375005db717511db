/*
 * Builds MainActivity under the test application and reads its bottom bar. The test checks that
 * each of the four tab ids is in the menu. It then selects them one by one and follows the nav
 * controller's current destination up through its parent graphs.
 */
package app.start

import android.os.Looper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartApplication

/**
 * MainActivity starts from the app's application and injector; its bottom bar offers the four
 * tabs, and choosing a tab opens that tab's graph.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class MainActivityStartTest {

    @Test
    fun theFourTabsAreOfferedAndEachOpensItsGraph() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs whatever the setup posted to the main looper before the bar is read.
        shadowOf(Looper.getMainLooper()).idle()
        val bar: BottomNavigationView = activity.binding.bottomNavigation
        val tabs = listOf(R.id.navigation_record, R.id.navigation_logbook, R.id.navigation_resorts, R.id.navigation_account)
        // The message names a missing tab by its resource entry name rather than by its number.
        tabs.forEach { assertNotNull("tab ${activity.resources.getResourceEntryName(it)}", bar.menu.findItem(it)) }
        // Going from last to first makes each selection after the first a switch between two
        // different tabs.
        for (tab in tabs.reversed()) {
            bar.selectedItemId = tab
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(tab, bar.selectedItemId)
            // The chain runs from the current destination up to the root graph, so a tab id that
            // names a nested graph passes when the destination lies anywhere inside it.
            val graphs = generateSequence(activity.navController.currentDestination) { it.parent }.map { it.id }.toList()
            assertEquals(true, tab in graphs)
        }
    }
}
