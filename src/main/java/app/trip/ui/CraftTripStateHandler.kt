package app.trip.ui

import app.bridge2.Loading
import app.bridge2.Success
import app.deeplink.MainNavigator
import app.trip.CraftTripState
import com.google.android.gms.internal.measurement.A1_2
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.ui.trip.CraftTripFragment

/**
 * The craft-trip screen's render (kind 2, run on every state): the save item is off while a save is
 * in flight and after it succeeds; a saved new trip closes the screen and opens as an upcoming trip
 * once. Kinds 0, 1 and 3 and the validation-error dialogs wait in CraftTripStateHandler.2.kt.
 */
class CraftTripStateHandler(
    val fragment: CraftTripFragment,
    val kind: Int
) : (Any) -> Any? {
    override fun invoke(data: Any): Any? {
        var unit: Unit? = null
        when (kind) {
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
            }
            else -> throw IllegalArgumentException("CraftTripStateHandler kind $kind waits in CraftTripStateHandler.2.kt")
        }
        return unit
    }
}

/** Opens the trip [tripId] as an upcoming trip from the main screen (what a saved new trip does). */
fun MainNavigator.openTrip(tripId: String) = navigateTo(app.deeplink.UpcomingTripNavAction(tripId), com.zalmetix.slopes.R.id.upcomingTripFragment)
