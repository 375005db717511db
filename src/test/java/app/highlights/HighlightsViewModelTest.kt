package app.highlights

import app.injection.AppInjectorComponent
import app.injection.SwitchingProvider
import app.stats2.YearHighlights
import com.airbnb.mvrx.withState
import highlights.HighlightsViewModelFactory
import java.time.Instant
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A year's highlights through the view model factory the DI graph gives the highlights sheet (SwitchingProvider id 22). */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class HighlightsViewModelTest {
    @Test
    fun aYearsDaysGiveItsStreakAndBestStats() {
        StartedLogbook.addDay("d1", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0))
        StartedLogbook.addDay("d2", Instant.parse("2025-01-11T09:00:00Z"), runs = listOf(16.0, 12.0))
        StartedLogbook.addDay("d3", Instant.parse("2025-01-20T09:00:00Z"), runs = listOf(8.0))
        val component = StartedLogbook.component
        val factory = SwitchingProvider(component, AppInjectorComponent(component), 22).viewModelFactoryProvider.get() as HighlightsViewModelFactory
        val year = YearHighlights(2025, Instant.parse("2025-01-01T00:00:00Z"), Instant.parse("2026-01-01T00:00:00Z"), emptyList(), "logbook")

        val vm = factory.create(HighlightsState(year))
        val streak = StartedLogbook.await("the streak") { withState(vm) { it.biggestStreak } }
        val best = StartedLogbook.await("the best stats") { withState(vm) { it.highlightBestStats } }

        assertEquals(2, streak)
        assertEquals(16.0, best.topSpeed, 1e-9)
    }
}
