package app.recordui

import android.view.View
import app.backup.BillingIssue
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.f0_2
import com.zalmetix.slopes.ui.record.active.MeltaVioEmptyItemView

/**
 * One click listener type shared by several list items and menu items; kind selects which action d
 * performs. Kind 0 (the empty row's troubleshooting button) waits here: its model class
 * MeltaVioEmptyItemModel exists nowhere. The other kinds and the menu stand in MeltaVioActionHandler.kt.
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
         0 -> {
            model as MeltaVioEmptyItemModel
            holder as MeltaVioEmptyItemView
            with(fragment) { supportHelper.showHelp(context, BillingIssue.FRIEND_NOT_APPEARING) }
         }
      }
   }
}
