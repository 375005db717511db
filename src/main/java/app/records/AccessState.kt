/*
 * Bundles a user's pass and premium status with purchase history, trial, family and subscription
 * flags into one immutable value. passStatus holds a PassStatus such as Active, Expiring or
 * Subscribed, and premiumStatus holds an AppUtils such as Expired or SubscribedUntil.
 */
package app.records


data class AccessState(
    val passStatus: PassStatus,
    val premiumStatus: AppUtils,
    val passIsCurrent: Boolean,
    val isEligibleForTrial: Boolean,
    val hasEverPurchasedPass: Boolean,
    val hasEverHadPass: Boolean,
    val hasEverSubscribed: Boolean,
    val hasUsedConsumable: Boolean,
    val unusedPassTypes: List<*>,
    val remainingPassCount: Int,
    val currentPassIsFamilyEnabled: Boolean,
    val lastPurchaseType: ProductType,
    val isInTrial: Boolean,
    val currentSubscriptionType: ShareTarget,
    val allowedFamilyMemberSlots: Int,
    val canViewRunBreakdownsLive: Boolean,
    val autoRenewOn: Boolean,
    val isFamilyMember: Boolean,
    val isFamilyOwner: Boolean
)
