/*
 * Epoxy list model for a footer with two buttons. bindView passes the two listeners set as model
 * attributes to the primary and second buttons of the item_whats_new_button_footer layout.
 */
package com.zalmetix.slopes.ui.messaging

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemWhatsNewButtonFooterBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

@EpoxyModelClass
abstract class WhatsNewButtonFooterItem : BaseEpoxyModel<ItemWhatsNewButtonFooterBinding>() {

    /**
     * Both listeners are lateinit attributes, so each must be set on the model before Epoxy binds
     * it, or bindView throws.
     */
    @EpoxyAttribute
    lateinit var primaryClickListener: View.OnClickListener

    @EpoxyAttribute
    lateinit var secondaryClickListener: View.OnClickListener

    override fun bindView(holder: ItemWhatsNewButtonFooterBinding) {
        val binding = holder
        binding.primaryButton.setOnClickListener(primaryClickListener)
        binding.secondButton.setOnClickListener(secondaryClickListener)
    }

    override fun getDefaultLayout(): Int = R.layout.item_whats_new_button_footer

}
