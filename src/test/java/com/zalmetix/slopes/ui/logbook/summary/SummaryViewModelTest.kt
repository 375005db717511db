package com.zalmetix.slopes.ui.logbook.summary

import androidx.navigation.NavArgsLazy
import androidx.core.os.bundleOf
import app.injection.AppInjectorComponent
import app.injection.FragmentMembersInjector
import com.airbnb.mvrx.withState
import java.time.Instant
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A day's summary as SummaryFragment gets it: the view model its DI injector (kind 3) builds for the day's ids. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class SummaryViewModelTest {
    private fun viewModel(vararg ids: String): SummaryViewModel {
        val component = StartedLogbook.component
        val fragment = SummaryFragment()
        FragmentMembersInjector(component, AppInjectorComponent(component), 3).a(fragment)
        return fragment.vmFactory.create(SummaryState(), NavArgsLazy(SummaryFragmentArgs::class) { bundleOf("activityIds" to arrayOf(*ids)) })
    }

    @Test
    fun aDaysSummaryHoldsItsActivityAndItsRuns() {
        StartedLogbook.addDay("d1", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(12.0, 15.5))

        val vm = viewModel("d1")
        val activities = StartedLogbook.await("the day") { withState(vm) { it.activities() } }
        val actions = StartedLogbook.await("its runs") { withState(vm) { it.actions() } }

        assertEquals(listOf("d1"), activities.map { it.id })
        assertEquals(listOf(12.0, 15.5), actions.map { it.top_speed })
        // The view model puts its ids into the state after it started the loads: they may come after them.
        assertEquals(listOf("d1"), StartedLogbook.await("its ids") { withState(vm) { it.activityIds.ifEmpty { null } } })
    }
}
