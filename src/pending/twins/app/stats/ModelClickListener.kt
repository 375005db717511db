/*
 * Reacts to a model click according to kind. Kind 0 launches a coroutine on the host, which is
 * cast to UpcomingTripFragment. Any other kind passes the avatar's id and name to select.
 */
package app.stats

import android.view.View
import app.coroutines.CoroutineLauncher
import app.slopes.coroutines.SuspendBody
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.ui.epoxy.PillIconTextButtonItem_
import com.zalmetix.slopes.ui.friends.AvatarItem_
import com.zalmetix.slopes.ui.logbook.summary.overall.RodeWithItem
import com.zalmetix.slopes.ui.trip.UpcomingTripFragment

class ModelClickListener(val rodeWithItem: RodeWithItem, val kind: Int) : g0<F_2<*>, Any> {
    override fun c(
        model: F_2<*>,
        parentView: Any?,
        clickedView: View
    ) {
        when (kind) {
            0 -> {
                // The cast serves only as a type check and throws ClassCastException if the model
                // is of another type.
                model as PillIconTextButtonItem_
                rodeWithItem.modelClickListener.host.let {
                    it as UpcomingTripFragment
                    CoroutineLauncher.launch(it, null, null, SuspendBody(it, null, 19), 3)
                }
            }
            else -> {
                // Any non-zero kind expects an AvatarItem_ and fails the cast otherwise.
                model as AvatarItem_
                rodeWithItem.modelClickListener.select(model.getAvatar().id, model.getAvatar().name)
            }
        }
    }
}
