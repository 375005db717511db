package app.cards

import android.view.View
import app.service.SubscriptionProduct

/**
 * The premium sheet's card pass (PremiumUpsellCallback's render): with kind 1 a product card is
 * shown only while the loaded products hold its product id, so a product the store did not return
 * leaves no empty card behind.
 */
class ProductCardBinder(
    private val products: List<SubscriptionProduct>,
    private val kind: Int,
) : (View, String) -> Unit {
    override fun invoke(card: View, productId: String) {
        when (kind) {
            1 -> card.visibility = if (products.any { it.productId == productId }) View.VISIBLE else View.GONE
            else -> throw IllegalArgumentException("ProductCardBinder kind $kind has no body")
        }
    }
}
