package com.zalmetix.slopes.ui.logbook.edit

import android.content.Context
import android.graphics.Rect
import android.os.Looper
import app.activity.DefaultActivityFacade
import app.activity.Lift
import app.activity.Run
import app.edit.TypeChange
import app.records.LiftType
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentEditActivityBinding
import com.zalmetix.slopes.databinding.FragmentTimelineEditorBinding
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.command
import com.zalmetix.slopes.recording.gpsDevice
import com.zalmetix.slopes.recording.record
import com.zalmetix.slopes.recording.ride
import com.zalmetix.slopes.recording.storedActivityIds
import com.zalmetix.slopes.ui.logbook.LogbookFragmentDirections
import com.zalmetix.slopes.ui.logbook.summary.ActionNavToEditActivity
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.vo.ActionType
import java.time.Instant
import java.time.ZoneOffset
import java.util.TimeZone
import logbook.StartedLogbook
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartApplication

/** The edit screen's Save keeps the timeline editor's edits: they become the day's overrides and reach its actions (a split one as two rows). */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class EditActivityTimelineSaveTest {
    private val app = RuntimeEnvironment.getApplication()
    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun aRunRetypedInTheTimelineIsALiftAfterSave() {
        val id = "timeline-${System.nanoTime()}"
        StartedLogbook.addDay(id, Instant.parse("2025-01-13T09:00:00Z"), runs = listOf(10.0, 12.0))
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.navController.navigate(ActionNavToEditActivity(id, false))
        val edit = StartedLogbook.await("the edit screen") {
            activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.filterIsInstance<EditActivityFragment>()?.lastOrNull()?.takeIf { it.view != null }
        }
        val vm = edit.viewModel
        StartedLogbook.await("the edit") { withState(vm) { it.edit() } }
        // The Timeline row counts the day's timeline items before the timeline editor was opened: two runs, the gap between and both end caps.
        StartedLogbook.await("the Timeline row") { (edit.binding as FragmentEditActivityBinding).timelineText.text.toString().takeIf { it == "5 items" } }

        // The first run retyped to a lift, as the editor's onTypeChange builds the edit.
        val actions = StartedLogbook.db.sessionStore.selectByActivity(id).executeAsList()
        val items = actions.map { Run(it.id, it.start.epochSecond, it.end.epochSecond, it.number_of_type.toInt(), it.avg_speed, it.top_speed, it.descent, it.distance) }
        val run = items.first()
        vm.dispatch(TypeChange(run, run.run { Lift(pausedMillis ?: 0L, endMillis, startMillis, 0, 0.0, 0.0, null, LiftType.OTHER, 0L) }, items))
        StartedLogbook.await("the timeline edit") { withState(vm) { it.timelineEdits } }

        (edit.binding as FragmentEditActivityBinding).toolbar.menu.performIdentifierAction(R.id.action_save, 0)
        StartedLogbook.await("the save") { withState(vm) { it.saved() } }
        val stored = StartedLogbook.db.sessionStore.selectByActivity(id).executeAsList().associate { it.id to it.type }
        assertEquals(mapOf(actions[0].id to ActionType.LIFT, actions[1].id to ActionType.RUN), stored)
        // Kept in the overrides' own form: whole seconds.
        assertEquals("${actions[0].start.epochSecond}-${actions[0].end.epochSecond}:lift", (StartedLogbook.component.activityStoreProvider.get() as DefaultActivityFacade).get(id)!!.overrides)
    }

    @Test
    fun aRunSplitInTheTimelineIsTwoRowsAfterSave() {
        // Recorded in a zone where now is local noon: the timeline editor lays out one local date, and the day stays within it at any hour.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(Math.floorMod(-Instant.now().epochSecond / 60, 1_440L).toInt() * 60 - 43_200)))
        // A recorded day (its track kept in its archive): a run, a pause (an ignore override between two fixes), another run.
        gpsDevice(app)
        val controller = record(app)
        ride(app, 0, 20)
        controller.withIntent(command(app, RecordingService.COMMAND_PAUSE)).startCommand(0, 2)
        Thread.sleep(1_100) // a pause of a second or more: the override spans whole seconds
        controller.withIntent(command(app, RecordingService.COMMAND_RESUME)).startCommand(0, 3)
        ride(app, 0, 20, System.currentTimeMillis() + 60_000L)
        controller.withIntent(command(app, RecordingService.COMMAND_END)).startCommand(0, 4)
        shadowOf(Looper.getMainLooper()).idle()
        val id = storedActivityIds(app).single()
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Edited from the day's summary, loaded with the day's two runs.
        activity.navController.navigate(LogbookFragmentDirections.actionGlobalNavToSummary(arrayOf(id)))
        val summary = StartedLogbook.await("the day's summary") { activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.filterIsInstance<SummaryFragment>()?.lastOrNull()?.takeIf { it.view != null && withState(it.viewModel) { s -> s.summaries() } != null } }
        activity.navController.navigate(ActionNavToEditActivity(id, false))
        val edit = StartedLogbook.await("the edit screen") {
            activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.filterIsInstance<EditActivityFragment>()?.lastOrNull()?.takeIf { it.view != null }
        }
        val vm = edit.viewModel
        StartedLogbook.await("the edit") { withState(vm) { it.edit() } }
        // The timeline button opens the editor: the day's two runs are drawn on screen, under its toolbar.
        StartedLogbook.await("the timeline button") { (edit.binding as FragmentEditActivityBinding).timelineButton.takeIf { it.isEnabled } }.performClick()
        val editor = StartedLogbook.await("the timeline editor") { activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.filterIsInstance<TimelineEditorFragment>()?.lastOrNull()?.takeIf { it.view != null } }
        val editorBinding = editor.binding as FragmentTimelineEditorBinding
        val runRows = StartedLogbook.await("the editor's runs") { editorBinding.scrollView.getItemViews().takeIf { it.size == 2 && it.all { v -> v.width > 0 } } }
        // ...once its opening scroll (to the first run's end) is done.
        val scroller = editorBinding.scrollView.binding.horizontalScrollView2
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        scroller.computeScroll()
        assertTrue(runRows.all { row -> Rect().let { row.getGlobalVisibleRect(it) && it.top >= editorBinding.toolbar.bottom && it.bottom <= activity.window.decorView.height } })

        // The later run split at its middle: the centre line scrolled there, the run tapped, Split.
        val actions = StartedLogbook.db.sessionStore.selectByActivity(id).executeAsList()
        val row = runRows.maxBy { it.left } as TimelineActionEditView
        val run = row.timelineItem as Run
        val middle = (run.startSecond + run.endSecond) / 2
        scroller.scrollTo(editorBinding.scrollView.epochToX(middle), 0)
        row.performClick()
        editorBinding.actionButton.performClick()
        StartedLogbook.await("the timeline edits") { withState(vm) { it.timelineEdits?.takeIf { e -> e.size == 2 } } }
        // The kept edit shows the toolbar's Done (under the editor's title), which leaves the editor.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Timeline", editorBinding.toolbar.title?.toString())
        assertTrue(editorBinding.toolbar.menu.findItem(R.id.action_done).isVisible)
        editorBinding.toolbar.menu.performIdentifierAction(R.id.action_done, 0)
        StartedLogbook.await("the edit screen again") { edit.view }

        (edit.binding as FragmentEditActivityBinding).toolbar.menu.performIdentifierAction(R.id.action_save, 0)
        // The day's timeline shows the run as two rows, one each side of the split.
        val halves = StartedLogbook.await("the split rows") {
            StartedLogbook.db.sessionStore.selectByActivity(id).executeAsList()
                .filter { it.type == ActionType.RUN && it.start.epochSecond >= run.startSecond && it.end.epochSecond <= run.endSecond }
                .takeIf { it.size == 2 }
        }
        assertTrue(halves.sortedBy { it.start }.let { (a, b) -> a.end.epochSecond <= middle && b.start.epochSecond >= middle })
        // Each half keeps its descent (the season's and trips' run vertical).
        assertTrue(halves.all { it.descent > 0.0 })
        // The run before the pause is kept: the day has three runs.
        assertEquals(3, StartedLogbook.db.sessionStore.selectByActivity(id).executeAsList().count { it.type == ActionType.RUN })
        // ...from its first fix, as recorded (the replay keeps the fix at the day's start).
        assertEquals(actions.minBy { it.start }.let { it.start to it.descent }, StartedLogbook.db.sessionStore.selectByActivity(id).executeAsList().minBy { it.start }.let { it.start to it.descent })
        // The summary shown again after Save reads them too.
        assertEquals(R.id.summaryFragment, activity.navController.currentDestination?.id)
        StartedLogbook.await("the summary's three runs") { withState(summary.viewModel) { s -> s.summaries()?.sumOf { it.actionSummary.runCount }?.takeIf { it == 3L } } }
        // ...and so does the day's season (the logbook's season row): its vertical is summed again with the reprocessed day's.
        val day = StartedLogbook.db.authRepository.selectById(id).executeAsOne()
        StartedLogbook.await("the season's vertical") { StartedLogbook.db.logger.selectForId(day.season).executeAsOne().vertical.takeIf { it == day.vertical } }
    }
}
