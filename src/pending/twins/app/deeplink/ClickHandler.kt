/*
 * Handles one dialog or inbox click, chosen by kind. Kinds 0 and 1 dismiss the Dialog passed as
 * `dialog` and then ask the HomeScreen in `target2` to navigate, passing the RangeMapper in
 * `value` along: kind 0 navigates to the destination read from the app_permissions_error_help_link
 * string, and kind 1 replaces the current destination with "share_location". Any other kind reads
 * the three fields as an InboxFragment, a Notification2 and a NotificationAction. Because the
 * fields are untyped, a kind that does not match the objects passed throws ClassCastException at
 * the first cast.
 */
package app.deeplink

import android.app.Dialog
import android.view.View
import app.activity3.Notification2
import app.dispatch2.ActionLambda
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.inbox.InboxFragment
import com.zalmetix.slopes.vo.NotificationAction

/** Click listener for the permission help and location sharing dialog buttons and for inbox notification actions. */
class ClickHandler(
    val kind: Int,
    val dialog: Any,
    val target2: Any,
    val value: Any,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val dialog = dialog as Dialog
                val navigator = target2 as HomeScreen
                val state = value as RangeMapper
                dialog.dismiss()
                val res = view.resources.getString(R.string.app_permissions_error_help_link)
                navigator.navigateToDestination(res, state)
            }
            1 -> {
                val dialog = dialog as Dialog
                val navigator = target2 as HomeScreen
                val state = value as RangeMapper
                dialog.dismiss()
                navigator.navigateToDestinationReplacing("share_location", state)
            }
            else -> {
                val viewModel = dialog as InboxFragment
                val notification = target2 as Notification2
                val action = value as NotificationAction
                val store = viewModel.stateStore
                val id = notification.id
                // The store is both the dispatch target and an argument of the ActionLambda, which
                // also gets selector 21, the notification id and the chosen action.
                store.dispatch(ActionLambda(21, id, store, action))
            }
        }
    }
}
