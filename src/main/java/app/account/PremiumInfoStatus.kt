/*
 * Maps the premium info screen's access state onto the UserStatus the list shows. The premium
 * status picks the access type, and every other field is passed across under a new name. For
 * example, a SubscribedUntil whose currentSubscriptionType is OTHER becomes PromoSubscription with
 * the same expiry, while any other store gives StoreSubscription. TrialAccess also maps to
 * StoreSubscription.
 */
package app.account

import app.records.Expired
import app.records.ShareTarget
import app.records.SubscribedUntil
import app.records.TemporaryAccess
import app.records.TrialAccess
import model.AccessType
import model.ExpiredAccess
import model.NoAccess
import model.PassAccess
import model.PromoSubscription
import model.StoreSubscription
import model.UserStatus

/** The premium info list's view of the access state; null until the access state is read. */
val PremiumInfoState.status: UserStatus?
    get() = accessState?.let { access ->
        val type: AccessType = when (val premium = access.premiumStatus) {
            is SubscribedUntil -> if (access.currentSubscriptionType == ShareTarget.OTHER) PromoSubscription(premium.expires) else StoreSubscription(premium.expires)
            is TrialAccess -> StoreSubscription(premium.expires)
            is TemporaryAccess -> PassAccess(premium.expires)
            is Expired -> ExpiredAccess(premium.expired)
            // ClearedState: no pass or subscription ever.
            else -> NoAccess
        }
        // The store is passed even when the access type is a pass, expired or none.
        UserStatus(
            accessType = type,
            store = access.currentSubscriptionType,
            familyMember = access.isFamilyMember,
            familyOwner = access.isFamilyOwner,
            showSubscription = access.hasEverSubscribed,
            willRenew = access.autoRenewOn,
            passes = access.unusedPassTypes,
            hasPassHistory = access.hasUsedConsumable,
            remainingPasses = access.remainingPassCount,
        )
    }
