/*
 * Reads the onboarding state and acts on the start-trial screen in one of two ways, chosen by
 * type. Type 0 builds the heading and subtitle from the subscription's intro free-trial offer,
 * then writes them and the footer's bottom margin into the fragment's binding. Any other type
 * launches the purchase flow for that offer and records in the screen's view model whether it
 * succeeded. A null return means the pass was skipped because the binding, product, offer,
 * activity or view was missing; Unit means the work ran.
 */
package app.onboarding

import com.zalmetix.slopes.databinding.FragmentOnboardingStartTrialBinding

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.billing.PurchaseResult
import app.slopes.util.SlopesUtils
import app.util7.parseDurationDays
import app.util7.parseDurationMonths
import app.util7.parseDurationWeeks
import app.util7.parseDurationYears
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.onboarding.OnboardingStartTrialFragment
import java.util.Locale

class OnboardingStartTrialStateUpdater(
    private val owner: OnboardingStartTrialFragment,
    private val type: Int
) : (OnboardingState) -> Unit? {
    override fun invoke(args: OnboardingState): Unit? {
        return when (type) {
            0 -> {
                // Without a binding there is no view to write to, so the pass ends with null.
                val state = (owner.binding as FragmentOnboardingStartTrialBinding?)
                    ?: return null
                val product = args.subscriptionProduct

                // With no product or no intro offer, all three lookups stay null, and the default
                // heading is used.
                val freeTrialOffer = product?.let { SlopesUtils.findIntroFreeTrialOffer(it) }
                val finalFreePhase = freeTrialOffer?.let { SlopesUtils.findPaidPhase(it) }
                val initialFreePhase = freeTrialOffer?.let { SlopesUtils.findFreeTrialPhase(it) }

                // The default heading with an empty subtitle is shown unless both the free phase
                // and the paid phase were found.
                val (title, subtitle) = if(initialFreePhase == null || finalFreePhase == null) {
                    owner.getString(R.string.trial_heading_default) to ""
                } else {
                    val res = owner.resources
                    // The billing period is upper-cased so unit letters match in either case.
                    // Units are tried in the order Y, M, W, then days; for example, "P1M" takes
                    // the months plural.
                    val upper = initialFreePhase.billingPeriod.uppercase(Locale.US)
                    // A day count that parses to 7 falls through to the last branch and is headed
                    // as one week.
                    val heading = when {
                        upper.contains("Y") ->
                            parseDurationYears(upper).let { res.getQuantityString(R.plurals.trial_heading_years, it, it) }
                        upper.contains("M") ->
                            parseDurationMonths(upper).let { res.getQuantityString(R.plurals.trial_heading_months, it, it) }
                        upper.contains("W") ->
                            parseDurationWeeks(upper).let { res.getQuantityString(R.plurals.trial_heading_weeks, it, it) }
                        // A seven-day intro period is spoken of as one week.
                        else ->
                            parseDurationDays(upper)
                                .let { if(it == 7) res.getQuantityString(R.plurals.trial_heading_weeks, 1, 1)
                                        else res.getQuantityString(R.plurals.trial_heading_days, it, it)}
                    }

                    // Uses the same unit order as the heading, but with the "after" plurals that
                    // start the subtitle.
                    val subheading = when {
                        upper.contains("Y") ->
                            parseDurationYears(upper)
                                .let { res.getQuantityString(R.plurals.trial_subheading_after_years, it, it) }
                        upper.contains("M") ->
                            parseDurationMonths(upper)
                                .let { res.getQuantityString(R.plurals.trial_subheading_after_months, it, it) }
                        // If the intro period is a single week, we speak of it in terms of 7 days.
                        upper.contains("W") -> parseDurationWeeks(upper)
                            .let { if (it == 1) res.getQuantityString(R.plurals.trial_subheading_after_days, 7, 7)
                                else res.getQuantityString(R.plurals.trial_subheading_after_weeks, it, it) }
                        else ->
                            parseDurationDays(upper).let { res.getQuantityString(R.plurals.trial_subheading_after_days, it, it) }
                    }

                    // Pairs the paid phase's formatted price with its billing period; below, the
                    // count picks the plural form, and the price and count fill the string in that
                    // order.
                    val amountData = finalFreePhase.run { formattedPrice to billingPeriod }
                    val finalPhaseUpper = amountData.second.uppercase(Locale.US)
                    // The paid period is unit-matched in the same Y, M, W, days order, with no
                    // seven-day or one-week special case.
                    val finalFreePlanLength = when {
                        finalPhaseUpper.contains("Y") -> parseDurationYears(finalPhaseUpper).let { res.getQuantityString(
                            R.plurals.trial_subheading_then_per_years, it, amountData.first, it) }
                        finalPhaseUpper.contains("M") -> parseDurationMonths(finalPhaseUpper).let { res.getQuantityString(
                            R.plurals.trial_subheading_then_per_months, it, amountData.first, it) }
                        finalPhaseUpper.contains("W") -> parseDurationWeeks(finalPhaseUpper).let { res.getQuantityString(
                            R.plurals.trial_subheading_then_per_weeks, it, amountData.first, it) }
                        else -> parseDurationDays(finalPhaseUpper).let { res.getQuantityString(
                            R.plurals.trial_subheading_then_per_days, it, amountData.first, it) }
                    }

                    // The subtitle joins the trial-length part and the paid-price part with a
                    // comma.
                    heading to "$subheading, $finalFreePlanLength"
                }
                state.titleText.text = title
                state.subtitleText.text = subtitle

                // The footer's bottom margin follows bottomButtonSpacing on every pass (the skip button
                // is the footer, the lowest view of the layout).
                state.skipButton.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = args.bottomButtonSpacing }
                // Unit tells the caller the texts and margin were applied.
                Unit
            }

            else -> {
                // Any type other than 0 buys the intro offer; the click listener passes 1.
                val product = args.subscriptionProduct
                val freeTrialOffer = product?.let { SlopesUtils.findIntroFreeTrialOffer(it) }

                val activity = owner.activity
                val view = owner.view
                // If any piece is missing, the pass returns null before a purchase is launched.
                if(product == null || freeTrialOffer == null || activity == null || view == null) return null
                // The offer token picks the free-trial offer within the product.
                val result = owner.purchaseAssistant.launchPurchaseFlow(
                    activity,
                    view,
                    product,
                    freeTrialOffer.offerToken
                )

                // The flag becomes true only when the result is SUCCESS; any other result clears
                // it.
                owner.viewModel.update { copy(isPurchasingTrial = result == PurchaseResult.SUCCESS) }
                Unit
            }
        }

    }
}
