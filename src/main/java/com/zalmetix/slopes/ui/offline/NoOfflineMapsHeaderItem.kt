/*
 * Epoxy list model for the header shown when there are no offline maps. Its get-started button
 * forwards clicks to the wrapped Epoxy click listener given as the model attribute.
 */
package com.zalmetix.slopes.ui.offline

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemNoOfflineMapsHeaderBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class NoOfflineMapsHeaderItem : BaseEpoxyModel<ItemNoOfflineMapsHeaderBinding>() {

    /**
     * Must be set before the model binds; reading an unset lateinit in bindView throws.
     */
    @EpoxyAttribute
    lateinit var downloadResortClickListener: WrappedEpoxyModelClickListener<*, *>

    override fun bindView(holder: ItemNoOfflineMapsHeaderBinding) {
        holder.getStartedButton.setOnClickListener(downloadResortClickListener)
    }

    override fun getDefaultLayout(): Int = R.layout.item_no_offline_maps_header

}
