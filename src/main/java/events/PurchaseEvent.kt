package events

import app.dispatch3.PremiumUpsellState

/**
 * The purchase task's state change (kind 24, the one it sends): [productId]'s card shows its
 * purchase under way until the billing answer clears it.
 */
class PurchaseEvent(private val productId: String?, private val kind: Int) : (PremiumUpsellState) -> PremiumUpsellState {
    override fun invoke(state: PremiumUpsellState): PremiumUpsellState = state.copy(loadingProductId = productId)
}
