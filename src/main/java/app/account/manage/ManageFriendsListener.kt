package app.account.manage

import kotlin.coroutines.EmptyCoroutineContext
import librarymembers.*
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.friends.FriendMenuAction
import app.friends.QrCodeDialogFragment
import app.guide.FlagStateUpdater
import app.settings.LocationShareUpdate
import app.ui.callbacks.CallbackRouter
import app.ui.decor.Interceptor
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.manage.ManageFriendsFragment

class ManageFriendsListener(val fragment: ManageFriendsFragment) :
    Toolbar.OnMenuItemClickListener, Interceptor {

  override fun onCheckedChanged(checked: Boolean) {
    val viewModel = fragment.viewModel
    viewModel.l(FlagStateUpdater(20, checked))
    // The request carries the checked value, so it asks for the state the switch was set to.
    val request = o1.a_2.n(EmptyCoroutineContext.t, LocationShareUpdate(viewModel, checked, null, 1))
    // Errors of the update refresh the location privacy flag from the user store.
    val onError = CallbackRouter(26, ManageFriendsCallback(viewModel, 4))
    viewModel.q(hb.e_2(request, onError, 1), DemService(3))
  }

  /**
   * Only show_qr_code is consumed; every other item returns false. The toolbar's Add friend item
   * (2131361961, addFriend) shows the same QR code.
   */
  override fun onMenuItemClick(item: MenuItem) = when (item.itemId) {
    R.id.show_qr_code, R.id.addFriend -> {
      with(fragment) {
        val state = com.airbnb.mvrx.withState(viewModel) { it }
        // Without an invite url or an attached activity no dialog opens, yet the click still
        // counts as handled.
        state.addMeAsFriendUrl?.let {
          activity?.let { activity ->
            QrCodeDialogFragment.newInstance(
                null,
                it,
                FriendMenuAction.ADD_AS_FRIEND,
                "manage_friends"
            ).show(activity.supportFragmentManager, null)
          }
        }
      }
      true
    }
    else -> false
  }
}
