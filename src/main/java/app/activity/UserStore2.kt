package app.activity

import app.records.AccessState
import app.records.UserInfo
import com.zalmetix.slopes.data.AccountMetadata
import com.zalmetix.slopes.data.InProgressPassActivation
import com.zalmetix.slopes.data.TokenStore
import com.zalmetix.slopes.data.UserChange
import com.zalmetix.slopes.vo.PassRange
import com.zalmetix.slopes.vo.PassTransfer
import com.zalmetix.slopes.vo.UnusedPass
import io.reactivex.Observable
import java.time.LocalDate

/**
 * The signed-in user's account as the app reads and changes it: identity, session token,
 * purchases, favourite and recent resorts, weights and device ids. [UserStore] keeps it in the
 * encrypted store; getters answer null or false while signed out.
 */
interface UserStore2 : TokenStore {
    /** A change of the stored account data. */
    val changes: Observable<UserChange>

    /** The same changes, under the name the pass and integration screens read. */
    val accountEvents: Observable<UserChange> get() = changes

    /** The account's user after each change of the stored account (see [UserStream]). */
    val mutex: Observable<UserInfo>

    /** The same users, under the name the timeline reads. */
    val userObservable: Observable<UserInfo> get() = mutex

    /** The same users, under the names the trip, day summary and guide screens read. */
    val user: Observable<UserInfo> get() = mutex
    val userFlow: Observable<UserInfo> get() = mutex
    val userUpdates: Observable<UserInfo> get() = mutex

    /** Whether sync is on ([isSyncEnabled]), each time a change of the account turns it on or off. */
    val syncEnabledChanges: Observable<Boolean>

    /** Session events the account code publishes and listens to (PurchasesUpdated). */
    val events: io.reactivex.rxjava3.subjects.PublishSubject<Any>

    /** The latest stored preferences. */
    val preferences: androidx.datastore.preferences.core.Preferences

    val accountMetadata: AccountMetadata?

    /** The device record last sent to the server (user, device, analytics id and offset). */
    var registeredDevice: String?

    /** Stores [v] under [key] (null removes it); the write lands after the call returns. */
    fun <T> writePref(key: androidx.datastore.preferences.core.Preferences.Key<T>, v: T?)

    fun isLoggedIn(): Boolean
    fun getUserId(): String?
    /** Whether [id] is the stored account's, signed in or not. */
    fun isCurrentUser(id: String): Boolean
    fun getEmail(): String?
    fun getFirstName(): String?
    fun getLastName(): String?
    fun getFullName(): String?
    fun getInitials(): String?
    fun getPhotoUrl(): String?
    fun getInviteUrl(): String?
    fun getAddAsFriendUrl(apiBaseUrl: String): String?
    fun isEmployee(): Boolean
    fun isAmbassador(): Boolean
    fun runsFamily(): Boolean
    fun isInFamily(): Boolean
    fun isSyncEnabled(): Boolean
    fun isScreenshotAccount(): Boolean
    /** Strava is connected. */
    fun isEnabled(): Boolean
    /** Garmin is connected. */
    fun isEligible(): Boolean
    fun isStravaIntegrated(): Boolean
    fun isGarminConnected(): Boolean
    fun isIkonConnected(): Boolean
    fun toUiState(access: AccessState): UserInfo
    fun requiresReauthentication(): Boolean

    fun loginWithTokenAndMetadata(token: String, metadata: AccountMetadata)
    fun saveAccountMetadata(userInfo: AccountMetadata?)
    fun updateMetadata(metadata: AccountMetadata)
    /** Signs out: the token, metadata, purchases, weights, favourites and device record go. */
    fun clear()
    fun logout()

    fun getActivePasses(): List<PassRange>
    fun getDayPasses(): List<UnusedPass>
    fun getUnusedPasses(): List<UnusedPass>
    fun getPassRanges(): List<PassRange>
    fun getPassTransfers(): List<PassTransfer>
    fun getPendingActivations(): List<InProgressPassActivation>
    fun addPendingActivation(activation: InProgressPassActivation)
    fun removePendingActivation(activation: InProgressPassActivation)
    fun removeActivation(activation: InProgressPassActivation)
    fun savePurchases(passActivation: List<InProgressPassActivation>)
    fun savePurchases(ranges: List<PassRange>?, unused: List<UnusedPass>?)
    fun updatePurchases(membershipRanges: List<PassRange>?, passes: List<UnusedPass>?, transfers: List<PassTransfer>?)

    fun getResortIds(): List<String>
    fun getFavoriteResortIds(): List<String>
    fun saveResorts(resortIds: List<String>)
    fun setResortIds(resortIds: List<String>)
    fun getRecentResortIds(): List<String>
    fun addRecentResort(resortId: String)
    fun markRecent(resortId: String)

    fun getPushToken(): String?
    fun setPushToken(token: String?)
    fun getAnalyticsId(): String?
    fun setAnalyticsId(id: String?)
    /** The first-seen time in epoch seconds; 0 until it is known. */
    fun getInstallDateSeconds(): Long

    fun getWeightOn(date: LocalDate): Double?
    fun getLatestWeight(): Double?
    fun getMostRecentWeight(): Double?
    fun setWeight(kilograms: Double, date: LocalDate)
}

/** The account store under the name its data-source callers give it. */
typealias UserDataSource = UserStore2
