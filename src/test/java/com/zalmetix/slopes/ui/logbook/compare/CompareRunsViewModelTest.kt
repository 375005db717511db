package com.zalmetix.slopes.ui.logbook.compare

import androidx.core.os.bundleOf
import androidx.navigation.NavArgsLazy
import app.dispatch2.CompareRunsFragmentArgs
import app.dispatch2.CompareRunsState
import app.injection.AppInjectorComponent
import app.injection.SwitchingProvider
import com.airbnb.mvrx.withState
import compare.CompareRunsViewModelFactory
import com.zalmetix.slopes.vo.PassRange
import java.time.Duration
import java.time.Instant
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Two runs side by side, through the view model factory the DI graph gives CompareRunsFragment (SwitchingProvider id 7). */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class CompareRunsViewModelTest {
    @Test
    fun twoDaysRunsLoadAsTheTopAndBottomTimelines() {
        StartedLogbook.addDay("late", Instant.parse("2025-02-01T09:00:00Z"), runs = listOf(20.0))
        StartedLogbook.addDay("early", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(11.0, 14.0))
        val component = StartedLogbook.component
        val factory = SwitchingProvider(component, AppInjectorComponent(component), 7).viewModelFactoryProvider.get() as CompareRunsViewModelFactory

        val vm = factory.create(CompareRunsState(), NavArgsLazy(CompareRunsFragmentArgs::class) { bundleOf("activityIds" to arrayOf("late", "early")) })
        val top = StartedLogbook.await("the top run") { withState(vm) { it.timelineData() } }
        val bottom = StartedLogbook.await("the bottom run") { withState(vm) { it.compareTimelineData() } }
        val activities = StartedLogbook.await("the runs' days") { withState(vm) { it.activities() } }

        // The days in time order; the top carousel is the first id given, the bottom the last.
        assertEquals(listOf("early", "late"), activities.map { it.id })
        assertEquals(20.0, top.topSpeed, 1e-9)
        assertEquals(14.0, bottom.topSpeed, 1e-9)
    }

    /** The trial label (CompareStateHandler's isInTrial) follows the access the screen read when it opened. */
    @Test
    fun theTrialComesFromTheAccessReadAtOpening() {
        StartedLogbook.addDay("trial-day", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(11.0))
        val factory = SwitchingProvider(StartedLogbook.component, AppInjectorComponent(StartedLogbook.component), 7).viewModelFactoryProvider.get() as CompareRunsViewModelFactory
        val args = NavArgsLazy(CompareRunsFragmentArgs::class) { bundleOf("activityIds" to arrayOf("trial-day")) }
        // The state lands off the main thread; the access and the label are set together.
        val trialAtOpening = { factory.create(CompareRunsState(), args).let { vm -> StartedLogbook.await("the access") { withState(vm) { s -> s.accessLevel?.let { s.isInTrial } } } } }
        assertFalse(trialAtOpening())

        // The test's own purchase: a trial current from yesterday for a week.
        val now = Instant.now()
        testsupport.StartedApp().userStore.savePurchases(listOf(PassRange(now.minus(Duration.ofDays(1)), now.plus(Duration.ofDays(7)), isTrialPeriod = true)), emptyList())
        assertTrue(trialAtOpening())
    }
}
