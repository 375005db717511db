/*
 * Epoxy model for a footer whose only behaviour is routing taps on its link button to a share
 * click listener set on the model.
 */
package com.zalmetix.slopes.ui.record.active

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.LayoutShareLocationLinkFooterBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class ShareLocationLinkFooterItem 
    : BaseEpoxyModel<LayoutShareLocationLinkFooterBinding>() {

    // lateinit, so the model must be given a listener before binding, or bindView throws.
    @EpoxyAttribute
    lateinit var shareClickListener: WrappedEpoxyModelClickListener<*, *>;

    override fun bindView(holder: LayoutShareLocationLinkFooterBinding) {
        holder.linkButton.setOnClickListener(shareClickListener)
    }

    override fun getDefaultLayout(): Int = R.layout.layout_share_location_link_footer
}
