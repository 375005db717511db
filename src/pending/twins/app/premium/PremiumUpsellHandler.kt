/*
 * Three handlers drive the premium upsell dialog. The first renders a PremiumUpsellState onto the
 * four product cards, then handles its one-shot fields, dispatching an action after each. The
 * second builds the Epoxy list of header, review carousel and footer. The third routes the
 * manage-subscription action by subscription origin. Rendering binds cards by product id, hides
 * unmatched cards, moves the bundle card, and gives only the last visible card an end margin.
 */
package app.premium

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.altitude.UiHelper
import app.crash.CrashReporter
import app.dispatch2.SetStringAction
import app.epoxy.carousel.NonSnappingCarouselModel
import app.factory.CoroutineAsync
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.logging.Logger3
import app.model.SubscriptionOrigin
import app.onboarding.StateReducer2
import app.resort.ResortUpdateReducer
import app.slopes.coroutines.SuspendBody
import app.util.openUrl
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController
import com.zalmetix.slopes.databinding.FragmentPremiumUpsellDialogBinding
import com.zalmetix.slopes.ui.premium.PremiumAppReviewItem_
import com.zalmetix.slopes.ui.premium.PremiumFooterItem_
import com.zalmetix.slopes.ui.premium.PremiumUpsellHeaderItem_
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers

class PremiumUpsellHandler(private val fragment: PremiumUpsellDialogFragment) : (PremiumUpsellState) -> Unit {
    override fun invoke(state: PremiumUpsellState) {
        with(fragment) {
            // A null binding skips all card work, but the dispatches after this block still run.
            val bindingNullable = binding

            if (bindingNullable != null) {
                val b = bindingNullable as FragmentPremiumUpsellDialogBinding

                val continueBtn = b.continueButton
                val btn7 = b.thirdProductCard
                val btn120 = b.fourthProductCard
                val btn3 = b.secondProductCard
                val container = b.contentLayout
                val btn7Bundle = b.firstProductCard

                // Only these four ids bind to a card; any other product id is ignored.
                state.products.forEach {
                    when (it.id) {
                        "com.zalmetix.slopes.passbundle7" -> btn7Bundle.bindProduct(state.products, it)
                        "com.zalmetix.slopes.householdpass" -> btn7.bindProduct(state.products, it)
                        "com.zalmetix.slopes.seasonpass" -> btn120.bindProduct(state.products, it)
                        "com.zalmetix.slopes.temppass" -> btn3.bindProduct(state.products, it)
                    }
                }

                // State reset
                val setCardVisibility = CardVisibilityFunction(state.products)
                // Runs after binding, so every card's visibility reflects the current product list
                // and every end margin is zeroed.
                setCardVisibility(btn120, "com.zalmetix.slopes.seasonpass")
                setCardVisibility(btn7, "com.zalmetix.slopes.householdpass")
                setCardVisibility(btn7Bundle, "com.zalmetix.slopes.passbundle7")
                setCardVisibility(btn3, "com.zalmetix.slopes.temppass")

                // With showBundleOffer true the bundle card moves to index 0, otherwise to index
                // 2. addView throws if that index exceeds the remaining child count.
                val firstVisibleIndex = if (state.showBundleOffer) 0 else 2
                // Skipping the move when the card is already in place avoids a needless remove and
                // re-layout.
                if (container.indexOfChild(btn7Bundle) != firstVisibleIndex) {
                    container.removeView(btn7Bundle)
                    container.addView(btn7Bundle, firstVisibleIndex)
                }

                var lastVisibleChild: View? = null

                // Scanning every child keeps the last VISIBLE one. That child may differ from the
                // last child, because cards can be GONE.
                for (child in container.children) {
                    if (child.visibility == View.VISIBLE) {
                        lastVisibleChild = child
                    }
                }

                // If no card is visible, no margin is applied.
                if (lastVisibleChild != null) {
                    (lastVisibleChild.layoutParams as ViewGroup.MarginLayoutParams).run {
                        setMarginEnd(resources.getDimensionPixelSize(2131166366))
                        lastVisibleChild.layoutParams = this
                    }
                }

                // Only the card whose id matches currentProductId gets its purchase description
                // updated.
                state.currentProductId?.let {
                    when (it) {
                        "com.zalmetix.slopes.passbundle7" -> btn7Bundle.updatePurchaseDescription(it)
                        "com.zalmetix.slopes.householdpass" -> btn7.updatePurchaseDescription(it)
                        "com.zalmetix.slopes.seasonpass" -> btn120.updatePurchaseDescription(it)
                        "com.zalmetix.slopes.temppass" -> btn3.updatePurchaseDescription(it)
                    }
                }

                // Any of these four origins hides the product cards and shows the continue button.
                // Any other value, including null, shows the cards instead.
                when (state.currentSubscriptionType) {
                    in listOf(
                        SubscriptionOrigin.GOOGLE,
                        SubscriptionOrigin.APPLE,
                        SubscriptionOrigin.WEB,
                        SubscriptionOrigin.OTHER
                    ) -> {
                        container.visibility = View.GONE
                        continueBtn.visibility = View.VISIBLE
                    }
                    else -> {
                        container.visibility = View.VISIBLE
                        continueBtn.visibility = View.GONE
                    }
                }
            }

            // Runs whenever currentProductId is set, even if the binding was null.
            state.currentProductId?.let {
                viewModel.dispatch(SetStringAction(null, 3))
            }

            val webBillingDashboard = state.webBillingDashboard
            // Only Success or Fail trigger work, each followed by the same dispatch. Other Async
            // states do nothing here.
            if (webBillingDashboard is Success) {
                openUrl(context, webBillingDashboard.value)
                viewModel.dispatch(StateReducer2(27))
            } else if (webBillingDashboard is Fail) {
                showError(webBillingDashboard.error, null)
                viewModel.dispatch(StateReducer2(27))
            }

            // A products error shows a dialog, then dispatches, every time a state carries it.
            state.productsError?.let {
                showInfoDialog(it, false)
                viewModel.dispatch(StateReducer2(29))
            }
        }
    }
}

