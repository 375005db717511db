/*
 * Callbacks for a product purchase: dismissal, failed result, or acknowledged product id.
 */
package app.billing3;

public interface ProductListener {
    void onDismissed();
    void onPurchaseResult(FailureInfo failureInfo);
    void onProductAcknowledged(String productId);
}
