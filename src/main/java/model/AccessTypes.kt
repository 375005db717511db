package model

import java.time.ZonedDateTime

/** The store a subscription was bought in (the pass range's subscription origin). */
typealias Store = app.records.ShareTarget

/** The user's premium access as the premium info screen lists it. */
sealed class AccessType {
    /** When the access ends (or ended); null without any. */
    abstract fun expirationDate(): ZonedDateTime?

    /** Whether the access still runs now. */
    open fun isActive(): Boolean = expirationDate()?.isAfter(ZonedDateTime.now()) == true
}

/** A subscription bought in an app store (a free trial of one included), running until [expires]. */
data class StoreSubscription(val expires: ZonedDateTime) : AccessType() {
    override fun expirationDate(): ZonedDateTime = expires
}

/** A subscription granted outside the stores, running until [expires]. */
data class PromoSubscription(val expires: ZonedDateTime) : AccessType() {
    override fun expirationDate(): ZonedDateTime = expires
}

/** A pass (a consumable) running until [expires]. */
data class PassAccess(val expires: ZonedDateTime) : AccessType() {
    override fun expirationDate(): ZonedDateTime = expires
}

/** Access that ran out at [expiredAt]. */
data class ExpiredAccess(val expiredAt: ZonedDateTime) : AccessType() {
    override fun expirationDate(): ZonedDateTime = expiredAt
    override fun isActive(): Boolean = false
}

/** No pass or subscription ever. */
object NoAccess : AccessType() {
    override fun expirationDate(): ZonedDateTime? = null
}

/** What the premium info screen shows of the user's passes and subscription. */
data class UserStatus(
    val accessType: AccessType,
    val store: Store,
    val familyMember: Boolean,
    val familyOwner: Boolean,
    val showSubscription: Boolean,
    val willRenew: Boolean,
    val passes: List<*>,
    val hasPassHistory: Boolean,
    val remainingPasses: Int,
)
