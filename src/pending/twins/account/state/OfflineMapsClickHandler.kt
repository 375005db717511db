/*
 * Cases 0, 1, 5 and the default read the resort id from a SquareImageTwoLineItem_ model and act on
 * that resort, either through OfflineMapManager or through a popup menu. Cases 2 to 4 ignore the
 * model and open a resort picker or an alert dialog hosted by the fragment.
 */
package account.state

import android.view.View
import app.altitude.DialogClickListener
import app.dialogs.alertDialogBuilder
import app.epoxy.carousel.ViewBindingHolder
import app.ext.showPopupMenu
import app.logbook.SelectResortDialogFragment
import app.offline.OfflineMapManager
import app.util.MenuOption
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.account.OfflineMapsSettingsFragment
import com.zalmetix.slopes.ui.epoxy.SquareImageTwoLineItem_

/**
 * Handles clicks on the items of [OfflineMapsSettingsFragment]; [caseIndex] selects the action.
 */
class OfflineMapsClickHandler(
  val fragment: OfflineMapsSettingsFragment,
  val caseIndex: Int
) : OnModelClickListener<EpoxyModel<*>, ViewBindingHolder> {
  override fun onClick(
    model: EpoxyModel<*>,
    parentView: ViewBindingHolder,
    clickedView: View,
    position: Int
  ) {
    when(this.caseIndex) {
      0 -> {
        // The cast throws for any model other than SquareImageTwoLineItem_.
        val item = model as SquareImageTwoLineItem_
        (fragment.offlineMapManager() as OfflineMapManager).onResortClicked(item.resortId(), null, false)
      }
      1 -> {
        val item = model as SquareImageTwoLineItem_
        val resortId = item.resortId()

        // With no context no menu appears; otherwise update runs OfflineMapsLambda case 1, which
        // opens the resort, and delete runs case 0, which removes its offline map.
        fragment.context?.let { context ->
          val updateOption = MenuOption(
            fragment.getString(R.string.offline_map_downloadplaces_update),
            OfflineMapsLambda(fragment, resortId, 1)
          )
          val deleteOption = MenuOption(
            fragment.getString(R.string.offline_map_downloadplaces_delete),
            OfflineMapsLambda(fragment, resortId, 0),
            textColorRes = R.color.appwhite90
          )

          context.showPopupMenu(updateOption, deleteOption)
        }
      }
      2 -> {
        // Cases 2 and 3 do the same thing: they show the resort picker in the child fragment
        // manager, so it belongs to this fragment.
        SelectResortDialogFragment.newLocationFragment(
          fragment.languageManager,
          null
        ).show(fragment.childFragmentManager, null)
      }
      3 -> {
        SelectResortDialogFragment.newLocationFragment(
          fragment.languageManager,
          null
        ).show(fragment.childFragmentManager, null)
      }
      4 -> {
        val context = fragment.context
        if (context != null) {
          val builder = alertDialogBuilder(context, 0, R.string.offline_map_downloadplaces_warn)
          // The dialog's choices come from an array resource and go to DialogClickListener case 10
          // on this fragment.
          builder.setItems(2130903051, DialogClickListener(fragment, 10))
          builder.create().show()
        }
      }
      5 -> {
        // Case 5 and any unknown case both clear the resort's offline map state.
        val item = model as SquareImageTwoLineItem_
        (fragment.offlineMapManager() as OfflineMapManager).clearOfflineMapState(item.resortId())
      }
      else -> {
        val item = model as SquareImageTwoLineItem_
        (fragment.offlineMapManager() as OfflineMapManager).clearOfflineMapState(item.resortId())
      }
    }
  }
}
