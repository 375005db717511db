package com.zalmetix.slopes.ui.trip

import app.callbacks.TextChangeWatcher
import app.flow.suspend.ViewModelUtils
import app.trip.CraftTripViewModel
import app.stats2.FlingAction
import app.trip.ui.CraftTripActionListener
import app.trip.ui.CraftTripDatePickerAction
import app.trip.ui.CraftTripStateHandler
import base.simpleController
import cards.cardGroup
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.google.android.material.datepicker.CalendarConstraints
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.AddItem_
import com.zalmetix.slopes.ui.epoxy.ButtonItem_
import com.zalmetix.slopes.ui.epoxy.FooterItem_
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.SpacerItem_
import com.zalmetix.slopes.ui.epoxy.SwitchItem_
import com.zalmetix.slopes.ui.util.ImageSource
import java.time.LocalDate

/**
 * The craft-trip list: the name-and-dates row, the itinerary switch when it is offered, then one row per destination (its name and dates).
 * The trip's start and end open [pickDate] at the state's date, unlimited; the pick goes to
 * CraftTripStateHandler kind 1 (start) or 3 (end), as CraftTripActionListener's kinds 2 and 3 hand it. A
 * destination's start and end open pickers limited to the trip's span (CraftTripDatePickerAction). A stored trip ends
 * with its delete button.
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
            pickDate(state.localStartDate, null) { date -> CraftTripStateHandler(this@craftTripController, 1)(date) }
        }))
        endDateClickListener(WrappedEpoxyModelClickListener(OnModelClickListener<CraftTripNameAndDatesItem_, Any> { _, _, _, _ ->
            pickDate(state.localEndDate, null) { date -> CraftTripStateHandler(this@craftTripController, 3)(date) }
        }))
    })
    // The itinerary switch, shown when the trip's span and destinations allow each destination its own dates (the
    // craft models of ScreenModelBuilder kind 18): on, the dates are no longer fixed to the trip's.
    if (state.showItineraryOptions) {
        add(SpacerItem_().apply {
            id("spacer-itinerary")
            height(resources.getDimensionPixelSize(R.dimen.integration_button_spacer))
        })
        cardGroup(listOf(SwitchItem_().apply {
            id("itinerary-switch-item")
            verticalPadding(resources.getDimensionPixelSize(R.dimen.spacing_16))
            title(getString(com.zalmetix.slopes.R.string.itinerary_switch_title))
            textAppearance(R.style.SearchSingleLineText)
            checked(!state.datesAreFixed)
            checkedChangeListener { isChecked -> CraftTripActionListener(this@craftTripController, 5).onToggled(isChecked) }
        }))
        add(FooterItem_().apply {
            id("itinerary-footer")
            text(getString(com.zalmetix.slopes.R.string.itinerary_footer_text))
        })
    }
    state.locations.forEachIndexed { index, destination ->
        // The destination's row: its name, and its own start and end, which open pickers limited to the trip's
        // span, the pick set at the destination's index. Removing a destination has no action here.
        add(TripDateDestinationItem_().apply {
            id("location-$index-${destination.location.id}")
            locationDestination(destination)
            imageSource(ImageSource.Url(destination.location.logoUrl))
            showRemoveButton(false)
            startDateClickListener(WrappedEpoxyModelClickListener(OnModelClickListener<TripDateDestinationItem_, Any> { _, _, _, _ ->
                viewModel.runWithState(CraftTripDatePickerAction(this@craftTripController, destination, index, 0))
            }))
            endDateClickListener(WrappedEpoxyModelClickListener(OnModelClickListener<TripDateDestinationItem_, Any> { _, _, _, _ ->
                viewModel.runWithState(CraftTripDatePickerAction(this@craftTripController, destination, index, 1))
            }))
        })
    }
    // The add row, last after the destinations (as in ScreenModelBuilder kind 18's craft models, on an
    // editable trip, one not in the past): it offers the two ways of adding a destination (CraftTripActionListener's add options).
    if (!state.datesInPast) {
        add(AddItem_().apply {
            id("item-add")
            actionIcon(FlingAction(com.zalmetix.slopes.R.drawable.ic_add_24dp, resources.getColor(com.zalmetix.slopes.R.color.accent, null)))
            clickListener(WrappedEpoxyModelClickListener(CraftTripActionListener(this@craftTripController, 0)))
        })
    }
    // Only existing trips can be deleted: the delete button asks first (CraftTripStateHandler kind 0, as
    // CraftTripActionListener kind 1 hands it), as ScreenModelBuilder kind 18's craft models offer it.
    if (!viewModel.isNewTrip) {
        add(ButtonItem_().apply {
            id("delete-trip-button")
            title(getString(com.zalmetix.slopes.R.string.craft_trip_delete_trip))
            textColor(com.zalmetix.slopes.R.color.integration_disconnect_text)
            backgroundColor(com.zalmetix.slopes.R.color.integration_disconnect_background)
            clickListener(WrappedEpoxyModelClickListener(OnModelClickListener<ButtonItem_, Any> { _, _, _, _ ->
                ViewModelUtils.withState(viewModel, CraftTripStateHandler(this@craftTripController, 0))
            }))
        })
    }
}
