package com.zalmetix.slopes.ui.logbook.summary

import android.view.View
import com.android.billingclient.api.ProductDetails

/** Model of [SummaryFreeTrialItem]: chained setters, equality over the attributes (listeners only as set or not). */
class SummaryFreeTrialItem_ : SummaryFreeTrialItem() {
    fun trialOfferDetails(offer: ProductDetails.SubscriptionOfferDetails?) = apply { onMutation(); trialOfferDetails = offer }
    fun purchasingTrial(purchasing: Boolean) = apply { onMutation(); purchasingTrial = purchasing }
    fun purchaseTrialClickListener(listener: View.OnClickListener) = apply { onMutation(); purchaseTrialClickListener = listener }
    fun learnMoreClickListener(listener: View.OnClickListener) = apply { onMutation(); learnMoreClickListener = listener }

    override fun equals(other: Any?) = other is SummaryFreeTrialItem_ && super.equals(other) &&
        trialOfferDetails == other.trialOfferDetails && purchasingTrial == other.purchasingTrial
    override fun hashCode() = 31 * (31 * super.hashCode() + trialOfferDetails.hashCode()) + purchasingTrial.hashCode()
}
