/*
 * Acts as one callable whose integer mode picks among three jobs for the premium upsell sheet.
 * Mode 0 handles a tap on the manage-subscription button, mode 1 fills an Epoxy controller with
 * the header, review carousel and footer, and any other mode renders a PremiumUpsellState onto the
 * sheet's bound views. The fragment creates mode 1 for its controller and mode 2 from invalidate,
 * and the click listener creates mode 0. The argument's type therefore depends on the mode, and a
 * wrong pairing fails at the cast. The render mode also acts on one-shot state values, such as a
 * fetched web billing dashboard link, and then resets them through the view model.
 */
package app.dispatch3

import android.view.View
import android.view.ViewGroup
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Success
import app.cancel.OneArgFunction
import app.cards.ProductCardBinder
import app.crash.CrashReporter
import com.zalmetix.slopes.R
import common.displayWidth
import app.logging.AppLog
import app.records.ShareTarget
import com.airbnb.epoxy.CarouselModel_
import app.util.ui.AppUtils
import app.util7.CommonUtils
import com.airbnb.epoxy.W_2
import com.airbnb.epoxy.h_2
import com.airbnb.epoxy.i_2
import com.airbnb.epoxy.s0_2
import com.airbnb.epoxy.EpoxyController as v_2
import com.zalmetix.slopes.ui.premium.PremiumAppReviewItem_
import com.zalmetix.slopes.ui.premium.PremiumFooterItem_
import com.zalmetix.slopes.ui.premium.PremiumUpsellHeaderItem_
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class PremiumUpsellCallback(
    val fragment: PremiumUpsellFragment,
    val encoderInfo: Int,
) : OneArgFunction {
    /**
     * Every branch returns Unit; the Any return type is there only to satisfy OneArgFunction.
     */
    override operator fun invoke(p: Any): Any {
        when (this.encoderInfo) {
            0 -> {
                val state = p as PremiumUpsellState
                // A family member gets the family-member dialog and never reaches the subscription
                // links below, whatever their subscription type is.
                return if (state.isFamilyMember) {
                    this.fragment.showErrorDialog(R.string.premium_product_manage_family_member_subscription_dialog_message)
                    Unit
                } else {
                    // The subscription origin decides where management happens: store subscription
                    // pages open in a custom tab, a web subscription fetches a dashboard link, and
                    // an OTHER origin gets an explanatory dialog.
                    when (state.currentSubscriptionType) {
                        ShareTarget.GOOGLE -> {
                            CommonUtils.openCustomTab(this.fragment.context, "https://play.google.com/store/account/subscriptions")
                            Unit
                        }

                        ShareTarget.APPLE -> {
                            CommonUtils.openCustomTab(this.fragment.context, "https://support.apple.com/billing")
                            Unit
                        }

                        ShareTarget.WEB -> {
                            val viewModel = this.fragment.viewModel
                            // The web billing dashboard link is asked for off the main thread and
                            // lands in webBillingDashboard, which the render opens.
                            M2.O_2.c(
                                viewModel,
                                flow { emit(viewModel.accountFacade.getManageStripeDashboard()) }.flowOn(Dispatchers.IO)
                            ) { current, dashboard -> current.copy(webBillingDashboard = dashboard) }
                            Unit
                        }

                        ShareTarget.OTHER -> {
                            this.fragment.showErrorDialog(R.string.premium_product_manage_other_subscription_dialog_message)
                            Unit
                        }

                        ShareTarget.NONE -> {
                            // NONE is not expected here, because the render mode hides the manage
                            // button unless the origin is one of the four other values. It is
                            // reported to the crash reporter and the log, and the user still gets
                            // a dialog instead of a crash.
                            val error = IllegalStateException("Showing manage subscription button with SubscriptionOrigin.NONE")
                            CrashReporter.instance().report(error)
                            AppLog.log.write(error.localizedMessage)
                            this.fragment.showErrorDialog(R.string.premium_product_manage_none_subscription_dialog_message)
                            Unit
                        }
                    }
                }
            }

            1 -> {
                // Mode 1 runs inside the Epoxy build with the controller as its argument. Models
                // are added in display order: header, reviews carousel, footer.
                val controller: W_2 = p as v_2
                val model = PremiumUpsellHeaderItem_()
                model.id("premium-upsell-header")
                // In dialog mode the window width is used, and otherwise the display width, so the
                // header image matches the space the sheet actually has.
                val imageWidth = if (fragment.isDialogMode) {
                    AppUtils.getWindowWidth(fragment.requireActivity())
                } else {
                    displayWidth(fragment.requireContext())
                }
                // 16:9 height of the available width, shown at three quarters
                val imageHeight = (imageWidth / 1.7777777777777777 * 0.75).toInt()
                // Epoxy rejects changes to a model after it has been added, so every setter must
                // run before controller.add.
                // For example, a width of 1080 px gives 1080 / 1.778 = 607.5, times 0.75 = 455.6,
                // truncated to 455; the header starts below the image.
                model.topMargin(imageHeight)
                controller.add(model)
                val reviewsCarouselModel = CarouselModel_()
                reviewsCarouselModel.id("reviews-carousel")
                reviewsCarouselModel.padding(i_2(16, 24, 16, 24, 12, h_2.DP))
                // Builds one review item per reviewThemes entry, with ids review-0, review-1 and
                // so on. Each item keeps the same id across rebuilds as long as the list order
                // stays fixed.
                val reviewModels = PremiumUpsellFragment.reviewThemes.mapIndexed { index, (titleResId, dateResId, bodyResId) ->
                    val itemModel = PremiumAppReviewItem_()
                    itemModel.id("review-$index")
                    val title: String = this.fragment.getString(titleResId)
                    itemModel.username(title)
                    // LocalDate.parse expects the ISO year-month-day form, so a date string in any
                    // other format throws DateTimeParseException and aborts the whole model build.
                    val date: LocalDate = LocalDate.parse(this.fragment.getString(dateResId))
                    itemModel.date(date)
                    val body: String = this.fragment.getString(bodyResId)
                    itemModel.review(body)
                    itemModel
                }

                reviewsCarouselModel.models(reviewModels)
                controller.add(reviewsCarouselModel)
                val footer = PremiumFooterItem_()
                footer.id("footer")
                // Each footer setter gets its own FooterClickListener; the index passed with the
                // fragment is different for each of the four footer links.
                footer.termsClickListener(FooterClickListener(fragment, 0))
                footer.privacyClickListener(FooterClickListener(fragment, 1))
                footer.faqClickListener(FooterClickListener(fragment, 2))
                footer.restorePurchasesClickListener(FooterClickListener(fragment, 3))
                controller.add(footer)
                return Unit
            }

            else -> {
                // Render mode reapplies the whole state to the views outside Epoxy on each call,
                // so every step below has to give the same result when repeated.
                val state = p as PremiumUpsellState
                val productId = state.loadingProductId
                val binding = fragment.binding
                // Without a view (before onViewCreated or after onDestroyView) the view updates
                // are skipped, but the one-shot values further down are still handled.
                if (binding != null) {
                    val button = binding.button
                    val thirdProductCard = binding.thirdProductCard
                    val fourthProductCard = binding.fourthProductCard
                    val secondProductCard = binding.secondProductCard
                    val layout = binding.layout
                    val firstProductCard = binding.firstProductCard
                    val products = state.products
                    // Each product in the list is matched to its card by product id. Ids with no
                    // card are ignored, and a card whose product is absent from the list is not
                    // bound in this loop.
                    for (product in products) {
                        when (product.productId) {
                            "com.zalmetix.slopes.householdpass" -> thirdProductCard.bindProduct(products, product)
                            "com.zalmetix.slopes.seasonpass" -> fourthProductCard.bindProduct(products, product)
                            "com.zalmetix.slopes.temppass" -> secondProductCard.bindProduct(products, product)
                            "com.zalmetix.slopes.passbundle7" -> firstProductCard.bindProduct(products, product)
                            else -> {}
                        }
                    }

                    // After the per-product binds, each of the four cards is passed, with its own
                    // product id, to one ProductCardBinder built over the same product list. This
                    // happens whether or not that product was in the list.
                    val productCardBinder = ProductCardBinder(products, 1)
                    productCardBinder.invoke(fourthProductCard, "com.zalmetix.slopes.seasonpass")
                    productCardBinder.invoke(thirdProductCard, "com.zalmetix.slopes.householdpass")
                    productCardBinder.invoke(firstProductCard, "com.zalmetix.slopes.passbundle7")
                    productCardBinder.invoke(secondProductCard, "com.zalmetix.slopes.temppass")
                    // The bundle card comes first while the bundle offer is shown, third otherwise
                    val bundleIndex = if (state.showBundleOffer) 0 else 2
                    // The card is moved only when it is out of place, so repeated renders don't
                    // detach and re-add it. For example, with showBundleOffer false and the card
                    // at index 0, it is removed, the others shift up, and it is re-added at index
                    // 2.
                    if (layout.indexOfChild(firstProductCard) != bundleIndex) {
                        layout.removeView(firstProductCard)
                        layout.addView(firstProductCard, bundleIndex)
                    }

                    var lastVisibleCard: View? = null
                    // Scans every child and keeps the last visible one, which then gets the end
                    // margin. Hidden children are skipped, so the spacing lands on the card that
                    // actually ends the row.
                    for (index in 0 until layout.childCount) {
                        val child = layout.getChildAt(index) ?: throw IndexOutOfBoundsException()
                        if (child.visibility == View.VISIBLE) {
                            lastVisibleCard = child
                        }
                    }

                    // With no visible child nothing changes. The layout params are assigned back
                    // so that the new margin triggers a relayout.
                    if (lastVisibleCard != null) {
                        val margins = lastVisibleCard.layoutParams as ViewGroup.MarginLayoutParams
                        margins.marginEnd = this.fragment.resources.getDimensionPixelSize(R.dimen.settings_top_spacer)
                        lastVisibleCard.layoutParams = margins
                    }

                    // The card of the product that was loading gets that id again through
                    // setProductId; an id with no matching card is ignored.
                    if (productId != null) {
                        when (productId) {
                            "com.zalmetix.slopes.passbundle7" -> firstProductCard.setProductId(productId)
                            "com.zalmetix.slopes.householdpass" -> thirdProductCard.setProductId(productId)
                            "com.zalmetix.slopes.seasonpass" -> fourthProductCard.setProductId(productId)
                            "com.zalmetix.slopes.temppass" -> secondProductCard.setProductId(productId)
                            else -> {}
                        }
                    }

                    val subscriptionType = state.currentSubscriptionType
                    // Any of these four origins hides the product cards and shows the manage
                    // button. NONE or any other value shows the cards and hides the button, which
                    // is why mode 0 treats NONE as unexpected.
                    if (listOf(ShareTarget.GOOGLE, ShareTarget.APPLE, ShareTarget.WEB, ShareTarget.OTHER).contains(subscriptionType)) {
                        layout.visibility = View.GONE
                        button.visibility = View.VISIBLE
                    } else {
                        layout.visibility = View.VISIBLE
                        button.visibility = View.GONE
                    }
                }

                // Each one-shot field is reset by a copy reducer passed to the view model's l once
                // it has been acted on. loadingProductId is reset even when there was no binding
                // to apply it to.
                if (productId != null) {
                    this.fragment.viewModel.l { copy(loadingProductId = null) }
                }

                val dashboard = state.webBillingDashboard
                // A Success carries the link, which opens in a custom tab, and a Fail shows its
                // error. Both then reset the field to M2.i0_2. Any other Async state, such as
                // Loading, is left for a later render.
                if (dashboard is Success) {
                    CommonUtils.openCustomTab(this.fragment.context, dashboard() as String)
                    this.fragment.viewModel.l { copy(webBillingDashboard = M2.i0_2) }
                } else if (dashboard is Fail) {
                    this.fragment.showErrorSnackbar(dashboard.error, null)
                    this.fragment.viewModel.l { copy(webBillingDashboard = M2.i0_2) }
                }

                val productsError = state.productsError
                // A products error is shown once, as an info dialog with false as the second
                // argument (onPurchaseComplete passes true), and is then cleared.
                if (productsError != null) {
                    this.fragment.showInfoDialog(productsError, false)
                    this.fragment.viewModel.l { copy(productsError = null) }
                }
                return Unit
            }
        }
    }
}
