/*
 * Keeps the signed-in account's data in a Preferences DataStore file and serves it from cached
 * in-memory fields. Construction first copies any values from an older encrypted SharedPreferences
 * file into the DataStore and deletes that file. It then blocks once to read the first snapshot
 * into preferences and decodes the JSON fields from that snapshot, after which a background
 * collector keeps preferences current. Setters update the cached field at once and write to the
 * DataStore in a launched coroutine, so reads see new values before they reach disk. Many getters
 * return null or false unless a non-blank token is stored.
 */
package app.activity2

import android.app.Application
import android.content.SharedPreferences
import android.net.Uri
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.model.AccessState
import app.model.SubscriptionPeriod
import app.model.UserInfo
import com.zalmetix.slopes.data.AccountMetadata
import com.zalmetix.slopes.data.AccountPurchases
import com.zalmetix.slopes.data.InProgressPassActivation
import com.zalmetix.slopes.data.UserWeights
import com.zalmetix.slopes.vo.PassRange
import com.zalmetix.slopes.vo.UnusedPass
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AccountSession(private val application: Application, private val serializer: Moshi) : TripQuery, PassStore {
    /**
     * Hosts the collector and every write on the IO dispatcher; the SupervisorJob keeps one failed
     * write from cancelling the other coroutines.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Lazy, so the first touch opens the file, whether in the migration block or in the snapshot
     * read; init blocks and property initializers run in textual order.
     */
    private val dataStore: DataStore<Preferences> by lazy(::newPreferences)
    /**
     * Set when migration throws or the DataStore file is found corrupt and reset, since in both
     * cases the stored token is lost.
     */
    private var needsReauthentication: Boolean = false

    init {
        val encryptedPrefsName = "${application.packageName}.USER"
        // Points at the legacy XML file only to test whether it exists; the values themselves are
        // read through EncryptedSharedPreferences by name.
        val legacyPrefsFile: File? = try {
            File(application.dataDir, "shared_prefs/$encryptedPrefsName.xml")
        } catch (t: Throwable) {
            log.warn("Legacy UserStore preferences file not found: ${t.localizedMessage}")
            null
        }
        if (legacyPrefsFile != null && legacyPrefsFile.exists()) {
            log.debug("Found legacy UserStore preferences, starting migration")
            try {
                val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
                val legacyPrefs: SharedPreferences = EncryptedSharedPreferences.create(
                    encryptedPrefsName,
                    masterKey,
                    application,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
                )
                val token = legacyPrefs.getString("KEY_TOKEN", null)
                val accountMetadataJson = legacyPrefs.getString("KEY_ACCOUNT_METADATA", null)
                val accountPurchasesJson = legacyPrefs.getString("KEY_ACCOUNT_PURCHASES", null)
                val userWeightsJson = legacyPrefs.getString("KEY_USER_WEIGHTS", null)
                val pushToken = legacyPrefs.getString("KEY_PUSH_TOKEN", null)
                val resortsJson = legacyPrefs.getString("KEY_RESORTS", null)
                val recentResortsJson = legacyPrefs.getString("KEY_RECENT_RESORTS", null)
                // A stored 0 is treated as "no install date" and is not copied.
                val installDate = legacyPrefs.getLong("KEY_INSTALL_DATE", 0L)
                val analyticsId = legacyPrefs.getString("KEY_ANALYTICS_ID", null)
                // Copy the legacy values into the DataStore before the first read below
                runBlocking {
                    // Only keys with a legacy value are written, so existing DataStore entries are
                    // kept when the old file lacks that key.
                    dataStore.edit { prefs ->
                        token?.let { prefs[TOKEN_KEY] = it }
                        accountMetadataJson?.let { prefs[ACCOUNT_METADATA_KEY] = it }
                        accountPurchasesJson?.let { prefs[ACCOUNT_PURCHASES_KEY] = it }
                        userWeightsJson?.let { prefs[USER_WEIGHTS_KEY] = it }
                        pushToken?.let { prefs[PUSH_TOKEN_KEY] = it }
                        resortsJson?.let { prefs[RESORTS_KEY] = it }
                        recentResortsJson?.let { prefs[RECENT_RESORTS_KEY] = it }
                        if (installDate != 0L) prefs[INSTALL_DATE_KEY] = installDate
                        analyticsId?.let { prefs[ANALYTICS_ID_KEY] = it }
                    }
                }
            } catch (t: Throwable) {
                log.error(t, "Failed to migrate UserStore to DataStore, user will need to re-login")
                CrashReporter.instance.record(t)
                // Any failure, including keystore or decryption errors, drops all legacy values
                // instead of copying part of them.
                needsReauthentication = true
            } finally {
                // Runs whether or not the copy succeeded, so migration is tried at most once as
                // long as the delete works.
                @Suppress("DEPRECATION")
                deleteLegacyPreferences(encryptedPrefsName)
            }
        } else {
            log.info("No legacy UserStore preferences file, skipping migration")
        }
    }

    private val migrationQueue = PublishSubject.create<suspend DataStore<Preferences>.() -> Unit>()

    /**
     * Blocks the constructing thread until the first snapshot is read; because the migration block
     * ran earlier, that snapshot already holds the copied values.
     */
    private var preferences: Preferences = runBlocking { dataStore.data.first() }
    private var storedPreferences: Preferences = preferences

    init {
        scope.launch {
            // Replaces the snapshot on every change, so isLoggedIn follows token writes; the
            // decoded fields below are not refreshed from here.
            dataStore.data.collect { preferences = it }
        }
    }

    @Suppress("DEPRECATION")
    private fun deleteLegacyPreferences(name: String) {
        try {
            // Failures are only logged, so a leftover file triggers the migration again on the
            // next construction.
            application.deleteSharedPreferences(name)
            log.debug("Deleted legacy UserStore SharedPreferences file")
        } catch (t: Throwable) {
            log.warn(t, "Failed to delete legacy UserStore file")
        }
    }

    private fun newPreferences(): DataStore<Preferences> {
        return PreferenceDataStoreFactory.create(
            // If the V2 file itself is corrupt on first open, reset to empty rather than crash
            corruptionHandler = ReplaceFileCorruptionHandler {
                // Called when the stored file cannot be parsed; replacing it with empty
                // preferences means no token, so the user reads as logged out.
                onCorruptPreferences(it)
                emptyPreferences()
            },
            produceFile = { File(application.filesDir, "user_v2.preferences_pb") },
        )
    }

    private fun onCorruptPreferences(exception: CorruptionException) {
        log.warn("Encrypted preferences were unreadable, reauthentication required")
        CrashReporter.instance.record(IllegalStateException("EncryptedDataStore preferences were corrupt and reset", exception))
        needsReauthentication = true
    }

    @Suppress("UNCHECKED_CAST")
    private fun saveValue(key: Preferences.Key<*>, value: Any?) {
        // Fire-and-forget: the caller does not wait, and an edit that throws only ends its own
        // coroutine.
        scope.launch {
            dataStore.edit { pref ->
                when (value) {
                    null -> pref.remove(key)
                    else -> pref[key as Preferences.Key<Any>] = value
                }
            }
        }
    }

    private val accountMetadataAdapter: JsonAdapter<AccountMetadata> = serializer.adapter(AccountMetadata::class.java)
    private val accountPurchasesAdapter: JsonAdapter<AccountPurchases> = serializer.adapter(AccountPurchases::class.java)
    private val userWeightsAdapter: JsonAdapter<UserWeights> = serializer.adapter(UserWeights::class.java)
    private val stringListAdapter: JsonAdapter<List<String>> =
        serializer.adapter(Types.newParameterizedType(List::class.java, String::class.java))

    /**
     * Decoded once from the first snapshot; afterwards these change only through the setters in
     * this class.
     */
    private var accountMetadata: AccountMetadata? = preferences[ACCOUNT_METADATA_KEY].decodeOrNull(accountMetadataAdapter)
    private var accountPurchases: AccountPurchases? = preferences[ACCOUNT_PURCHASES_KEY].decodeOrNull(accountPurchasesAdapter)
    private var userWeights: UserWeights? = preferences[USER_WEIGHTS_KEY].decodeOrNull(userWeightsAdapter)
    private var resorts: List<String>? = preferences[RESORTS_KEY].decodeOrNull(stringListAdapter)
    private var recentResorts: List<String>? = preferences[RECENT_RESORTS_KEY].decodeOrNull(stringListAdapter)

    fun isLoggedIn(): Boolean {
        // Both a missing token and one made only of whitespace count as logged out.
        return !preferences[TOKEN_KEY].isNullOrBlank()
    }

    fun isCurrentUser(id: String): Boolean {
        // Not gated by login; compares against the cached metadata even when the token is gone.
        return accountMetadata?.identifier == id
    }

    fun isFlagged(): Boolean {
        if (!isLoggedIn()) return false
        // The elvis return yields false when metadata is missing, so a null field never reaches
        // the caller.
        return accountMetadata?.garminEnabled ?: return false
    }

    fun getLatestWeight(): Double? {
        // Picks the entry with the latest date: {Jan 1 → 70.0, Mar 1 → 72.0} gives 72.0.
        return userWeights?.values?.toList()?.maxByOrNull { it.first }?.second
    }

    fun getWeightOn(date: LocalDate): Double? {
        val values = userWeights?.values ?: return null
        // A single entry is returned whatever the requested date.
        if (values.size == 1) return values.values.first()
        val sortedWeights = values.toList().sortedBy { it.first }
        // Uses the last weight on or before the date, else the earliest one after it: with {Jan 1
        // → 70.0, Mar 1 → 72.0}, Feb 1 gives 70.0 and a date before Jan 1 also gives 70.0; an
        // empty map gives null.
        return sortedWeights.findLast { it.first <= date }?.second
            ?: sortedWeights.find { it.first > date }?.second
    }

    fun getDayPasses(): ArrayList<UnusedPass> {
        val passes: List<UnusedPass> = accountPurchases?.passes.orEmpty()
        // Keeps a pass only if it has no activation criteria or isRecordingStale reports them as
        // not stale, and if its product maps to DAY; of the listed products only "day" does, so
        // unknown products drop out through null.
        return passes.filter { pass ->
            (pass.activationCriteria?.let {
                !isRecordingStale(it, serializer)
            } ?: true).let { isValid ->
                isValid && (
                    when (pass.product) {
                        "day" -> SubscriptionPeriod.DAY
                        "trip" -> SubscriptionPeriod.WEEK
                        "week" -> SubscriptionPeriod.WEEK
                        "month" -> SubscriptionPeriod.MONTH
                        "family_year_sub", "year", "year_sub" -> SubscriptionPeriod.YEAR
                        "month_gift" -> SubscriptionPeriod.MONTH
                        "year_gift" -> SubscriptionPeriod.YEAR
                        else -> null
                }) == SubscriptionPeriod.DAY
            }
        }.let {
            // Returns a fresh ArrayList, so callers may change it without touching the cached
            // purchases.
            ArrayList(it)
        }
    }

    fun setAccountMetadata(accountMetadata: AccountMetadata?) {
        this.accountMetadata = accountMetadata
        saveValue(ACCOUNT_METADATA_KEY, accountMetadata?.let(accountMetadataAdapter::toJson))
        // The install date is stored as epoch seconds and is left unchanged when the metadata or
        // its firstSeen is null.
        accountMetadata?.firstSeen?.let {
            saveValue(INSTALL_DATE_KEY, it.epochSecond)
        }
    }

    fun updatePurchases(passRanges: List<PassRange>?, unusedPasses: List<UnusedPass>?, transfers: List<Any>?) {
        // Replaces the range, pass and transfer fields while keeping pendingActivations. The
        // expiration is the end of the last range in list order, not the greatest end: ranges
        // ending Mar 1 and then Feb 1 give Feb 1.
        this.accountPurchases = (accountPurchases ?: AccountPurchases(null, null, null, null, null)).copy(
            membershipRanges = passRanges,
            passes = unusedPasses,
            passRangeExpiration = passRanges?.lastOrNull()?.end,
            transfers = transfers,
        )
        saveValue(ACCOUNT_PURCHASES_KEY, accountPurchases?.let(accountPurchasesAdapter::toJson))
    }

    fun updateActivations(activations: List<InProgressPassActivation>) {
        this.accountPurchases = (accountPurchases ?: AccountPurchases(null, null, null, null, null))
            .copy(pendingActivations = activations)
        saveValue(ACCOUNT_PURCHASES_KEY, accountPurchases?.let(accountPurchasesAdapter::toJson))
    }

    fun removePassActivation(activation: InProgressPassActivation) {
        // Works on a copy, so the cached purchases change only through updateActivations.
        val activations = accountPurchases?.pendingActivations?.toMutableList() ?: ArrayList()
        // Removes the first equal element; when none matches, the unchanged list is still saved.
        activations.remove(activation)
        updateActivations(activations)
    }

    fun isInFamily(): Boolean {
        if (!isLoggedIn()) return false
        // Membership flags come from the cached metadata's flags list; missing metadata or flags
        // give false.
        return accountMetadata?.flags?.contains("in_family") ?: return false
    }

    fun getResorts(): List<String> {
        return resorts.orEmpty()
    }

    fun setResorts(value: List<String>?) {
        resorts = value
        saveValue(RESORTS_KEY, value?.let(stringListAdapter::toJson))
    }

    fun addRecentResort(value: String) {
        // These two fixed identifiers are never recorded.
        if (value != "00000000-0000-0000-0000-000000000000" && value != "00000000-0000-0000-0000-000000000001") {
            val newList = recentResorts?.toMutableList() ?: ArrayList()
            newList.remove(value)
            // Moves an existing entry to the front instead of duplicating it: [A, B, C] plus B
            // gives [B, A, C]. The list has no size cap.
            newList.add(0, value)
            recentResorts = newList.toList()
            saveValue(RECENT_RESORTS_KEY, recentResorts?.let(stringListAdapter::toJson))
        }
    }

    fun getLastName(): String? {
        if (!isLoggedIn()) return null
        return accountMetadata?.lastName ?: return null
    }

    val fullName: String?
        get() {
            if (isLoggedIn().not()) return null
            // The trim removes the space when one part is missing: only lastName "Smith" gives
            // "Smith", and no names give an empty string.
            return accountMetadata?.let {
                "${it.firstName.orEmpty()} ${it.lastName.orEmpty()}".trim()
            }
        }

    val addFriendUrl: String?
        get() {
            if (isLoggedIn().not()) return null
            val address = Uri.parse("https://app.example/api/v2/")
            // Keeps only the scheme and host of the fixed base address, dropping its path.
            val host = address.scheme.orEmpty() + "://" + address.host.orEmpty()
            return "$host/app/addFriend/${getUserId()}"
        }

    fun buildState(accessState: AccessState): UserInfo {
        val isLoggedIn = isLoggedIn()
        // Every string field falls back to an empty string, so a logged-out state carries blanks
        // except avatarUrl, which stays null.
        return UserInfo(
            id = getUserId().orEmpty(),
            isLoggedIn = isLoggedIn,
            avatarUrl = getUsername(),
            fullName = fullName.orEmpty(),
            shortName = getFirstName().orEmpty(),
            initials = getInitials().orEmpty(),
            email = getEmail().orEmpty(),
            hasPremium = accessState.passIsCurrent,
            inFamily = isInFamily(),
            runsFamily = runsFamily(),
            isAmbassador = this.isLoggedIn() && accountMetadata?.flags?.contains("ambassador") == true,
            isEmployee = isEmployee(),
        )
    }

    fun getUserId(): String? {
        if (!isLoggedIn()) return null
        return accountMetadata?.identifier ?: return null
    }

    fun getUsername(): String? {
        if (!isLoggedIn()) return null
        return accountMetadata?.avatarUrl
    }

    fun getFirstName(): String? {
        if (!isLoggedIn()) return null
        return accountMetadata?.firstName ?: return null
    }

    fun isActiveSubscriber(): Boolean {
        if (!isLoggedIn()) return false
        return accountMetadata?.stravaEnabled == true
    }

    fun runsFamily(): Boolean {
        if (!isLoggedIn()) return false
        return accountMetadata?.flags?.contains("runs_family") ?: return false
    }

    /**
     * False when logged out, because getEmail then returns null.
     */
    fun isScreenshotAccount(): Boolean = getEmail() == "screenshot.user@demo.example"

    fun isSyncEnabled(): Boolean {
        if (!isLoggedIn()) return false
        // Defaults to enabled: a logged-in user with no metadata or no flags gets true.
        return accountMetadata?.flags?.contains("sync_disabled") != true
    }

    fun getEmail(): String? {
        if (!isLoggedIn()) return null
        return accountMetadata?.email
    }

    fun getInitials(): String? {
        if (!isLoggedIn()) return null
        val metadata = accountMetadata ?: return null
        // Takes the upper-cased first character of each name: "ada" and "lovelace" give "AL"; only
        // one name gives one letter; neither gives an empty string.
        val first   = metadata.firstName?.firstOrNull()?.uppercaseChar()
        val lastInitial = metadata.lastName?.firstOrNull()?.uppercaseChar()
        return when {
            first != null && lastInitial != null -> "$first$lastInitial"
            first != null -> first.toString()
            lastInitial != null -> lastInitial.toString()
            else -> ""
        }
    }

    fun isEmployee(): Boolean {
        if (!isLoggedIn()) return false
        return accountMetadata?.flags?.contains("employee") ?: return false
    }

    /**
     * Not gated by login; returns an empty list when no purchases are cached.
     */
    fun getPassRanges(): List<PassRange> = accountPurchases?.membershipRanges.orEmpty()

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

        private val log = Logger3.getLogger()

        // A null payload gives null without logging; a parse failure is logged and also gives
        // null, so a bad stored value never stops construction.
        private fun <T : Any> String?.decodeOrNull(adapter: JsonAdapter<T>): T? {
            return this?.let { payload ->
                try {
                    adapter.fromJson(payload)
                } catch (t: Throwable) {
                    log.error("Failed to initialize with ${adapter}: ${t.localizedMessage}")
                    null
                }
            }
        }
    }
}
