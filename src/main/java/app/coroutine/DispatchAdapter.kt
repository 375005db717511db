package app.coroutine

import android.view.View
import app.activity.DispatchLambda
import app.bridge2.ViewModelUtils
import app.summary.ViewActionListener
import com.zalmetix.slopes.ui.trip.PastTripFragment
import rodewith.SummaryRodeWithListener

/**
 * type selects the branch in accept, and each method casts payload to its own type. A payload of
 * the wrong type throws ClassCastException. The kinds nothing on the start path builds have no
 * branch here.
 */
class DispatchAdapter(
    val type: Int,
    val payload: Any
) : ViewActionListener, SummaryRodeWithListener {

    // The past trip's rode-with card (type 1) hands a tapped friend to its rodeWith listener.
    override fun onFriendsSelected(view: View, friendId: String, friendName: String) =
        onViewAction(view, friendId, friendName)

    override fun onViewAction(
        view: View,
        friendId: String,
        friendName: String
    ) {
        val fragment: PastTripFragment = payload as PastTripFragment
        ViewModelUtils.withState(fragment.viewModel, DispatchLambda(
            fragment, friendId, view, friendName,
        18))
    }
}
