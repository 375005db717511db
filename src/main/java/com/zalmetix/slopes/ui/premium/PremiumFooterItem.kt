/*
 * Epoxy model for the premium screen footer. It emphasises the support email in the title text and
 * attaches four click listeners supplied by the caller.
 */
package com.zalmetix.slopes.ui.premium

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.s0_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ItemPremiumFooterBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import spans.boldSubstring

@EpoxyModelClass
abstract class PremiumFooterItem : BaseEpoxyModel<ItemPremiumFooterBinding>() {
    override fun getDefaultLayout() = R.layout.item_premium_footer

    /**
     * All four listeners are lateinit and must be set before bindView runs.
     */
    @EpoxyAttribute
    lateinit var faqClickListener: s0_2

    @EpoxyAttribute
    lateinit var restorePurchasesClickListener: s0_2

    @EpoxyAttribute
    lateinit var termsClickListener: s0_2

    @EpoxyAttribute
    lateinit var privacyClickListener: s0_2

    override fun bindView(binding: ItemPremiumFooterBinding) {
        binding.apply {
            // The email string is emphasised within titleText, with null passed as the second
            // argument.
            titleText.boldSubstring(binding.root.resources.getString(R.string.premium_footer_email), null)
            // Buttons are mapped by position, not by declaration order: secondButton gets privacy
            // and fourthButton gets terms.
            firstButton.setOnClickListener(faqClickListener)
            thirdButton.setOnClickListener(restorePurchasesClickListener)
            fourthButton.setOnClickListener(termsClickListener)
            secondButton.setOnClickListener(privacyClickListener)
        }
    }
}
