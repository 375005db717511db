package purchase

/**
 * The start component's name for the purchase flow helper (billing.BillingManager) it builds from
 * the purchase manager, analytics, the network monitor, the resource strings and the user store.
 */
typealias PurchaseDependencies = billing.BillingManager
