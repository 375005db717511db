/*
 * Epoxy model for a free-trial offer row. From the subscription offer it derives paid and trial
 * price info and hands them to g2_2 helpers, which fill the two texts and style the purchase
 * button. It then attaches the purchase and learn-more listeners.
 */
package com.zalmetix.slopes.ui.premium

import librarymembers.*
import com.android.billingclient.api.ProductDetails
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.s0_2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.LayoutFreeTrialFeatureBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.google.android.gms.internal.measurement.g2_2
import pricing.paidPriceInfo
import pricing.trialPriceInfo

@EpoxyModelClass
abstract class FreeTrialFeatureItem : BaseEpoxyModel<LayoutFreeTrialFeatureBinding>() {

    /**
     * The layout is supplied through the layout property rather than getDefaultLayout.
     */
    override val layout = R.layout.layout_free_trial_feature

    @EpoxyAttribute
    var product: ProductDetails.SubscriptionOfferDetails? = null

    @EpoxyAttribute
    var highlighted: Boolean = false

    @EpoxyAttribute
    lateinit var purchaseTrialClickListener: s0_2

    @EpoxyAttribute
    lateinit var learnMoreClickListener: s0_2

    override fun bindView(binding: LayoutFreeTrialFeatureBinding) {
        binding.apply {
            secondButton.let {
                // The texts and button styling are updated only when product is set and both price
                // infos are found. Otherwise they keep their previous contents, though the
                // listeners below are still attached.
                product?.let { p ->
                    val h = highlighted
                    val paidPrice = p.paidPriceInfo()
                    val trialPrice = p.trialPriceInfo()
                    if (paidPrice != null && trialPrice != null) {
                        val paidText =
                            g2_2.e(root.resources, paidPrice, trialPrice)
                        secondText.text = paidText.t
                        // Here g2_2.e is called a second time, with the button's resources. Its u
                        // field and the highlighted flag go to g2_2.b for the button.
                        g2_2.b(it, g2_2.e(it.resources, paidPrice, trialPrice).u, h)

                        g2_2.c(firstText, paidPrice, trialPrice)
                    }
                }
            }
            // The purchase listener goes on secondButton and the learn-more listener on
            // firstButton.
            secondButton.setOnClickListener(purchaseTrialClickListener)
            firstButton.setOnClickListener(learnMoreClickListener)
        }
    }
}
