/*
 * Receives the notification permission result and a header callback for UpcomingTripFragment.
 */
package app.trip.ui

import android.view.View
import app.core3.ResultCallback
import app.dispatch3.DispatchLambda
import app.epoxy.carousel.ViewBindingHolder
import app.flow.suspend.withStateOf
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.ui.epoxy.HeaderItem_
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment

class TripFragmentListener(
    private val fragment: UpcomingTripFragment,
) : ResultCallback<Boolean>, g0<HeaderItem_, ViewBindingHolder> {
    override fun onResult(isGranted: Boolean) {
        if (isGranted) {
            fragment.pendingPermissionAction?.invoke()
            // Cleared after running so that a later grant does not repeat it. On denial the action
            // stays stored.
            fragment.pendingPermissionAction = null
        }
    }

    override fun c(model: HeaderItem_, holder: ViewBindingHolder, view: View) {
        // Runs DispatchLambda case 25, holding the view and fragment, against the view model's
        // current state.
        withStateOf(fragment.viewModel(), DispatchLambda(25, view, fragment))
    }
}
