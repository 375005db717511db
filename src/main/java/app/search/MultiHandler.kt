package app.search

import librarymembers.*
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.trip.PastTripMenuHandler
import dialogs.alertDialogBuilder
import app.library.DialogClickListener
import com.zalmetix.slopes.ui.account.manage.ManageFriendsFragment
import com.zalmetix.slopes.vo.OnlineFriend
import com.zalmetix.slopes.ui.trip.PastTripFragment
import com.zalmetix.slopes.ui.trip.PastTripState
import app.callbacks.FragmentCallback
import app.dialogs.ButtonItem
import app.sheets.showActionSheet
import com.zalmetix.slopes.ui.account.manage.ManageGroupsFragment
import com.zalmetix.slopes.vo.Group

/** Listener shared by several screens; [kind] selects which behaviour runs. */
class MultiHandler(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : com.airbnb.epoxy.f0_2<com.airbnb.epoxy.C_2<*>, Any?> {

    /**
     * kind picks the click behaviour: 12, a friend row of the manage-friends screen, asks before
     * removing that friend; 13, a group row of the manage-groups screen, offers to leave the group;
     * any other kind, the past trip's name header (14), opens the trip menu. Kinds 0 and 1 are in
     * MultiHandler.2.kt (pending).
     */
    override fun d(model: com.airbnb.epoxy.C_2<*>, parent: Any?, view: View) {
        when (kind) {
            12 -> {
                val fragment = first as ManageFriendsFragment
                val friend = second as OnlineFriend
                val friendId = friend.id
                val context = fragment.context
                // Without a context no dialog is shown.
                if (context != null) {
                    val builder = alertDialogBuilder(context, 0, 2132018095, 2132018093)
                    builder.y(2132018094, DialogClickListener(26, fragment, friendId))
                    builder.w(2132018364, null)
                    builder.f().show()
                }
            }
            13 -> {
                val fragment = first as ManageGroupsFragment
                val group = second as Group
                val groupId = group.id
                val context = fragment.context
                if (context != null) {
                    val title = fragment.getString(2132018102)
                    val callback = FragmentCallback(12, fragment, groupId)
                    showActionSheet(context, ButtonItem(title, callback::invoke))
                }
            }
            else -> {
                // The past trip's name header (kind 14): its menu, with the edit item only for
                // those who may edit the trip.
                val fragment = first as PastTripFragment
                val state = second as PastTripState
                val optionVisible = state.optionVisible
                val context = view.context
                val popup = PopupMenu(context, view, 0)
                val inflater = popup.menuInflater
                val menu = popup.menu
                inflater.inflate(2131689488, menu)
                // The item is visible only when state.optionVisible is true.
                menu.findItem(2131362333).isVisible = optionVisible
                popup.setOnMenuItemClickListener(PastTripMenuHandler(fragment, 6))
                popup.show()
            }
        }
    }
}
