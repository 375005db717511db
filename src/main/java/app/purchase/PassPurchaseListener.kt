package app.purchase

/**
 * Implemented by the activity that hosts the premium upsell: told when a household pass was bought.
 */
interface PassPurchaseListener {
    fun onHouseholdPassPurchased()
}
