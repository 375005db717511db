/*
 * Copies flags from one AccessState snapshot into the screen state picked by type. Type 0 fills a
 * PremiumUpsellState's purchase, web-billing and subscription fields. Type 1 fills a RecordState's
 * subscription, household, premium and live-status fields. Any other type swaps a
 * PremiumInfoState's accessState whole. The argument must match its type's state class, or the
 * cast throws ClassCastException.
 */
package app.premium

import app.model.AccessState
import account.state.PremiumInfoState
import app.recording.RecordState

class StateReducer2(val accessState: AccessState, val type: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (type) {
            0 -> {
                val state = arg as PremiumUpsellState
                state.copy(
                    canPurchaseSubscription = accessState.canPurchaseSubscription,
                    canPurchaseDayPass = accessState.canPurchaseDayPass,
                    webBillingDashboard = accessState.webBillingDashboard,
                    isSubscribed = accessState.isSubscribed
                )
            }
            1 -> {
                val state = arg as RecordState
                val premiumEnabled = accessState.premiumEnabled
                state.copy(
                    isSubscribed = accessState.isSubscribed,
                    isHouseholdMember = accessState.isHouseholdMember,
                    premiumEnabled = premiumEnabled,
                    canViewLiveStatus = accessState.canViewLiveStatus
                )
            }
            else -> {
                // Every type other than 0 and 1 ends here, so an unknown type given an upsell or
                // record state fails this cast.
                val state = arg as PremiumInfoState
                state.copy(accessState = accessState)
            }
        }
    }
}
