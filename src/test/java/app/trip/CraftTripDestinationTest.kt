/*
 * Drives the craft-trip screen inside MainActivity with the main looper paused. Each test signs in
 * through AppGraph and navigates to craftTripFragment with null tripId and resortId, which opens a
 * new trip. It then takes the CraftTripFragment from the nav host, acts on its views, and reads
 * its MvRx state with withState. Nothing draws the RecyclerView, so tests measure and lay it out
 * at a fixed 1080 × 1920 inside awaitValue until the wanted row has been bound. idle() runs after
 * each action so navigation, dialogs and state updates land before the next step.
 */
package app.trip

import android.os.Looper
import androidx.core.os.bundleOf
import android.view.View
import android.widget.EditText
import app.callbacks.TextChangeWatcher
import androidx.navigation.fragment.NavHostFragment
import app.bridge2.setState
import androidx.appcompat.app.AlertDialog
import app.net.BackendStandIn
import app.search.SearchSource
import org.robolectric.shadows.ShadowDialog
import com.airbnb.mvrx.withState
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import com.zalmetix.slopes.ui.search.SearchRecent
import com.zalmetix.slopes.ui.trip.CraftTripFragment
import com.zalmetix.slopes.ui.trip.CraftTripNameAndDatesItem
import dates.toEpochMillis
import java.time.LocalDate
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.AppGraph
import testsupport.StartApplication
import testsupport.awaitValue

