package com.zalmetix.slopes.ui.messaging

import androidx.viewbinding.ViewBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.s0_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemWhatsNewButtonFooterBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel

/**
 * Footer row with two buttons. Both listener attributes are lateinit, so each must be set on the
 * model before it binds.
 */
@EpoxyModelClass
abstract class WhatsNewButtonFooterItem : BaseEpoxyModel<ItemWhatsNewButtonFooterBinding>() {

    @EpoxyAttribute
    lateinit var leaveReviewClickListener: s0_2

    @EpoxyAttribute
    lateinit var readDetailsClickListener: s0_2

    override fun bindView(holder: ViewBinding) {
        // The cast only holds for a holder inflated from getDefaultLayout's layout.
        val binding = holder as ItemWhatsNewButtonFooterBinding
        binding.leaveReviewMaterialButton.setOnClickListener(leaveReviewClickListener)
        binding.readDetailsMaterialButton.setOnClickListener(readDetailsClickListener)
    }

    override fun getDefaultLayout(): Int = R.layout.item_whats_new_button_footer

}
