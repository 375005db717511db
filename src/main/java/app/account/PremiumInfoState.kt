/*
 * Immutable Mavericks state with access state, an async string for the web billing dashboard, a
 * family product and a user, all empty by default.
 */
package app.account

import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.model.UserInfo
import app.records.AccessState
import app.service.SubscriptionProduct

data class PremiumInfoState(
    val accessState: AccessState? = null,
    val webBillingDashboard: Async<String> = Uninitialized,
    val familySubscriptionProduct: SubscriptionProduct? = null,
    val user: UserInfo? = null

) : MavericksState
