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

// Parked kind 0 of CraftTripStateHandler (session 18, issue 10): kind 0 is built by CraftTripActionListener,
// which waits (kinds 1 and 3, the trip's picked dates, and kind 2 with its validation-error dialogs are in the build). Verbatim, held under another name so it never clashes while it waits.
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
            }
        }
        return unit
    }
}
