/*
 * Checks that lift statuses fetched by the live resort source end up in the map search state of
 * the resort screen. The test signs in, loads the resort by slug through the store, builds the
 * search view model with the factory injected into a ResortFragment, and ties it to the resort and
 * the live repository. It then waits until the search observes the map, gives the repository the
 * resort, waits for its map data, and asks for live data. The lift statuses that reach the search
 * state must list the same lifts as that map data.
 */
package app.map.search

import android.os.Looper
import app.filter.LiveResortRepository
import app.injection.AppInjectorComponent
import app.net.BackendStandIn
import app.resort.model.FeatureStatusUnknown
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.data.ResortStore
import com.zalmetix.slopes.ui.resorts.ResortFragment
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartedApp
import testsupport.awaitValue

/**
 * The map search of the resort screen (its DI's view model, opened on the resort with the map's live
 * resort source): the lift statuses the source fetches from the server go into the search's state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class LiveStatusSearchTest {
    companion object {
        /**
         * Shared by both sides of the test: the app's services reach it from the first test until
         * the class ends.
         */
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val app = StartedApp()

    @Test
    fun aLiftsLiveStatusReachesTheSearchState() {
        app.signIn()
        // getBySlugOrSync returns null when the slug is not found; the !! then fails the test at
        // once.
        val resort = runBlocking { (app.component.userRepositoryProvider.get() as ResortStore).getBySlugOrSync("aurora-peak") }!!
        val repository = app.component.navigationHelperProvider.get() as LiveResortRepository
        val fragment = ResortFragment().also(AppInjectorComponent(app.component).createInjectorMap()::inject)
        val search = fragment.mapSearchViewModelFactory.create(MapSearchState())
        search.initWithResort(resort.id, repository)
        // The repository is fed only once the search observes the map, so that the updates below
        // reach it.
        awaitValue { withState(search) { it.isObservingMap }.takeIf { it } }

        repository.useKnownResorts(listOf(resort))
        // The looper is idled on every poll, so main-thread work queued by the repository runs
        // while waiting. The mapping is the entry whose id equals the resort's mapDataGeneration.
        val mapping = awaitValue {
            shadowOf(Looper.getMainLooper()).idle()
            repository.currentResorts().firstOrNull { it.id == resort.mapDataGeneration }
        }
        repository.refreshLiveData()

        val lifts = awaitValue {
            shadowOf(Looper.getMainLooper()).idle()
            // Waits until the statuses in the search state cover this resort, not only until some
            // statuses exist.
            withState(search) { it.liftStatuses }?.takeIf { resort.id in it.resortsWithStatus }
        }
        // The lifts come in the same order as the mapping's lift structures.
        assertEquals(mapping.liftStructures.map { it.id }, lifts.lifts.map { it.id })
        assertNotEquals(FeatureStatusUnknown, lifts.statuses.first())
    }
}
