package com.zalmetix.slopes.ui.trip

import app.bridge2.setState
import app.callbacks.TextChangeWatcher
import android.view.View
import app.trip.CraftTripViewModel
import app.trip.ui.CraftTripDatePickerAction
import base.simpleController
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.google.android.material.datepicker.CalendarConstraints
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.SimpleItem_
import java.time.LocalDate

/**
 * The craft-trip list: the name-and-dates row, then one row per destination (its name and dates).
 * A date field opens [pickDate] at the state's date; the picked date goes into the state. Under each destination
 * its start and end open pickers limited to the trip's span (CraftTripDatePickerAction).
 */
fun CraftTripFragment.craftTripController(
    viewModel: CraftTripViewModel,
    pickDate: (LocalDate, CalendarConstraints?, (LocalDate) -> Unit) -> Unit,
): MavericksEpoxyController = simpleController(viewModel) { state ->
    add(CraftTripNameAndDatesItem_().apply {
        id("name-and-dates-item")
        tripName(state.name)
        namePlaceholder(state.namePlaceholder)
        nameChangedListener(TextChangeWatcher(5, this@craftTripController))
        startDate(state.localStartDate)
        endDate(state.localEndDate)
        startDateClickListener(WrappedEpoxyModelClickListener(OnModelClickListener<CraftTripNameAndDatesItem_, Any> { _, _, _, _ ->
            pickDate(state.localStartDate, null) { date -> viewModel.setState { copy(localStartDate = date) } }
        }))
        endDateClickListener(WrappedEpoxyModelClickListener(OnModelClickListener<CraftTripNameAndDatesItem_, Any> { _, _, _, _ ->
            pickDate(state.localEndDate, null) { date -> viewModel.setState { copy(localEndDate = date) } }
        }))
    })
    state.locations.forEachIndexed { index, destination ->
        add(SimpleItem_().apply {
            id("location-$index-${destination.location.id}")
            title(destination.location.localizedNames.defaultName)
            subtitle(CraftTripFragment.dateFormatter.format(destination.localStartDate) + " – " +
                CraftTripFragment.dateFormatter.format(destination.localEndDate))
        })
        // The destination's own start and end: pickers limited to the trip's span, the pick set at the destination's index.
        add(SimpleItem_().apply {
            id("location-$index-start")
            title(CraftTripFragment.dateFormatter.format(destination.localStartDate))
            clickListener(View.OnClickListener { viewModel.runWithState(CraftTripDatePickerAction(this@craftTripController, destination, index, 0)) })
        })
        add(SimpleItem_().apply {
            id("location-$index-end")
            title(CraftTripFragment.dateFormatter.format(destination.localEndDate))
            clickListener(View.OnClickListener { viewModel.runWithState(CraftTripDatePickerAction(this@craftTripController, destination, index, 1)) })
        })
    }
}
