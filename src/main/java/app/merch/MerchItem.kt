/*
 * Describes one merch entry; two entries count as equal when their product id and status match,
 * whatever their name, description, image or store id.
 */
package app.merch

import java.util.Objects

data class MerchItem(val name: String,
                     val description: String,
                     val imageRes: Int,
                     val status: MerchStatus,
                     val productId: String,
                     val storeId: String) {
    override fun equals(other: Any?): Boolean {
        return other is MerchItem && productId == other.productId && status == other.status
    }

    override fun hashCode(): Int {
        return Objects.hash(productId, status)
    }
}
