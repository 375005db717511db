/*
 * Checks that the timeline view model, built by the fragment's injected factory for one seeded
 * day, loads that day: its top speed, its locked stat type, and the heart rate a VITALS strip
 * gives its graph.
 */
package com.zalmetix.slopes.ui.logbook.timeline

import app.injection.AppInjectorComponent
import app.injection.ProvidingInjector
import app.logbook.timeline2.TimelineState
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.widget.StatLabel
import java.time.Instant
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A day's timeline as TimelineFragment gets it: the view model its DI injector (ProvidingInjector kind 2) builds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class TimelineViewModelTest {
    @Test
    fun aDaysTimelineLoadsItsRunsTrack() {
        StartedLogbook.addDay("d1", Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(9.0, 13.5))
        val component = StartedLogbook.component
        val fragment = TimelineFragment()
        ProvidingInjector(component, AppInjectorComponent(component), 2).a(fragment)

        val args = TimelineFragmentArgs(arrayOf("d1"), 0, StatLabel.Type.VERTICAL, TimelineFragment.Mode.OVERVIEW, true, false, null)
        val vm = fragment.vmFactory.create(TimelineState(), lazy { args })
        // Loading is asynchronous, so the test waits for the state's timeline data before reading
        // it.
        val timeline = StartedLogbook.await("the timeline") { withState(vm) { it.timelineData() } }

        // The top speed is the faster run: of 9.0 and 13.5 that is 13.5, compared within 1e-9 as a
        // double.
        assertEquals(13.5, timeline.topSpeed, 1e-9)
        // VERTICAL is the stat type passed in the args.
        assertEquals(StatLabel.Type.VERTICAL, withState(vm) { it.lockedStatType })

        // VITALS puts the loaded heart rate (the state's heartRate) into the strip's graph.
        val heartRate = StartedLogbook.await("the heart rate") { withState(vm) { it.heartRate() } }
        val strip = TimelineScrollView(android.view.ContextThemeWrapper(org.robolectric.RuntimeEnvironment.getApplication(), com.zalmetix.slopes.R.style.Theme_Slopes), null)
        strip.currentMode = TimelineFragment.Mode.VITALS
        // setMode gets a state snapshot from withState, so assertSame checks that the graph holds
        // the same heart rate object, not an equal copy.
        withState(vm) { strip.setMode(it, TimelineFragment.Mode.VITALS) }
        assertSame(heartRate, strip.binding.statsGraph.heartRateDetails)
    }
}
