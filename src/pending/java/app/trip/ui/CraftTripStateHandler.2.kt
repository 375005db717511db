package app.trip.ui

import app.activity3.Trip
import app.alerts.MaterialAlertDialogBuilderUtils
import app.altitude.DialogClickListener
import app.deeplink.MainNavigator
import app.flow.suspend.Loading
import app.flow.suspend.Success
import app.sync2.ResourceSyncMapper
import com.zalmetix.slopes.ui.trip.CraftTripFragment
import com.google.android.gms.internal.measurement.A1_2
import java.time.LocalDate

// Parked kinds 0, 1 and 3 of CraftTripStateHandler and kind 2's validation-error dialogs (session 18, issue 10):
// kinds 0, 1 and 3 are built by CraftTripActionListener, which waits; the dialogs' titles and messages are
// string numbers that no table pins. Verbatim, held under another name so it never clashes while it waits.
private class CraftTripStateHandlerRest(
    val fragment: CraftTripFragment,
    val kind: Int
) : (Any) -> Any? {
    /**
     * The returned value is Unit when an action ran. It is null when case 0 or the error branch
     * had no context to show a dialog.
     */
    override fun invoke(data: Any): Any? {
        var unit: Unit? = null
        when (kind) {
            0 -> {
                val craftTripState = data as CraftTripState
                val context = fragment.context
                if (context != null) {
                    val trip = craftTripState.editTrip
                    var coords: List<Long>
                    // Only a loaded trip supplies registered entries. A loading or failed trip
                    // counts as empty.
                    if (trip is Success<*>) {
                        coords = (trip.value as Trip).registered
                    } else {
                        coords = listOf<Long>()
                    }
                    val builder = MaterialAlertDialogBuilderUtils.createBuilder(
                        context,
                        0,
                        2132019253
                    )
                    // The message is chosen by priority: existing registered entries come first,
                    // then past dates, then the default.
                    builder.setMessage(
                        if(coords.isNotEmpty()) {
                            2132017453
                        }
                        else if (craftTripState.datesInPast)
                                2132017454
                        else 2132017455
                    )
                    builder.setNegativeButton(android.R.string.cancel, null)
                    builder.setPositiveButton(
                        2132019345,
                        DialogClickListener(
                            fragment,
                            8
                    ))
                    builder.create().show()
                    unit = Unit
                }
            }
            1 -> {
                val date = data as LocalDate
                val viewModel = fragment.viewModel
                viewModel.withState(TripDateChangeHandler(viewModel, date, 0))
                unit = Unit
            }
            2 -> {
                val craftTripState = data as CraftTripState
                val async = craftTripState.craftedTripId
                // Save is disabled while the request is in flight and after it succeeds, which
                // blocks double submission.
                fragment.saveMenuItem?.isEnabled = (async !is Loading<*>) && (async !is Success<*>)
                // The resultHandled flag makes the success handling run once, even though state is
                // delivered again on every change.
                if ((async is Success<*>) && !fragment.resultHandled) {
                    A1_2.G(fragment)
                    // Only a new trip navigates to the created id. An edited trip just stays after
                    // success.
                    if (fragment.viewModel.isNewTrip) {
                        val str = async.value as String
                        (fragment.v0() as MainNavigator).openTrip(str)
                    }
                    fragment.resultHandled = true
                }
                craftTripState.error?.let {
                    val context = fragment.context
                    if (context != null) {
                        // Title and message string resources for each validation error
                        val (title, message) = when (it) {
                            TripValidationError.DESTINATION_REQUIRED -> 2132017457 to 2132017456
                            TripValidationError.PAST_TRIP_NO_ACTIVITIES -> 2132017475 to 2132017474
                            TripValidationError.DUPLICATE_LOCATION -> 2132017460 to 2132017459
                            TripValidationError.DUPLICATE_TRIP -> 2132017462 to 2132017461
                            TripValidationError.LOCATIONS_FAILED -> 2132017466 to 2132017465
                            TripValidationError.NAME_TOO_LONG -> 2132017468 to 2132017467
                            TripValidationError.TIME_ZONE_FAILED -> 2132017473 to 2132017472
                            TripValidationError.DATES_TOO_LONG -> 2132017481 to 2132017480
                        }
                        val builder = MaterialAlertDialogBuilderUtils.createStyledBuilder(context, 0, title, message)
                        builder.setPositiveButton(android.R.string.ok, null)
                        builder.create().show()
                        // The error is cleared after it is shown so the dialog does not reappear
                        // on the next state emission.
                        fragment.viewModel.setState(ResourceSyncMapper(21))
                        unit = Unit
                    }
                }
            }
            else -> {
                // Kind 3 lands here. A date passed as kind 1 updates the start, while this branch
                // passes 1 so that it updates the end.
                val date = data as LocalDate
                val viewModel = fragment.viewModel
                viewModel.withState(TripDateChangeHandler(viewModel, date, 1))
                unit = Unit
            }
        }
        return unit
    }
}
