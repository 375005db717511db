package app.recordui

import android.view.MenuItem
import android.view.View
import app.callbacks.Callback
import app.library2.DialogClickListener
import app.friends.FriendMenuAction
import app.backup.BillingIssue
import app.data.parse.SessionDataCodec
import app.deeplink.RecordFabController
import app.deeplink.ShareTarget
import app.helpers.ExceptionUtils
import app.ui.decor.CardBindingHolder
import app.map3.MapHostState
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.f0_2
import com.zalmetix.slopes.ui.epoxy.ButtonItem_
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.ui.record.active.NearbyFriendItem_
import com.zalmetix.slopes.ui.record.active.MeltaVioEmptyItemView
import com.zalmetix.slopes.ui.record.active.MeltaVioFooterItemView_
import com.zalmetix.slopes.ui.record.active.ShareLocationLinkFooterItem_

/**
 * One click listener type shared by several list items and menu items; kind selects which action d
 * performs. Kind 3 (a nearby friend's row) and the footer's kinds 4 and 5 are built in
 * MeltaVioActionHandler.kt; kinds 0-2 and the menu wait here (no built row or menu starts them).
 */
@Suppress("DEPRECATION")
class MeltaVioActionHandler(
   val fragment: MeltaVioDialogFragment,
   val kind: Int,
) : f0_2<EpoxyModel<*>, Any>,
   Callback {
   override fun d(
      model: EpoxyModel<*>,
      holder: Any,
      view: View,
   ) {
      // Each branch casts model and holder to the types bound for that kind; a kind paired with
      // other types throws ClassCastException.
      when (kind) {
         0 -> {
            model as MeltaVioEmptyItemModel
            holder as MeltaVioEmptyItemView
            with(fragment) { supportHelper.showHelp(context, BillingIssue.FRIEND_NOT_APPEARING) }
         }

         1 -> {
            model as ButtonItem_
            holder as CardBindingHolder
            with(fragment) {
               // With a missing or blank add-friend link the click does nothing.
               val url = this.viewModel.state.addMeAsFriendUrl ?: return@with
               if (url.isBlank()) return@with
               activity?.run {
                  SessionDataCodec
                     .buildLinkRequest(code = null, addMeAsFriendUrl = url, action = FriendMenuAction.ADD_AS_FRIEND, triggerMode = "recording_add")
                     .show(getSupportFragmentManager(), null)
               }
            }
         }

         2 -> {
            model as ShareLocationLinkFooterItem_
            holder as CardBindingHolder
            with(fragment) { (uiCoordinator as RecordFabController).openDestinationForced("share_location", ShareTarget.RECORD) }
         }

         // Kinds 3, 4 and the others (the footer's add-friend button) are built in
         // MeltaVioActionHandler.kt.
      }
   }

   /**
    * Returns true only for the two handled ids, so other items fall through to default handling.
    */
   override fun onMenuItemClick(item: MenuItem): Boolean {
      val id = item.getItemId()
      return when (id) {
         2131362289 -> {
            with(fragment) {
               // Without a context no confirmation dialog is shown.
               val context = context ?: return@with
               val builder = ExceptionUtils.createAlertBuilder(context, 0, 2132018651, 2132018649)
               builder.setPositiveButton(2132018650, DialogClickListener(7, this))
               // A null listener lets the negative button just dismiss the dialog.
               builder.setNegativeButton(2132018364, null)
               builder.create().show()
            }
            true
         }

         2131363288 -> {
            with(fragment) { (uiCoordinator as RecordFabController).openDestinationForced("share_location", ShareTarget.RECORD) }
            true
         }

         else -> false
      }
   }
}
