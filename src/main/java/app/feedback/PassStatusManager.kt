package app.feedback

import analytics.AnalyticsManager
import android.content.res.Resources
import app.activity.AccountFacade
import app.activity.UserStore
import app.activity.UserStore2
import app.deeplink.AppPreferences
import app.records.AppUtils
import app.records.AccessState
import app.records.Active
import app.records.ClearedState
import app.records.DisabledState
import app.records.Expired
import app.records.Expiring
import app.records.PassStatus
import app.records.ProductType
import app.records.PurchasePeriod
import app.records.ShareTarget
import app.records.Subscribed
import app.records.SubscribedUntil
import app.records.TemporaryAccess
import app.records.TrialAccess
import app.util7.TimeFormatter
import com.zalmetix.slopes.R
import com.zalmetix.slopes.db.Resort
import com.zalmetix.slopes.vo.PassRange
import com.zalmetix.slopes.vo.UnusedPass
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import okhttp3.OkHttpClient

/**
 * The user's access to premium features, read from the purchases the user store keeps (the
 * server's pass ranges and unused passes). Nothing here is cached: every read looks at the
 * purchases as they are now, so a purchase, claim or expiry shows on the next read.
 */
class PassStatusManager(
    val passStore: UserStore2,
    val resources: Resources,
    val accountFacade: AccountFacade,
    val timeFormatter: TimeFormatter,
    val analytics: AnalyticsManager,
    val client: OkHttpClient,
    val preferences: AppPreferences
) : app.account.DownloadPermission {
    /** The store the purchases are read from, under the name the post-sign-in dialog uses. */
    val accountStore: UserStore2
        get() = passStore

    /** The access state as of now. */
    fun accessState(): AccessState {
        return accessStateOf(
            ranges = passStore.getPassRanges(),
            passes = passStore.getUnusedPasses(),
            isFamilyMember = passStore.isInFamily(),
            isFamilyOwner = passStore.runsFamily(),
            now = Instant.now(),
            zone = ZoneId.systemDefault(),
            expirationText = ::expirationText
        )
    }

    val accessState: AccessState
        get() = accessState()

    val state: AccessState
        get() = accessState()

    fun currentAccess(): AccessState = accessState()

    fun getPassStatus(): AccessState = accessState()

    val passStatus: AccessState
        @JvmName("passStatusNow") get() = accessState()

    fun userIsEligibleForTrial(): Boolean = accessState().isEligibleForTrial

    /**
     * The end of the user's latest pass range, past or future; null for a user who never had
     * one.
     */
    fun getDefaultExpiry(): Instant? =
        (passStore as? UserStore)?.accountPurchases?.passRangeExpiration
            ?: passStore.getPassRanges().maxOfOrNull { it.end }

    /**
     * Whether the record screen may show [resort]'s premium details: only for a resort (with none
     * nearby there is nothing to show) and while the user's pass or trial is current.
     */
    fun canShowPassL(resort: Resort?): Boolean = resort != null && accessState().passIsCurrent

    /** Premium map styles: free at a resort that unlocks them, else while a pass or trial is current. */
    fun hasPremiumMaps(resort: Resort?): Boolean = resort?.premiumMapsUnlocked == true || accessState().passIsCurrent

    /** Live lift and run status: shown where premium maps are (see [hasPremiumMaps]). */
    fun canViewLiveStatus(resort: Resort?): Boolean = hasPremiumMaps(resort)

    /** Navigation data (premium details on the map): the same access as live status. */
    fun canUseNavData(resort: Resort?): Boolean = hasPremiumMaps(resort)

    /** Offline maps are a premium feature: they download while a pass or trial is current. */
    override fun canDownload(): Boolean = accessState().passIsCurrent

    /** Whether a pass or trial is current, so the premium trip details are open. */
    fun hasAccess(): Boolean = accessState().passIsCurrent

    /** The timeline (of any stat, [type] included) is a premium feature: open while a pass or trial is current. */
    @Suppress("UNUSED_PARAMETER")
    fun canViewTimeline(type: com.zalmetix.slopes.ui.widget.StatLabel.Type?): Boolean = accessState().passIsCurrent

    /** Passes can only be claimed and activated on an account. */
    fun isPremiumAvailable(): Boolean = passStore.isLoggedIn()

    /**
     * "Expires at the end of today", "today at 4:00 PM", "tomorrow at 9:00 AM" or the date; an
     * unknown end has its own text.
     */
    fun expirationText(expiration: ZonedDateTime?): String {
        if (expiration == null) return resources.getString(R.string.pass_expiration_unknown)
        val today = LocalDate.now(expiration.zone)
        val day = expiration.toLocalDate()
        return when {
            day == today && !expiration.toLocalTime().isBefore(END_OF_DAY) ->
                resources.getString(R.string.pass_expiration_end_of_today)
            day == today ->
                resources.getString(R.string.pass_expiration_today_format, timeFormatter.formatTime(expiration, false))
            day == today.plusDays(1) ->
                resources.getString(R.string.pass_expiration_tomorrow_format, timeFormatter.formatTime(expiration, false))
            else ->
                resources.getString(R.string.pass_expiration_format, DATE_FORMAT.format(expiration))
        }
    }

    companion object {
        /** A pass ending within this time of now is shown as expiring. */
        val EXPIRING_WITHIN: Duration = Duration.ofDays(7)

        private val END_OF_DAY = java.time.LocalTime.of(23, 59)
        private val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)

        /** The period of a pass product; null for a product this version does not know. */
        fun periodOf(product: String): PurchasePeriod? = when (product) {
            "day" -> PurchasePeriod.DAY
            "trip", "week" -> PurchasePeriod.WEEK
            "month", "month_gift" -> PurchasePeriod.MONTH
            "year", "year_sub", "year_gift", "family_year_sub" -> PurchasePeriod.YEAR
            else -> null
        }

        private fun PassRange.isSubscription(): Boolean = subscriptionOrigin != ShareTarget.NONE

        private fun PassRange.isAutoRenewing(): Boolean =
            autoRenewingString.equals("true", ignoreCase = true) || autoRenewingString == "1"

        /**
         * The access state of the pass [ranges] and unused [passes] at [now]. The current range
         * is the one covering now (start inclusive, end exclusive) that ends last; without one
         * the pass is disabled and the premium status tells whether it expired or never existed.
         */
        fun accessStateOf(
            ranges: List<PassRange>,
            passes: List<UnusedPass>,
            isFamilyMember: Boolean,
            isFamilyOwner: Boolean,
            now: Instant,
            zone: ZoneId,
            expirationText: (ZonedDateTime?) -> String
        ): AccessState {
            val current = ranges.filter { !it.start.isAfter(now) && it.end.isAfter(now) }.maxByOrNull { it.end }
            val currentEnd = current?.end?.atZone(zone)

            val passStatus: PassStatus = when {
                current == null -> DisabledState.INSTANCE
                current.isSubscription() && current.isAutoRenewing() -> Subscribed(currentEnd, expirationText(currentEnd))
                Duration.between(now, current.end) <= EXPIRING_WITHIN -> Expiring(currentEnd, expirationText(currentEnd))
                else -> Active(currentEnd, expirationText(currentEnd))
            }
            val premiumStatus: AppUtils = when {
                current != null && current.isTrialPeriod == true -> TrialAccess(currentEnd!!)
                current != null && current.isSubscription() -> SubscribedUntil(currentEnd!!)
                current != null -> TemporaryAccess(currentEnd!!)
                ranges.isNotEmpty() -> Expired(ranges.maxOf { it.end }.atZone(zone))
                else -> ClearedState.INSTANCE
            }
            val latest = ranges.maxByOrNull { it.start }
            return AccessState(
                passStatus = passStatus,
                premiumStatus = premiumStatus,
                passIsCurrent = current != null,
                // A trial is offered once: not to anyone who had a trial or a subscription.
                isEligibleForTrial = ranges.none { it.isTrialPeriod == true || it.isSubscription() },
                hasEverPurchasedPass = ranges.any { it.isTrialPeriod != true },
                hasEverHadPass = ranges.isNotEmpty(),
                hasEverSubscribed = ranges.any { it.isSubscription() },
                hasUsedConsumable = ranges.any { !it.isSubscription() && it.isTrialPeriod != true },
                unusedPassTypes = passes.mapNotNull { periodOf(it.product) },
                remainingPassCount = passes.size,
                currentPassIsFamilyEnabled = (current?.familyMembersAllowed ?: 0) > 0,
                lastPurchaseType = when {
                    latest == null -> ProductType.NONE
                    latest.isSubscription() -> ProductType.SUBSCRIPTION
                    else -> ProductType.CONSUMABLE
                },
                isInTrial = current?.isTrialPeriod == true,
                currentSubscriptionType = current?.subscriptionOrigin ?: ShareTarget.NONE,
                allowedFamilyMemberSlots = current?.familyMembersAllowed ?: 0,
                canViewRunBreakdownsLive = current != null,
                autoRenewOn = current?.isAutoRenewing() == true,
                isFamilyMember = isFamilyMember,
                isFamilyOwner = isFamilyOwner
            )
        }
    }
}
