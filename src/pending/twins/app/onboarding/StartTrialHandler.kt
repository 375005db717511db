/*
 * Drives the onboarding start-trial screen from an OnboardingState: with mode 0 it fills the
 * binding's footer and title texts and the restore button's margin from the subscription product's
 * pricing, and with any other mode it starts a purchase of that product. Both paths return Unit
 * when they act and null when something they need is missing, so a caller can tell a skipped call.
 * After a purchase attempt, the fragment's view model records in isPurchasingTrial whether it
 * succeeded.
 */
package app.onboarding

import com.zalmetix.slopes.databinding.FragmentOnboardingStartTrialBinding

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.billing3.PurchaseResult
import app.pricing.BillingPeriods
import com.zalmetix.slopes.ui.onboarding.OnboardingStartTrialFragment
import com.google.android.gms.internal.measurement.K1_2
import java.util.Locale

class StartTrialHandler(
    val fragment: OnboardingStartTrialFragment,
    val mode: Int
) : (OnboardingState) -> Unit? {

    override fun invoke(onboardingState: OnboardingState): Unit? = when (mode) {
        0 -> render(onboardingState)
        else -> startTrial(onboardingState)
    }

    private fun render(onboardingState: OnboardingState): Unit? {
        // A null binding ends rendering with null and leaves the views untouched.
        val binding = (fragment.binding as FragmentOnboardingStartTrialBinding?) ?: return null
        val product = onboardingState.subscriptionProduct
        val offer = product?.let { K1_2.S(it) }
        val pricingPhase = offer?.let { K1_2.M(it) }
        val trialPhase = offer?.let { K1_2.J(it) }

        // Both phases are needed for the priced texts. If either is null, or the product itself is
        // null, the footer gets a fixed string and the title is empty.
        val (footerText, titleText) = if (pricingPhase != null && trialPhase != null) {
            val resources = fragment.resources
            // Billing periods are ISO 8601 durations such as P1W. Uppercasing with Locale.US keeps
            // the suffix checks independent of the device's default locale and of letter case.
            val trialPeriod = trialPhase.billingPeriod.uppercase(Locale.US)

            // The unit is chosen by the last letter. Anything not ending in Y, M or W, including a
            // D suffix, falls to the day branch.
            val trialDurationText = when {
                trialPeriod.endsWith("Y") -> {
                    val years = BillingPeriods.years(trialPeriod)
                    resources.getQuantityString(2131886105, years, years)
                }
                trialPeriod.endsWith("M") -> {
                    val months = BillingPeriods.months(trialPeriod)
                    resources.getQuantityString(2131886101, months, months)
                }
                trialPeriod.endsWith("W") -> {
                    val weeks = BillingPeriods.weeks(trialPeriod)
                    resources.getQuantityString(2131886103, weeks, weeks)
                }
                else -> {
                    val days = BillingPeriods.days(trialPeriod)
                    // A seven-day trial is shown as one week.
                    if (days == 7) {
                        resources.getQuantityString(2131886103, 1, 1)
                    } else {
                        resources.getQuantityString(2131886099, days, days)
                    }
                }
            }

            // The same trial period is rendered a second time with another set of plural
            // resources. For a week trial whose count is 1, the first text uses the week resource
            // at quantity 1 and this one uses the day resource at quantity 7.
            val subscriptionLengthText = when {
                trialPeriod.endsWith("Y") -> {
                    val years = BillingPeriods.years(trialPeriod)
                    resources.getQuantityString(2131886104, years, years)
                }
                trialPeriod.endsWith("M") -> {
                    val months = BillingPeriods.months(trialPeriod)
                    resources.getQuantityString(2131886100, months, months)
                }
                trialPeriod.endsWith("W") -> {
                    val weeks = BillingPeriods.weeks(trialPeriod)
                    // A one-week trial is shown as seven days.
                    if (weeks == 1) {
                        resources.getQuantityString(2131886098, 7, 7)
                    } else {
                        resources.getQuantityString(2131886102, weeks, weeks)
                    }
                }
                else -> {
                    val days = BillingPeriods.days(trialPeriod)
                    resources.getQuantityString(2131886098, days, days)
                }
            }

            // The price text pairs the pricing phase's formatted price with that phase's own
            // period count, which is passed both as the plural quantity and as a format argument
            // after the price.
            val billingPeriod = pricingPhase.billingPeriod.uppercase(Locale.US)
            val priceCurrency = pricingPhase.formattedPrice
            val subscriptionPeriodText = when {
                billingPeriod.endsWith("Y") -> {
                    val years = BillingPeriods.years(billingPeriod)
                    resources.getQuantityString(2131886107, years, priceCurrency, years)
                }
                billingPeriod.endsWith("M") -> {
                    val months = BillingPeriods.months(billingPeriod)
                    resources.getQuantityString(2131886097, months, priceCurrency, months)
                }
                billingPeriod.endsWith("W") -> {
                    val weeks = BillingPeriods.weeks(billingPeriod)
                    resources.getQuantityString(2131886106, weeks, priceCurrency, weeks)
                }
                else -> {
                    val days = BillingPeriods.days(billingPeriod)
                    resources.getQuantityString(2131886096, days, priceCurrency, days)
                }
            }

            // The trial duration text goes to the footer, and the title joins the length and price
            // texts with a comma.
            trialDurationText to "$subscriptionLengthText, $subscriptionPeriodText"
        } else {
            fragment.getString(2132018439) to ""
        }

        binding.footerText.text = footerText
        binding.titleText.text = titleText

        // The restore button's bottom margin follows the state's bottomButtonSpacing on every
        // render.
        binding.restoreButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = onboardingState.bottomButtonSpacing
        }
        return Unit
    }

    private fun startTrial(onboardingState: OnboardingState): Unit? {
        val product = onboardingState.subscriptionProduct
        val offer = product?.let { K1_2.S(it) }
        val activity = fragment.activity
        val view = fragment.view
        // Any missing piece ends the call with null before a purchase is attempted.
        if (product == null || offer == null || activity == null || view == null) {
            return null
        }
        // Only a SUCCESS result counts as purchased; every other PurchaseResult sets the flag to
        // false.
        val purchased = fragment.purchaseAssistant.purchase(activity, view, product, offer.offerToken) == PurchaseResult.SUCCESS
        fragment.viewModel.setState { copy(isPurchasingTrial = purchased) }
        return Unit
    }
}
