/*
 * Wraps a view model as a one-argument callback that either applies loaded prices to the current
 * state or refreshes the subscription type.
 */
package app.premium

// Callbacks registered by PremiumUpsellViewModel; action selects which one runs.
internal class PremiumUpsellHandler(
    private val viewModel: PremiumUpsellViewModel,
    private val action: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                // The value must be a non-null map: null fails checkNotNull, and a non-map fails
                // the cast.
                val prices = checkNotNull(value as Map<*, *>?)
                viewModel.withCurrentState { state -> viewModel.onPricesLoaded(state, prices) }
            }
            else -> {
                // This branch ignores the value and reads the subscription from the manager.
                val subscription = viewModel.subscriptionManager.currentSubscription()
                viewModel.updateState { copy(currentSubscriptionType = subscription.type) }
            }
        }
    }
}
