package com.zalmetix.slopes.ui.premium

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import billing.findOfferWithoutDiscount
import billing.findPaidPhase
import com.android.billingclient.api.ProductDetails
import com.zalmetix.slopes.databinding.ViewPremiumProductsItemBinding
import com.zalmetix.slopes.ui.widget.ProductSelectBulletView
import com.zalmetix.slopes.vo.SubscriptionOrigin

/**
 * The premium screen's list of products (view_premium_products_item; Epoxy builds it through
 * PremiumProductsItemViewModel_): one bullet per product the store offers (season subscription,
 * household subscription, pass bundle, trip pass, day pass), each with the product's name and
 * price and its buy listener. A bullet whose product the store did not return is hidden.
 */
class PremiumProductsItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding by lazy { ViewPremiumProductsItemBinding.bind(this) }

    private var products: List<ProductDetails> = emptyList()
    private var cancelLoadingProductId: String? = null

    private var subscriptionOrigin: SubscriptionOrigin = SubscriptionOrigin.NONE
    private var familySlots: Int = 0
    private var trialEligible: Boolean = false

    init {
        orientation = VERTICAL
    }

    fun setProducts(products: List<ProductDetails>) {
        this.products = products
    }

    fun setSubscriptionType(subscriptionType: SubscriptionOrigin) {
        subscriptionOrigin = subscriptionType
    }

    fun setFamilyMembersSlots(slots: Int) {
        familySlots = slots
    }

    fun setEligibleForTrial(eligible: Boolean) {
        trialEligible = eligible
    }

    /** The product whose purchase stopped loading: its buy button gets its label back. */
    fun setCancelLoadingProductId(productId: String?) {
        cancelLoadingProductId = productId
    }

    fun setSubscriptionClickListener(listener: OnClickListener?) =
        binding.subscriptionProductView.setButtonClickListener(listener)

    fun setHouseholdSubscriptionClickListener(listener: OnClickListener?) =
        binding.householdSubscriptionProductView.setButtonClickListener(listener)

    fun setBundlePassClickListener(listener: OnClickListener?) =
        binding.bundleProductView.setButtonClickListener(listener)

    fun setTripPassClickListener(listener: OnClickListener?) =
        binding.weekProductView.setButtonClickListener(listener)

    fun setDayPassClickListener(listener: OnClickListener?) =
        binding.dayProductView.setButtonClickListener(listener)

    /** Fills each bullet from the products once every attribute is set. */
    fun postBindSetup() {
        bindProduct(binding.subscriptionProductView, SEASON_PASS)
        bindProduct(binding.householdSubscriptionProductView, HOUSEHOLD_PASS)
        bindProduct(binding.bundleProductView, PASS_BUNDLE)
        bindProduct(binding.weekProductView, TRIP_PASS)
        bindProduct(binding.dayProductView, null)
    }

    /** Called when Epoxy recycles the view: forgets the products and the loading product. */
    fun recycleView() {
        products = emptyList()
        cancelLoadingProductId = null
    }

    private fun bindProduct(view: ProductSelectBulletView, productId: String?) {
        val product = products.find { it.productId == productId }
        view.visibility = if (product != null) VISIBLE else GONE
        if (product == null) return
        view.title = product.name
        view.subtitle = product.findOfferWithoutDiscount()?.findPaidPhase()?.formattedPrice
            ?: product.oneTimePurchaseOfferDetails?.formattedPrice
        if (product.productId == cancelLoadingProductId) {
            view.applyButtonTitle()
        }
    }

    private companion object {
        const val SEASON_PASS = "com.zalmetix.slopes.seasonpass"
        const val HOUSEHOLD_PASS = "com.zalmetix.slopes.householdpass"
        const val PASS_BUNDLE = "com.zalmetix.slopes.passbundle7"
        const val TRIP_PASS = "com.zalmetix.slopes.temppass"
    }
}
