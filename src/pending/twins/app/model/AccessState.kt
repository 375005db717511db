/*
 * Gathers a user's pass and premium status, purchase and subscription history, trial state, family
 * membership and renewal flags into one immutable value.
 */
package app.model

import com.google.android.gms.internal.measurement.PremiumStatus

/**
 * As a data class, equality, hashCode and copy cover all nineteen properties, so changing any
 * single flag yields an unequal state.
 */
data class AccessState(
  val passStatus: PassStatus,
  val premiumStatus: PremiumStatus,
  val passIsCurrent: Boolean,
  val isEligibleForTrial: Boolean,
  val hasEverPurchasedPass: Boolean,
  val hasEverHadPass: Boolean,
  val hasEverSubscribed: Boolean,
  val hasUsedConsumable: Boolean,
  val unusedPassTypes: List<PurchaseType>,
  val remainingPassCount: Int,
  val currentPassIsFamilyEnabled: Boolean,
  val lastPurchaseType: PurchaseType,
  val isInTrial: Boolean,
  val currentSubscriptionType: AuthProvider,
  val allowedFamilyMemberSlots: Int,
  val canViewRunBreakdownsLive: Boolean,
  val autoRenewOn: Boolean,
  val isFamilyMember: Boolean,
  val isFamilyOwner: Boolean,
)
