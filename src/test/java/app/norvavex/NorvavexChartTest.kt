package app.norvavex

import android.os.Bundle
import app.injection.AppInjectorComponent
import app.net.BackendStandIn
import com.zalmetix.slopes.ui.resorts.weather.norvavex.NorvavexChartFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.appComponent
import testsupport.awaitAsync
import testsupport.viewModelContext

/** The resort's snow chart with the view model its fragment builds from the running app, from the backend stand-in's weather. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class NorvavexChartTest {
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic fun startBackend() { backend = BackendStandIn() }

        @AfterClass @JvmStatic fun stopBackend() = backend.close()
    }

    @Test
    fun theChartShowsTheSeasonsSnowDayByDay() {
        val fragment = NorvavexChartFragment().apply {
            arguments = Bundle().apply { putString("resortId", "5e0c1a7b-0001-4c2e-9a1d-000000000001"); putString("resortName", "Aurora Peak"); putFloat("latitude", 39.6f) }
        }
        AppInjectorComponent(appComponent()).createInjectorMap().inject(fragment)
        val chart = awaitAsync(NorvavexChartViewModel.create(viewModelContext(fragment), NorvavexChartState())) { it.chart }

        // Aurora Peak's 31 days up to today bring 51.3 cm of snow, 51.3 mm of water: 2.02 in on the chart (imperial by default).
        val readings = chart.days.mapNotNull { it.current }
        assertEquals(31, readings.size)
        assertEquals(readings.sorted(), readings)
        assertEquals(2.02, readings.last(), 0.01)
    }
}
