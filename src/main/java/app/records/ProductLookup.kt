/*
 * Maps a product id string to a PurchasePeriod, or to null when nothing matches.
 */
package app.records

import java.util.Locale

/** PurchasePeriod's companion: the period a product id names. */
class ProductLookup {
    fun findProduct(product: String): PurchasePeriod? {
        val purchasePeriod = PurchasePeriod.entries.firstOrNull {
            // Locale.US fixes the uppercasing, so "year" becomes "YEAR" whatever the device
            // locale. Enum names are tried before the gift ids below.
            it.name == product.uppercase(Locale.US)
        } ?: when (product) {
            "year_gift" -> PurchasePeriod.YEAR
            "month_gift" -> PurchasePeriod.MONTH
            else -> null
        }
        return purchasePeriod
    }
}
