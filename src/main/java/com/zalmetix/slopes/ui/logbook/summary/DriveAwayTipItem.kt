/*
 * Epoxy model for the drive-away tip row, bound through a view binding, whose only behavior is
 * attaching the supplied listener to the hide button.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemDriveAwayTipBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass(layout = R.layout.item_drive_away_tip)
abstract class DriveAwayTipItem : BaseEpoxyModel<ItemDriveAwayTipBinding>() {

  /**
   * DoNotHash leaves the listener out of the model's hash, so a new listener instance alone does
   * not mark the model as changed; it must be set before bind.
   */
  @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
  lateinit var hideClickListener: View.OnClickListener

  override fun ItemDriveAwayTipBinding.bind() {
    hideButton.setOnClickListener(hideClickListener)
  }

  override fun getDefaultLayout(): Int = R.layout.item_drive_away_tip

}
