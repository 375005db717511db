/*
 * Handles two user actions on the manage-friends screen. A toggle updates the view model state
 * from the new value, then launches a settings coroutine on the io dispatcher. The view model
 * executes the result of that coroutine through a ManageFriendsResultHandler. A menu click on one
 * item id shows a dialog for the add-me-as-friend URL when the URL and the activity are both
 * present.
 */
package account.ui

import librarymembers.*
import android.view.MenuItem
import androidx.lifecycle.e0_2
import app.epoxy.carousel.BooleanListener
import com.zalmetix.slopes.ui.account.manage.ManageFriendsFragment
import dispatch.DispatcherProvider
import app.factory.CoroutineAsync
import app.ixdaria.DeviceType
import app.mapsearch.FlagStateReducer
import menu.MenuItemClickListener
import rx.TransformedFlow
import app.settings.GarminSettingsReducer
import app.settings.ListenerAdapter
import app.settings.SettingsCoroutine

class ManageFriendsClickListener(val fragment: ManageFriendsFragment) : MenuItemClickListener, BooleanListener {
    override fun onToggled(b: Boolean) {
        val viewModel = fragment.viewModel
        viewModel.setState(FlagStateReducer(12, b))
        val single = CoroutineAsync.launchSingle(DispatcherProvider.io, SettingsCoroutine(viewModel, b, null, 1))
        val onResult = ListenerAdapter(ManageFriendsResultHandler(viewModel, 4), 12)
        viewModel.execute(TransformedFlow(single, onResult, 1), GarminSettingsReducer(13))
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // The click counts as handled for this id even when the URL is null or the fragment has no
        // activity, so no dialog appears then.
        if (menuItem.itemId == 2131361961) {
            fragment.viewModel.state.addMeAsFriendUrl?.let { url ->
                fragment.activity?.let { activity ->
                    // Show the QR code dialog for adding the user as a friend.
                    e0_2.m(null, url, DeviceType.ADD_AS_FRIEND, "manage_friends")
                        .x0(activity.supportFragmentManager, null)
                }
            }
            return true
        } else {
            // Other ids return false so the click passes on to other handlers.
            return false
        }
    }
}
