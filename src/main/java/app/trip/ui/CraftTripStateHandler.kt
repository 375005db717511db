package app.trip.ui

import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import app.deeplink.MainNavigator
import app.trip.CraftTripState
import app.trip.TripValidationError
import app.altitude.DialogClickListener
import app.db.Trip
import app.bridge2.setState
import app.sync2.ResourceSyncMapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zalmetix.slopes.R
import com.google.android.gms.internal.measurement.A1_2
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.ui.trip.CraftTripFragment
import java.time.LocalDate

/**
 * The craft-trip screen's render (kind 2, run on every state): the save item is off while a save is
 * in flight and after it succeeds; a saved new trip closes the screen and opens as an upcoming trip
 * once; a validation error shows its dialog once. Kinds 1 and 3 take the trip's picked start and end
 * (TripDateChangeHandler). Kind 0 asks to delete the trip (DialogClickListener kind 8 deletes it).
 */
class CraftTripStateHandler(
    val fragment: CraftTripFragment,
    val kind: Int
) : (Any) -> Any? {
    override fun invoke(data: Any): Any? {
        var unit: Unit? = null
        when (kind) {
            0 -> {
                val craftTripState = data as CraftTripState
                val context = fragment.context
                if (context != null) {
                    val trip = craftTripState.editTrip
                    var coords: List<Any>
                    // Only a loaded trip supplies registered entries. A loading or failed trip
                    // counts as empty.
                    if (trip is Success<*>) {
                        coords = (trip.invoke() as Trip).registered
                    } else {
                        coords = listOf<Any>()
                    }
                    val builder = MaterialAlertDialogBuilder(context).setTitle(R.string.delete_trip_title)
                    // The message is chosen by priority: existing registered entries come first,
                    // then past dates, then the default.
                    builder.setMessage(
                        if(coords.isNotEmpty()) {
                            R.string.delete_trip_if_registered_message_fmt
                        }
                        else if (craftTripState.datesInPast)
                                R.string.delete_trip_past_message_fmt
                        else R.string.delete_trip_message_fmt
                    )
                    builder.setNegativeButton(android.R.string.cancel, null)
                    builder.setPositiveButton(
                        R.string.delete,
                        DialogClickListener(
                            fragment,
                            8
                    ))
                    builder.create().show()
                    unit = Unit
                }
            }
            2 -> {
                val craftTripState = data as CraftTripState
                val async = craftTripState.craftedTripId
                // Save is disabled while the request is in flight and after it succeeds, which
                // blocks double submission.
                fragment.saveMenuItem?.isEnabled = (async !is Loading<*>) && (async !is Success<*>)
                // The saved flag (the handler's resultHandled) makes the success handling run once,
                // even though state is delivered again on every change.
                if ((async is Success<*>) && !fragment.isSaved) {
                    A1_2.G(fragment)
                    // Only a new trip navigates to the created id. An edited trip just stays after
                    // success.
                    if (fragment.viewModel.isNewTrip) {
                        val str = async.invoke() as String
                        ((fragment.requireActivity() as MainActivity).uiCoordinator as MainNavigator).openTrip(str)
                    }
                    fragment.isSaved = true
                    unit = Unit
                }
                craftTripState.error?.let {
                    val context = fragment.context
                    if (context != null) {
                        // Title and message string resources for each validation error
                        val (title, message) = when (it) {
                            TripValidationError.DESTINATION_REQUIRED -> R.string.error_craft_trip_destination_required_title to R.string.error_craft_trip_destination_required_message
                            TripValidationError.PAST_TRIP_NO_ACTIVITIES -> R.string.error_craft_trip_past_no_activities_title to R.string.error_craft_trip_past_no_activities_message
                            TripValidationError.DUPLICATE_LOCATION -> R.string.error_craft_trip_duplicate_locations_title to R.string.error_craft_trip_duplicate_locations_message
                            TripValidationError.DUPLICATE_TRIP -> R.string.error_craft_trip_duplicate_title to R.string.error_craft_trip_duplicate_message
                            TripValidationError.LOCATIONS_FAILED -> R.string.error_craft_trip_locations_error_title to R.string.error_craft_trip_locations_error_message
                            TripValidationError.NAME_TOO_LONG -> R.string.error_craft_trip_name_too_long_title to R.string.error_craft_trip_name_too_long_message
                            TripValidationError.TIME_ZONE_FAILED -> R.string.error_craft_trip_timezone_error_title to R.string.error_craft_trip_timezone_error_message
                            TripValidationError.DATES_TOO_LONG -> R.string.error_craft_trip_too_long_title to R.string.error_craft_trip_too_long_message
                        }
                        val builder = MaterialAlertDialogBuilder(context).setTitle(title).setMessage(message)
                        builder.setPositiveButton(android.R.string.ok, null)
                        builder.create().show()
                        // The error is cleared after it is shown so the dialog does not reappear
                        // on the next state emission.
                        fragment.viewModel.setState(ResourceSyncMapper(21))
                        unit = Unit
                    }
                }
            }
            1 -> {
                val date = data as LocalDate
                val viewModel = fragment.viewModel
                viewModel.runWithState(TripDateChangeHandler(viewModel, date, 0))
                unit = Unit
            }
            3 -> {
                // A date passed as kind 1 updates the start, while this branch passes 1 so that it
                // updates the end.
                val date = data as LocalDate
                val viewModel = fragment.viewModel
                viewModel.runWithState(TripDateChangeHandler(viewModel, date, 1))
                unit = Unit
            }
            else -> throw IllegalArgumentException("CraftTripStateHandler kind $kind")
        }
        return unit
    }
}

/** Opens the trip [tripId] as an upcoming trip from the main screen (what a saved new trip does). */
fun MainNavigator.openTrip(tripId: String) = navigateTo(app.deeplink.UpcomingTripNavAction(tripId), com.zalmetix.slopes.R.id.upcomingTripFragment)
