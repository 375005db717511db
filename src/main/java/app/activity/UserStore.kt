/*
 * Keeps the signed-in account's data in an encrypted preferences DataStore and answers the account
 * queries the screens make. That data is the session token, account metadata, purchases, weights,
 * favourite and recent resort ids, and device ids. On construction it moves any data from the
 * older encrypted SharedPreferences file into the DataStore, then reads the store once and parses
 * each JSON group into a cached field. Reads come from those cached fields and from prefs; writes
 * set the cached field at once and queue the DataStore write on scope. A collector on the store's
 * data flow keeps prefs current and publishes a UserChange for each group that changed, which
 * feeds changes, syncEnabledChanges and the user stream.
 */
package app.activity

import android.app.Application
import android.net.Uri
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.logging.AppLog
import app.records.AccessState
import app.records.UserInfo
import com.zalmetix.slopes.data.AccountMetadata
import com.zalmetix.slopes.data.AccountPurchases
import com.zalmetix.slopes.data.DeviceIdsChange
import com.zalmetix.slopes.data.FavoriteResortsChange
import com.zalmetix.slopes.data.InProgressPassActivation
import com.zalmetix.slopes.data.LoginChange
import com.zalmetix.slopes.data.MetadataChange
import com.zalmetix.slopes.data.PassChange
import com.zalmetix.slopes.data.RecentResortsChange
import com.zalmetix.slopes.data.TokenStore
import com.zalmetix.slopes.data.UserChange
import com.zalmetix.slopes.data.UserWeights
import com.zalmetix.slopes.data.WeightChange
import com.zalmetix.slopes.vo.PassRange
import com.zalmetix.slopes.vo.PassTransfer
import com.zalmetix.slopes.vo.UnusedPass
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.records.PurchasePeriod
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.withLock
import app.feedback.PassStatusManager
import java.io.File
import java.time.Instant
import java.time.ZoneId
import java.time.LocalDate

/**
 * The lateinit prefs is set inside init, so every getter depends on construction having finished.
 */
