/*
 * Robolectric tests that drive MainActivity's record screen against the app's recording service.
 * One BackendStandIn is shared by the whole class. Each test opens the record tab through
 * recordScreen, then advances the recording in one of two ways. Either it sends commands straight
 * to the service controller, or it takes the intent the UI started (sent) and replays it into the
 * service with startCommand. After each step, settle advances the main looper one second so that
 * state updates and fades finish. Assertions then read the screen binding, dialogs, popups and
 * fragments.
 */
package app.record

import android.content.DialogInterface
import android.os.Looper
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.zalmetix.slopes.R
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.fragment.app.FragmentManager
import app.recordui.RunByRunStatsDialogFragment
import app.recordui.StartRecordingSettingsDialogFragment
import app.premium.PremiumUpsellDialogFragment
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.zalmetix.slopes.ui.record.active.RecordingPremiumItemViewModel_
import com.zalmetix.slopes.ui.record.active.RecordingRunItem_
import com.zalmetix.slopes.databinding.ItemRecordingRunBinding
import com.zalmetix.slopes.ui.widget.StatLabel
import app.net.BackendStandIn
import app.records.RecordingState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.databinding.FragmentRecordBinding
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.command
import com.zalmetix.slopes.recording.gpsDevice
import com.zalmetix.slopes.recording.ride
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.ui.record.stopButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.StartApplication
import testsupport.awaitValue
import java.time.Duration

