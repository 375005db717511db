package app.resources

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.edit.SelectConditionsDialog
import app.net.BackendStandIn
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.google.android.material.textview.MaterialTextView
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.NavigationLogbookDirections
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentEditActivityBinding
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.logbook.edit.EditActivityFragment
import com.zalmetix.slopes.ui.logbook.edit.conditionsText
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.resorts.ResortsFragment
import java.time.Instant
import logbook.StartedLogbook
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StartApplication
import testsupport.all
import testsupport.awaitValue

/**
 * Screens whose code reads resources by number (pinned in resource-ids.txt), opened from MainActivity:
 * unpinned, those numbers fell on resources of another kind or with other format arguments.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class NumberedResourcesTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    /**
     * Walks the tree depth-first: each fragment comes just before the fragments of its own child
     * manager, so screens held inside a NavHostFragment are reached too; an empty manager yields
     * an empty list.
     */
    private fun all(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /**
     * Polls until some fragment of type F anywhere in the tree has created its view, so a fragment
     * that is added but not yet inflated is skipped and callers can read its binding at once; F is
     * reified so filterIsInstance can check it at run time.
     */
    private inline fun <reified F : Fragment> shown(activity: MainActivity): F =
        awaitValue { all(activity.supportFragmentManager).filterIsInstance<F>().firstOrNull { it.view != null } }

    /**
     * Gives the list an exact 1080 by 1920 size at the origin so it creates and binds the rows
     * that fit, and returns the same list so it can be chained.
     */
    private fun RecyclerView.laidOut(): RecyclerView = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun aResortSearchThatFindsACollectiveCountsItInItsHeader() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_resorts
        val screen = shown<ResortsFragment>(activity)
        // The search results come later than this call, which is why the header titles below are
        // awaited rather than read at once.
        screen.binding!!.searchView.editText.setText("Summit")
        // The collectives' header of the results (its count; the filters' header above says "Collectives").
        val titles = awaitValue {
            (screen.binding!!.secondRecyclerView.adapter as EpoxyControllerAdapter).copyOfModels
                .filterIsInstance<HeaderItem_>().map { it.title() }.takeIf { "1 collective" in it }
        }
        // Filtering on "ollective" keeps both the capitalised filters' header and the results'
        // count header, and the list order checks that the filters' header comes first.
        assertEquals(listOf("Collectives", "1 collective"), titles.filter { "ollective" in it })
    }

    @Test
    fun theEditScreenSavesAndItsConditionsPickerShowsItsFooter() {
        // A stored day with one run gives the edit screen an activity to load by the id passed in
        // the navigation bundle below.
        StartedLogbook.addDay("ids19-day", Instant.parse("2025-01-14T09:00:00Z"), runs = listOf(12.0))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(R.id.toEditActivity, bundleOf("activityId" to "ids19-day"))
        val screen = shown<EditActivityFragment>(activity)
        val binding = screen.binding as FragmentEditActivityBinding
        assertNotNull(binding.toolbar.menu.findItem(R.id.action_save))

        binding.conditionsText.performClick()
        // The picker is a child of the edit screen, and a non-null binding means its view exists.
        val picker = awaitValue { screen.childFragmentManager.fragments.filterIsInstance<SelectConditionsDialog>().firstOrNull { it.binding != null } }
        val list = picker.binding!!.conditionsList
        // Under the rows of the conditions.
        val footer = awaitValue { list.laidOut().getChildAt(list.childCount - 1)?.takeIf { list.childCount > 8 } }
        // Compares the exact class, so a subclass of MaterialTextView as the footer would fail.
        assertEquals(MaterialTextView::class.java, footer.javaClass)
    }

    @Test
    fun aDaysSummaryGivesItsHeartRateZonesInBeatsPerMinute() {
        StartedLogbook.addDay("bpm-day", Instant.parse("2025-01-15T09:00:00Z"), runs = listOf(12.0))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navController.navigate(NavigationLogbookDirections.actionGlobalNavToSummary(arrayOf("bpm-day")))
        val screen = shown<SummaryFragment>(activity)
        // The fitness card's zones (SummaryFitnessItem) sit low in the list: laid out tall enough to bind it.
        val zone = awaitValue {
            // Every RecyclerView in the screen is made 8000 px tall on each poll so rows far down
            // the list get bound, including lists whose data arrived after the previous poll.
            screen.requireView().all().filterIsInstance<RecyclerView>().forEach {
                it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
                it.layout(0, 0, 1080, 8000)
            }
            screen.requireView().all().filterIsInstance<TextView>().firstOrNull { it.text.startsWith("> 90%") }
        }
        // 90% of the 35-year-old default's range above 60 bpm.
        assertEquals("> 90% (171 bpm)", zone.text.toString())
    }
}
