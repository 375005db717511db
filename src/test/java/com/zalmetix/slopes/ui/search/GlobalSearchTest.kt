package com.zalmetix.slopes.ui.search

import app.injection.AppInjectorComponent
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
        val fragment = GlobalSearchFragment().also(AppInjectorComponent(appComponent()).createInjectorMap()::inject)
        val context = viewModelContext(fragment)
        return GlobalSearchViewModel.create(context, GlobalSearchViewModel.initialState(context))
    }

    @Test
    fun aQueryFindsTheResortsAndPlacesThatMatchIt() {
        val search = viewModel()
        search.setQuery("aurora")

        val resorts = awaitValue { search.state.resorts?.takeIf { it.query == "aurora" } }
        assertEquals(listOf("Aurora Peak"), resorts.serverRows.map { it.name })
        val places = awaitValue { search.state.places?.takeIf { it.query == "aurora" } }
        assertEquals(listOf("Aurora"), places.rows.map { it.name })
    }
}
