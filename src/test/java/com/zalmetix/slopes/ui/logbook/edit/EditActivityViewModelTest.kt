/*
 * Checks the edit screen's view model end to end against the shared StartedLogbook. A day is added
 * and completed with two snow surfaces, and the view model is built for that day. One surface is
 * then unpicked and notes are dispatched, and the save is checked in the activity store, in its
 * upload queue and in a summary view model opened beforehand. The helper builds the view model
 * from the fragment's arguments, and the second test shows those arguments must carry the day's
 * id.
 */
package com.zalmetix.slopes.ui.logbook.edit

import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import app.activity.DefaultActivityFacade
import app.edit.EditActivityState
import app.edit.EditActivityViewModel
import app.records.SnowSurface
import com.zalmetix.slopes.vo.SnowCondition
import app.injection.AppInjectorComponent
import app.injection.FragmentMembersInjector
import androidx.navigation.NavArgsLazy
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragmentArgs
import com.zalmetix.slopes.ui.logbook.summary.SummaryState
import app.state.SetStateDispatcher
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.withState
import java.time.Instant
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The edit screen's view model as EditActivityFragment gets it: the fragment injected by MainActivity's injector table. */
@RunWith(RobolectricTestRunner::class)
@Config(application = testsupport.StartApplication::class)
class EditActivityViewModelTest {
    /**
     * Builds the view model from a bare ComponentActivity and an EditActivityFragment whose
     * arguments come from args. The fragment is injected before create is called. With no args,
     * create throws IllegalStateException.
     */
    private fun viewModel(vararg args: Pair<String, Any?>): EditActivityViewModel {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val fragment = EditActivityFragment().apply { arguments = bundleOf(*args) }
        AppInjectorComponent(StartedLogbook.component).createInjectorMap().inject(fragment)
        return EditActivityViewModel.create(FragmentViewModelContext(activity, fragment.arguments, fragment), EditActivityState())
    }

    @Test
    fun notesTypedOnTheEditScreenAreSavedOnTheDayAndQueuedForTheServer() {
        StartedLogbook.addDay("e1", Instant.parse("2025-01-12T09:00:00Z"), runs = listOf(11.0))
        val store = StartedLogbook.component.activityStoreProvider.get() as DefaultActivityFacade
        // Two conditions picked on the completion sheet: the picker lists all, those selected; one is unpicked.
        store.completeActivity("e1", null, listOf(SnowSurface.FRESH_POWDER, SnowSurface.GROOMED))
        val vm = viewModel("activityId" to "e1")
        val edit = StartedLogbook.await("the day's edit") { withState(vm) { it.edit() } }
        assertEquals(listOf("r1"), edit.locationId)
        // Eight conditions are listed, and exactly FRESH_POWDER and GROOMED are selected, in that
        // order.
        assertEquals(8 to listOf(SnowSurface.FRESH_POWDER, SnowSurface.GROOMED), withState(vm) { s -> s.conditions()?.let { it.size to it.filter { c -> c.selected }.map { c -> c.condition } } })
        // Unpicking GROOMED leaves FRESH_POWDER alone, so the stored day later holds a single
        // condition, of type SnowCondition.
        vm.toggleCondition(SnowSurface.GROOMED)
        // The day's summary, under the edit screen, shown again after the save.
        val summary = SummaryFragment().also { FragmentMembersInjector(StartedLogbook.component, AppInjectorComponent(StartedLogbook.component), 3).a(it) }
            .vmFactory.create(SummaryState(), NavArgsLazy(SummaryFragmentArgs::class) { bundleOf("activityIds" to arrayOf("e1")) })
        // The summary is loaded before the save, so the last check sees its note change on a view
        // model that already holds the day.
        StartedLogbook.await("the summary") { withState(summary) { it.summaries() } }

        // What the notes field's watcher sets, then the toolbar's save.
        vm.dispatch(SetStateDispatcher("Fresh powder on the north face", 15))
        StartedLogbook.await("the notes") { withState(vm) { it.edit()?.notes } }
        // save gets the state read by withState, so it saves the notes awaited just above.
        withState(vm) { vm.save(null, it, vm.activity!!, it.edit()!!, null, null) }
        StartedLogbook.await("the save") { withState(vm) { it.saved() } }

        val stored = store.get("e1")!!
        assertEquals("Fresh powder on the north face", stored.notes)
        assertEquals(listOf(SnowCondition.FRESH_POWDER), stored.conditions)
        // The edit keeps the day's place: id r1, name Alpha.
        assertEquals(listOf("r1"), stored.location_id)
        assertEquals(listOf("Alpha"), stored.location_name)
        // The upload queue holds pairs whose first value is a day's id, and e1 must be among them
        // after the save.
        assertTrue(store.getPendingActivityUploads().any { it.first == "e1" })
        // The summary's note (its quote) is the saved one.
        StartedLogbook.await("the summary's new note") { withState(summary) { it.summaries()?.single()?.activity?.notes?.takeIf { n -> n == stored.notes } } }
    }

    @Test
    fun theEditScreenNeedsTheDaysId() {
        assertThrows(IllegalStateException::class.java) { viewModel() }
    }
}
