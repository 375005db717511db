package app.billing

/**
 * What launching a purchase flow did: SUCCESS when the store's flow opened (its outcome arrives
 * later through the purchase listener), IGNORE when nothing was launched (no connection, a flow
 * already open, or the store refused to open one).
 */
enum class PurchaseResult {
    SUCCESS,
    IGNORE,
}
