/*
 * Bundles several trip-crafting callbacks into one function object, and handlerIndex chooses which
 * one runs. Index 0 sets the trip location from a picked search marker, and index 1 shows a delete
 * confirmation dialog. Indices 2 and 3 set the from and to dates. Any other index reacts to a
 * CraftTripState: it toggles the destination menu item, leaves the screen once the crafted trip
 * succeeds, and shows and then clears a validation error. Index 1 and the state branch return null
 * when no dialog was shown.
 */
package app.trip

import app.deeplink.RecordFabController
import app.search.LocationItem
import app.search.ResortItem
import app.search.SearchMarker
import app.util4.navigateBack
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.trip.CraftTripFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.time.LocalDate
import kotlinx.coroutines.launch

class CraftTripActionHandler(val fragment: CraftTripFragment, val handlerIndex: Int) :
    (Any?) -> Unit? {
    override fun invoke(arg1: Any?): Unit? {
        when (handlerIndex) {
            0 -> {
                val marker = arg1 as SearchMarker
                with(CraftTripFragment) {
                    when (marker) {
                        is ResortItem -> {
                            val viewModel = fragment.viewModel
                            // Only the resort branch launches a coroutine in the view model's
                            // scope; the coordinate overload for a LocationItem is called
                            // directly.
                            viewModel.viewModelScope.launch {
                                viewModel.setLocation(
                                    marker.id
                                )
                            }
                        }
                        is LocationItem -> fragment.viewModel.setLocation(
                            marker.coordinate
                        )
                        else -> {
                            // Any SearchMarker that is neither a ResortItem nor a LocationItem
                            // throws NoWhenBranchMatchedException.
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
                return Unit
            }
            1 -> {
                val state = arg1 as CraftTripState
                var result: Unit? = null
                with(CraftTripFragment) {
                    // With no context, the dialog is skipped and result stays null.
                    fragment.context?.also { context ->
                        val editTrip = state.editTrip
                        // The registered list is known only once editTrip has succeeded; while it
                        // is loading, uninitialized or failed, the list counts as empty. The
                        // message then falls back to the past-trip or plain text, and a non-empty
                        // list takes precedence over datesInPast.
                        val registered =
                            if (editTrip is Success) editTrip().registered
                            else emptyList()
                        // The trip is deleted only through observeDeleteTrip when the positive
                        // button is pressed; cancel just dismisses the dialog.
                        MaterialAlertDialogBuilder(context)
                            .setTitle(R.string.delete_trip_title)
                            .setMessage(
                                if (registered.isNotEmpty())
                                    R.string.delete_trip_if_registered_message_fmt
                                else if (state.datesInPast)
                                    R.string.delete_trip_past_message_fmt
                                else
                                    R.string.delete_trip_message_fmt
                            )
                            .setNegativeButton(android.R.string.cancel, null)
                            .setPositiveButton(
                                R.string.delete
                            ) { _, _ -> fragment.observeDeleteTrip() }
                            .create()
                            .show()
                        result = Unit
                    }
                }
                return result
            }
            // Dates from the unbounded start-date picker opened by CraftTripClickHandler arrive
            // here and go to setFromDate.
            2 -> {
                val date = arg1 as LocalDate
                with(CraftTripFragment) {
                    fragment.viewModel.setFromDate(
                        date
                    )
                }
                return Unit
            }
            // Dates from the unbounded end-date picker go to setToDate.
            3 -> {
                val date = arg1 as LocalDate
                with(CraftTripFragment) {
                    fragment.viewModel.setToDate(
                        date
                    )
                }
                return Unit
            }
            else -> {
                val state = arg1 as CraftTripState
                var result: Unit? = null
                with(CraftTripFragment) {
                    val trip = state.craftedTripId
                    // The destination menu item is disabled while the crafted trip is loading or
                    // has succeeded, and enabled in the uninitialized and failed cases.
                    fragment.pickDestinationMenuItem?.run
                    { isEnabled = trip !is Loading && trip !is Success }
                    // isSaved keeps the save completion from running twice when this branch sees
                    // the same Success again; without it the fragment would navigate back and load
                    // the trip once per state.
                    if (trip is Success && !fragment.isSaved) {
                        fragment.navigateBack()
                        // Only a new trip is handed to the controller, and the cast throws if
                        // uiCoordinator is not a RecordFabController.
                        if (fragment.viewModel.isNewTrip) {
                            (fragment.uiCoordinator as RecordFabController).loadTrip(
                                trip()
                            )
                        }
                        fragment.isSaved = true
                    }
                    val error = state.error
                    if (error != null) {
                        // Without a context, the error is neither shown nor cleared, so it stays
                        // in state for a later call.
                        fragment.context?.also { context ->
                            when (error) {
                                // The when is used as an expression, so every TripValidationError
                                // constant needs a title and message pair, and a new constant
                                // without a branch will not compile.
                                TripValidationError.DUPLICATE_LOCATION -> R.string.error_craft_trip_duplicate_locations_title to R.string.error_craft_trip_duplicate_locations_message
                                TripValidationError.DATES_TOO_LONG -> R.string.error_craft_trip_too_long_title to R.string.error_craft_trip_too_long_message
                                TripValidationError.DUPLICATE_TRIP -> R.string.error_craft_trip_duplicate_title to R.string.error_craft_trip_duplicate_message
                                TripValidationError.DESTINATION_REQUIRED -> R.string.error_craft_trip_destination_required_title to R.string.error_craft_trip_destination_required_message
                                TripValidationError.PAST_TRIP_NO_ACTIVITIES -> R.string.error_craft_trip_past_no_activities_title to R.string.error_craft_trip_past_no_activities_message
                                TripValidationError.TIME_ZONE_FAILED -> R.string.error_craft_trip_timezone_error_title to R.string.error_craft_trip_timezone_error_message
                                TripValidationError.LOCATIONS_FAILED -> R.string.error_craft_trip_locations_error_title to R.string.error_craft_trip_locations_error_message
                                TripValidationError.NAME_TOO_LONG -> R.string.error_craft_trip_name_too_long_title to R.string.error_craft_trip_name_too_long_message
                            }.let { (titleId, messageId) ->
                                MaterialAlertDialogBuilder(context)
                                    .setTitle(titleId)
                                    .setMessage(messageId)
                                    .setPositiveButton(android.R.string.ok, null)
                                    .create()
                                    .show()
                            }
                            // Clearing the error after the dialog is shown keeps the same error
                            // from reopening the dialog on the next state.
                            fragment.viewModel.setState {
                                clearError()
                            }
                            result = Unit
                        }
                    }
                }
                return result
            }
        }
    }
}
