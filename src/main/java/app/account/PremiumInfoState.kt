package app.account

import app.bridge2.EmptyOptional
import app.bridge2.OptionalValue
import com.airbnb.mvrx.MavericksState
import app.model.UserInfo
import app.records.AccessState
import app.service.SubscriptionProduct

/**
 * Every field has a default, so an initial state needs no arguments.
 */
data class PremiumInfoState(
    val accessState: AccessState? = null,
    val webBillingDashboard: OptionalValue<String> = EmptyOptional,
    val familySubscriptionProduct: SubscriptionProduct? = null,
    val user: UserInfo? = null

) : MavericksState
