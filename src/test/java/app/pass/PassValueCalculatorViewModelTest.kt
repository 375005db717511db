/*
 * Builds the pass value calculator's view model the way its fragment's injector does, over a
 * logbook holding one season of two days. The helper stores a cost for that season under the
 * calculator's preference key, injects the fragment, and creates the view model from the
 * fragment's factory with the season id as its nav argument. It waits until the days are loaded
 * and then until a cost per day is known. The cost is then spread over the days and runs, and a
 * blank stored cost falls back to the locale's estimate.
 */
package app.pass

import androidx.core.os.bundleOf
import androidx.navigation.NavArgsLazy
import app.injection.AppInjectorComponent
import app.injection.FragmentInjectorFactory2
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.logbook.summary.passvalue.PassValueCalculatorFragment
import java.time.Instant
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment

/** The season-pass value calculator's view model as its fragment's DI injector (FragmentInjectorFactory2 kind 10) builds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class, qualifiers = "en-rUS")
class PassValueCalculatorViewModelTest {
    private fun open(savedCost: String?): PassValueCalculatorState {
        StartedLogbook.addDay("d1", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0, 12.0))
        StartedLogbook.addDay("d2", Instant.parse("2025-01-11T09:00:00Z"), runs = listOf(14.0))
        // single() holds because both days fall in one season.
        val season = StartedLogbook.db.logger.selectAll().executeAsList().single().id
        val app = RuntimeEnvironment.getApplication()
        // The key includes the season id, so the stored cost applies only to this season.
        app.getSharedPreferences("${app.packageName}.PASS_VALUE_CALCULATOR", 0).edit().putString("pass_value_cost_$season", savedCost).commit()
        val component = StartedLogbook.component
        val fragment = PassValueCalculatorFragment()
        FragmentInjectorFactory2(component, AppInjectorComponent(component), 10).injectMembers(fragment)

        val vm = fragment.vmFactory.create(PassValueCalculatorState(), NavArgsLazy(PassValueCalculatorFragmentArgs::class) { bundleOf("seasonId" to season) })
        val days = StartedLogbook.await("the season's days") { withState(vm) { it.dayItems() } }
        assertEquals(listOf(2L, 1L), days.sortedBy { it.day }.map { it.runCount })
        // Waits for a positive cost per day; a state that has not finished loading still has it at
        // zero.
        return StartedLogbook.await("the costs") { withState(vm) { it.takeIf { s -> s.costPerDay > 0 } } }
    }

    @Test
    fun theSeasonsDaysShareThePassCost() {
        val state = open("600")

        // The cost entered for this pass, over the two days and three runs.
        assertEquals(600.0, state.cost, 1e-9)
        // 600 over 2 days gives 300 per day.
        assertEquals(300.0, state.costPerDay, 1e-9)
        // 600 over 3 runs gives 200 per run.
        assertEquals(200.0, state.costPerRun, 1e-9)
    }

    /**
     * The en-rUS qualifier sets the locale; a blank cost gives 500 per day over the 2 days.
     */
    @Test
    fun anEmptyCostFallsBackToTheLocalEstimate() {
        // The North American estimate: 1000 US dollars.
        assertEquals(500.0, open("").costPerDay, 1e-9)
    }
}