/**
 * The craft-trip screen's add-destination menu opens the global search as a picker; the resort
 * picked there comes back to the craft screen as a destination. The trip's own start and end pickers
 * keep the trip's length when a pick passes the other end.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class CraftTripDestinationTest {
    /**
     * One backend for all tests of the class, started before the first and closed after the last.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()

        /**
         * The resort id sent as the picked recent and expected back as the new destination's id.
         */
        private const val AURORA_PEAK = "5e0c1a7b-0001-4c2e-9a1d-000000000001"
    }

    /**
     * Runs every task pending on the paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theAddDestinationMenuPicksAResortInTheSearchAndAddsItToTheTrip() {
        AppGraph.signIn()
        // setup() takes the activity through create, start and resume before the first idle.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // A new trip, as the logbook and resort screens open it.
        activity.navController.navigate(R.id.craftTripFragment, bundleOf("tripId" to null, "resortId" to null))
        idle()
        val host = activity.supportFragmentManager.findFragmentById(2131362883) as NavHostFragment
        val craft = host.childFragmentManager.primaryNavigationFragment as CraftTripFragment
        // performIdentifierAction fires the pick_destination item as a tap would. The toolbar and
        // the nav host are found by raw numeric ids.
        craft.requireView().findViewById<MaterialToolbar>(2131363450)!!.menu.performIdentifierAction(R.id.pick_destination, 0)
        idle()

        val search = host.childFragmentManager.primaryNavigationFragment as GlobalSearchFragment
        // The pick request key shows the search opened as a picker for the craft screen rather
        // than as a plain search.
        assertEquals("craft_trip_pick_destination", withState(search.viewModel) { it.pickRequestKey })
        // Selects a resort recent whose id list holds only AURORA_PEAK.
        search.onRecentSelected(SearchRecent(SearchRecent.Kind.RESORT, "Aurora Peak", null, listOf(AURORA_PEAK)))
        idle()

        // After the pick, navigation is back on the craft screen.
        assertEquals(R.id.craftTripFragment, activity.navController.currentDestination!!.id)
        // The destination arrives asynchronously, so awaitValue retries until the craft state's
        // locations are non-empty.
        val added = awaitValue { withState(craft.viewModel) { it.locations }.takeIf { it.isNotEmpty() } }
        assertEquals(listOf(AURORA_PEAK), added.map { it.location.id })
    }

    /**
     * The trip keeps its length when one end is picked past the other. A four-day trip from start
     * to start + 4 becomes start + 20 to start + 24 once start + 20 is picked as its start. It
     * then becomes start + 6 to start + 10 once start + 10 is picked as its end.
     */
    @Test
    fun aTripStartPickedAfterItsEndMovesTheEndAndAnEndBeforeItsStartMovesTheStart() {
        AppGraph.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.navController.navigate(R.id.craftTripFragment, bundleOf("tripId" to null, "resortId" to null))
        idle()
        val host = activity.supportFragmentManager.findFragmentById(2131362883) as NavHostFragment
        val craft = host.childFragmentManager.primaryNavigationFragment as CraftTripFragment
        val start = LocalDate.now().plusDays(10)
        craft.viewModel.setState { copy(localStartDate = start, localEndDate = start.plusDays(4)) }
        fun dates() = withState(craft.viewModel) { it.localStartDate to it.localEndDate }
        // Waits until the state holds exactly the dates just set, so later checks compare against
        // them.
        awaitValue { dates().takeIf { it == start to start.plusDays(4) } }

        // Confirms [date] in the picker that the trip's date field [field] opens.
        fun pick(field: Int, date: LocalDate) {
            // The field is looked up again on every retry because the row is bound only after a
            // layout pass.
            val list = craft.recyclerView!!
            awaitValue {
                idle()
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                list.findViewById<View>(field)
            }.performClick()
            // The picker is a child fragment of the craft screen and is taken only once its dialog
            // exists.
            val picker = awaitValue { idle(); craft.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().singleOrNull()?.takeIf { it.dialog != null } }
            (MaterialDatePicker::class.java.getDeclaredMethod("getDateSelector").apply { isAccessible = true }
                .invoke(picker) as DateSelector<*>).select(date.toEpochMillis())
            // getDateSelector is not public, so the date is set through reflection above. The
            // dialog's confirm button then applies it as a user's tap would.
            picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button)!!.performClick()
            idle()
        }

        pick(R.id.start, start.plusDays(20))
        // awaitValue waits until the end has left its old value; the pair then shows the end moved
        // along with the start.
        assertEquals(start.plusDays(20) to start.plusDays(24), awaitValue { dates().takeIf { it.second != start.plusDays(4) } })
        pick(R.id.end, start.plusDays(10))
        // This pick ends before the current start of start + 20, so the start moves back by the
        // trip's four days.
        assertEquals(start.plusDays(6) to start.plusDays(10), awaitValue { dates().takeIf { it.first != start.plusDays(20) } })
    }

    /**
     * The add row's button offers resort and then place. Choosing place, position 1, opens the
     * search as the same picker, limited to the LOCATIONS source.
     */
    @Test
    fun theAddRowOffersAResortOrAPlaceAndEachOpensTheSearchOnItsOwnTab() {
        AppGraph.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.navController.navigate(R.id.craftTripFragment, bundleOf("tripId" to null, "resortId" to null))
        idle()
        val host = activity.supportFragmentManager.findFragmentById(2131362883) as NavHostFragment
        val craft = host.childFragmentManager.primaryNavigationFragment as CraftTripFragment
        val list = craft.recyclerView!!
        awaitValue {
            idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewById<View>(com.zalmetix.slopes.ui.R.id.actionButton)
        }.performClick()
        idle()
        // The dialog's list is used once its adapter is set, since only then can its entries be
        // read.
        val options = awaitValue { (ShadowDialog.getLatestDialog() as? AlertDialog)?.listView?.takeIf { it.adapter != null } }
        val titles = (0 until options.adapter.count).map { options.adapter.getItem(it) as String }
        assertEquals(listOf(activity.getString(R.string.craft_trip_add_resort), activity.getString(R.string.craft_trip_add_place)), titles)
        // Position 1 is the second entry, the place choice.
        options.performItemClick(null, 1, 0)
        idle()

        val search = host.childFragmentManager.primaryNavigationFragment as GlobalSearchFragment
        assertEquals("craft_trip_pick_destination" to listOf(SearchSource.LOCATIONS), withState(search.viewModel) { it.pickRequestKey to it.categories })
    }

    /**
     * Rebinding the name-and-dates row must not stack text watchers on the name field. The row is
     * bound again twice, and the field must still carry exactly one TextChangeWatcher.
     */
    @Test
    fun theTripNameFieldKeepsOneNameWatcherWhenItsRowIsBoundAgain() {
        AppGraph.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        activity.navController.navigate(R.id.craftTripFragment, bundleOf("tripId" to null, "resortId" to null))
        idle()
        val host = activity.supportFragmentManager.findFragmentById(2131362883) as NavHostFragment
        val craft = host.childFragmentManager.primaryNavigationFragment as CraftTripFragment
        val list = craft.recyclerView!!
        val end = withState(craft.viewModel) { it.localEndDate }
        // Each state change builds the row again, bound to the same field; the end field shows when it is.
        for (days in 1L..2L) {
            // Each pass moves the end one more day, so the state differs and the row is built
            // again.
            craft.viewModel.setState { copy(localEndDate = end.plusDays(days)) }
            awaitValue {
                idle()
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                // The end field showing the new date in CraftTripNameAndDatesItem's format is the
                // sign that the rebind has happened.
                list.findViewById<EditText>(R.id.end)?.takeIf { it.text.toString() == CraftTripNameAndDatesItem.dateFormatter.format(end.plusDays(days)) }
            }
        }
        // A watcher added on each bind without removing the previous one would push this count
        // above one.
        assertEquals(1, shadowOf(list.findViewById<EditText>(R.id.name)!!).watchers.count { it is TextChangeWatcher })
    }
}