class PremiumUpsellHandler2(private val fragment: PremiumUpsellDialogFragment) : EpoxyController.() -> Unit {
    override fun invoke(c: EpoxyController) {
        with(fragment) {
            PremiumUpsellHeaderItem_().apply {
                id("premium-upsell-header")
                // Example: a width of 1080 gives 1080 / (16/9) = 607.5, then * 0.75 = 455.6,
                // truncated to 455.
                carouselImgLinearRatioWidth((UiHelper.screenWidth / (16.0 / 9) * (3.0 / 4)).toInt())
            }.also(c::add)

            // Reviews carousel
            NonSnappingCarouselModel().apply {
                this.id("reviews-carousel")
                // Epoxy's Padding.dp takes left, top, right and bottom padding plus item spacing,
                // in dp.
                this.padding(Carousel.Padding.dp(16, 24, 16, 24, 12))

                val priceInfoItems = PremiumUpsellDialogFragment.priceLabelIds

                // Each entry destructures into three string resource ids. Ids are keyed by
                // position, so reordering the list changes which model keeps which id.
                this.models(
                    priceInfoItems.mapIndexed { index, (userRes, dateRes, reviewRes) ->
                        PremiumAppReviewItem_().apply {
                            this.id("review-$index")
                            this.username(getString(userRes))
                            // The date string must be ISO format (yyyy-MM-dd), or LocalDate.parse
                            // throws.
                            this.date(LocalDate.parse(getString(dateRes)))
                            this.review(getString(reviewRes))
                        }
                    }
                )
            }.also(c::add)

            PremiumFooterItem_().apply {
                id("footer")

                // All four footer links share one listener class, told apart by the number passed.
                this.faqClickListener(FooterClickListener(fragment, 0))

                this.restorePurchasesClickListener(FooterClickListener(fragment, 1))

                this.termsClickListener(FooterClickListener(fragment, 2))

                this.privacyClickListener(FooterClickListener(fragment, 3))
            }.also(c::add)
        }
    }
}

class PremiumUpsellHandler3(private val fragment: PremiumUpsellDialogFragment) : (PremiumUpsellState) -> Unit {
    override fun invoke(state: PremiumUpsellState) {
        with(fragment) {
            when {
                // Family membership is checked before the subscription origin and overrides it.
                state.isFamilyMember -> showErrorDialog(2132018409)
                else -> when(state.currentSubscriptionType) {
                    SubscriptionOrigin.GOOGLE -> openUrl(context, "https://play.google.com/store/account/subscriptions")
                    SubscriptionOrigin.APPLE -> openUrl(context, "https://support.apple.com/billing")
                    // A web subscription starts a background task on the IO dispatcher. Its result
                    // goes through ResortUpdateReducer(19).
                    SubscriptionOrigin.WEB -> with(viewModel) {
                        execute(
                            CoroutineAsync.of(Dispatchers.IO, SuspendBody(this, null, 5)),
                            ResortUpdateReducer(19)
                        )
                    }
                    SubscriptionOrigin.OTHER -> showErrorDialog(2132018411)
                    // NONE is treated as unexpected here. The exception is recorded and logged,
                    // then an error dialog is shown.
                    SubscriptionOrigin.NONE -> {
                        with(IllegalStateException("Showing manage subscription button with SubscriptionOrigin.NONE")) {
                            CrashReporter.getInstance().recordException(this)
                            Logger3.instance.error(localizedMessage)
                            showErrorDialog(2132018410)
                        }
                    }
                }
            }
        }
    }
}