/**
 * The record screen follows the recording service: while it records, the active panel shows the
 * recording's stats, and its pause, resume and end buttons drive the recording.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class RecordScreenActivePanelTest {
    /**
     * JUnit creates the backend once before any test in the class and closes it after the last
     * one; the lateinit field is only touched between those hooks.
     */
    companion object {
        private lateinit var backend: BackendStandIn

        @BeforeClass @JvmStatic
        fun startBackend() { backend = BackendStandIn() }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.close()
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use reads the service controller the current application holds.
     */
    private val service get() = (app as StartApplication).recordingService

    /**
     * The activity is set up, the record FAB tapped and the looper settled. The NavHostFragment is
     * then found by a raw resource id, and its primary navigation fragment is taken as the
     * RecordFragment. recordBinding!! fails at once if the fragment has no bound view.
     */
    private fun recordScreen(): FragmentRecordBinding {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.extendedFab.performClick()
        settle()
        val host = activity.supportFragmentManager.findFragmentById(2131362883) as NavHostFragment
        return (host.childFragmentManager.primaryNavigationFragment as RecordFragment).recordBinding!!
    }

    /** Runs the state updates and the panels' 150 ms fades. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Depth-first, in child order, so two equal lists mean the same texts in the same places;
     * views that are neither TextView nor ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Robolectric records started services without running them. This waits for the latest
     * recorded intent carrying the named command, so the test can hand it to startCommand itself.
     */
    private fun sent(name: String) = awaitValue {
        shadowOf(app).allStartedServices.lastOrNull { it.getStringExtra(RecordingService.EXTRA_COMMAND) == name }
    }

    @Test
    fun whileTheServiceRecordsTheActivePanelShowsItsStatsAndItsButtonsResumeAndEnd() {
        gpsDevice(app)
        val screen = recordScreen()
        val panel = screen.activeRecordingView
        // The inactive panel's start button sends the record intent, which the next line replays
        // into the service with start id 1.
        screen.inactiveRecordingView.actionButton.performClick()
        service.withIntent(sent(RecordingService.COMMAND_RECORD)).startCommand(0, 1)
        settle()
        assertEquals(View.VISIBLE, panel.root.visibility)
        // A tap on its bare surface (below More, at the edge) stays on it: the start settings button
        // left under it by the animated bind does not take it.
        val more = IntArray(2).also { panel.actionButton.getLocationInWindow(it) }
        // DOWN then UP at the same point, dispatched to the root view, make one tap. The check
        // below then asserts that no StartRecordingSettingsDialogFragment opened.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) panel.root.rootView.dispatchTouchEvent(
            MotionEvent.obtain(0, 0, action, panel.root.rootView.width - 2f, more[1] + panel.actionButton.height + 2f, 0))
        settle()
        assertEquals(emptyList<Any>(), FragmentManager.findFragment<RecordFragment>(screen.root).childFragmentManager.fragments.filterIsInstance<StartRecordingSettingsDialogFragment>())
        // Its pills say what they do, and the SOS pill's colour sets it apart.
        val pills = listOf(panel.primaryPill, panel.secondaryPill, panel.tertiaryPill)
        assertEquals(listOf("Share location", "Live stats", "SOS"), pills.map { it.binding.textView.text.toString() })
        // Three distinct default tint colours mean no two pills share a colour.
        assertEquals(3, pills.map { it.binding.button.backgroundTintList!!.defaultColor }.toSet().size)
        // A snapshot of every stat text before any movement, for comparison once the ride is
        // recorded.
        val statsAtStart = texts(panel.statsScroll)

        // A ride at the stand-in's Aurora Peak: the recording knows the resort.
        ride(app, 0, 12, lat0 = 39.596, lon0 = -106.3541)
        // Waits until the service's latest resort has this exact id, so the ride coordinates were
        // matched to that resort.
        awaitValue { service.get().resorts.lastOrNull()?.takeIf { it.id == "5e0c1a7b-0001-4c2e-9a1d-000000000001" } }
        settle()
        // The stats follow the ride as it is recorded.
        val statsWhileRiding = texts(panel.statsScroll)
        assertNotEquals(statsAtStart, statsWhileRiding)
        assertEquals(View.VISIBLE, screen.fifthButton.visibility)
        // Paused by the pause button (its lift tip stays paused): the panel stays, with the ride's
        // stats, and the resume and end buttons take the pause button's place.
        screen.fifthButton.performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        assertEquals(RecordingState.RECORDING_PAUSED, service.get().state)
        assertEquals(View.VISIBLE, panel.root.visibility)
        // While paused, the stats texts are unchanged from the last snapshot taken while riding.
        assertEquals(statsWhileRiding, texts(panel.statsScroll))
        // Pause becomes INVISIBLE rather than GONE, while resume (sixth) and end (second) become
        // visible.
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE, View.VISIBLE),
            listOf(screen.fifthButton, screen.sixthButton, screen.secondButton).map { it.visibility })

        screen.sixthButton.performClick()
        settle()
        assertEquals(RecordingState.RECORDING, service.get().state)
        assertEquals(View.VISIBLE, screen.fifthButton.visibility)

        // The panel's menu button opens its menu; the recording runs on.
        panel.actionButton.performClick()
        settle()
        // The popup must be read from the shadow application, since the panel button opens it
        // outside the binding.
        val popup = shadowOf(app).latestPopupWindow
        assertTrue(popup.isShowing)
        // Its entries are the ones it handles.
        val entries = generateSequence(popup.contentView) { (it as? ViewGroup)?.getChildAt(0) }.filterIsInstance<ListView>().first().adapter
        assertEquals(listOf(R.string.record_menu_feedback, R.string.record_menu_trail_maps, R.string.record_menu_premium, R.string.record_menu_help).map(app::getString),
            (0 until entries.count).map { (entries.getItem(it) as MenuItem).title.toString() })
        assertEquals(RecordingState.RECORDING, service.get().state)
        // Opening the menu sent no END command: no started intent carries it.
        assertEquals(null, shadowOf(app).allStartedServices.lastOrNull { it.getStringExtra(RecordingService.EXTRA_COMMAND) == RecordingService.COMMAND_END })
    }

    @Test
    fun theLiftTipShowsAtTheFirstPauseOnlyItsResumeButtonResumesAndThePausedEndButtonEnds() {
        gpsDevice(app)
        val screen = recordScreen()
        service.withIntent(command(app, RecordingService.COMMAND_RECORD)).startCommand(0, 1)
        settle()

        // The first pause shows the lift tip; the service is already paused before any button is
        // pressed.
        screen.fifthButton.performClick()
        settle()
        val tip = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(RecordingState.RECORDING_PAUSED, service.get().state)
        // The tip's positive button resumes the recording.
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(RecordingState.RECORDING, service.get().state)

        screen.fifthButton.performClick()
        settle()
        // The second pause shows no new dialog: the latest dialog is still the first tip.
        assertSame(tip, ShadowDialog.getLatestDialog())
        // The end button is the panel's stop button: it sends the service the end command.
        assertSame(screen.secondButton, screen.activeRecordingView.stopButton)
        screen.secondButton.performClick()
        settle()
        // The UI's END intent is replayed with start id 3, after the record (1) used earlier.
        service.withIntent(sent(RecordingService.COMMAND_END)).startCommand(0, 3)
        awaitValue { service.get().state.takeIf { it == RecordingState.INACTIVE } }
        settle()
        // After the end, the active panel is GONE and the inactive one is shown again.
        assertEquals(View.GONE, screen.activeRecordingView.root.visibility)
        assertEquals(View.VISIBLE, screen.inactiveRecordingView.root.visibility)
    }

    @Test
    fun aRecordingRunningBeforeTheScreenOpensShowsTheActivePanelAtOnce() {
        gpsDevice(app)
        // The service is already recording before the activity exists, so the panel must reflect
        // the bound state on first bind, without any transition.
        service.withIntent(command(app, RecordingService.COMMAND_RECORD)).startCommand(0, 1)
        val screen = recordScreen()

        assertEquals(View.VISIBLE, screen.activeRecordingView.root.visibility)
        assertEquals(View.GONE, screen.inactiveRecordingView.root.visibility)
    }

    @Test
    fun theLiveStatsPillOpensTheRunByRunSheetWhoseRunStatsStayHiddenWithoutAPassAndWhoseUnlockRowOpensTheUpsell() {
        gpsDevice(app)
        val screen = recordScreen()
        service.withIntent(command(app, RecordingService.COMMAND_RECORD)).startCommand(0, 1)
        settle()
        ride(app, 0, 24)
        val recording = service.get()

        // The pill's listener sits on its inner button.
        screen.activeRecordingView.secondaryPill.requireViewById<View>(com.zalmetix.slopes.ui.R.id.button).performClick()
        val activity = FragmentManager.findFragment<RecordFragment>(screen.root).requireActivity()
        // The sheet counts only once its recordingService is set, so its stats read the live
        // recording.
        val sheet = awaitValue {
            activity.supportFragmentManager.fragments.filterIsInstance<RunByRunStatsDialogFragment>().firstOrNull()?.takeIf { it.recordingService != null }
        }
        settle()
        val stats = sheet.binding!!
        // The second stat shows the run count as a Double, equal to the number of runs the service
        // recorded.
        assertEquals(recording.runs.size.toDouble(), stats.secondStat.value)
        // One row a run, its stats hidden, and last the row that opens the upsell.
        val rows = awaitValue { (stats.runList.adapter as EpoxyControllerAdapter).copyOfModels.takeIf { it.isNotEmpty() } }
        val runRows = rows.filterIsInstance<RecordingRunItem_>()
        assertEquals(recording.runs, runRows.map { it.run })
        assertTrue(runRows.all { it.redacted })
        assertTrue(rows.last() is RecordingPremiumItemViewModel_)
        // Each stat is labelled with what it shows: the sheet's totals and a run row's.
        assertEquals(listOf(StatLabel.Type.DURATION, StatLabel.Type.RUNS, StatLabel.Type.TOP_SPEED, StatLabel.Type.VERTICAL_UPHILL, StatLabel.Type.VERTICAL, StatLabel.Type.DISTANCE),
            listOf(stats.firstStat, stats.secondStat, stats.thirdStat, stats.fourthStat, stats.fifthStat, stats.sixthStat).map { it.type })
        // The RecyclerView is measured and laid out at 1080×4000 so that view holders exist. This
        // repeats inside awaitValue until the first run row's holder is found.
        val row = ItemRecordingRunBinding.bind(awaitValue {
            stats.runList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            stats.runList.layout(0, 0, 1080, 4000)
            stats.runList.findViewHolderForAdapterPosition(rows.indexOf(runRows.first()))?.itemView
        })
        // The row's elevationStatLabel and timeStatLabel carry DISTANCE and AVG_SPEED, as asserted
        // here.
        assertEquals(listOf(StatLabel.Type.DURATION, StatLabel.Type.DISTANCE, StatLabel.Type.TOP_SPEED, StatLabel.Type.AVG_SPEED),
            listOf(row.durationStatLabel, row.elevationStatLabel, row.topSpeedStatLabel, row.timeStatLabel).map { it.type })

        // The unlock row's button opens the premium upsell over the sheet.
        (rows.last() as RecordingPremiumItemViewModel_).buttonClickListener().onClick(stats.runList)
        // The upsell is added to the sheet's own child fragments, and the wait lasts until its
        // dialog is showing.
        awaitValue { sheet.childFragmentManager.fragments.filterIsInstance<PremiumUpsellDialogFragment>().firstOrNull()?.takeIf { it.dialog?.isShowing == true } }
    }

    @Test
    fun theSosPillOutsideAnyResortSaysThereIsNoPatrolNumber() {
        gpsDevice(app)
        val screen = recordScreen()
        service.withIntent(command(app, RecordingService.COMMAND_RECORD)).startCommand(0, 1)
        // The ride uses the default coordinates, which, per the message asserted below, resolve to
        // no resort (named "Unknown").
        ride(app, 0, 3)
        settle()

        screen.activeRecordingView.tertiaryPill.requireViewById<View>(com.zalmetix.slopes.ui.R.id.button).performClick()
        settle()
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("There is no ski patrol number for Unknown.", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Without a patrol number, only the plain alert appears; no SosRecordingDialogFragment is
        // added.
        assertEquals(null, FragmentManager.findFragment<RecordFragment>(screen.root).requireActivity().supportFragmentManager.findFragmentByTag("SosRecordingDialogFragment"))
    }
}
