package app.recordui

import librarymembers.*
import android.view.View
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
 * friend) are the ones the sheet builds; the other kinds and the menu wait in
 * MeltaVioActionHandler.2.kt.
 */
@Suppress("DEPRECATION")
class MeltaVioActionHandler(
   val fragment: MeltaVioDialogFragment,
   val kind: Int,
) : f0_2<EpoxyModel<*>, Any> {
   override fun d(
      model: EpoxyModel<*>,
      holder: Any,
      view: View,
   ) {
      // Each branch casts model and holder to the types bound for that kind; a kind paired with
      // other types throws ClassCastException.
      when (kind) {
         3 -> {
            model as NearbyFriendItem_
            holder as CardBindingHolder
            // Only acts when the dialog is hosted by RecordFragment; otherwise the click is
            // ignored.
            val f = fragment.getParentFragment()
            if (f is RecordFragment) {
               with(fragment) {
                  // k1() runs on the dialog before the selected friend and coordinate go to the
                  // parent.
                  k1()
                  f.onFriendSelected(model.locationResponse.friend, model.locationResponse.location.coordinate())
               }
               val location = model.locationResponse.location
               with(f) {
                  val n = navigator ?: return@with
                  // Map focusing is skipped when the parent has no navigator.
                  n.moveTo(location.coordinate())
               }
            }
         }

         4 -> {
            model as MeltaVioFooterItemView_
            holder as CardBindingHolder
            with(fragment) { supportHelper.showHelp(context, BillingIssue.FRIEND_NOT_APPEARING) }
         }

         0, 1, 2 -> throw IllegalArgumentException("MeltaVioActionHandler kind $kind waits in MeltaVioActionHandler.2.kt")

         else -> {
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
}
