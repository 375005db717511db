package app.map.search

import app.activity.AccountRepository
import app.injection.AppInjectorComponent
import app.net.BackendStandIn
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.resorts.ResortFragment
import com.zalmetix.slopes.vo.FixResortBody
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.appComponent
import testsupport.awaitValue

/**
 * A map correction as the resort screen's correction dialog sends it: through the map search view
 * model the resort screen's DI builds, signed in, to the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class MapCorrectionTest {
    companion object {
        private val state = File.createTempFile("stand-in", ".json").apply { delete(); deleteOnExit() }
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic fun startBackend() { backend = BackendStandIn(state) }

        @AfterClass @JvmStatic fun stopBackend() = backend.close()

        const val AURORA_PEAK = "5e0c1a7b-0001-4c2e-9a1d-000000000001"
    }

    private fun mapSearch(): ResortSearchViewModel {
        runBlocking {
            (appComponent().purchaseRepositoryProvider.get() as AccountRepository)
                .register("Ann", "Lee", "ann${System.nanoTime()}@example.com", "powder-day", false, false)
        }
        // Waits for the sign-in token, so the correction is sent signed in.
        awaitValue { (appComponent().userStoreProvider.get() as app.activity.UserStore).token }
        val fragment = ResortFragment().also(AppInjectorComponent(appComponent()).createInjectorMap()::inject)
        return fragment.mapSearchViewModelFactory.create(MapSearchState())
    }

    /**
     * Waits past Uninitialized and Loading until the correction response is either Success or
     * Fail.
     */
    private fun ResortSearchViewModel.answer(): Async<*> =
        awaitValue { withState(this) { it.correctionResponse }.takeIf { it is Success || it is Fail } }

    @Test
    fun aCorrectionReachesTheServer() {
        val search = mapSearch()

        search.submitCorrection(AURORA_PEAK, FixResortBody(userSubmittedNotes = "There is a new trail map available"))

        assertTrue(search.answer() is Success)
        val fix = JSONObject(state.readText()).getJSONArray("fixes").getJSONObject(0)
        assertEquals(AURORA_PEAK, fix.getString("resort"))
        assertEquals("There is a new trail map available", fix.getJSONObject("body").getString("user_submitted_notes"))
    }

    @Test
    fun aCorrectionThatSaysNothingIsRefusedWithTheServersMessage() {
        val search = mapSearch()

        search.submitCorrection(AURORA_PEAK, FixResortBody())

        val answer = search.answer() as Fail
        // The Fail carries the server's message as its error message.
        assertEquals("Tell us what to fix.", answer.error.message)
    }
}
