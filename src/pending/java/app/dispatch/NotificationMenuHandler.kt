/*
 * Shows a one-entry popup with a delete action for a notification row. When that entry is picked,
 * it launches the deletion work in the inbox view model scope. The method a builds and shows the
 * popup and hands its clicks to a new handler holding the same fragment and notification, so
 * onMenuItemClick needs only those two fields.
 */
package app.dispatch

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
import app.db.Notification2
import app.epoxy.BindingHolder
import app.menu.PopupHelper
import app.sidesheet.util.SideSheetHelper
import app.menu.ColumnAdapters
import com.airbnb.epoxy.g0_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_
import com.zalmetix.slopes.ui.inbox.InboxFragment
import kotlinx.coroutines.launch

class NotificationMenuHandler(
    val fragment: InboxFragment,
    val notification: Notification2,
) : g0_2<SquareImageTwoLineItem_, BindingHolder>, OnMenuItemClickListener {


    override fun a(model: SquareImageTwoLineItem_, overlay: BindingHolder, anchor: View) {
        val popup = ColumnAdapters(
            anchor.getContext(),
            anchor,
            0
        )
        (popup.menu as PopupHelper).addItem(
            0,
            1,
            0,
            SideSheetHelper.getString(anchor.getContext(), R.string.action_delete)
        )
        popup.menuItemClickListener = NotificationMenuHandler(this.fragment, this.notification)
        popup.show()
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only item id 1, the delete entry added in a, is handled. Other ids return false, which
        // leaves the click unconsumed.
        if (item.getItemId() != 1) {
            return false
        }
        val inboxViewModel = this.fragment.viewModel
        inboxViewModel.viewModelScope.launch(
            block = NotificationActionWork(inboxViewModel, this.notification.id, 0)
        )
        return true
    }
}
