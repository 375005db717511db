package billing

import com.android.billingclient.api.ProductDetails

/**
 * The subscription offer shown at full price: the offer tagged "intro-free-trial" that has a free
 * phase, else the base plan's offer (the one without an offer id). Null for one-time products.
 */
fun ProductDetails.findOfferWithoutDiscount(): ProductDetails.SubscriptionOfferDetails? =
    findIntroFreeTrialOffer() ?: subscriptionOfferDetails?.firstOrNull { it.offerId == null }

/** The offer tagged "intro-free-trial" whose phases start free, if the product has one. */
fun ProductDetails.findIntroFreeTrialOffer(): ProductDetails.SubscriptionOfferDetails? =
    subscriptionOfferDetails?.firstOrNull { offer ->
        offer.offerTags.contains("intro-free-trial") && offer.findFreeTrialPhase() != null
    }

/** The offer's free phase (price 0). */
fun ProductDetails.SubscriptionOfferDetails.findFreeTrialPhase(): ProductDetails.PricingPhase? =
    pricingPhases.pricingPhaseList.find { it.priceAmountMicros == 0L }

/** The offer's first paid phase. */
fun ProductDetails.SubscriptionOfferDetails.findPaidPhase(): ProductDetails.PricingPhase? =
    pricingPhases.pricingPhaseList.find { it.priceAmountMicros > 0L }
