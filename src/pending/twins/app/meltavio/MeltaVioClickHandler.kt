/*
 * Click and menu handling for MeltaVioDialogFragment, with type choosing what a list click does.
 * Types 0 and 4 open the help article on friends not appearing, type 2 goes to location sharing,
 * and type 3 closes the sheet and shows the friend on the parent RecordFragment's map. Type 1 and
 * any other value show the add-friend QR code. onMenuItemClick handles two menu ids and reports
 * the others as unhandled.
 */
package app.meltavio

import librarymembers.*
import B.R0_2
import android.view.MenuItem
import android.view.View
import app.ixdaria.QrCodeDialogFragment
import app.friends.FriendMenuAction
import app.core.SourceScreen
import app.dialogs.createDialog
import app.altitude.DialogClickListener
import app.help.HelpArticle
import app.map.centerOn
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.g0
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.ui.record.active.NearbyFriendItem_

class MeltaVioClickHandler(
  private val fragment: MeltaVioDialogFragment,
  private val type: Int,
) : g0<EpoxyModel<*>, Any>,
  R0_2 {

  override fun c(
    model: EpoxyModel<*>,
    parentView: Any,
    clickedView: View,
  ) {
    when (type) {
      0 -> fragment.helpCenter.show(fragment.context, HelpArticle.FRIEND_NOT_APPEARING)
      // Reads the current state synchronously; the QR code appears only for a non-blank link and
      // an attached activity.
      1 -> withState(fragment.viewModel) { state ->
        val url = state.addMeAsFriendUrl
        if (!url.isNullOrBlank()) {
          fragment.activity?.let {
            // Uses the activity's fragment manager, so the QR dialog is not a child of this sheet.
            QrCodeDialogFragment.newInstance(null, url, FriendMenuAction.ADD_AS_FRIEND, "recording_add")
              .show(it.supportFragmentManager, null)
          }
        }
      }
      2 -> fragment.router.navigate("share_location", SourceScreen.RECORD)
      3 -> {
        // Assumes type 3 is used only with NearbyFriendItem_ models; any other model makes the
        // cast throw.
        val item = model as NearbyFriendItem_
        val parentFragment = fragment.parentFragment
        // Outside a RecordFragment the click does nothing.
        if (parentFragment is RecordFragment) {
          // The sheet is dismissed first, so the map beneath it is visible once the friend is
          // shown and centered.
          fragment.dismissAllowingStateLoss()
          parentFragment.showFriendOnMap(item.friend.id, item.friend.location.coordinate)
          val location = item.friend.location
          parentFragment.map?.centerOn(location.coordinate)
        }
      }
      4 -> fragment.helpCenter.show(fragment.context, HelpArticle.FRIEND_NOT_APPEARING)
      else -> withState(fragment.viewModel) { state ->
        val url = state.addMeAsFriendUrl
        if (!url.isNullOrBlank()) {
          fragment.activity?.let {
            QrCodeDialogFragment.newInstance(null, url, FriendMenuAction.ADD_AS_FRIEND, "recording_add")
              .show(it.supportFragmentManager, null)
          }
        }
      }
    }
  }

  override fun onMenuItemClick(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.homeStart -> {
        // Without a context no dialog is built, but the item is still reported as handled.
        fragment.context?.let { context ->
          val builder = createDialog(context, 0, 2132018521, 2132018519)
          builder.C(2132018520, DialogClickListener(fragment, 4))
          builder.A(2132018234, null)
          builder.f().show()
        }
        return true
      }
      R.id.deleteShareLocationItemClick -> {
        fragment.router.navigate("share_location", SourceScreen.RECORD)
        return true
      }
    }
    // Any other id returns false.
    return false
  }
}
