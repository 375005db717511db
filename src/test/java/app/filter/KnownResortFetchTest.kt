package app.filter

import android.os.Looper
import app.net.BackendStandIn
import com.zalmetix.slopes.data.ResortStore
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartedApp
import testsupport.awaitValue

/**
 * A resort the map's live resort source is told to use (as the record screen does at a resort):
 * its known-resort fetch syncs the resort's mapping from the server and publishes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class KnownResortFetchTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun start() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stop() = backend.close()
    }

    private val app = StartedApp()

    @Test
    fun aKnownResortsFetchPutsItsMappingInTheCurrentResorts() {
        app.signIn()
        val resort = runBlocking { (app.component.userRepositoryProvider.get() as ResortStore).getBySlugOrSync("aurora-peak") }!!
        // The mapping is not stored yet: it comes from the fetch.
        assertNull((app.component.resortStoreProvider.get() as app.activity.ResortRepository).loadResortMapping(resort.mapDataGeneration!!))
        val repository = app.component.navigationHelperProvider.get() as LiveResortRepository
        repository.useKnownResorts(listOf(resort))

        val mapping = awaitValue {
            shadowOf(Looper.getMainLooper()).idle()
            repository.currentResorts().firstOrNull { it.id == resort.mapDataGeneration }
        }
        assertEquals(true, mapping.trails.any { it.id == "aurora-peak-run-1" })
        assertEquals(resort, repository.findResortFor(mapping))
        assertEquals(false, repository.hadError)
    }
}
