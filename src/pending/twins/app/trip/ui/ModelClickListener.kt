/*
 * Runs an action on InviteToTripFragment's viewModel6 when c is called with a model, choosing the
 * action by the kind fixed at construction.
 */
package app.trip.ui

import android.view.View
import app.dispatch2.SetStringAction
import app.dispatch3.DispatchLambda
import app.epoxy.carousel.ViewBindingHolder
import com.airbnb.epoxy.F_2
import com.airbnb.epoxy.g0
import com.zalmetix.slopes.ui.epoxy.LinkItem_
import com.zalmetix.slopes.ui.logbook.edit.FriendSelectItem_
import app.flow.suspend.ViewModelUtils

class ModelClickListener(val host: InviteToTripFragment, val kind: Int) :
    g0<F_2<*>, Any> {
    /**
     * Each branch casts model and holder to the types its kind expects, so a model of another type
     * or a null holder throws before any action runs.
     */
    override fun c( model: F_2<*>, holder: Any?, view: View) {
        when(kind) {
            0 -> {
                model as LinkItem_
                holder as ViewBindingHolder
                // The view model is only needed while the fragment is attached to an activity.
                host.activity?.let { activity ->
                    val viewModel = host.viewModel6
                    viewModel.l(DispatchLambda(22, viewModel, activity))
                }
            }
            1 -> {
                model as LinkItem_
                holder as ViewBindingHolder
                ViewModelUtils.withState(host.viewModel6, ActivityFragment(host, 1))
            }
            else -> {
                model as FriendSelectItem_
                holder as ViewBindingHolder
                // Any kind other than 0 and 1 lands here and passes the selected friend's id with
                // 13 to k.
                host.viewModel6.k(SetStringAction(model.friend.id, 13))
            }
        }
    }
}
