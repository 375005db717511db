/*
 * Holds the merch list and store URLs that the merch screen renders.
 */
package account.state

import com.airbnb.mvrx.MavericksState
import app.merch.MerchItem

data class MerchState(
  val merchItems: List<@JvmSuppressWildcards MerchItem> = emptyList(),
  val storeUrls: Map<String, String> = emptyMap()
) : MavericksState
