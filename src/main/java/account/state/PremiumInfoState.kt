/*
 * Premium screen state; access state and family product stay null until set, the dashboard string
 * loads asynchronously.
 */
package account.state

import app.billing.Product
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.records.AccessState

data class PremiumInfoState(
    val accessState: AccessState? = null,
    val webBillingDashboard: Async<String> = Uninitialized,
    val familySubscriptionProduct: Product? = null
) : MavericksState
