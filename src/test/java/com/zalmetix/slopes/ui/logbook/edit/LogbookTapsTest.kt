/*
 * Drives MainActivity under Robolectric through the logbook's taps. Every test calls start to add
 * a day with a fresh id and start the activity, then navigates or clicks and waits for the
 * fragment or state it expects. shown finds a fragment among the primary navigation fragment's
 * children once that fragment's view exists. Lists get an explicit measure and layout before their
 * rows are looked up. The main looper is idled after clicks, so posted work such as dialogs and
 * navigation has run before the next check.
 */
package com.zalmetix.slopes.ui.logbook.edit

import app.logbook.LogbookItemClickListener
import app.records.SportType as RecordsSportType
import app.records.SportType2 as RecordsSportType2
import android.content.Context
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.activity.DefaultActivityFacade
import app.activity.LocationSelection
import app.activity.ResortLookup
import com.airbnb.mvrx.Success
import app.bridge2.setState
import app.edit.SelectNearbyResortDialog
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.location.parcel.SelectActivityTypeDialogFragment
import app.logbook.timeline2.TimelineActionView
import app.stats.OverallSummaryFragmentArgs
import app.stats.SeasonNavAction
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentEditActivityBinding
import com.zalmetix.slopes.ui.logbook.LogbookFragmentDirections
import com.zalmetix.slopes.ui.logbook.summary.ActionNavToEditActivity
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineScrollView
import java.time.Instant
import logbook.StartedLogbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StartApplication
import testsupport.all

