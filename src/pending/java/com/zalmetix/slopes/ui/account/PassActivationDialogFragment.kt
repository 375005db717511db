/*
 * Shows a dialog where the user picks a pass type from buttons built at runtime from the view
 * model's unused pass types, then picks a start. Day and week passes choose from a dropdown of
 * precomputed starts, while month and year passes choose from a date picker. invalidate rebuilds
 * the subtitle and button label from state on every change, builds the buttons once, and tracks
 * the activation request. Type choices go through selectProductType into
 * viewModel.selectProductStart, and the use-pass button calls viewModel.useSelectedPass. A map
 * from generated button ids to pass types is filled before the checked listener is attached, and
 * that listener reads from it.
 */
package com.zalmetix.slopes.ui.account

import app.records.PurchasePeriod
import android.os.Bundle
import android.text.InputType
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.access.AccessController
import com.zalmetix.slopes.databinding.FragmentPassActivationDialogBinding
import com.zalmetix.slopes.ui.DaggerMavericksDialogFragment
import com.github.razir.progressbutton.bindProgressButton
import com.github.razir.progressbutton.hideProgress
import com.github.razir.progressbutton.showProgress
import com.google.android.material.button.MaterialButton
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import javax.inject.Inject

/**
 * Dialog fragment for confirming that a given pass should be activated, and optionally selecting options
 * if applicable (such as the pass type and start date)
 */
class PassActivationDialogFragment : DaggerMavericksDialogFragment<FragmentPassActivationDialogBinding>() {

    @Inject
    lateinit var vmFactory: PassActivationViewModel.Factory
    internal val viewModel: PassActivationViewModel by fragmentViewModel()

    /**
     * Filled by initializeToggleGroup with ids from View.generateViewId. The checked listener maps
     * ids back to types here and ignores any id missing from the map.
     */
    private val buttonIdToType = mutableMapOf<Int, PurchasePeriod>()
    /**
     * invalidate runs on every state change, and this flag stops each run from appending another
     * full set of buttons to the group.
     */
    private var hasInitializedToggleGroup = false

    companion object {
        const val ARG_ACTIVITY_ID = "arg_activity_id"
        /**
         * Medium localized date style, used for a picked start that is not today.
         */
        internal val calendarDateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
    }

    override fun inflateFromBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = FragmentPassActivationDialogBinding.inflate(inflater, container, false)

