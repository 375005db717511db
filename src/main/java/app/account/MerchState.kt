/*
 * Holds the merch list and a store URL map, both empty by default.
 */
package app.account

import com.airbnb.mvrx.MavericksState
import app.merch.MerchItem

data class MerchState(
    val merchItems: List<MerchItem> = emptyList(),
    val storeUrls: Map<String, String> = emptyMap(),
) : MavericksState
