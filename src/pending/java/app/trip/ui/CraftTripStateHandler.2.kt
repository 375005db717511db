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

// Parked rest of CraftTripStateHandler (session 18, issue 10): kind 0, the delete confirmation, moved into the
// build (session 24); kinds 1 and 3, the trip's picked dates, and kind 2 with its validation-error dialogs are in the build. Verbatim, held under another name so it never clashes while it waits.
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
