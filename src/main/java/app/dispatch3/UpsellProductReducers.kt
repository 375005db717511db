package app.dispatch3

import app.service.SubscriptionProduct

/** The upsell's product refresh (MultiLambda kind 20): kind 16 counts one more products retry after [retries]. */
class RetryCountReducer(private val retries: Int, private val kind: Int) : (PremiumUpsellState) -> PremiumUpsellState {
    override fun invoke(state: PremiumUpsellState): PremiumUpsellState = when (kind) {
        16 -> state.copy(productsRetries = retries + 1)
        else -> throw IllegalArgumentException("RetryCountReducer has no kind $kind")
    }
}

/** The upsell's product refresh (MultiLambda kind 20): the loaded products and whether the bundle is offered. */
class ProductsLoadedReducer(
    private val products: List<SubscriptionProduct>,
    private val subscriptionProduct: SubscriptionProduct?,
    private val householdSubscriptionProduct: SubscriptionProduct?,
    private val dayPassProduct: SubscriptionProduct?,
    private val bundle7PassProduct: SubscriptionProduct?,
    private val showBundleOffer: Boolean,
) : (PremiumUpsellState) -> PremiumUpsellState {
    override fun invoke(state: PremiumUpsellState): PremiumUpsellState = state.copy(
        products = products,
        subscriptionProduct = subscriptionProduct,
        householdSubscriptionProduct = householdSubscriptionProduct,
        dayPassProduct = dayPassProduct,
        bundle7PassProduct = bundle7PassProduct,
        showBundleOffer = showBundleOffer,
    )
}