    override fun invalidate() {
        // Buttons are built only after the view model delivers a non-empty list of unused pass
        // types.
        withState(viewModel) { state ->
            if (state.unusedPassTypes.isNotEmpty() && hasInitializedToggleGroup.not()) {
                initializeToggleGroup(state.unusedPassTypes)
                hasInitializedToggleGroup = true
            }

            // With no selected start, the subtitle keeps whatever text it already has.
            state.selectedStart?.let { selectedStart ->
                binding?.subtitleView?.let { subtitleView ->
                    val subtitle = when (selectedStart.type) {
                        PurchasePeriod.DAY -> getString(R.string.account_activate_pass_dialog_day_subtitle)
                        PurchasePeriod.WEEK -> getString(R.string.account_activate_pass_dialog_trip_subtitle)
                        PurchasePeriod.MONTH -> getString(R.string.account_activate_pass_dialog_month_subtitle)
                        PurchasePeriod.YEAR -> getString(R.string.account_activate_pass_dialog_annual_subtitle)
                    }
                    subtitleView.text = subtitle
                }
            }

            // With no selected start, the label format is filled with an empty title.
            val passTitle = state.selectedStart?.type?.let { getString(it.titleRes) } ?: ""
            val buttonLabel = getString(
                R.string.account_activate_pass_dialog_use_pass_button_title_format,
                passTitle
            )
            binding?.usePassButton?.text = buttonLabel

            // Loading puts a white spinner on the button, success closes the dialog, and failure
            // restores the label and reports the error. Other request states leave the button as
            // it is.
            when (state.activateResponse) {
                is Success -> dismiss()
                is Loading -> binding?.usePassButton?.showProgress {
                    progressColorRes = R.color.white
                }
                is Fail -> {
                    // showProgress replaced the button text, so hideProgress is given the freshly
                    // computed label to put back.
                    binding?.usePassButton?.hideProgress(buttonLabel)
                    showThrowable(state.activateResponse.error)
                }
                else -> Unit
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            // Disable text input; the start is chosen from the dropdown or the date picker.
            binding.passStartTextView.inputType = InputType.TYPE_NULL

            // This must run before invalidate calls showProgress or hideProgress on this button.
            bindProgressButton(binding.usePassButton)
            binding.usePassButton.setOnClickListener { viewModel.useSelectedPass() }
        }
    }

    /**
     * Adds and initializes buttons for the given pass types to the product type
     * selection button group.
     */
    private fun initializeToggleGroup(passTypes: List<PurchasePeriod>) {
        val context = context ?: return
        // Holds the id of the first type's button so it can be checked once every button exists.
        var firstId = 0
        for ((index, productType) in passTypes.withIndex()) {
            val buttonId = View.generateViewId()
            val button = MaterialButton(context, null, com.zalmetix.slopes.ui.R.attr.materialButtonOutlinedStyle).apply {
                id = buttonId
                text = getString(productType.shortTitleRes)
            }
            if (index == 0) {
                firstId = buttonId
            }
            binding?.passTypeToggle?.addView(button,
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            buttonIdToType[buttonId] = productType
        }

        binding?.passTypeToggle?.apply {
            // This is attached after all buttons exist, so check(firstId) fires it right away.
            // Uncheck events are ignored.
            addOnButtonCheckedListener { _, checkedId, isChecked ->
                if (isChecked) {
                    selectProductType(buttonIdToType[checkedId] ?: return@addOnButtonCheckedListener)
                }
            }
            // For types [DAY, WEEK], the DAY button is checked and selectProductType(DAY) runs,
            // preselecting a day start.
            check(firstId)
        }
    }

    /**
     * Pressing the already selected type returns early, so a start the user picked is not replaced
     * by a default.
     */
    private fun selectProductType(productType: PurchasePeriod) = withState(viewModel) { state ->
        if (productType == state.selectedStart?.type) {
            // No need to change selections if nothing has changed.
            return@withState
        }
        // Null when state has no starts for this type. For a day or week type, the field and
        // selection are then left unchanged.
        val productStarts = state.productStarts[productType]

        // Month and year passes skip the list. The field reads as starting today, tapping it opens
        // the date picker, and the start defaults to now.
        if (productType == PurchasePeriod.MONTH
            || productType == PurchasePeriod.YEAR
        ) {
            binding?.passStartTextView?.let { autoCompleteTextView ->
                autoCompleteTextView.reset()
                autoCompleteTextView.setText(
                    getString(R.string.account_activate_pass_dialog_use_starting_today_title),
                    false
                )
                autoCompleteTextView.setOnClickListener {
                    showDatePicker()
                }
            }

            // Only MONTH or YEAR reach here, so the else branch always builds a YearStart.
            when (productType) {
                PurchasePeriod.MONTH -> viewModel.selectProductStart(
                    MonthStart(
                        ZonedDateTime.now()
                    )
                )
                else -> viewModel.selectProductStart(
                    YearStart(
                        ZonedDateTime.now()
                    )
                )
            }

        } else if (productStarts != null) {
            // Preselect the auto-select start if there is one, otherwise the first start for the type.
            val selectedStart = state.autoSelectStart?.takeIf { it.type == productType } ?: productStarts.first()

            // Titles keep the order of productStarts, so a clicked position indexes straight back
            // into that list.
            val adapter = ArrayAdapter(requireContext(), R.layout.item_dropdown, productStarts.map { it.title })
            binding?.passStartTextView?.let { autoCompleteTextView ->
                autoCompleteTextView.reset()
                // Passing false sets the text without filtering or popping up the dropdown.
                autoCompleteTextView.setText(selectedStart.title, false)
                autoCompleteTextView.setAdapter(adapter)
                autoCompleteTextView.setOnItemClickListener { _, _, position, _ ->
                    viewModel.selectProductStart(productStarts[position])
                }
            }

            // The selection is sent after the field is wired, so state matches the text already
            // shown.
            viewModel.selectProductStart(selectedStart)
        }
    }

    /**
     * Clears the previous type's wiring. Without it, a day dropdown would remain after switching
     * to month, or a month field would still open the picker after switching to day.
     */
    internal fun AutoCompleteTextView.reset() {
        onItemClickListener = null
        setAdapter(null)
        setOnClickListener(null)
    }

    /**
     * The picker opens only if the theme defines materialCalendarTheme, and otherwise nothing
     * happens. It preselects the current start's instant, or today in UTC when there is no start.
     */
    internal fun showDatePicker() = withState(viewModel) { state ->
        val typedValue = TypedValue()
        if (context?.theme?.resolveAttribute(com.zalmetix.slopes.ui.R.attr.materialCalendarTheme, typedValue, true) == true) {
            val builder: MaterialDatePicker.Builder<Long> =
                MaterialDatePicker.Builder.datePicker()
                    .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                    .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
                    .setTheme(typedValue.data)
            val selectedStartInstant = state.selectedStart?.date?.toInstant()
            val selectedStartMillis = selectedStartInstant?.toEpochMilli()
                ?: MaterialDatePicker.todayInUtcMilliseconds()
            builder.setSelection(selectedStartMillis)
            val picker: MaterialDatePicker<Long> = builder.build()

            // The picker returns UTC-midnight milliseconds for the picked day, and reading them in
            // UTC keeps that calendar day. The result is then compared with today in the device
            // zone to choose the label.
            picker.addOnPositiveButtonClickListener { selection ->
                val selectedZonedDateTime = Instant.ofEpochMilli(selection)
                    .atZone(ZoneId.ofOffset("UTC", ZoneOffset.UTC))
                val displayText = if (selectedZonedDateTime.toLocalDate() == LocalDate.now()) {
                    getString(R.string.account_activate_pass_dialog_use_starting_today_title)
                } else {
                    val dateString = selectedZonedDateTime.format(calendarDateFormatter)
                    getString(R.string.account_activate_pass_dialog_use_start_of_title_format, dateString)
                }
                binding?.passStartTextView?.setText(displayText, false)
                // Uses the state captured when the picker was built. Any type other than MONTH
                // produces a YearStart.
                if (state.selectedStart?.type == PurchasePeriod.MONTH) {
                    viewModel.selectProductStart(MonthStart(selectedZonedDateTime))
                } else {
                    viewModel.selectProductStart(YearStart(selectedZonedDateTime))
                }
            }
            // Shown without a tag on the parent fragment manager.
            picker.show(parentFragmentManager, null)
        }
    }
}
