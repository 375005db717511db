package app.billing

/**
 * Hears how a purchase started from a screen ends. Screens name the callbacks in different ways;
 * each overrides the ones it uses, and [completed], [failed] and [cancelled] reach every name.
 */
interface PurchaseListener {
    fun onPurchaseComplete(sku: String) {}
    fun onPurchased(productId: String) {}
    fun onPurchasesSuccessful(productId: String) {}

    fun onPurchaseError(error: ProductsError) {}
    fun onProductsError(error: ProductsError) {}
    fun onPurchasesError(error: ProductsError) {}
    fun onPurchaseComplete(status: ProductsError) {}

    /** The purchase flow ended: null when it succeeded, the error otherwise. */
    fun onPurchaseResult(error: ProductsError?) {}

    fun onPurchaseCancelled() {}

    /** Thanks the user for buying [productName] (screens that have a thank-you sequence play it). */
    fun showThankYou(productName: String?) {}

    companion object {
        /** Tells [listener] that [productId] was bought and synced. */
        @JvmStatic
        fun completed(listener: PurchaseListener, productId: String) {
            listener.onPurchaseComplete(productId)
            listener.onPurchased(productId)
            listener.onPurchasesSuccessful(productId)
            listener.onPurchaseResult(null)
            listener.showThankYou(productId)
        }

        /** Tells [listener] that the purchase failed with [error]. */
        @JvmStatic
        fun failed(listener: PurchaseListener, error: ProductsError) {
            listener.onPurchaseError(error)
            listener.onProductsError(error)
            listener.onPurchasesError(error)
            listener.onPurchaseComplete(error)
            listener.onPurchaseResult(error)
        }

        /** Tells [listener] that the user cancelled the purchase. */
        @JvmStatic
        fun cancelled(listener: PurchaseListener) {
            listener.onPurchaseCancelled()
        }
    }
}

/** Receives the end of a purchase flow from the purchase manager: a billing response code and message, or success. */
interface PurchaseResultCallback {
    fun onPurchaseResult(responseCode: Int, debugMessage: String)

    /** The purchase of [productId] was synced with the account. */
    fun onPurchaseSynced(productId: String?)
}
