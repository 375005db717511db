package app.record

import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.navigation.fragment.NavHostFragment
import app.records.RecordingState
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.vo.RecordingMetadata
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.recording.command
import com.zalmetix.slopes.recording.component
import com.zalmetix.slopes.recording.gpsDevice
import com.zalmetix.slopes.recording.ride
import com.zalmetix.slopes.recording.storedActivityIds
import app.activity.ActivityFilter
import app.recording4.CompleteRecordingDialog
import app.records.SnowSurface
import app.ui.components.ConditionButton
import app.location.parcel.SelectActivityTypeDialogFragment
import app.recordui.StartRecordingSettingsDialogFragment
import androidx.lifecycle.ProcessLifecycleOwner
import com.zalmetix.slopes.SlopesApplication
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.ui.widget.StatLabel
import app.activity2.LifetimeCellModel
import com.airbnb.mvrx.withState
import kotlin.math.roundToInt
import com.zalmetix.slopes.vo.EquipmentType
import com.zalmetix.slopes.vo.SportType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.StartApplication
import testsupport.awaitThat
import testsupport.awaitValue

/**
 * The record tab of MainActivity: its record button shows the record screen, whose start button
 * starts the recording service with the record command and the metadata of the latest activity type.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class RecordTabStartTest {
    private val app = RuntimeEnvironment.getApplication()

    /** MainActivity (bound to the app's idle recording service) on its record screen. */
    private fun recordScreen(): RecordFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.extendedFab.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(2131362883) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as RecordFragment
    }

    /** The record commands sent to the recording service. */
    private fun recordingStarts() = shadowOf(app).allStartedServices.filter {
        it.component?.className == RecordingService::class.java.name &&
            it.getStringExtra(RecordingService.EXTRA_COMMAND) == RecordingService.COMMAND_RECORD
    }

    @Test
    fun theStartButtonStartsARecordingOfTheLatestActivityType() {
        gpsDevice(app)
        val service = (app as StartApplication).recordingService
        recordScreen().recordBinding!!.inactiveRecordingView.actionButton.performClick()

        val sent = awaitValue { recordingStarts().lastOrNull() }
        val metadata = IntentCompat.getParcelableExtra(sent, RecordingService.EXTRA_METADATA, RecordingMetadata::class.java)!!
        // With no recording before, the first recommended type is downhill skiing.
        assertEquals(SportType.SNOW_DOWNHILL to EquipmentType.SKIS, metadata.sportType to metadata.equipmentType)

        service.withIntent(sent).startCommand(0, 1)
        assertEquals(RecordingState.RECORDING, service.get().state)
    }

    @Test
    fun aTypePickedOnTheActivityCardIsTheTypeTheNextRecordingStartsWith() {
        gpsDevice(app)
        val screen = recordScreen()
        screen.recordBinding!!.inactiveRecordingView.activityView.performClick()
        val picker = awaitValue {
            screen.childFragmentManager.fragments.filterIsInstance<SelectActivityTypeDialogFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        val list = picker.binding!!.recyclerView
        // The downhill section comes first: its snowboard row.
        val row = awaitValue {
            (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
                .firstOrNull { texts(it).any { text -> text.endsWith("snowboard") } }
        }
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        screen.recordBinding!!.inactiveRecordingView.actionButton.performClick()
        val sent = awaitValue { recordingStarts().lastOrNull() }
        val metadata = IntentCompat.getParcelableExtra(sent, RecordingService.EXTRA_METADATA, RecordingMetadata::class.java)!!
        assertEquals(SportType.SNOW_DOWNHILL to EquipmentType.SNOWBOARD, metadata.sportType to metadata.equipmentType)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theButtonBesideThePanelOpensTheStartSettings() {
        gpsDevice(app)
        val screen = recordScreen()
        // The map and panel buttons say what they do.
        val binding = screen.recordBinding!!
        assertEquals(listOf(R.string.map_settings_button, R.string.search, R.string.record_start_settings, R.string.record_start, R.string.record_locate_button).map(app::getString),
            listOf(binding.firstButton, binding.thirdButton, binding.seventhButton, binding.inactiveRecordingView.actionButton, binding.eighthButton).map { it.text.toString() })
        // The 3D button's label, which MapControls draws as its icon, shows at its own size.
        assertEquals(binding.ninthButton.icon!!.intrinsicWidth, binding.ninthButton.icon!!.bounds.width())
        // With no recording, the recording panel and its End, Pause and Resume are not shown.
        assertEquals(listOf(false, false, false, false),
            listOf(binding.activeRecordingView.root, binding.secondButton, binding.fifthButton, binding.sixthButton).map { it.isShown })
        screen.recordBinding!!.seventhButton.performClick()
        val settings = awaitValue {
            screen.childFragmentManager.fragments.filterIsInstance<StartRecordingSettingsDialogFragment>().firstOrNull()?.takeIf { it.view != null }
        }
        // Signed out, sharing the location during the recording starts off.
        assertEquals(false, settings.binding!!.recordingSwitch.isChecked)
    }

    @Test
    fun withLocationSwitchedOffTheStartAsksForItInsteadOfRecording() {
        gpsDevice(app)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLocationEnabled(false)
        val service = (app as StartApplication).recordingService
        val screen = recordScreen()
        val before = ShadowDialog.getLatestDialog()
        screen.recordBinding!!.inactiveRecordingView.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ShadowDialog.getLatestDialog() !== before && ShadowDialog.getLatestDialog().isShowing)
        assertEquals(emptyList<Any>(), recordingStarts())
        assertEquals(RecordingState.INACTIVE, service.get().state)
    }

    @Test
    fun aRecordingEndedWhileTheAppIsShownIsSavedAndCompletedWithItsNote() {
        gpsDevice(app)
        val service = (app as StartApplication).recordingService
        val screen = recordScreen()
        // Robolectric's application has no androidx-startup provider, so ProcessLifecycleOwner does not
        // see the activity start: the app's lifecycle tracker is told the process is in the foreground.
        (app as SlopesApplication).lifecycleTracker.onStart(ProcessLifecycleOwner.get())
        service.withIntent(command(app, RecordingService.COMMAND_RECORD)).startCommand(0, 1)
        ride(app, 0, 12)
        // The record button follows the bound service's states: the recording is ended once it shows.
        awaitThat("the recording shown") { shadowOf(Looper.getMainLooper()).idle(); screen.recordBinding!!.activeRecordingView.root.visibility == View.VISIBLE }
        service.withIntent(command(app, RecordingService.COMMAND_END)).startCommand(0, 2)

        // The record button follows the service: the ended recording is saved and the completion sheet shows.
        val sheet = awaitValue { screen.requireActivity().supportFragmentManager.fragments.filterIsInstance<CompleteRecordingDialog>().firstOrNull() }
        shadowOf(Looper.getMainLooper()).idle()
        val activityId = sheet.viewModel.activityId
        assertEquals(setOf(activityId), storedActivityIds(app))
        // The sheet counts the user's lifetime vertical (this day's) up on its stat label.
        val lifetime = awaitValue { (withState(sheet.viewModel) { it.lifetimeCellModel }() as LifetimeCellModel?)?.vertical?.roundToInt() }
        assertTrue(lifetime > 0)
        val stat = sheet.binding!!.timeStatLabel
        assertEquals(StatLabel.Type.LIFETIME_VERTICAL, stat.type)
        awaitValue { stat.value?.takeIf { it == lifetime.toDouble() } }
        sheet.binding!!.inputEditText.setText("  Bluebird day ")
        shadowOf(Looper.getMainLooper()).idle()
        // The note field spans the sheet; the conditions' labels stay whole (one line each).
        assertEquals(sheet.binding!!.root.width, sheet.binding!!.inputEditText.width)
        assertEquals(List(SnowSurface.values().size) { 1 }, (0 until sheet.binding!!.flexboxLayout.childCount).map { (sheet.binding!!.flexboxLayout.getChildAt(it) as ConditionButton).binding.nameTextView.lineCount })
        // The second condition button (in SnowSurface's order) picked.
        (sheet.binding!!.flexboxLayout.getChildAt(1) as ConditionButton).binding.actionButton.performClick()
        sheet.binding!!.button.performClick()

        // The dismissed sheet's view model writes the note and conditions on its state store's thread. The
        // main looper, whose next tasks tear the sheet and its view model down, waits until it has.
        val store = component(app).activityStoreProvider.get() as ActivityFilter
        val deadline = System.currentTimeMillis() + 60_000
        while (store.get(activityId)?.notes == null) {
            check(System.currentTimeMillis() < deadline) { "the note was not saved within 60 s" }
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val saved = store.get(activityId)!!
        assertEquals("Bluebird day", saved.notes)
        assertEquals(listOf(SnowSurface.values()[1].name), saved.conditions.map { (it as Enum<*>).name })
        assertEquals(RecordingState.INACTIVE, service.get().state)
    }
}
