/*
 * Handles a callback value for UpcomingTripFragment by caseIndex. A Boolean gates either
 * navigation or a notification permission request, a Double sets the map's bottom padding, and an
 * UpcomingTripState goes to the map view model.
 */
package app.trip.ui

import android.Manifest
import app.mapstate.MapStateUpdater
import app.navigation.RecordingRequest
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment

class TripFragmentCallback(
    private val fragment: UpcomingTripFragment,
    private val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any? {
        when (caseIndex) {
            0 -> {
                if (it as Boolean) {
                    fragment.navigator().navigate(RecordingRequest())
                }
            }

            1 -> {
                if (it as Boolean) {
                    // Stored before launching so that TripFragmentListener.onResult can run it,
                    // turning on location sharing, once the permission is granted.
                    fragment.pendingPermissionAction = TripFragmentAction(fragment, 0)

                    fragment.requestNotificationPermissionLauncher.launch(
                        Manifest.permission.POST_NOTIFICATIONS
                    )
                }
            }

            2 -> {
                val padding = it as Double
                // Skipped when mapHost() returns null.
                fragment.mapHost()?.setBottomPadding(padding)
            }
            else -> {
                val state = it as UpcomingTripState
                fragment.mapViewModel().setState(MapStateUpdater(state, 12))
            }
        }
        return Unit
    }
}
