/*
 * Epoxy model for the logbook summary's free-trial card. Binding wires both buttons' click
 * listeners, then passes the offer and purchasing flag to FreeTrialLayoutHelper, but only when an
 * offer is set.
 */
package com.zalmetix.slopes.ui.logbook.summary

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.android.billingclient.api.ProductDetails
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.LayoutFreeTrialFeatureBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.premium.FreeTrialLayoutHelper

@EpoxyModelClass
abstract class SummaryFreeTrialItem() :
    BaseEpoxyModel<LayoutFreeTrialFeatureBinding>() {

    /**
     * Both listeners are lateinit and must be assigned before bind runs, or reading them throws.
     */
    @EpoxyAttribute
    lateinit var purchaseTrialClickListener: View.OnClickListener

    @EpoxyAttribute
    lateinit var learnMoreClickListener: View.OnClickListener

    @EpoxyAttribute
    var purchasingTrial: Boolean = false

    @EpoxyAttribute
    var trialOfferDetails: ProductDetails.SubscriptionOfferDetails? = null

    override fun LayoutFreeTrialFeatureBinding.bind() {
        secondButton.setOnClickListener(purchaseTrialClickListener)
        firstButton.setOnClickListener(learnMoreClickListener)

        // A local copy is needed because a mutable property cannot be smart-cast to non-null.
        val offerDetails = trialOfferDetails
        // With no offer, the helper is skipped, so the offer views keep their inflated or
        // previously bound content.
        if (offerDetails != null) {
            FreeTrialLayoutHelper.bind(this, offerDetails, purchasingTrial)
        }
    }

    override fun getDefaultLayout(): Int = R.layout.layout_free_trial_feature
}
