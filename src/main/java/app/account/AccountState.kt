package app.account

import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import app.records.DisabledState
import app.records.PassStatus
import app.records.ProductType
import app.records.PurchasePeriod
import app.records.UserInfo
import app.service.SubscriptionProduct
import com.zalmetix.slopes.vo.UnusedPass

/**
 * Every field has a default, so a state can exist before any source reports. AccountViewModel then
 * fills fields in through copy as its subscriptions fire.
 */
data class AccountState(
    val user: UserInfo = UserInfo(
        "",
        false,
        null,
        "",
        "",
        "",
        "",
        false,
        false,
        false,
        false,
        false),
    val passStatus: PassStatus = DisabledState.INSTANCE,
    val unusedPasses: List<UnusedPass> = emptyList(),
    val passIsCurrent : Boolean = false,
    val isEligibleForTrial: Boolean = false,
    val subscriptionProduct: SubscriptionProduct? = null,
    val hasEverPurchasedPass: Boolean = false,
    val hasEverHadPass: Boolean = false,
    val unusedPassTypes: List<PurchasePeriod> = emptyList(),
    val currentPassIsFamilyEnabled : Boolean = false,
    val lastPurchaseType: ProductType = ProductType.NONE,
    val ambassadorVoucherResponse: Async<*> = Uninitialized,
    val ambassadorVoucherProduct: PurchasePeriod? = null,
    val newMerchAvailable: Boolean = false,
    val hasUnreadNotifications: Boolean = false,
    /** The seasons the screen loads; the fragment redraws again while they are Loading. */
    val seasons: com.airbnb.mvrx.Async<*> = com.airbnb.mvrx.Uninitialized,
    /** A result the screen waits for; true finishes the activity. */
    val pendingResult: com.airbnb.mvrx.Async<Boolean> = com.airbnb.mvrx.Uninitialized,
    /** Set by StateValueReducer kind 5 from the flag the screen's dispatcher passes. */
    val debugMode: Boolean = false
) : MavericksState
