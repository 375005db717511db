/*
 * Presents the account kept by app.activity.UserStore through the UserStore interface and its
 * TokenStore, which is handed to the store by Kotlin's `by` delegation. Most members read or write
 * the store directly and keep no state of their own. A few values are derived here: the latest
 * pass expiry, and three flags that are read from the account metadata only while signed in.
 * Favourites change by writing back the whole list. Two updates do nothing here.
 */
package com.zalmetix.slopes.data

import com.zalmetix.slopes.vo.AccessState
import com.zalmetix.slopes.vo.PassRange
import com.zalmetix.slopes.vo.PassTransfer
import com.zalmetix.slopes.vo.ServerMessage
import com.zalmetix.slopes.vo.UnusedPass
import com.zalmetix.slopes.vo.UserInfo
import java.time.Instant
import java.time.LocalDate

/**
 * The signed-in account ([app.activity.UserStore], which keeps it) under the [UserStore] shape the
 * trip, resort and past-trip code reads: every value is the store's own.
 */
class AccountUserStore(val store: app.activity.UserStore) : UserStore, TokenStore by store {
    /**
     * Falls back to an empty string when the store holds no user id, so callers never see null.
     */
    override val id: String get() = store.getUserId() ?: ""
    override val email: String? get() = store.getEmail()
    override val firstName: String? get() = store.getFirstName()
    override val lastName: String? get() = store.getLastName()
    override val fullName: String? get() = store.getFullName()
    override val avatarUrl: String? get() = store.getPhotoUrl()
    override val initials: String? get() = store.getInitials()
    override val unusedPasses: List<UnusedPass> get() = store.getUnusedPasses()
    override val passRanges: List<PassRange> get() = store.getPassRanges()
    override val passTransfers: List<PassTransfer> get() = store.getPassTransfers()
    /**
     * The latest end among all pass ranges: ranges ending at T1 and at a later T2 give T2. With no
     * ranges it is null.
     */
    override val passRangeExpiration: Instant? get() = passRanges.maxOfOrNull { it.end }
    override var favoriteResorts: List<String>
        get() = store.getFavoriteResortIds()
        set(value) = store.setResortIds(value)
    override val recentResorts: List<String> get() = store.getRecentResortIds()
    override val isLoggedIn: Boolean get() = store.isLoggedIn()
    /**
     * True only when someone is signed in and the store matches that user to [id].
     */
    override fun isLoggedInUser(id: String): Boolean = isLoggedIn && store.isCurrentUser(id)
    override val isStravaEnabled: Boolean get() = store.isStravaIntegrated()
    override val isGarminEnabled: Boolean get() = store.isGarminConnected()
    override val isEmployee: Boolean get() = store.isEmployee()
    override val isAmbassador: Boolean get() = store.isAmbassador()
    override val isIkonEnabled: Boolean get() = store.isIkonConnected()
    override val runsFamily: Boolean get() = store.runsFamily()
    override val inFamily: Boolean get() = store.isInFamily()
    /**
     * Depends on the "in_group" flag, so it is false while signed out or when there is no
     * metadata.
     */
    override val inGroup: Boolean get() = hasFlag("in_group")
    override var analyticsId: String?
        get() = store.getAnalyticsId()
        set(value) = store.setAnalyticsId(value)
    override val changes get() = store.changes
    /**
     * Enabled unless the flag is present; because hasFlag is false while signed out, this is true
     * then.
     */
    override val isLocationSharingEnabled: Boolean get() = !hasFlag("location_sharing_disabled")
    override val isMarketingDemo: Boolean get() = store.isScreenshotAccount()
    override val isSyncEnabled: Boolean get() = store.isSyncEnabled()
    override val pendingActivations: List<InProgressPassActivation> get() = store.getPendingActivations()
    /**
     * Any missing name, initials or email becomes an empty string; whether the pass is current
     * comes from [state], not from the store.
     */
    override fun getInfo(state: AccessState): UserInfo = UserInfo(
        id, isLoggedIn, avatarUrl, fullName ?: "", firstName ?: "", initials ?: "", email ?: "",
        state.passIsCurrent, inFamily, runsFamily, isAmbassador, isEmployee,
    )
    override fun logout() = store.logout()
    override fun addPendingActivation(activation: InProgressPassActivation) = store.addPendingActivation(activation)
    override fun removePendingActivation(activation: InProgressPassActivation) = store.removePendingActivation(activation)
    /**
     * Removing the id before appending it keeps a single copy at the end: [a, b] with a added
     * becomes [b, a].
     */
    override fun addFavoriteResort(resortId: String) { favoriteResorts = favoriteResorts - resortId + resortId }
    /**
     * List minus an element drops its first occurrence; an id that is not there leaves the list as
     * it was.
     */
    override fun removeFavoriteResort(resortId: String) { favoriteResorts = favoriteResorts - resortId }
    override fun markRecent(resortId: String) = store.markRecent(resortId)
    override var pushToken: String?
        get() = store.getPushToken()
        set(value) = store.setPushToken(value)
    override fun loginWithTokenAndMetadata(token: String, metadata: AccountMetadata) = store.loginWithTokenAndMetadata(token, metadata)
    override fun updateMetadata(metadata: AccountMetadata) = store.updateMetadata(metadata)
    /** The store keeps purchases as the server's pass ranges, which the next sync brings. */
    override fun updateHasPurchased(rangeSize: Int?) = Unit
    override fun updatePasses(ranges: List<PassRange>?, unused: List<UnusedPass>?, transfers: List<PassTransfer>?) =
        store.updatePurchases(ranges, unused, transfers)
    override var installDateSeconds: Long
        get() = store.getInstallDateSeconds()
        set(value) = store.writePref(app.activity.UserStore.INSTALL_DATE_KEY, value)
    /** The store keeps no server messages. */
    override fun updateMessages(messages: List<ServerMessage>) = Unit
    override val requiresReauthentication: Boolean get() = store.requiresReauthentication()
    override val prototypeFeaturesEnabled: Boolean get() = hasFlag("prototype")
    override fun setWeightInKilograms(kilograms: Double, date: LocalDate) = store.setWeight(kilograms, date)
    override fun weightForStartInKilograms(start: LocalDate): Double? = store.getWeightOn(start)
    override fun mostRecentWeightInKilograms(): Double? = store.getMostRecentWeight()
    override fun getAddAsFriendUrl(apiBaseUrl: String): String? = store.getAddAsFriendUrl(apiBaseUrl)

    /**
     * False while signed out, and also when there is no metadata or it has no flags.
     */
    private fun hasFlag(flag: String) = store.isLoggedIn() && store.accountMetadata?.flags?.contains(flag) == true
}
