/*
 * Routes clicks from the friend-location sheet's list rows and popup menu to actions on the owning
 * MeltaVioDialogFragment. d switches on the kind fixed at construction and casts the model and
 * holder to the types that kind expects. It then reads the fragment's view model, its parent
 * RecordFragment or its helpers. onMenuItemClick switches on the menu item id instead. Without an
 * activity or context, the link dialog or the confirmation dialog is skipped.
 */
package app.recordui

import com.zalmetix.slopes.R
import librarymembers.*
import android.view.View
import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import app.library2.DialogClickListener
import app.deeplink.RecordFabController
import app.deeplink.ShareTarget
import app.alerts.ExceptionUtils
import com.zalmetix.slopes.ui.epoxy.ButtonItem_
import com.zalmetix.slopes.ui.record.active.ShareLocationLinkFooterItem_
import app.backup.BillingIssue
import app.data.parse.SessionDataCodec
import app.friends.FriendMenuAction
import app.ui.decor.CardBindingHolder
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.f0_2
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.ui.record.RecordFragment
import com.zalmetix.slopes.ui.record.active.MeltaVioFooterItemView_
import com.zalmetix.slopes.ui.record.active.NearbyFriendItem_

/**
 * One click listener type shared by several list items and menu items; kind selects which action d
 * performs. Kind 3 (a nearby friend's row) and the footer's buttons (4 troubleshooting, 5 add a
 * friend) are the ones the sheet builds; kind 0 (the empty row) has no branch here.
 */
@Suppress("DEPRECATION")
class MeltaVioActionHandler(
   val fragment: MeltaVioDialogFragment,
   val kind: Int,
) : f0_2<EpoxyModel<*>, Any>,
   PopupMenu.OnMenuItemClickListener {
   /**
    * The casts are statements, so a model or holder of another type throws ClassCastException
    * before any action runs. They also smart-cast model so that later lines can read its fields.
    */
   override fun d(
      model: EpoxyModel<*>,
      holder: Any,
      view: View,
   ) {
      when (kind) {
         1 -> {
            model as ButtonItem_
            holder as CardBindingHolder
            with(fragment) {
               // A null or blank link ends the branch without showing anything.
               val url = withState(this.viewModel) { it.addMeAsFriendUrl } ?: return@with
               if (url.isBlank()) return@with
               activity?.run {
                  SessionDataCodec
                     .buildLinkRequest(title = null, url = url, type = FriendMenuAction.ADD_AS_FRIEND, callback = "recording_add")
                     .show(getSupportFragmentManager(), null)
               }
            }
         }

         2 -> {
            model as ShareLocationLinkFooterItem_
            holder as CardBindingHolder
            // uiCoordinator must be a RecordFabController or the cast throws. The menu's second
            // item opens the same destination.
            with(fragment) { (uiCoordinator as RecordFabController).openDestinationForced("share_location", ShareTarget.RECORD) }
         }

         3 -> {
            model as NearbyFriendItem_
            holder as CardBindingHolder
            // Only a RecordFragment parent can show the friend. Under any other parent the tap
            // does nothing, although the casts above have already run.
            val f = fragment.getParentFragment()
            if (f is RecordFragment) {
               with(fragment) {
                  k1()
                  // The map stops following the user (ActiveRecordingUiManager's
                  // setDetachedIfRunning), or the next fix brings it back.
                  f.recordingPresenter?.setDetachedIfRunning()
                  f.onFriendSelected(model.locationResponse.friend, model.locationResponse.location.coordinate())
               }
               val location = model.locationResponse.location
               with(f) {
                  // The map moves only when the record screen has a navigator, and only after the
                  // friend was selected.
                  val n = navigator ?: return@with
                  n.moveTo(location.coordinate())
               }
            }
         }

         4 -> {
            model as MeltaVioFooterItemView_
            holder as CardBindingHolder
            with(fragment) { supportHelper.showHelp(context, BillingIssue.FRIEND_NOT_APPEARING) }
         }

         // A handler built with kind 0 fails on its first click with IllegalArgumentException.
         0 -> throw IllegalArgumentException("MeltaVioActionHandler has no kind $kind")

         else -> {
            // Every kind not matched above lands here, 5 included, so any other number acts as the
            // footer's add-friend button.
            model as MeltaVioFooterItemView_
            holder as CardBindingHolder
            with(fragment) {
               val url = withState(this.viewModel) { it.addMeAsFriendUrl } ?: return@with
               if (url.isBlank()) return@with
               activity?.run {
                  SessionDataCodec
                     .buildLinkRequest(title = null, url = url, type = FriendMenuAction.ADD_AS_FRIEND, callback = "recording_add")
                     .show(getSupportFragmentManager(), null)
               }
            }
         }
      }
   }

   /**
    * Returning true marks the item as handled. Returning false leaves the click unhandled for
    * PopupMenu.
    */
   override fun onMenuItemClick(item: MenuItem): Boolean {
      val id = item.getItemId()
      return when (id) {
         R.id.renriTextInputEditText2 -> {
            with(fragment) {
               // A detached fragment skips the dialog but still reports the item as handled,
               // because return@with leaves only the with block.
               val context = context ?: return@with
               val builder = ExceptionUtils.createAlertBuilder(context, 0, R.string.record_location_sharing_enable_dialog_title, R.string.record_location_sharing_enable_dialog_message)
               // The positive button hands the fragment to DialogClickListener with kind 7. The
               // negative button has no listener, so it only dismisses the dialog.
               builder.setPositiveButton(R.string.record_location_sharing_enable_dialog_positive_button, DialogClickListener(7, this))
               builder.setNegativeButton(R.string.never_mind, null)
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
