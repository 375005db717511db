package com.zalmetix.slopes.ui.resorts

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.RecyclerView
import app.injection.AppInjectorComponent
import app.net.BackendStandIn
import app.resorts.ResortsState
import app.resorts.ResortsViewModel
import com.airbnb.mvrx.withState
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.appComponent
import testsupport.hostScreen
import com.airbnb.epoxy.EpoxyControllerAdapter
import testsupport.viewModelContext
import testsupport.awaitAsync
import testsupport.awaitValue
import testsupport.all

/**
 * The resorts tab's search and the resort screen it opens, with the view models their fragments
 * build from the app's DI graph; the resorts come from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class ResortSearchTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic fun startBackend() { backend = BackendStandIn() }

        @AfterClass @JvmStatic fun stopBackend() = backend.close()
    }

    private val injector = AppInjectorComponent(appComponent()).createInjectorMap()

    /** The search view model as ResortsViewModel.Factory builds it for the resorts tab. */
    private fun searchViewModel(): ResortsViewModel =
        ResortsViewModel.Factory.create(viewModelContext(ResortsFragment().also(injector::inject)), ResortsState())

    /** The resort screen's view model for [resortId], as ResortViewModel's factory builds it for ResortFragment. */
    private fun resortViewModel(resortId: String, slug: String = ""): ResortViewModel {
        val fragment = ResortFragment().apply { arguments = ResortFragmentArgs(resortId, slug).toBundle() }
        injector.inject(fragment)
        return fragment.resortViewModelFactory.create(ResortState(), NavArgsLazy(ResortFragmentArgs::class) { fragment.requireArguments() })
    }

    @Test
    fun theResortsTabListsPopularResortsWithTheShareOfRunsOpen() {
        val screen = hostScreen(ResortsFragment())
        val subtitle = awaitValue {
            (screen.binding!!.firstRecyclerView.adapter as EpoxyControllerAdapter).copyOfModels
                .filterIsInstance<ResortForecastRowItem_>().firstNotNullOfOrNull { it.subtitle()?.takeIf { text -> "% open" in text } }
        }
        assertTrue(subtitle, Regex("\\d+% open.*").matches(subtitle))
    }

    @Test
    fun aResortFoundBySearchOpensWithItsDetailsAndBecomesAFavourite() {
        val search = searchViewModel()
        search.search("aurora", false)
        val found = awaitAsync(search) { it.results }.resorts.single()
        assertEquals("Aurora Peak", found.name)

        val resort = resortViewModel(found.id)
        val details = awaitAsync(resort) { it.resortDetails }
        assertEquals(found.id, details.id)
        // The stored resort, synced with its details, has a paper trail map.
        awaitValue { withState(resort) { it.paperMapsAvailable.takeIf { available -> available } } }
        assertFalse(withState(resort) { it.isBookmarked })

        resort.toggleBookmarked(false)

        assertEquals(listOf(found.id), resort.userStore.favoriteResorts)
        val reopened = resortViewModel(found.id)
        awaitValue { withState(reopened) { it.isBookmarked.takeIf { bookmarked -> bookmarked } } }
        assertEquals(listOf(found.id), awaitAsync(searchViewModel()) { it.favorites }.map { it.id })
    }

    @Test
    fun aLinkWhoseSlugNamesNoResortShowsTheLoadError() {
        val resort = resortViewModel("", "no-such-resort")

        // Not stored, the slug is synced: the server's not-found answer is the load error.
        assertTrue(awaitValue { withState(resort) { it.loadError } } is com.zalmetix.slopes.data.HttpError.ResourceNotFoundError)
    }

    /** The search list's row that reads [text] (the list laid out whole), once it shows. */
    private fun RecyclerView.row(text: String): View = awaitValue {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        all().firstOrNull { it.hasOnClickListeners() && it.all().filterIsInstance<TextView>().joinToString("|") { t -> t.text }.trim('|') == text }
    }

    /** Waits until the search list (laid out whole) shows a text reading [text]. */
    private fun RecyclerView.shows(text: String) = awaitValue {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        all().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }
    }

    /** The resort names the search shows once they are [expected]. */
    private fun ResortsFragment.awaitResults(expected: List<String>) =
        awaitValue { withState(viewModel) { it.results()?.resorts?.map { r -> r.name } }?.takeIf { it == expected } }

    @Test
    fun aPassOrALocationChosenInTheSearchNarrowsItsResults() {
        val screen = hostScreen(ResortsFragment())
        val binding = screen.binding!!
        binding.searchView.editText.setText("summit")
        // The pass as a filter (its first row; the second opens its page): its resorts only.
        binding.secondRecyclerView.row("Summit Alliance Pass").performClick()
        screen.awaitResults(listOf("Aurora Peak", "Cedar Basin", "Glacier Hollow"))
        assertEquals("Summit Alliance Pass", withState(screen.viewModel) { it.collectiveQuery?.name })

        // A location chosen, then a name typed: that location's resorts of that name.
        val search = ResortsFragment().let(::hostScreen)
        search.binding!!.searchView.editText.setText("utah")
        search.binding!!.secondRecyclerView.row("Utah, United States").performClick()
        // Chosen, the location alone lists its resorts under their count; another chosen after it replaces it.
        search.awaitResults(listOf("Cedar Basin", "Cedar North"))
        search.binding!!.secondRecyclerView.shows("2 resorts")
        search.binding!!.searchView.editText.setText("valais")
        search.binding!!.secondRecyclerView.row("Valais, Switzerland").performClick()
        search.awaitResults(listOf("Glacier Hollow"))
        assertEquals("Valais, Switzerland", withState(search.viewModel) { it.locationQuery })
        search.binding!!.searchView.editText.setText("utah")
        search.binding!!.secondRecyclerView.row("Utah, United States").performClick()
        search.awaitResults(listOf("Cedar Basin", "Cedar North"))
        search.binding!!.searchView.editText.setText("cedar")
        search.awaitResults(listOf("Cedar Basin", "Cedar North"))
        search.binding!!.searchView.editText.setText("aurora")
        search.awaitResults(emptyList())
    }
}
