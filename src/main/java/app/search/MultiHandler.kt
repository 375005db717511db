package app.search

import com.airbnb.epoxy.EpoxyModel
import com.zalmetix.slopes.R
import librarymembers.*
import android.view.Gravity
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
import com.zalmetix.slopes.ui.search.GlobalSearchFragment
import com.zalmetix.slopes.ui.search.SearchRecent
import com.zalmetix.slopes.databinding.FragmentGlobalSearchBinding

/** Listener shared by several screens; [kind] selects which behaviour runs. */
class MultiHandler(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : com.airbnb.epoxy.f0_2<EpoxyModel<*>, Any?> {

    /**
     * kind picks the click behaviour: 12, a friend row of the manage-friends screen, asks before
     * removing that friend; 13, a group row of the manage-groups screen, offers to leave the group;
     * any other kind, the past trip's name header (14), opens the trip menu; 0 opens a resort row
     * of the global search as a recent, 1 clears its search field.
     */
    override fun d(model: EpoxyModel<*>, parent: Any?, view: View) {
        when (kind) {
            0 -> {
                val fragment = first as GlobalSearchFragment
                val resort = second as ResortRow
                // The recent entry holds a single id: the selected resort's id.
                fragment.onRecentSelected(
                    SearchRecent(
                        SearchRecent.Kind.RESORT, resort.name, resort.subtitle, listOf(
                            resort.id
                        )
                    )
                )
            }
            1 -> {
                val fragment = first as GlobalSearchFragment
                val onCleared = second as () -> Any?
                val binding = fragment.binding as FragmentGlobalSearchBinding?
                if (binding != null) {
                    binding.searchInput.setText("")
                }
                onCleared.invoke()
            }
            12 -> {
                val fragment = first as ManageFriendsFragment
                val friend = second as OnlineFriend
                val friendId = friend.id
                val context = fragment.context
                // Without a context no dialog is shown.
                if (context != null) {
                    val builder = alertDialogBuilder(context, 0, R.string.manage_friends_remove_title, R.string.manage_friends_remove_message)
                    builder.y(R.string.manage_friends_remove_button, DialogClickListener(26, fragment, friendId))
                    builder.w(R.string.never_mind, null)
                    builder.f().show()
                }
            }
            13 -> {
                val fragment = first as ManageGroupsFragment
                val group = second as Group
                val groupId = group.id
                val context = fragment.context
                if (context != null) {
                    val title = fragment.getString(R.string.manage_groups_leave_action)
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
                val popup = PopupMenu(context, view, Gravity.NO_GRAVITY)
                val inflater = popup.menuInflater
                val menu = popup.menu
                inflater.inflate(R.menu.menu_past_trip, menu)
                // The item is visible only when state.optionVisible is true.
                menu.findItem(R.id.menu_craft_trip).isVisible = optionVisible
                popup.setOnMenuItemClickListener(PastTripMenuHandler(fragment, 6))
                popup.show()
            }
        }
    }
}
