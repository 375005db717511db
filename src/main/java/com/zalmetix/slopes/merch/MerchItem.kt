/*
 * Describes a merch item and its lock state. Equality and hashing use only productId and status,
 * and every Locked status is equal to every other, so items that differ in name, image or lock
 * description still compare equal.
 */
package com.zalmetix.slopes.merch

import java.util.Objects

data class MerchItem(
    val name: String,
    val description: String,
    val imageRes: Int,
    val status: Status,
    val productId: String,
    val storeId: String
) {
    sealed class Status {
        object Unlocked : Status()
        /**
         * The description is kept for display but is ignored by the overrides below.
         */
        data class Locked(val description: String) : Status() {
            // all locked statuses compare equal, regardless of description
            override fun equals(other: Any?): Boolean {
                return other is Locked
            }

            /**
             * A constant hash, so that all Locked values, which are equal, also hash alike.
             */
            override fun hashCode(): Int {
                return 97531
            }
        }
    }

    /**
     * name, description, imageRes and storeId play no part; Unlocked is an object, so it matches
     * only itself.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is MerchItem) {
            productId == other.productId && status == other.status
        } else false
    }

    override fun hashCode(): Int {
        return Objects.hash(
            productId,
            status
        )
    }
}
