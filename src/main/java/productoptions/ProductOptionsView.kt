package productoptions

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.billingclient.api.ProductDetails
import com.zalmetix.slopes.ui.widget.ProductSelectBulletView
import com.zalmetix.slopes.vo.SubscriptionOrigin

/**
 * A column of product bullets of which one is selected at a time. Tapping a bullet selects it;
 * the selected bullet's buy button runs the click listener of the product it shows. The Epoxy
 * model sets the products and listeners, then calls [postBindSetup]; [recycleView] drops the
 * listeners when the view is recycled.
 */
abstract class ProductOptionsView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs), View.OnClickListener {

    abstract val productViews: List<ProductSelectBulletView>

    abstract var products: List<ProductDetails>
    abstract var subscriptionType: SubscriptionOrigin
    abstract var cancelLoadingProductId: String?
    abstract var subscriptionClickListener: OnClickListener?
    abstract var dayPassClickListener: OnClickListener?
    abstract var bundlePassClickListener: OnClickListener?
    abstract var householdSubscriptionClickListener: OnClickListener?
    abstract var familyMembersSlots: Int

    override fun onClick(v: View) {
        productViews.forEach { it.isSelected = it === v }
    }

    /** The listener of the product with [productId]; null for a product the view does not sell. */
    fun clickListenerFor(productId: String): OnClickListener? = when (productId) {
        SEASON_PASS -> subscriptionClickListener
        DAY_PASS -> dayPassClickListener
        PASS_BUNDLE -> bundlePassClickListener
        HOUSEHOLD_PASS -> householdSubscriptionClickListener
        else -> null
    }

    /**
     * Shows the products on the bullets in order: name, price and the buy button. Bullets beyond
     * the products are hidden. The product whose purchase was cancelled gets its button back.
     */
    fun postBindSetup() {
        productViews.forEachIndexed { index, view ->
            val product = products.getOrNull(index)
            if (product == null) {
                view.visibility = GONE
                return@forEachIndexed
            }
            view.visibility = VISIBLE
            view.title = product.name
            view.subtitle = product.oneTimePurchaseOfferDetails?.formattedPrice
                ?: product.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice
            view.subsubtitle = if (product.productId == HOUSEHOLD_PASS && familyMembersSlots > 0) familyMembersSlots.toString() else null
            view.buttonTitle = product.title
            view.setButtonClickListener(clickListenerFor(product.productId))
            if (product.productId == cancelLoadingProductId) view.applyButtonTitle()
        }
    }

    fun recycleView() {
        productViews.forEach { it.setButtonClickListener(null) }
    }

    companion object {
        const val SEASON_PASS = "com.zalmetix.slopes.seasonpass"
        const val DAY_PASS = "com.zalmetix.slopes.temppass"
        const val PASS_BUNDLE = "com.zalmetix.slopes.passbundle7"
        const val HOUSEHOLD_PASS = "com.zalmetix.slopes.householdpass"
    }
}
