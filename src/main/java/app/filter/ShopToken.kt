/*
 * Wraps one shop as a filter option, matching only the identical shop instance rather than an
 * equal one.
 */
package app.filter

import app.resort.model.Shop

class ShopToken(val shop: Shop) : FilterOption() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ShopToken) {
            return false
        }
        // Reference comparison, so a shop that is value-equal but a separate object yields an
        // unequal token.
        return shop === other.shop
    }

    override fun hashCode(): Int {
        return shop.hashCode()
    }

    override fun toString(): String {
        return "Shop(shop=" + shop + ")"
    }
}