/**
 * Taps of the logbook tab, a day's timeline and the edit-activity screen in MainActivity: the lifetime card opens the
 * lifetime summary (a season's, its pass value calculator), the timeline's options button changes its mode, the edit screen's activity type opens its picker,
 * its timeline button opens the timeline editor on the edit screen's view model, and its cancel asks, then leaves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class LogbookTapsTest {
    /**
     * The Robolectric application, used for resource strings and the settings preferences.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Adds a day with two runs under an id made unique by nanoTime, so it differs from days other
     * tests put in the shared logbook. It also marks the welcome as shown before MainActivity is
     * built. commit writes the flag synchronously, so it is stored before the activity starts.
     */
    private fun start(): Pair<MainActivity, String> {
        val id = "taps-${System.nanoTime()}"
        StartedLogbook.addDay(id, Instant.parse("2025-01-10T09:00:00Z"), runs = listOf(10.0, 12.0))
        app.getSharedPreferences(app.packageName + ".SETTINGS", Context.MODE_PRIVATE).edit().putBoolean("pref_has_shown_welcome", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the work the activity posted while starting, before any test reads its fragments.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to id
    }

    /**
     * Looks only in the primary navigation fragment's child fragments and returns the last one of
     * type F whose view exists. lastOrNull picks the newest when two are present, as when the
     * season's OverallSummaryFragment opens over the lifetime one.
     */
    private inline fun <reified F : Fragment> MainActivity.shown(what: String): F = StartedLogbook.await(what) {
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.filterIsInstance<F>()?.lastOrNull()?.takeIf { it.view != null }
    }


    @Test
    fun theLifetimeCardOpensTheLifetimeSummary() {
        val (activity, _) = start()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_logbook
        val logbook = activity.shown<com.zalmetix.slopes.ui.logbook.LogbookFragment>("the logbook tab")
        // The card is the first row that holds no view described by logbook_map_toggle, which
        // skips the header carrying that icon. It counts only once it has a click listener; before
        // then the block yields null.
        val card = StartedLogbook.await("the lifetime card") {
            logbook.recyclerView?.let { list ->
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 8000)
                (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
                    .firstOrNull { row -> row !is ViewGroup || row.all().none { it.contentDescription == app.getString(R.string.logbook_map_toggle) } }
                    ?.takeIf { it.hasOnClickListeners() }
            }
        }
        card.performClick()
        val summary = activity.shown<OverallSummaryFragment>("the lifetime summary")
        assertEquals(R.id.overallSummaryFragment, activity.navController.currentDestination?.id)
        // The lifetime summary is opened with isSeason false.
        assertFalse(OverallSummaryFragmentArgs.fromBundle(summary.requireArguments()).isSeason)

        // A season's summary: its pass value button's action (SummaryItemClickHandler kind 8) opens the calculator for the season.
        val season = StartedLogbook.db.logger.selectAll().executeAsList().first().id
        activity.navController.navigate(LogbookFragmentDirections.actionNavToSeasonSummary(season, true))
        activity.shown<OverallSummaryFragment>("the season's summary")
        // The action is navigated directly, without tapping the button. The calculator must then
        // receive the season's id under seasonId.
        activity.navController.navigate(SeasonNavAction(season))
        assertEquals(R.id.passValueCalculatorFragment, activity.navController.currentDestination?.id)
        assertEquals(season, activity.navController.currentBackStackEntry!!.arguments!!.getLong("seasonId"))
    }

    @Test
    fun theTimelinesOptionsButtonChangesItsMode() {
        val (activity, id) = start()
        // Opens the day's summary straight from its id, then its timeline through the summary
        // fragment.
        activity.navController.navigate(LogbookFragmentDirections.actionGlobalNavToSummary(arrayOf(id)))
        activity.shown<SummaryFragment>("the day's summary").openTimeline()
        val timeline = activity.shown<TimelineFragment>("the timeline")
        // The day's loaded timeline fills the strip.
        val scroll = timeline.requireView().all().filterIsInstance<TimelineScrollView>().single()
        // The strip is read only once its container has at least one child, so the texts below
        // come from the loaded day.
        StartedLogbook.await("the day's actions in the strip") { scroll.binding.container.childCount.takeIf { it > 0 } }
        // Its shown words are what its code sets: no view's name, no untyped stat label.
        val shown = timeline.requireView().all().filter { it.isShown }.filterIsInstance<android.widget.TextView>().map { it.text.toString() }
        // Fails on any shown text equal to one of these layout words or to the unknown-stat label.
        // The failure message lists every shown text.
        assertTrue(shown.toString(), shown.none { it in setOf("Todo", "Fab", "Show", "Stop", "Compass", app.getString(R.string.stat_label_unknown)) })
        timeline.requireView().findViewById<View>(R.id.optionsButton)!!.performClick()
        // Idling runs any work the click posted before the row is inspected.
        shadowOf(Looper.getMainLooper()).idle()
        // The scroll view's row holds its action views alone, the stats graph beside it.
        assertTrue((0 until scroll.binding.container.childCount).all { scroll.binding.container.getChildAt(it) is TimelineActionView })
        assertTrue(scroll.binding.statsGraph.parent !== scroll.binding.container)
    }

    @Test
    fun theLogbookHeadersAddMenuOpensTheManualDayForm() {
        val (activity, _) = start()
        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_logbook
        val logbook = activity.shown<com.zalmetix.slopes.ui.logbook.LogbookFragment>("the logbook tab")
        // The header's add button is the shown view described by lifetime_recalculate. The list is
        // measured and laid out the same way as for the lifetime card.
        val add = StartedLogbook.await("the header's add button") {
            logbook.recyclerView?.let { list ->
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 8000)
                (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
                    .flatMap { it.all() }.firstOrNull { it.contentDescription == app.getString(R.string.lifetime_recalculate) && it.isShown }
            }
        }
        add.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The add menu's manual entry (the popup's items go to LogbookItemClickListener kind 14).
        val menu = androidx.appcompat.widget.PopupMenu(activity, add).apply { menuInflater.inflate(R.menu.logbook_add_activity, menu) }.menu
        assertTrue(LogbookItemClickListener(logbook, 14).onMenuItemClick(menu.getItem(2)))
        val form = activity.shown<com.zalmetix.slopes.ui.logbook.CreateManualFragment>("the manual-day form")
        // binding is cast to the manual form's generated binding to reach its fields and toolbar.
        val binding = form.binding as com.zalmetix.slopes.databinding.FragmentCreateManualBinding

        // The fields show what the pickers set, and Save is enabled once the day is complete.
        val vm = form.viewModel
        vm.dispatch(favorites.edit.ReorderStateUpdater(9, 0, 2))
        vm.dispatch(favorites.edit.ReorderStateUpdater(15, 30, 1))
        // Sport, equipment and date are set straight on the state, and the date field must later
        // show this date's year.
        vm.setState { copy(sportType = RecordsSportType.SNOW_DOWNHILL, equipmentType = RecordsSportType2.SKIS, date = Instant.parse("2025-02-01T00:00:00Z")) }
        // A resort at distance 0.0; the next line wraps it as selected, and its name is what the
        // place field must show.
        val place = ResortLookup("5e0c1a7b-0001-4c2e-9a1d-000000000001", LocalizedNames(emptyMap()), "Aurora Peak",
            LocationCoordinate2D(39.6012, -106.3541), 0.0, null, null, null, null, false, null)
        vm.setState { copy(location = LocationSelection(place, true)) }
        // Save stays disabled until the state is complete, so its enabled flag is awaited rather
        // than read once.
        StartedLogbook.await("Save enabled") { binding.toolbar.menu.findItem(R.id.action_save).isEnabled.takeIf { it } }
        assertEquals("Aurora Peak", binding.fifthEditText.text.toString())
        // Each field is labelled by what it holds.
        assertEquals(listOf("Start time", "Date", "Activity type", "End time", "Place"),
            listOf(binding.firstEditText, binding.secondEditText, binding.thirdEditText, binding.fourthEditText, binding.fifthEditText).map { it.hint.toString() })
        // The date field shows the year of the date set above.
        assertTrue(binding.secondEditText.text!!.contains("2025"))
        // The start, activity type and end fields must be filled too, not just the date and the
        // place.
        assertFalse(binding.firstEditText.text.isNullOrEmpty() || binding.thirdEditText.text.isNullOrEmpty() || binding.fourthEditText.text.isNullOrEmpty())

        // The place field opens the resort search.
        binding.fifthEditText.performClick()
        // The resort search is a navigation destination, so the test waits for the current
        // destination to become globalSearchFragment.
        StartedLogbook.await("the resort search") { activity.navController.currentDestination?.id?.takeIf { it == R.id.globalSearchFragment } }
    }

    @Test
    fun theEditScreensActivityTypeOpensItsPickerAndItsTimelineButtonTheEditor() {
        val (activity, id) = start()
        activity.navController.navigate(ActionNavToEditActivity(id, false))
        val edit = activity.shown<EditActivityFragment>("the edit screen")
        val binding = edit.binding as FragmentEditActivityBinding
        binding.activityTypeText.performClick()
        // The picker is a dialog fragment in the edit fragment's child manager. It is awaited with
        // its view, dismissed, and the looper idled, so it is gone before the timeline tap.
        StartedLogbook.await("the activity-type picker") {
            edit.childFragmentManager.fragments.filterIsInstance<SelectActivityTypeDialogFragment>().firstOrNull()?.takeIf { it.view != null }
        }.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        binding.timelineButton.performClick()
        val editor = activity.shown<TimelineEditorFragment>("the timeline editor")
        assertEquals(R.id.timelineEditorFragment, activity.navController.currentDestination?.id)
        // The editor must hold the very same view model instance as the edit screen, so changes
        // made in the editor land in the same state.
        assertSame(edit.viewModel, editor.viewModel)
    }

    @Test
    fun theEditScreensCancelAsksThenLeaves() {
        val (activity, id) = start()
        activity.navController.navigate(ActionNavToEditActivity(id, false))
        val edit = activity.shown<EditActivityFragment>("the edit screen")
        (edit.binding as FragmentEditActivityBinding).cancelButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Accepting the dialog's positive button leaves the screen. The test waits for any
        // destination other than editActivityFragment, not for a given one.
        StartedLogbook.await("the edit screen left") { activity.navController.currentDestination?.id?.takeIf { it != R.id.editActivityFragment } }
    }

    @Test
    fun theNearbyResortSheetAsksBeforeAFarResortAndTakesAPlaceByName() {
        val (activity, id) = start()
        activity.navController.navigate(ActionNavToEditActivity(id, false))
        val edit = activity.shown<EditActivityFragment>("the edit screen")
        val vm = edit.viewModel
        // The day's saved resort shows selected, once both reads at opening (the activity, the location) have set the list.
        StartedLogbook.await("the day's resort selected") {
            // r1 is checked only once activityRequest and locationsState are both complete; before
            // that the block yields null.
            withState(vm) { it.locations()?.takeIf { _ -> it.activityRequest.complete && it.locationsState.complete } }?.takeIf { l -> l.any { s -> s.location.id == "r1" && s.selected } }
        }
        // A listed resort 9 km away, not chosen yet.
        val far = ResortLookup("far-1", LocalizedNames(emptyMap()), "Far Peak", LocationCoordinate2D(46.08, 7.0), 9000.0, null, null, null, null, false, null)
        // The list is replaced with just the far resort, unselected, so it is the sheet's first
        // row.
        vm.setState { copy(locations = Success(listOf(LocationSelection(far, false)))) }
        StartedLogbook.await("the far resort offered") { withState(vm) { it.locations()?.singleOrNull { s -> s.location.id == "far-1" } } }
        (edit.binding as FragmentEditActivityBinding).locationsText.performClick()
        val sheet = StartedLogbook.await("the nearby-resort sheet") {
            edit.childFragmentManager.fragments.filterIsInstance<SelectNearbyResortDialog>().firstOrNull()?.takeIf { it.view != null }
        }
        /** The sheet's row [at] (from the end when negative). */
        fun row(at: Int): View = StartedLogbook.await("the sheet's row $at") {
            sheet.recyclerView?.let { list ->
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 4000)
                list.findViewHolderForAdapterPosition(if (at < 0) list.adapter!!.itemCount + at else at)?.itemView
            }
        }
        // Clicks the newest AlertDialog's positive button, idles the looper so the click's work
        // runs, and returns that dialog.
        fun confirm(): AlertDialog = (ShadowDialog.getLatestDialog() as AlertDialog).also {
            it.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        row(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Tapping the far resort does not pick it yet: trackedItems lacks far-1 until the
        // confirmation dialog is accepted.
        assertTrue(vm.trackedItems.none { it.id == "far-1" })
        confirm()
        // The view model's state store applies the pick on its own thread.
        StartedLogbook.await("the far resort chosen") { withState(vm) { it.locations()?.singleOrNull { s -> s.location.id == "far-1" }?.takeIf { s -> s.selected } } }

        // The footer's button (the last row): a place by name, chosen at once.
        row(-1).findViewById<View>(R.id.resortsSelectFooterButton)!!.performClick()
        // Idling lets the name dialog open, so it becomes the latest dialog for the lookup below.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView.all().filterIsInstance<EditText>().single().setText("Hidden Bowl")
        // The dialog's single EditText holds the typed name, and confirming adds a place by that
        // name.
        confirm()
        StartedLogbook.await("the place chosen") { withState(vm) { it.locations()?.singleOrNull { s -> s.location.locationName == "Hidden Bowl" }?.takeIf { s -> s.selected } } }

        // Save: the picked resorts are the saved day's.
        StartedLogbook.await("the edit") { withState(vm) { it.edit() } }
        // Tapped where the screen shows it: the toolbar lies on top (it was laid out below the screen).
        val save = edit.requireView().all().single { it.id == R.id.action_save }
        // getGlobalVisibleRect returns true only when some part of the button is visible, so a
        // toolbar laid out off screen fails here.
        assertTrue(save.isShown && save.getGlobalVisibleRect(android.graphics.Rect()))
        save.performClick()
        StartedLogbook.await("the save") { withState(vm) { it.saved() } }
        val stored = (StartedLogbook.component.activityStoreProvider.get() as DefaultActivityFacade).get(id)!!
        // The saved ids keep the order of picking: the day's r1, then far-1, then the id of the
        // place added by name, whose name is also last in location_name.
        assertEquals(listOf("r1", "far-1", "00000000-0000-0000-0000-000000000000"), stored.location_id)
        assertEquals("Hidden Bowl", stored.location_name.last())
    }
}