class UserStore(
    val application: Application,
    val moshi: Moshi
) : TokenStore, UserStore2 {

    /**
     * SupervisorJob keeps one failed write from cancelling the snapshot collector or the other
     * pending writes; the IO dispatcher keeps DataStore work off the caller's thread.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Created on first access to value, which is the migration when a legacy file exists and
     * otherwise the first read in init; its corruption callback marks the store as needing
     * reauthentication.
     */
    val encryptedStore: Lazy<DataStore<Preferences>> = lazy {
        createEncryptedDataStore(application) { cause -> resetCorruptPreferences(this@UserStore, cause) }
    }
    /**
     * Set to true when migration fails or the stored data was unreadable; no code here sets it
     * back, so it holds for the rest of the process.
     */
    var needsReauth: Boolean = false

    /**
     * The stored account could not be carried over, so the user has to sign in again: the main
     * screen greets them (once a session) and asks them to sign in.
     */
    val isWelcomePending: Boolean get() = needsReauth

    override val mutex: UserStream

    /**
     * Replaced by each write's result and by each snapshot the collector receives.
     */
    lateinit var prefs: Preferences
    /**
     * The snapshot onSnapshot compares against; starting equal to prefs means the collector's
     * first emission publishes nothing unless the data changed in between.
     */
    lateinit var prefsSnapshot: Preferences

    val accountMetadataAdapter: JsonAdapter<AccountMetadata> = moshi.adapter(AccountMetadata::class.java)
    /**
     * Parsed once in init and then replaced only by saveAccountMetadata; snapshots update prefs
     * but do not re-parse this field.
     */
    override var accountMetadata: AccountMetadata? = null
    /** Kept in the store, so a device already registered is not registered again after a restart. */
    override var registeredDevice: String? = null
        set(value) {
            field = value
            // Writing only on a difference keeps the init assignment, which reads back the same
            // stored value, from queuing a write.
            if (prefs[REGISTERED_DEVICE_KEY] != value) writePref(REGISTERED_DEVICE_KEY, value)
        }

    val accountPurchasesAdapter: JsonAdapter<AccountPurchases> = moshi.adapter(AccountPurchases::class.java)
    /**
     * Cached parse of the purchases JSON, set by the purchase save methods before their write
     * lands.
     */
    var accountPurchases: AccountPurchases? = null

    val userWeightsAdapter: JsonAdapter<UserWeights> = moshi.adapter(UserWeights::class.java)
    var userWeights: UserWeights? = null

    val resortsAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            String::class.java
        ))
    /**
     * The JvmName annotations give the Java accessors names that do not clash with the
     * getResortIds and setResortIds interface methods, and likewise for the recent ids.
     */
    @get:JvmName("storedResortIds") @set:JvmName("storeResortIds")
    var resortIds: List<String>? = null
    @get:JvmName("storedRecentResortIds") @set:JvmName("storeRecentResortIds")
    var recentResortIds: List<String>? = null

    init {
        // Name of the legacy SharedPreferences file, also the name handed to deleteLegacyPrefs.
        val n = application.packageName + ".USER"

        // Any failure building the path is logged and treated as if no legacy file exists.
        val oldPrefsFile = try {
            File(application.dataDir, "shared_prefs/$n.xml")
        } catch (th: Throwable) {
            AppLog.log.warn("Legacy UserStore preferences file not found: ${th.localizedMessage}")
            null
        }

        if (oldPrefsFile != null && oldPrefsFile.exists()) {
            AppLog.log.info("Found legacy UserStore preferences, starting migration")
            try {
                val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

                val oldPrefs = EncryptedSharedPreferences.create(
                    n,
                    masterKey,
                    application,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)

                // Missing keys read as null, and the install date as 0; the migration skips the
                // nulls but writes the install date regardless.
                val token = oldPrefs.getString("KEY_TOKEN", null)
                val accountMetadata = oldPrefs.getString("KEY_ACCOUNT_METADATA", null)
                val accountPurchases = oldPrefs.getString("KEY_ACCOUNT_PURCHASES", null)
                val userWeights = oldPrefs.getString("KEY_USER_WEIGHTS", null)
                val pushToken = oldPrefs.getString("KEY_PUSH_TOKEN", null)
                val resorts = oldPrefs.getString("KEY_RESORTS", null)
                val recentResorts = oldPrefs.getString("KEY_RECENT_RESORTS", null)
                val installDate = oldPrefs.getLong("KEY_INSTALL_DATE", 0L)
                val analyticsId = oldPrefs.getString("KEY_ANALYTICS_ID", null)

                // Blocks until the migrated values are written, so the first read of the store
                // below already sees them.
                runBlocking {
                    migrateUserStore(
                        this@UserStore,
                        token,
                        accountMetadata,
                        accountPurchases,
                        userWeights,
                        pushToken,
                        resorts,
                        recentResorts,
                        installDate,
                        analyticsId
                    )
                }
            } catch (th: Throwable) {
                // A failure in key creation, decryption or the write lands here; the legacy data
                // is dropped and the user must sign in again.
                AppLog.log.error(th, "Failed to migrate UserStore to DataStore, user will need to re-login")
                FirebaseCrashlytics.getInstance().recordException(th)
                needsReauth = true
            } finally {
                // Runs on success and failure alike, so once the file is gone the next start takes
                // the else branch.
                deleteLegacyPrefs(n)
            }
        } else {
            AppLog.log.debug("No legacy UserStore preferences file, skipping migration")
        }

        // Deferred so that changes, whose backing subject is initialised after this init block, is
        // only read when someone subscribes; each change then maps to a fresh currentUser().
        mutex = UserStream(Observable.defer { changes.map { currentUser() } })

        // Blocks the constructing thread for the first DataStore read, so prefs is filled before
        // any getter can run.
        prefs = runBlocking { encryptedStore.value.data.first() }

        prefsSnapshot = prefs

        // Keeps prefs in step with every DataStore emission for as long as scope lives, and
        // publishes one change for each preference group that differs from the last snapshot.
        scope.launch {
            encryptedStore.value.data.collect { snapshot -> onSnapshot(snapshot) }
        }

        // Each group is parsed once here; a missing or malformed value leaves the field null, and
        // the getters then fall back to empty lists or null.
        accountMetadata = parseOrNull(accountMetadataAdapter, prefs[ACCOUNT_METADATA_KEY])
        registeredDevice = prefs[REGISTERED_DEVICE_KEY]

        accountPurchases = parseOrNull(accountPurchasesAdapter, prefs[ACCOUNT_PURCHASES_KEY])

        userWeights = parseOrNull(userWeightsAdapter, prefs[USER_WEIGHTS_KEY])

        resortIds = parseOrNull(resortsAdapter, prefs[RESORTS_KEY])
        recentResortIds = parseOrNull(resortsAdapter, prefs[RECENT_RESORTS_KEY])
    }

    /**
     * A failure to delete is only logged, and construction carries on.
     */
    fun deleteLegacyPrefs(name: String) {
        try {
            application.deleteSharedPreferences(name)
            AppLog.log.info("Deleted legacy UserStore SharedPreferences file")
        } catch (th: Throwable) {
            AppLog.log.warn(th, "Failed to delete legacy UserStore file")
        }
    }

    /** The changes of the account's stored data, published as the store's snapshots change. */
    val userChanges: PublishSubject<UserChange> = PublishSubject.create()

    override val changes: Observable<UserChange> get() = userChanges
    /** The same changes, as the avatar screen reads them. */
    val updates: Observable<UserChange> get() = userChanges

    override val syncEnabledChanges: Observable<Boolean>
        get() = Observable.defer {
            // Starts with the current value, drops repeats, then skips that first value, so
            // subscribers see only flips. For example, true at subscribe time followed by a
            // metadata change that keeps it true emits nothing, while adding sync_disabled emits
            // false.
            changes.map { isSyncEnabled() }.startWith(isSyncEnabled()).distinctUntilChanged().skip(1)
        }

    /** Session events (purchases updated) that the account code publishes and listens to. */
    override val events: io.reactivex.rxjava3.subjects.PublishSubject<Any> = io.reactivex.rxjava3.subjects.PublishSubject.create()

    /** The latest stored preferences. */
    override val preferences: Preferences get() = prefs

    /**
     * Takes a new snapshot of the store: login (token present or not), metadata, passes,
     * favourites, recent resorts, weights, and push token or analytics id are compared with the
     * previous snapshot, and each group that changed is published once.
     */
    fun onSnapshot(snapshot: Preferences) {
        // Compared with the last snapshot rather than with prefs, because writePref already
        // replaces prefs with its own result before the collector sees it.
        val previous = prefsSnapshot
        prefsSnapshot = snapshot
        prefs = snapshot
        if (previous[TOKEN_KEY] != snapshot[TOKEN_KEY]) {
            // A token going from absent to "abc" publishes LoginChange(true), and removing it
            // publishes LoginChange(false); a blank token counts as signed out.
            userChanges.onNext(LoginChange(!snapshot[TOKEN_KEY].isNullOrBlank()))
        }
        if (previous[ACCOUNT_METADATA_KEY] != snapshot[ACCOUNT_METADATA_KEY]) userChanges.onNext(MetadataChange)
        if (previous[ACCOUNT_PURCHASES_KEY] != snapshot[ACCOUNT_PURCHASES_KEY]) userChanges.onNext(PassChange)
        if (previous[RESORTS_KEY] != snapshot[RESORTS_KEY]) userChanges.onNext(FavoriteResortsChange)
        if (previous[RECENT_RESORTS_KEY] != snapshot[RECENT_RESORTS_KEY]) userChanges.onNext(RecentResortsChange)
        if (previous[USER_WEIGHTS_KEY] != snapshot[USER_WEIGHTS_KEY]) userChanges.onNext(WeightChange)
        // Push token and analytics id share one DeviceIdsChange; changes to the install date or
        // registered device publish nothing.
        if (previous[PUSH_TOKEN_KEY] != snapshot[PUSH_TOKEN_KEY] || previous[ANALYTICS_ID_KEY] != snapshot[ANALYTICS_ID_KEY]) {
            userChanges.onNext(DeviceIdsChange)
        }
    }

    override val token: String? get() = prefs[TOKEN_KEY]

    /**
     * Signs in: the session token and the account's metadata are stored together.
     */
    override fun loginWithTokenAndMetadata(token: String, metadata: AccountMetadata) {
        // Token and metadata are two separate queued writes, so collectors may see the LoginChange
        // and the MetadataChange in separate snapshots.
        writePref(TOKEN_KEY, token)
        saveAccountMetadata(metadata)
    }

    override fun updateMetadata(metadata: AccountMetadata) = saveAccountMetadata(metadata)

    override fun logout() = clear()

    override fun getFavoriteResortIds(): List<String> = getResortIds()

    override fun setResortIds(resortIds: List<String>) = saveResorts(resortIds)

    override fun getRecentResortIds(): List<String> = recentResortIds ?: emptyList()

    override fun markRecent(resortId: String) = addRecentResort(resortId)

    override fun isStravaIntegrated(): Boolean = isEnabled()

    override fun isGarminConnected(): Boolean = isEligible()

    /**
     * This flag check, like those below, needs a stored token as well as the metadata value.
     */
    override fun isIkonConnected(): Boolean = isLoggedIn() && accountMetadata?.ikonEnabled == true

    override fun isAmbassador(): Boolean = isLoggedIn() && accountMetadata?.flags?.contains("ambassador") == true

    override fun getUnusedPasses(): List<UnusedPass> = accountPurchases?.passes ?: emptyList()

    override fun getPassRanges(): List<PassRange> = accountPurchases?.membershipRanges ?: emptyList()

    override fun getPassTransfers(): List<PassTransfer> = accountPurchases?.transfers ?: emptyList()

    override fun getPendingActivations(): List<InProgressPassActivation> = accountPurchases?.pendingActivations ?: emptyList()

    /**
     * Appends without checking for duplicates; savePurchases keeps the rest of the purchases
     * record.
     */
    override fun addPendingActivation(activation: InProgressPassActivation) = savePurchases(getPendingActivations() + activation)

    override fun removePendingActivation(activation: InProgressPassActivation) = removeActivation(activation)

    /** Stores the pass ranges and unused passes the server sent, keeping the transfers. */
    override fun savePurchases(ranges: List<PassRange>?, unused: List<UnusedPass>?) =
        updatePurchases(ranges, unused, accountPurchases?.transfers)

    override fun getPushToken(): String? = prefs[PUSH_TOKEN_KEY]

    override fun setPushToken(token: String?) = writePref(PUSH_TOKEN_KEY, token)

    override fun getAnalyticsId(): String? = prefs[ANALYTICS_ID_KEY]

    override fun setAnalyticsId(id: String?) = writePref(ANALYTICS_ID_KEY, id)

    /** The first-seen time in epoch seconds; 0 until it is known. */
    override fun getInstallDateSeconds(): Long = prefs[INSTALL_DATE_KEY] ?: 0L

    override fun requiresReauthentication(): Boolean = needsReauth

    /**
     * Records the user's weight on [date], replacing an earlier value for that day.
     */
    override fun setWeight(kilograms: Double, date: LocalDate) {
        // Adding the pair replaces any weight already kept for that date, so {Jan 1: 70} plus (Jan
        // 1 to 71) gives {Jan 1: 71}.
        val values = (userWeights?.values ?: emptyMap()) + (date to kilograms)
        val weights = UserWeights(values)
        userWeights = weights
        // The cached field changes at once, but the JSON reaches the store only when the queued
        // write lands.
        writePref(USER_WEIGHTS_KEY, userWeightsAdapter.toJson(weights))
    }

    override fun getMostRecentWeight(): Double? = getLatestWeight()

    /** The link a friend opens to add this user, on the web host of [apiBaseUrl]. */
    override fun getAddAsFriendUrl(apiBaseUrl: String): String? {
        if (!isLoggedIn()) {
            return null
        }
        // Only the scheme and host of apiBaseUrl are kept, so any path in it is dropped; a missing
        // part becomes an empty string.
        val uri = Uri.parse(apiBaseUrl)
        return "${uri.scheme ?: ""}://${uri.host ?: ""}/app/addFriend/${getUserId()}"
    }

    companion object {
        val TOKEN_KEY = stringPreferencesKey("token")
        val ACCOUNT_METADATA_KEY = stringPreferencesKey("account_metadata")
        val ACCOUNT_PURCHASES_KEY = stringPreferencesKey("account_purchases")
        val USER_WEIGHTS_KEY = stringPreferencesKey("user_weights")
        val PUSH_TOKEN_KEY = stringPreferencesKey("push_token")
        val RESORTS_KEY = stringPreferencesKey("resorts")
        val RECENT_RESORTS_KEY = stringPreferencesKey("recent_resorts")
        val INSTALL_DATE_KEY = longPreferencesKey("install_date")
        val ANALYTICS_ID_KEY = stringPreferencesKey("analytics_id")
        val REGISTERED_DEVICE_KEY = stringPreferencesKey("registered_device")

        /**
         * A null input returns null without logging; a parse failure is logged and also returns
         * null, so a malformed stored value behaves like an absent one.
         */
        @JvmStatic
        fun <T> parseOrNull(adapter: JsonAdapter<T>, v: String?): T? {
            if (v == null) return null
            try {
                val result = adapter.fromJson(v)
                return result
            } catch (th: Throwable) {
                AppLog.log.error("Failed to initialize with $adapter: ${th.localizedMessage}")
                return null
            }
        }

        /**
         * Passed as the corruption callback when the DataStore is created; it records the cause
         * and sets needsReauth so the user is asked to sign in again.
         */
        @JvmStatic
        fun resetCorruptPreferences(store: UserStore, cause: CorruptionException) {
            AppLog.log.warn("Encrypted preferences were unreadable, reauthentication required")
            FirebaseCrashlytics.getInstance().recordException(
                IllegalStateException("EncryptedDataStore preferences were corrupt and reset", cause)
            )
            store.needsReauth = true
        }
    }

    override fun addRecentResort(resortId: String) {
        // The two reserved ids are never added to the recent list
        if (resortId == "00000000-0000-0000-0000-000000000000" || resortId == "00000000-0000-0000-0000-000000000001") return
        // The id moves to the front: [a, b, c] with b becomes [b, a, c], and an id not yet present
        // is simply put first.
        var list = recentResortIds?.toMutableList() ?: ArrayList<String>()
        list.remove(resortId)
        list.add(0, resortId)
        val cp: List<String> = list.toList()

        recentResortIds = cp
        writePref(RECENT_RESORTS_KEY, resortsAdapter.toJson(cp))
    }

    /** Whether the user had a pass and none is current now (it ran out): starting a trip asks them to resubscribe. */
    fun needsResubscribe(): Boolean {
        // A range counts as current when start <= now < end; with no ranges this returns false,
        // while a single range that ended yesterday returns true.
        val now = java.time.Instant.now()
        val ranges = getPassRanges()
        return ranges.isNotEmpty() && ranges.none { !now.isBefore(it.start) && now.isBefore(it.end) }
    }

    override fun getActivePasses(): List<PassRange> {
        // Same list as getPassRanges, not filtered by date.
        return accountPurchases?.membershipRanges ?: emptyList()
    }

    override fun runsFamily(): Boolean {
        return isLoggedIn() && accountMetadata?.flags?.contains("runs_family") == true
    }

    override fun isInFamily(): Boolean {
        return isLoggedIn() && accountMetadata?.flags?.contains("in_family") == true
    }

    override fun getDayPasses(): List<UnusedPass> {
        // Keeps passes whose product maps to DAY and whose activation criteria, if present, are
        // not expired; a pass without criteria counts as usable. For example, "trip" maps to WEEK
        // and is dropped.
        return (accountPurchases?.passes ?: emptyList()).filter { pass ->
            val purchasePeriod = when (pass.product) {
                "month_gift" -> PurchasePeriod.MONTH
                "year_sub" -> PurchasePeriod.YEAR
                "year_gift" -> PurchasePeriod.YEAR
                "day" -> PurchasePeriod.DAY
                "trip" -> PurchasePeriod.WEEK
                "week" -> PurchasePeriod.WEEK
                "year" -> PurchasePeriod.YEAR
                "month" -> PurchasePeriod.MONTH
                "family_year_sub" -> PurchasePeriod.YEAR
                else -> null
            }
            (pass.activationCriteria?.let { !isRecordingExpired(it, moshi) } ?: true) && purchasePeriod === PurchasePeriod.DAY
        }
    }

    override fun getEmail(): String? {
        if (isLoggedIn()) {
            return accountMetadata?.email
        } else {
            return null
        }
    }

    override fun getFirstName(): String? {
        return if (isLoggedIn()) accountMetadata?.firstName else null
    }

    override fun getFullName(): String? {
        return if (isLoggedIn()) {
            // Missing parts become empty and trim removes the gap: a first name alone gives just
            // that name, and neither name gives an empty string.
            accountMetadata?.run { ((firstName ?: "") + " " + (lastName ?: "")).trim() }
        } else {
            null
        }
    }

    override fun getInitials(): String? {
        return if (isLoggedIn()) {
            accountMetadata?.run {
                // Initials are upper-cased first letters: both names give two letters, one name
                // gives its letter, and neither gives an empty string. The returns inside run
                // leave getInitials with the same value.
                val firstInitial = firstName?.firstOrNull()?.uppercaseChar();
                val lastInitial = lastName?.firstOrNull()?.uppercaseChar();
                if (firstInitial != null && lastInitial != null) {
                    "$firstInitial$lastInitial"
                } else {
                    if (firstInitial != null) return firstInitial.toString()
                        else
                        if (lastInitial != null) return lastInitial.toString()
                            else ""
                }
            }
        } else {
            null
        }
    }

    override fun getInviteUrl(): String? {
        if (!isLoggedIn()) {
            return null
        }
        return getAddAsFriendUrl(app.net.ApiEndpoint.baseUrl)
    }

    override fun getLastName(): String? {
        return if (isLoggedIn()) accountMetadata?.lastName else null
    }

    override fun getLatestWeight(): Double? {
        // The weight with the latest date wins, so {Jan 1: 70, Feb 1: 72} gives 72; no weights
        // gives null.
        val mp = userWeights?.values ?: return null
        return mp.entries.maxByOrNull { it.key }?.value
    }

    override fun isLoggedIn(): Boolean {
        // A blank token counts as signed out, matching the LoginChange test in onSnapshot.
        return !prefs[TOKEN_KEY].isNullOrBlank()
    }

    override fun getPhotoUrl(): String? {
        return if (isLoggedIn()) accountMetadata?.avatarUrl else null
    }


    override fun getResortIds(): List<String> {
        return resortIds ?: emptyList<String>()
    }

    override fun getUserId(): String? {
        return if (isLoggedIn()) accountMetadata?.identifier else null
    }

    override fun isCurrentUser(id: String): Boolean {
        // Unlike the other identity getters, this needs no token, only cached metadata with that
        // identifier.
        return accountMetadata?.identifier == id
    }

    override fun isEmployee(): Boolean {
        return isLoggedIn() && accountMetadata?.flags?.contains("employee") == true
    }

    override fun isEnabled(): Boolean {
        return isLoggedIn() && accountMetadata?.stravaEnabled == true
    }

    override fun isEligible(): Boolean {
        return isLoggedIn() && accountMetadata?.garminEnabled == true
    }

    override fun isScreenshotAccount(): Boolean {
        // Compares the email, which is null when signed out, with one fixed address.
        return getEmail() == "marketing.screenshots@company.example"
    }

    override fun isSyncEnabled(): Boolean {
        if (!isLoggedIn()) {
            return false
        }
        val flags = accountMetadata?.flags
        // A signed-in user has sync on unless the flags list contains sync_disabled; metadata
        // without a flags list counts as enabled.
        return flags == null || !flags.contains("sync_disabled")
    }

    /** The user as the screens show it now, with premium read from the stored pass ranges. */
    fun currentUser(): UserInfo = toUiState(
        PassStatusManager.accessStateOf(
            ranges = getPassRanges(),
            passes = getUnusedPasses(),
            isFamilyMember = isInFamily(),
            isFamilyOwner = runsFamily(),
            now = Instant.now(),
            zone = ZoneId.systemDefault(),
            // Only whether a pass is current goes into the user; the expiry text is not shown.
            expirationText = { "" }
        )
    )

    /** The user as the screens show it for [access] (the logbook's name for [toUiState]). */
    fun userInfo(access: AccessState): UserInfo = toUiState(access)

    /** Whether someone is signed in (the logbook's name for [isLoggedIn]). */
    fun isSignedIn(): Boolean = isLoggedIn()

    /** The signed-in user's id, or null (the logbook's name for [getUserId]). */
    fun userId(): String? = getUserId()

    override fun toUiState(access: AccessState): UserInfo {
        // Null text fields become empty strings while avatarUrl stays nullable; hasPremium comes
        // only from the access state passed in.
        return UserInfo(
            id = getUserId() ?: "",
            isLoggedIn = isLoggedIn(),
            fullName = getFullName() ?: "",
            shortName = getFirstName() ?: "",
            initials = getInitials() ?: "",
            email = getEmail() ?: "",
            avatarUrl = getPhotoUrl(),
            isAmbassador = isLoggedIn() && accountMetadata?.flags?.contains("ambassador") == true,
            isEmployee = isEmployee(),
            runsFamily = runsFamily(),
            inFamily = isInFamily(),
            hasPremium = access.passIsCurrent
        )
    }

    override fun removeActivation(activation: InProgressPassActivation) {
        // Removes only the first element equal to activation; when none matches, the unchanged
        // list is still written.
        val mutList = accountPurchases?.pendingActivations.orEmpty().toMutableList()
        mutList.remove(activation)
        savePurchases(mutList)
    }

    override fun savePurchases(passActivation: List<InProgressPassActivation>) {
        // With no cached purchases an all-null record is the base; copy keeps the ranges, passes
        // and transfers.
        val currentPurchases = accountPurchases ?: AccountPurchases(null, null, null, null, null)
        val copy = currentPurchases.copy(pendingActivations = passActivation)
        accountPurchases = copy
        writePref(ACCOUNT_PURCHASES_KEY, accountPurchasesAdapter.toJson(copy))
    }

    override fun saveResorts(resortIds: List<String>) {
        this.resortIds = resortIds
        writePref(RESORTS_KEY, resortIds?.let { resortsAdapter.toJson(it) })
    }
    override fun saveAccountMetadata(userInfo: AccountMetadata?) {
        accountMetadata = userInfo
        writePref(ACCOUNT_METADATA_KEY, userInfo?.let { accountMetadataAdapter.toJson(it) })
        // The install date is written only when the metadata carries firstSeen; null metadata
        // leaves the stored date untouched.
        userInfo?.firstSeen?.epochSecond?.let { writePref(INSTALL_DATE_KEY, it) }
    }

    override fun updatePurchases(
        membershipRanges: List<PassRange>?,
        passes: List<UnusedPass>?,
        transfers: List<PassTransfer>?
    ) {
        val currentPurchases = accountPurchases ?: AccountPurchases(null, null, null, null, null)
        // passRangeExpiration is the end of the last range in list order, and null or empty ranges
        // set it to null; copy keeps the pending activations.
        val updatedPurchases: AccountPurchases = currentPurchases.copy(
            membershipRanges = membershipRanges,
            passes = passes,
            transfers = transfers,
            passRangeExpiration = if (membershipRanges.isNullOrEmpty()) null else membershipRanges.last().end
        )
        accountPurchases = updatedPurchases
        writePref(ACCOUNT_PURCHASES_KEY, accountPurchasesAdapter.toJson(updatedPurchases))
    }

    override fun <T> writePref(key: Preferences.Key<T>, v: T?) {
        // Fire-and-forget on scope: the caller returns before the write lands, and prefs changes
        // only once it completes. Writes take the mutex, so they land and update prefs in the
        // order they were made. A null value removes the key.
        scope.launch {
            mutex.withLock {
                // updateData returns the stored preferences after the edit, which become prefs;
                // the collector later receives the same data and publishes changes from it.
                prefs = encryptedStore.value.updateData { preferences ->
                    preferences.toMutablePreferences().apply {
                        if (v == null) remove(key) else set(key, v)
                    }
                }
            }
        }
    }

    override fun clear() {
        // This clears the token, metadata, purchases, weights, favourites, install date and
        // registered device, but leaves recent resorts, push token and analytics id in place.
        // Favourites are stored as an empty JSON list and the install date as 0, not removed.
        writePref(TOKEN_KEY, null)
        saveAccountMetadata(null)
        updatePurchases(null, null, null)
        userWeights = null
        writePref(USER_WEIGHTS_KEY, null)
        saveResorts(emptyList<String>())
        writePref(INSTALL_DATE_KEY, 0L)
        // The setter queues a removal only if a device was stored; the next line queues one in
        // every case.
        registeredDevice = null
        writePref(REGISTERED_DEVICE_KEY, null)
    }

    override fun getWeightOn(date: LocalDate): Double? {
        // Sorted by date, this picks the latest weight on or before date, else the earliest after
        // it. With {Jan 1: 70, Feb 1: 72}, Jan 15 gives 70, a date before Jan 1 gives 70 and Feb
        // 10 gives 72; a single entry is returned for any date.
        return userWeights?.run {
            if (values.isEmpty()) null
            else if (values.size == 1) values.values.first()
            else {
                values.toList().sortedBy { it.first }.run {
                    (lastOrNull { it.first <= date } ?: firstOrNull { it.first > date })?.second
                }
            }
        }
    }
}
