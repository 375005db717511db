/*
 * Builds a manual activity entry from five input fields. Tapping a field opens a picker or the
 * location editor. The picked values return through the host callbacks or a fragment result, and
 * each one is written into the view model's state. Each state change reaches render through
 * invalidate, which fills the fields and enables or disables Save. Save calls viewModel.save(),
 * and once newActivityId turns into Success the fragment navigates up.
 */
package com.zalmetix.slopes.ui.logbook

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.viewbinding.ViewBinding
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentCreateManualBinding
import com.zalmetix.slopes.vo.ActivityType
import datepicker.DateRangeHost
import dates.DateRange
import dialogs.SlopesDialogs
import app.display.BaseFragment
import app.bridge2.setState
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import app.model2.LanguageManager
import app.sports.titleRes
import logbook.CreateManualViewModelFactory

class CreateManualFragment : BaseFragment(R.layout.fragment_create_manual),
    DateRangeHost, ActivityTypePickerHost, CreateManualHost {

    override lateinit var vmFactory: CreateManualViewModelFactory
    lateinit var navigator: SlopesNavigator
    lateinit var dialogs: SlopesDialogs
    lateinit var languageManager: LanguageManager
    lateinit var slopesTimeFormatter: app.util7.TimeFormatter
    val viewModel: CreateManualViewModel by fragmentViewModel()
    /**
     * Stays null until onViewCreated inflates the toolbar menu, so a render before that only skips
     * the enable toggle.
     */
    var saveMenuItem: MenuItem? = null
    private var hasChanges = false

    override fun onDateSelected(dateRange: DateRange) {
        // Only the start of the picked range is kept as the entry's date, and its end is dropped.
        viewModel.setState { copy(date = dateRange.start) }
        viewModel.reverseGeocode()
    }

    override fun onActivityTypeSelected(activityType: ActivityType) {
        // The sport and equipment types are copied together from the one picked ActivityType.
        viewModel.setState { copy(sportType = activityType.sportType, equipmentType = activityType.equipmentType) }
        viewModel.reverseGeocode()
    }

    /**
     * withState reads the current state and passes it straight to render.
     */
    override fun invalidate() = withState(viewModel, ::render)

    private fun render(state: CreateManualState) {
        hasChanges = state.hasChanges
        saveMenuItem?.isEnabled = state.canSave
        // Each field shows its picked value (start time, date, activity type, end time, place).
        (binding as FragmentCreateManualBinding?)?.apply {
            // Turns an HourMinute into a LocalTime before formatting, so 9 and 5 become 09:05.
            // LocalTime.of throws if the hour is outside 0 to 23 or the minute is outside 0 to 59.
            val time = { t: app.records.HourMinute -> slopesTimeFormatter.formatTime(java.time.LocalTime.of(t.hour, t.minute), false) }
            firstInput.setText(state.startTime?.let(time))
            secondInput.setText(state.date?.let(DATE_FORMATTER::format))
            thirdInput.setText(state.sportType?.let { getString(it.titleRes) })
            fourthInput.setText(state.endTime?.let(time))
            // Uses the localized default name and falls back to locationName only when that name
            // is the empty string.
            fifthInput.setText(state.location?.location?.let { it.localizedNames.defaultName.ifEmpty { it.locationName } })
        }
        // Render can run many times, so this check fires on any render where the save result is
        // already Success.
        if (state.newActivityId is com.airbnb.mvrx.Success) app.util4.CommonUtils.safeNavigateUp(this)
    }

    override fun createBinding(view: View): ViewBinding =
        FragmentCreateManualBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilt on each view creation so the pickers are bound to this fragment before any click
        // listener can fire.
        dialogs = SlopesDialogs(this)

        (binding as FragmentCreateManualBinding?)?.toolbar?.apply {
            inflateMenu(R.menu.fragment_create_manual)
            // Kept so that render can enable or disable Save from state.canSave.
            saveMenuItem = menu.findItem(R.id.action_save)
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.action_save -> {
                        // Returning true marks the click as handled, and any other menu item
                        // returns false.
                        viewModel.save()
                        true
                    }

                    else -> false
                }
            }
        }

        (binding as FragmentCreateManualBinding?)?.apply {
            secondInput.setOnClickListener {
                viewModel.viewState(false) { viewState ->
                    dialogs.showDatePicker(viewState)
                }
            }
            fifthInput.setOnClickListener {
                viewModel.viewState { viewState ->
                    navigator.editLocation(viewState.formattedAddress, disableSearch = true)
                }
            }
            // The search hands the picked resort back under the key editLocation opened it with.
            parentFragmentManager.setFragmentResultListener(app.deeplink.RecordFabController.EDIT_LOCATION_KEY, viewLifecycleOwner) { _, result ->
                result.getString(com.zalmetix.slopes.ui.search.GlobalSearchArgs.RESULT_RESORT_ID)?.let { viewModel.selectResort(it) }
            }
            thirdInput.setOnClickListener {
                viewModel.viewState(false) { viewState ->
                    dialogs.showActivityTypePicker(viewState)
                }
            }
            firstInput.setOnClickListener {
                viewModel.viewState(viewBound = false) { viewState ->
                    dialogs.showDuration(viewState)
                }
            }
            fourthInput.setOnClickListener {
                viewModel.viewState(false) { viewState ->
                    dialogs.showHours(viewState)
                }
            }
        }
    }

    companion object {
        /**
         * The UTC zone lets this formatter accept an Instant and show its UTC calendar date. An
         * instant at 23:30 UTC shows that day even where local time has already moved to the next
         * day. The LONG style follows the default locale.
         */
        val DATE_FORMATTER: DateTimeFormatter =
            DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withZone(ZoneId.of("UTC"))
    }
}
