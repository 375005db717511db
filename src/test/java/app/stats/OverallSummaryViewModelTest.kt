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

/** A season's and the lifetime's overall summary through the view model its fragment's DI injector (FragmentInjectorFactory2 kind 9) builds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class OverallSummaryViewModelTest {
    @Test
    fun aSeasonsSummaryCountsItsDaysActivitiesResortsAndFriends() {
        StartedLogbook.addDay("d1", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0), rodeWith = listOf("sf-a"))
        StartedLogbook.addDay("d2", Instant.parse("2025-01-10T14:00:00Z"), runs = listOf(12.0), resortId = "r2", resort = "Beta")
        StartedLogbook.addDay("d3", Instant.parse("2025-01-12T09:00:00Z"), runs = listOf(14.0), rodeWith = listOf("sf-a", "sf-b"))
        StartedLogbook.db.networkClient.insertOrReplace("sf-a", "Ann", "A", null, false)
        StartedLogbook.db.networkClient.insertOrReplace("sf-b", "Ben", "B", null, false)
        val vm = viewModel(isSeason = true)
        val stats = StartedLogbook.await("the season's stats") { withState(vm) { it.activityStats() } }
        val activities = StartedLogbook.await("the season's days") { withState(vm) { it.activities() } }

        assertEquals(3L, stats.activityCount)
        assertEquals(2L, stats.dayCount)
        assertEquals(setOf("d1", "d2", "d3"), activities.map { it.id }.toSet())
        // The stored lists are comma-joined; each resort counts once per local day it was visited.
        assertEquals(listOf("r1", "r1", "r2"), StartedLogbook.await("the season's resorts") { withState(vm) { it.locationIds.takeIf { ids -> ids.isNotEmpty() } } }.sorted())
        assertEquals(mapOf("r1" to 2L, "r2" to 1L), StartedLogbook.await("the season's visits") { withState(vm) { it.resortVisitCounts() } })
        assertEquals(setOf("Ann", "Ben"), StartedLogbook.await("the season's friends") { withState(vm) { it.friends() } }.map { it.name }.toSet())
    }

    @Test
    fun theLifetimeSummaryCountsEveryResortVisit() {
        StartedLogbook.addDay("l1", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0), lifts = 1)
        StartedLogbook.addDay("l2", Instant.parse("2025-01-11T09:00:00Z"), resortId = "r2", resort = "Beta")
        StartedLogbook.addDay("l3", Instant.parse("2025-01-12T09:00:00Z"))
        val vm = viewModel(isSeason = false)

        assertEquals(listOf("r1", "r1", "r2"), StartedLogbook.await("every resort") { withState(vm) { it.locationIds.takeIf { ids -> ids.isNotEmpty() } } }.sorted())
        assertEquals(mapOf("r1" to 2L, "r2" to 1L), StartedLogbook.await("every visit") { withState(vm) { it.resortVisitCounts() } })
        // "Time spent": the one run and lift, the rest of the three hours unknown.
        val breakdowns = StartedLogbook.await("the time spent") { withState(vm) { it.activityTypeBreakdowns() } }
        assertEquals(60.0, breakdowns.single { it.actionType == app.records.ActivityType2.RUN }.duration, 0.1)
        assertEquals(120.0, breakdowns.single { it.actionType == app.records.ActivityType2.LIFT }.duration, 0.1)
        assertEquals(3 * 3600.0, breakdowns.sumOf { it.duration }, 0.1)
    }

    /** The lifetime tallest run is the run that descended most, as a season's: its card's figure and the activity it opens. */
    @Test
    fun theLifetimesTallestRunIsTheLargestDescent() {
        StartedLogbook.addDay("v1", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0))
        StartedLogbook.addDay("v2", Instant.parse("2025-01-11T09:00:00Z"), runs = listOf(10.0))
        // v2's run went down 300 m over a bumpy line whose top and bottom lie 50 m apart (v1's: 100 m both).
        StartedLogbook.db.driver.execute(null, "UPDATE action SET vertical = ?, descent = ? WHERE activity = ?", 3) {
            bindDouble(0, 50.0); bindDouble(1, 300.0); bindString(2, "v2")
        }
        val vm = viewModel(isSeason = false)

        assertEquals("v2", StartedLogbook.await("the tallest run") { withState(vm) { it.tallestRunActivity() } }.id)
        assertEquals(300.0, StartedLogbook.await("the lifetime stats") { withState(vm) { it.actionStats() } }.tallestRun, 0.1)
    }

    /** A season's longest run and top speed are a run's: a lift as long and as fast (stored first) takes neither card. */
    @Test
    fun aSeasonsLongestRunAndTopSpeedAreARunsNotALiftsOfTheSameFigures() {
        StartedLogbook.addDay("s1", Instant.parse("2025-01-10T09:00:00Z"), lifts = 1)
        StartedLogbook.addDay("s2", Instant.parse("2025-01-11T09:00:00Z"), runs = listOf(10.0))
        // s1's lift rode 500 m at 10 m/s, as far and as fast as s2's run.
        StartedLogbook.db.driver.execute(null, "UPDATE action SET distance = ?, top_speed = ? WHERE activity = ?", 3) {
            bindDouble(0, 500.0); bindDouble(1, 10.0); bindString(2, "s1")
        }
        val vm = viewModel(isSeason = true)

        assertEquals("s2", StartedLogbook.await("the longest run") { withState(vm) { it.longestRunActivity() } }.id)
        assertEquals("s2", StartedLogbook.await("the top speed") { withState(vm) { it.topSpeedActivity() } }.id)
    }

    private fun viewModel(isSeason: Boolean): OverallSummaryViewModel {
        val season = StartedLogbook.db.logger.selectAll().executeAsList().single().id
        val component = StartedLogbook.component
        val fragment = OverallSummaryFragment()
        FragmentInjectorFactory2(component, AppInjectorComponent(component), 9).injectMembers(fragment)
        return fragment.vmFactory.create(OverallSummaryState(), NavArgsLazy(OverallSummaryFragmentArgs::class) { bundleOf("seasonId" to season, "isSeason" to isSeason) })
    }
}
