/*
 * Immutable Mavericks state for the account screen: the displayed user, pass status and purchase
 * flags, the subscription product, and badge flags for new merch and unread notifications. Every
 * field has a default, so an empty state can be built first and then filled field by field through
 * copy calls.
 */
package account.state

import app.billing.Product
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import app.records.PassStatus
import app.records.DisabledState
import app.model.PurchaseType
import app.records.PurchasePeriod
import app.model.UserInfo
import com.zalmetix.slopes.vo.UnusedPass

data class AccountState(
    val user: UserInfo = UserInfo("", false, null, "", "", "", "", false, false, false, false, false),
    val passStatus: PassStatus = DisabledState.INSTANCE,
    val unusedPasses: List<UnusedPass> = emptyList(),
    val passIsCurrent: Boolean = false,
    val isEligibleForTrial: Boolean = false,
    val subscriptionProduct: Product? = null,
    val hasEverPurchasedPass: Boolean = false,
    val hasEverHadPass: Boolean = false,
    val unusedPassTypes: List<PurchasePeriod> = emptyList(),
    val currentPassIsFamilyEnabled: Boolean = false,
    val lastPurchaseType: PurchaseType = PurchaseType.NONE,
    val ambassadorVoucherResponse: Async<*> = Uninitialized,
    val ambassadorVoucherProduct: PurchasePeriod? = null,
    val newMerchAvailable: Boolean = false,
    val hasUnreadNotifications: Boolean = false
) : MavericksState
