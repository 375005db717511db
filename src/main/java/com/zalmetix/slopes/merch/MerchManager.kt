/*
 * Contract for supplying merch items, signalling new merch, marking it viewed and fetching a
 * signed purchase link.
 */
package com.zalmetix.slopes.merch

import io.reactivex.Observable

interface MerchManager {

    val availableMerch: List<MerchItem>
    val newMerchAvailable: Observable<Boolean>

    fun markMerchViewed()
    suspend fun signedPurchaseLink(
        product: String
    ): String

}
