package com.zalmetix.slopes.ui.logbook.edit

import android.content.Context
import android.os.Looper
import com.airbnb.mvrx.withState
import com.google.android.material.timepicker.MaterialTimePicker
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentEditActivityBinding
import com.zalmetix.slopes.ui.logbook.summary.ActionNavToEditActivity
import java.time.Instant
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartApplication

/**
 * The edit screen's time picker (EditActivityClickListener kind 4, its answer TimeRangeUpdater)
 * picks the split time, and Save splits the activity there (ToolbarMenuClickListener kind 8).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class EditActivitySplitTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the edit screen of [id] from MainActivity and answers its time picker with the picker's 12:00. */
    private fun pickNoon(id: String): EditActivityFragment {
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(ActionNavToEditActivity(id, false))
        val edit = StartedLogbook.await("the edit screen") {
            activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.filterIsInstance<EditActivityFragment>()?.lastOrNull()?.takeIf { it.view != null }
        }
        StartedLogbook.await("the recorded times") { withState(edit.viewModel) { it.recordEndDateTime } }
        (edit.binding as FragmentEditActivityBinding).deleteButton.performClick()
        val picker = StartedLogbook.await("the time picker") {
            edit.childFragmentManager.fragments.filterIsInstance<MaterialTimePicker>().firstOrNull()?.dialog
        }
        picker.findViewById<android.view.View>(com.google.android.material.R.id.material_timepicker_ok_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return edit
    }

    @Test
    fun aTimePickedWithinTheRecordingSplitsTheActivityOnSave() {
        val id = "split-${System.nanoTime()}"
        // Runs at 11:45, 11:55, 12:05 and 12:15; the recording runs 11:45 to 12:45 (UTC, the day's zone).
        StartedLogbook.addDay(id, Instant.parse("2025-01-14T11:45:00Z"), runs = listOf(10.0, 12.0, 14.0, 16.0))
        val edit = pickNoon(id)
        val noon = Instant.parse("2025-01-14T12:00:00Z")
        assertEquals(noon, StartedLogbook.await("the split time") { withState(edit.viewModel) { it.splitTime } })
        val binding = edit.binding as FragmentEditActivityBinding
        assertTrue(StartedLogbook.await("the split time's row") { binding.startTimeText.text.takeIf { it.startsWith("Split at ") } } != null)

        // An edit saved with the split stays on both parts.
        // Typed into the field the user tapped: the screen's render leaves a focused field alone (an unfocused one it
        // fills from the state, which may not have taken the typed notes yet).
        binding.notesInput.requestFocus()
        binding.notesInput.setText("Morning and afternoon")
        StartedLogbook.await("the notes") { withState(edit.viewModel) { it.edit()?.notes?.takeIf { n -> n == "Morning and afternoon" } } }
        binding.toolbar.menu.performIdentifierAction(R.id.action_save, 0)
        val newOne = StartedLogbook.await("the split-off activity") {
            StartedLogbook.db.authRepository.selectAll().executeAsList().firstOrNull { it.id != id && it.start == noon }
        }
        assertEquals(Instant.parse("2025-01-14T12:45:00Z"), newOne.end)
        val old = StartedLogbook.db.authRepository.selectById(id).executeAsOne()
        assertEquals(noon, old.end)
        assertEquals(listOf("Morning and afternoon", "Morning and afternoon"), listOf(old.notes, newOne.notes))
        // Each part has its own runs' vertical (two runs of 100 m each).
        assertEquals(listOf(200.0, 200.0), listOf(old.vertical, newOne.vertical))
        val starts = { a: String -> StartedLogbook.db.sessionStore.selectByActivity(a).executeAsList().map { it.start.toString() }.sorted() }
        assertEquals(listOf("2025-01-14T11:45:00Z", "2025-01-14T11:55:00Z"), starts(id))
        assertEquals(listOf("2025-01-14T12:05:00Z", "2025-01-14T12:15:00Z"), starts(newOne.id))
    }

    @Test
    fun aTimeOutsideTheRecordingPicksNoSplit() {
        val id = "nosplit-${System.nanoTime()}"
        // The recording runs 09:00 to 10:00, so the picker's 12:00 lies outside it.
        StartedLogbook.addDay(id, Instant.parse("2025-01-14T09:00:00Z"), runs = listOf(10.0))
        val edit = pickNoon(id)
        assertNull(withState(edit.viewModel) { it.splitTime })
        assertEquals("No split", (edit.binding as FragmentEditActivityBinding).startTimeText.text.toString())
    }
}
