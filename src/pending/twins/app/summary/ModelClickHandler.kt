/*
 * Reacts to clicks on list models, with mode choosing the behaviour: mode 0 refreshes a trip, and
 * any other mode reports a tap on an avatar to the row's listener.
 */
package app.summary

import android.view.View
import app.ui.decor.CardBindingHolder
import com.airbnb.epoxy.C_2
import com.airbnb.epoxy.f0_2
import com.zalmetix.slopes.ui.epoxy.PillIconTextButtonItem_
import com.zalmetix.slopes.ui.friends.AvatarItem
import com.zalmetix.slopes.ui.friends.AvatarItem_
import com.zalmetix.slopes.ui.logbook.summary.overall.RodeWithItem
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment
import kotlinx.coroutines.launch

class ModelClickHandler(
    val item: RodeWithItem,
    val mode: Int
) : f0_2<C_2<*>, Any> {
    override fun d(
        model: C_2<*>,
        viewHolder: Any,
        clickedView: View
    ) {
        when (mode) {
            0 -> {
                val pillItem = model as PillIconTextButtonItem_
                val boundViewHolder = viewHolder as CardBindingHolder
                // The fragment is read from the payload of the item's click listener, so mode 0
                // needs that payload to be an UpcomingTripFragment; refreshTrip runs inside the
                // coroutine that fragment.launch starts.
                val fragment = item.modelClickListener.payload as UpcomingTripFragment
                fragment.launch {
                    fragment.refreshTrip()
                }
            }
            else -> {
                val item2: AvatarItem = model as AvatarItem_
                val boundViewHolder = viewHolder as CardBindingHolder
                // Passes the clicked view, together with the avatar's friend id and name, to the
                // row's listener.
                item.modelClickListener.onViewAction(
                    clickedView,
                    item2.friend.id,
                    item2.friend.name
                )
            }
        }
    }
}
