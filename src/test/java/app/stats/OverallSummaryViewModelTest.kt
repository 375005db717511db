package app.stats

import androidx.core.os.bundleOf
import androidx.navigation.NavArgsLazy
import app.injection.AppInjectorComponent
import app.injection.FragmentInjectorFactory2
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import java.time.Instant
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A season's overall summary through the view model its fragment's DI injector (FragmentInjectorFactory2 kind 9) builds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class OverallSummaryViewModelTest {
    @Test
    fun aSeasonsSummaryCountsItsDaysAndActivities() {
        StartedLogbook.addDay("d1", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0))
        StartedLogbook.addDay("d2", Instant.parse("2025-01-10T14:00:00Z"), runs = listOf(12.0))
        StartedLogbook.addDay("d3", Instant.parse("2025-01-12T09:00:00Z"), runs = listOf(14.0))
        val season = StartedLogbook.db.logger.selectAll().executeAsList().single().id
        val component = StartedLogbook.component
        val fragment = OverallSummaryFragment()
        FragmentInjectorFactory2(component, AppInjectorComponent(component), 9).injectMembers(fragment)

        val vm = fragment.vmFactory.create(OverallSummaryState(), NavArgsLazy(OverallSummaryFragmentArgs::class) { bundleOf("seasonId" to season, "isSeason" to true) })
        val stats = StartedLogbook.await("the season's stats") { withState(vm) { it.activityStats() } }
        val activities = StartedLogbook.await("the season's days") { withState(vm) { it.activities() } }

        assertEquals(3L, stats.activityCount)
        assertEquals(2L, stats.dayCount)
        assertEquals(setOf("d1", "d2", "d3"), activities.map { it.id }.toSet())
    }
}
