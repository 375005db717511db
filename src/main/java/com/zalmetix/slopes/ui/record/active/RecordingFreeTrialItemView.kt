/*
 * Epoxy model that shows a free-trial upsell row in the recording list. On bind,
 * FreeTrialLayoutHelper fills the included upsell layout from the offer details and the purchasing
 * flag, and then the two buttons get their listeners. All three lateinit attributes must be set
 * before bind runs.
 */
package com.zalmetix.slopes.ui.record.active

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.android.billingclient.api.ProductDetails
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.ViewRecordingFreeTrialItemBinding
import com.zalmetix.slopes.ui.epoxy.BaseEpoxyModel
import com.zalmetix.slopes.ui.premium.FreeTrialLayoutHelper

@EpoxyModelClass()
abstract class RecordingFreeTrialItemView :
    BaseEpoxyModel<ViewRecordingFreeTrialItemBinding>() {

    override fun getDefaultLayout() = R.layout.view_recording_free_trial_item

    @EpoxyAttribute
    lateinit var trialOfferDetails: ProductDetails.SubscriptionOfferDetails

    @EpoxyAttribute
    var purchasing: Boolean = false

    @EpoxyAttribute
    lateinit var redeemClickListener: View.OnClickListener

    @EpoxyAttribute
    lateinit var learnMoreClickListener: View.OnClickListener

    /**
     * The helper runs before the listeners are attached, so these two listeners are the ones that
     * stay on the buttons.
     */
    override fun ViewRecordingFreeTrialItemBinding.bind() {
        FreeTrialLayoutHelper.bind(includeFreeTrialUpsell, trialOfferDetails, purchasing)
        // The second button redeems the offer and the first opens "learn more", which is the
        // reverse of the attribute order.
        includeFreeTrialUpsell.secondButton.setOnClickListener(redeemClickListener)
        includeFreeTrialUpsell.firstButton.setOnClickListener(learnMoreClickListener)
    }

}
