package com.zalmetix.slopes.ui.premium

import app.slopes.util.SlopesUtils
import com.android.billingclient.api.ProductDetails
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.LayoutFreeTrialFeatureBinding
import java.time.Period

/**
 * Fills the free-trial card from its intro offer: the trial's length in days, the price after it;
 * the buy button waits while a purchase runs.
 */
object FreeTrialLayoutHelper {
    @JvmStatic
    fun bind(binding: LayoutFreeTrialFeatureBinding, offer: ProductDetails.SubscriptionOfferDetails, purchasing: Boolean) {
        SlopesUtils.findFreeTrialPhase(offer)?.let { trial ->
            val days = Period.parse(trial.billingPeriod).let { it.days + it.months * 30 + it.years * 365 }
            binding.firstText.text = binding.root.resources.getString(R.string.free_trial_x_days_format, days.toString())
        }
        SlopesUtils.findPaidPhase(offer)?.let { binding.secondText.text = it.formattedPrice }
        binding.secondButton.isEnabled = !purchasing
    }
}
