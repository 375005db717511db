/*
 * Drives the global search screen from MainActivity against a BackendStandIn whose data file is
 * extended so that the query "powder" matches 25 resorts, more than the 20 a first page returns.
 * The companion builds and starts the backend once for the class and closes it after all tests
 * run. The test marks the welcome as shown, navigates to the search fragment, types the query and
 * waits for a first page of 20 rows. It then clicks the resorts header and scrolls the list to its
 * last item until more than 20 rows arrive, and checks that all 25 names came back with no next
 * page left.
 */
package com.zalmetix.slopes.ui.search

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.net.BackendStandIn
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentGlobalSearchBinding
import java.io.File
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
import testsupport.awaitValue

/** The global search's paging, against a backend stand-in whose resorts fill more than one page of 20. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class GlobalSearchPagingTest {
    companion object {
        private lateinit var backend: BackendStandIn

        /** The stand-in's data with 25 more resorts, "Powder Bowl 1" to "Powder Bowl 25", each a copy of its first. */
        @BeforeClass @JvmStatic fun startBackend() {
            // The data file is looked up from either the module or the project directory,
            // whichever exists, so the test runs from both working directories; first throws
            // NoSuchElementException if neither exists.
            val data = JSONObject(listOf(File("stubs/server/data.json"), File("../stubs/server/data.json")).first { it.exists() }.readText())
            val resorts = data.getJSONArray("resorts")
            val first = resorts.getJSONObject(0)
            for (n in 1..25) {
                // Each copy is made through toString and a new JSONObject, so the put calls change
                // the copy and not the first resort already in the array; overwriting id, slug and
                // name keeps the 25 copies distinct.
                resorts.put(JSONObject(first.toString()).put("id", "powder-bowl-$n").put("slug", "powder-bowl-$n").put("name", "Powder Bowl $n"))
            }
            // deleteOnExit removes the temp file when the JVM exits, not when the backend closes.
            val file = File.createTempFile("data", ".json").apply { deleteOnExit(); writeText(data.toString()) }
            backend = BackendStandIn(dataFile = file)
        }

        @AfterClass @JvmStatic fun stopBackend() = backend.close()
    }

    /**
     * Depth-first search of the view tree that returns the first TextView whose whole text equals
     * the string, or null when none does.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text?.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /** From MainActivity: the resorts of a query, opened from their header, load their second page once the list ends in view. */
    @Test
    fun theResortsLoadTheirNextPageWhenTheirListEndShows() {
        val app = RuntimeEnvironment.getApplication()
        // commit writes pref_has_shown_welcome synchronously, so the value is already stored when
        // MainActivity is built on the next line.
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the main looper's pending tasks so the activity's startup work is done before
        // navigating.
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(R.id.globalSearchFragment)
        val search = awaitValue {
            // The cast gives null until navigation has made a GlobalSearchFragment the
            // NavHostFragment's primary navigation fragment.
            activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
                .childFragmentManager.primaryNavigationFragment as? GlobalSearchFragment
        }
        val content = search.binding as FragmentGlobalSearchBinding
        content.searchInput.setText("powder")
        // Only a resorts result for "powder" counts, so a state left from an earlier or empty
        // query is not taken.
        val first = awaitValue { search.viewModel.state.resorts?.takeIf { it.query == "powder" } }
        // One page holds 20 rows even though 25 resorts match.
        assertEquals(20, first.serverRows.size)

        // The section's header opens the resorts alone; scrolled to its end, the loading row shows.
        val header = awaitValue { content.recyclerView.withText(app.getString(R.string.library__header_resorts)) }
        // The header's TextView need not be clickable itself, so its parents are walked up to the
        // nearest view with a click listener, which opens the resorts section alone.
        generateSequence(header) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val all = awaitValue {
            // Scrolling to itemCount - 1, the last index, on each attempt brings the list's end
            // into view, which is what loads the next page; nothing scrolls while the adapter is
            // null.
            content.recyclerView.adapter?.itemCount?.let { content.recyclerView.scrollToPosition(it - 1) }
            search.viewModel.state.resorts?.takeIf { it.serverRows.size > 20 }
        }
        // Compared as sets, so the order the pages arrive in does not matter, but every one of the
        // 25 copies from startBackend must be there.
        assertEquals((1..25).map { "Powder Bowl $it" }.toSet(), all.serverRows.map { it.name }.toSet())
        // A null nextPage means no further page follows the second.
        assertEquals(null, all.nextPage)
    }
}
