/*
 * Epoxy model for the item_tracking layout whose bind sets nothing, so the row shows only what the
 * layout itself holds.
 */
package com.zalmetix.slopes.ui.epoxy

import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.ui.R
import com.zalmetix.slopes.ui.databinding.ItemTrackingBinding

@EpoxyModelClass
abstract class TrackingItem : BaseEpoxyModel<ItemTrackingBinding>() {
    override fun getDefaultLayout(): Int = R.layout.item_tracking

    override fun ItemTrackingBinding.bind() {
    }
}
