package com.zalmetix.slopes.ui.logbook

import androidx.activity.ComponentActivity
import app.injection.AppInjectorComponent
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.withState
import java.time.Instant
import logbook.LogbookState
import logbook.LogbookViewModel
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The logbook tab's list as LogbookFragment gets it: the fragment injected by MainActivity's injector table, its view model made by its own factory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class LogbookViewModelTest {
    @Test
    fun theLogbookListsTheStoredDaysUnderTheirSeason() {
        StartedLogbook.addDay("b1", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(12.0, 15.5))
        StartedLogbook.addDay("b2", Instant.parse("2025-02-03T09:00:00Z"), runs = listOf(9.0))

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val fragment = LogbookFragment()
        AppInjectorComponent(StartedLogbook.component).createInjectorMap().inject(fragment)
        val vm = LogbookViewModel.create(FragmentViewModelContext(activity, null, fragment), LogbookState())

        val seasons = StartedLogbook.await("the logbook's days") {
            withState(vm) { state -> (state.recordings as? Fail)?.let { throw it.error }; state.recordings() }
        }
        assertEquals(1, seasons.size)
        val (season, days) = seasons.entries.single()
        assertEquals(listOf("b2", "b1"), days.map { it.id })
        assertEquals(listOf(1, 2), days.map { it.runs })
        assertEquals(3, season.runs)
    }
}
