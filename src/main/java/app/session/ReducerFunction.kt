package app.session

import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.trip.UpcomingTripState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import kotlinx.coroutines.launch

/**
 * State callbacks by kind. 11: the upcoming trip's overflow menu on [a] (the header's button) of the
 * screen [b], from the trip's state: edit (when the user may edit the trip) and leave (when they may
 * leave it; the screen closes once the server took it). Kinds 3 (SubscriptionObserver) and 24
 * (account.ClickDispatcher) have no body here.
 */
class ReducerFunction(private val kind: Int, private val a: Any?, private val b: Any?) : (Any?) -> Any? {
    override fun invoke(state: Any?): Any? = when (kind) {
        11 -> {
            state as UpcomingTripState
            val fragment = b as UpcomingTripFragment
            PopupMenu((a as View).context, a).apply {
                if (state.canEdit) menu.add(R.string.title_edit_trip).setOnMenuItemClickListener {
                    fragment.findNavController().navigate(R.id.action_nav_to_craft_trip, bundleOf("tripId" to state.tripId, "resortId" to null))
                    true
                }
                if (state.canLeave) menu.add(R.string.title_leave_trip).setOnMenuItemClickListener {
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        if (fragment.viewModel.leave()) fragment.findNavController().popBackStack()
                    }
                    true
                }
            }.show()
        }
        else -> throw IllegalArgumentException("ReducerFunction has no kind $kind")
    }
}
