/*
 * Tests the global search two ways against a BackendStandIn started once for the class: directly
 * through GlobalSearchViewModel, and through the screen reached from MainActivity. viewModel
 * builds a GlobalSearchFragment, injects it from the app's component and creates the view model
 * from a context on that fragment with its initial state, without showing any UI. The UI test
 * stores a saved place locally and marks the welcome as shown before building the activity. It
 * then navigates to the search, types a query that matches nothing, then "aurora", and clicks the
 * resort's row to reach the resort page.
 */
package com.zalmetix.slopes.ui.search

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.injection.AppInjectorComponent
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentGlobalSearchBinding
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.net.BackendStandIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.appComponent
import testsupport.viewModelContext
import testsupport.awaitValue

/** The global search with the view model its fragment builds from the app's DI graph, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class GlobalSearchTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic fun startBackend() { backend = BackendStandIn() }

        @AfterClass @JvmStatic fun stopBackend() = backend.close()
    }

    private fun viewModel(): GlobalSearchViewModel {
        // The view model comes from an injected fragment that is never attached to an activity.
        val fragment = GlobalSearchFragment().also(AppInjectorComponent(appComponent()).createInjectorMap()::inject)
        val context = viewModelContext(fragment)
        return GlobalSearchViewModel.create(context, GlobalSearchViewModel.initialState(context))
    }

    @Test
    fun aQueryFindsTheResortsAndPlacesThatMatchIt() {
        val search = viewModel()
        search.setQuery("aurora")

        // Resorts and places arrive as separate results, each tagged with its query, so each is
        // awaited on its own and only once it answers "aurora".
        val resorts = awaitValue { search.state.resorts?.takeIf { it.query == "aurora" } }
        // The backend's data must hold exactly one resort that matches "aurora".
        assertEquals(listOf("Aurora Peak"), resorts.serverRows.map { it.name })
        val places = awaitValue { search.state.places?.takeIf { it.query == "aurora" } }
        assertEquals(listOf("Aurora"), places.rows.map { it.name })
    }

    /**
     * Returns the first TextView in the tree whose text equals the string exactly, or null.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text?.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    /**
     * From MainActivity: a query typed into the search field lists the resort and the saved place
     * under their sections' headers, and the resort's row opens the resort page; a query that
     * finds nothing says so.
     */
    @Test
    fun aTypedQueryListsTheResortAndItsRowOpensIt() {
        val app = RuntimeEnvironment.getApplication()
        // commit stores the flag synchronously, before the activity below is built.
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        // The place is inserted into the local store before the activity starts; its name "Aurora
        // Lookout" lets "aurora" match it under the Library header, and the same instant fills
        // both trailing time arguments.
        val now = java.time.Instant.now()
        (appComponent().libraryRepositoryProvider.get() as app.activity.StoreHolder).mapFeatureQueries.insertLocal("place-1", "place", "map", "Aurora Lookout",
            null, null, null, false, "self", "owner", "{\"type\":\"Point\",\"coordinates\":[-106.35,39.6]}", 39.6, -106.35, 39.6, 39.6, -106.35, -106.35, now, now)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(R.id.globalSearchFragment)
        val search = awaitValue {
            activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().first()
                .childFragmentManager.primaryNavigationFragment as? GlobalSearchFragment
        }
        val content = search.binding as FragmentGlobalSearchBinding
        content.searchInput.setText("zzzz")
        // The empty-result text must match exactly, including the typographic quotes around the
        // query.
        awaitValue(4) { content.recyclerView.withText("No results for “zzzz”") }
        // The same field gets the new query, so the rows awaited next must come from "aurora" and
        // not linger from "zzzz".
        content.searchInput.setText("aurora")

        val row = awaitValue(4) { content.recyclerView.withText("Aurora Peak") }
        // Both section headers and the saved place must show as well as the resort.
        for (text in listOf("Resorts", "Library", "Aurora Lookout")) awaitValue { content.recyclerView.withText(text) }
        // Clicks the nearest ancestor of the row's text that has a click listener.
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        // takeIf turns any destination other than resortFragment into null, so this passes only
        // once navigation has landed there.
        awaitValue { activity.navController.currentDestination?.id?.takeIf { it == R.id.resortFragment } }
    }
}
