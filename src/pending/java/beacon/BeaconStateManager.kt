/*
 * Process-wide holder that persists the Beacon user and config through the shared-preferences
 * store and keeps an in-memory list of commands describing the current state. init must run first:
 * every other member reaches the store, validator or sanitizer through the coordinator and throws
 * IllegalStateException without it. Updates write to preferences and then replace or append the
 * matching command in cachedStates under the object's monitor. restoreCachedState later tops that
 * list up from preferences, adding only kinds not already cached, and deletes any stored entry it
 * cannot decode.
 */
package beacon

import android.content.Context
import androidx.core.content.edit
import com.melvinia.beacon.internal.domain.model.BeaconArticleSuggestion
import com.melvinia.beacon.internal.domain.model.BeaconConfig
import com.melvinia.beacon.internal.domain.model.BeaconContactForm
import com.melvinia.beacon.internal.domain.model.BeaconRoute
import com.melvinia.beacon.internal.domain.model.BeaconUser
import beacon.command.BeaconCommand
import beacon.command.Config
import beacon.command.Identify
import beacon.command.Navigate
import beacon.command.Prefill
import beacon.command.SessionData
import beacon.command.Suggest
import dependencies.ActivityTagSource
import app.beacon2.MultiRoleHandler
import host.BeaconHost
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import push.PushSubscriptionHandler
import app.sdkinit.SdkInitException
import storage.SharedPrefsStore
import validation.InputValidator

object BeaconStateManager : BeaconHost {
    /**
     * Set once by init and read without the lock, so it is volatile for double-checked
     * initialization.
     */
    @Volatile private var coordinator: ActivityTagSource? = null

    private val lock = Any()

    @Volatile private var sessionTracker: PushSubscriptionHandler? = null

    private val listeners = CopyOnWriteArraySet<Any>()

    /**
     * Ordered state commands guarded by synchronized(this), not by lock; updateConfig, updateUser
     * and restoreCachedState keep at most one Config and one Identify, while Navigate entries
     * accumulate.
     */
    private val cachedStates = ArrayList<BeaconCommand>()

    private val debugEnabled = true

    private val cacheHandler = CacheHandler()

    /**
     * Only the first call creates the coordinator; later calls, even with another context, are
     * ignored, and the application context is stored so no Activity is retained.
     */
    fun init(context: Context) {
        if (coordinator == null) {
            synchronized(lock) {
                if (coordinator == null) {
                    coordinator = ActivityTagSource(context.applicationContext, 10)
                }
            }
        }
    }

    /**
     * Throws IllegalStateException until init has run.
     */
    private fun getCoordinator(): ActivityTagSource {
        return coordinator
            ?: throw IllegalStateException(
                    "BeaconCoordinator not initialized. Call init(context) or initBeaconDependencies(context)."
            )
    }

    /**
     * The config is always persisted, but only a non-empty map reaches the cache; an empty map
     * leaves any previously cached Config in place.
     */
    override fun updateConfig(config: BeaconConfig) {
        synchronized(this) {
            (getCoordinator().store as SharedPrefsStore).saveConfig(config)

            val map = config.toMap()
            if (map.isNotEmpty()) {
                // Replaces the cached config in place, or appends it if none is cached yet
                val configCommand = Config(map)
                val index = cachedStates.indexOfFirst { it is Config }
                if (index >= 0) {
                    cachedStates[index] = configCommand
                } else {
                    cachedStates.add(configCommand)
                }
            }
        }
    }

    /**
     * Appends rather than replaces, so each call adds another Navigate entry, kept in call order.
     */
    override fun updateRoute(route: BeaconRoute) {
        synchronized(this) {
            cachedStates.add(Navigate(route))
        }
    }

    override fun updateUser(user: BeaconUser) {
        synchronized(this) {
            val email = user.email
            // Blank emails fail without reaching the regex; a non-matching email is logged when
            // logging is enabled, and both cases end in the exception below.
            val isValidEmail = (getCoordinator().validator as InputValidator).run {
                if (email.isBlank()) {
                    false
                } else {
                    val matches = InputValidator.EMAIL_REGEX.matches(email)
                    if (!matches) {
                        // A failing logging check counts as disabled, so it cannot abort
                        // validation.
                        val logsEnabled = try {
                            BeaconLog.isLoggingEnabled()
                        } catch (e: Exception) {
                            false
                        }
                        if (logsEnabled) {
                            val log = Ze.d_2.a
                            log.p("EmailValidator")
                            log.l("Invalid email provided")
                        }
                    }
                    matches
                }
            }
            // Thrown before anything is saved, so an invalid user leaves storage and the cache
            // unchanged.
            if (!isValidEmail) {
                throw SdkInitException("Email '${user.email}' is invalid")
            }

            val sanitizedUser = (getCoordinator().sanitizer as MultiRoleHandler).sanitizeUser(user)
            var finalUser = sanitizedUser
            val existingUser = getUser()

            // Merging happens only when the stored user has the same email as the sanitized one; a
            // different email replaces the stored user outright.
            if (existingUser != null && existingUser.email == sanitizedUser.email) {
                // New properties win on shared keys: stored {plan=free, team=a} plus new
                // {plan=pro} gives {plan=pro, team=a}; null fields of the new user fall back to
                // the stored values below.
                val mergedCustomerProperties = existingUser.customerProperties.toMutableMap().apply { putAll(sanitizedUser.customerProperties) }
                finalUser = existingUser.copy(
                    email = sanitizedUser.email,
                    name = sanitizedUser.name ?: existingUser.name,
                    company = sanitizedUser.company ?: existingUser.company,
                    jobTitle = sanitizedUser.jobTitle ?: existingUser.jobTitle,
                    avatar = sanitizedUser.avatar ?: existingUser.avatar,
                    signature = sanitizedUser.signature ?: existingUser.signature,
                    customerProperties = mergedCustomerProperties
                )
            }

            (getCoordinator().store as SharedPrefsStore).saveUser(finalUser)

            // Replaces the cached identify in place, or appends it if none is cached yet
            val identify = Identify(finalUser)
            // Persisted first, then the single cached Identify is replaced or appended.
            val index = cachedStates.indexOfFirst { it is Identify }
            if (index >= 0) {
                cachedStates[index] = identify
            } else {
                cachedStates.add(identify)
            }
        }
    }

    /**
     * Reads from preferences, not from cachedStates, and throws if init has not run.
     */
    fun getUser(): BeaconUser? {
        return (getCoordinator().store as SharedPrefsStore).loadUser()
    }

    /**
     * Any failure, including a missing coordinator, yields false.
     */
    fun areLogsEnabled(): Boolean {
        return try {
            (getCoordinator().store as SharedPrefsStore).prefs.getBoolean("logs_enabled", false)
        } catch (e: Exception) {
            false
        }
    }

    // Adds persisted state of each kind that is not cached yet
    fun restoreCachedState() {
        // Fails with IllegalStateException unless the caller already holds this object's monitor,
        // the same lock the update methods use.
        check(Thread.holdsLock(this)) {
            "restoreCachedState() must be called within synchronized(this) block"
        }

        // Restored commands are appended after existing ones, in the order Identify, Config,
        // Prefill, Suggest, SessionData.
        if (!cachedStates.any { it is Identify }) {
            (getCoordinator().store as SharedPrefsStore).loadUser()?.let {
                cachedStates.add(Identify(it))
            }
        }
        if (!cachedStates.any { it is Config }) {
            (getCoordinator().store as SharedPrefsStore).loadConfig()?.let {
                cachedStates.add(Config(it.toMap()))
            }
        }
        if (!cachedStates.any { it is Prefill }) {
            val store = getCoordinator().store as SharedPrefsStore
            val string = store.prefs.getString("prefilled_contact_form", null)
            val form = if (string != null) {
                try {
                    // Decoded as nullable, so a stored JSON null yields no Prefill.
                    store.json.decodeFromString(BeaconContactForm.serializer().nullable, string)
                } catch (e: Exception) {
                    val logsEnabled = try {
                        BeaconLog.isLoggingEnabled()
                    } catch (ignored: Exception) {
                        false
                    }
                    if (logsEnabled) {
                        val log = Ze.d_2.a
                        log.p("DefaultBeaconPreferences")
                        log.d(e, "Failed to deserialize prefilled form. Clearing corrupted entry.")
                    }
                    // Removing the unreadable entry lets the next restore see no value instead of
                    // failing again.
                    store.prefs.edit { remove("prefilled_contact_form") }
                    null
                }
            } else {
                null
            }
            form?.let { cachedStates.add(Prefill(it.toMap())) }
        }
        if (!cachedStates.any { it is Suggest }) {
            val store = getCoordinator().store as SharedPrefsStore
            val string = store.prefs.getString("article_suggestions", null)
            val suggestions: List<BeaconArticleSuggestion> = if (string == null) {
                emptyList()
            } else {
                try {
                    store.json.decodeFromString(ListSerializer(BeaconArticleSuggestion.serializer()), string)
                } catch (e: Exception) {
                    val logsEnabled = try {
                        BeaconLog.isLoggingEnabled()
                    } catch (ignored: Exception) {
                        false
                    }
                    if (logsEnabled) {
                        val log = Ze.d_2.a
                        log.p("DefaultBeaconPreferences")
                        log.d(e, "Failed to deserialize article suggestions. Clearing corrupted entry.")
                    }
                    store.prefs.edit { remove("article_suggestions") }
                    emptyList()
                }
            }
            // A missing, empty or corrupted list adds no Suggest command.
            suggestions.takeIf { it.isNotEmpty() }
                ?.let { cachedStates.add(Suggest(it)) }
        }
        if (!cachedStates.any { it is SessionData }) {
            val store = getCoordinator().store as SharedPrefsStore
            var attributes: Map<String, String> = emptyMap()
            val string = store.prefs.getString("session_attributes", null)
            if (string != null) {
                try {
                    attributes = store.json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), string)
                } catch (e: Exception) {
                    val logsEnabled = try {
                        BeaconLog.isLoggingEnabled()
                    } catch (ignored: Exception) {
                        false
                    }
                    if (logsEnabled) {
                        val log = Ze.d_2.a
                        log.p("DefaultBeaconPreferences")
                        log.d(e, "Failed to deserialize session attributes. Clearing corrupted entry.")
                    }
                    store.prefs.edit { remove("session_attributes") }
                }
            }
            // Attributes start empty, so a missing or corrupted entry, like an empty map, adds no
            // SessionData.
            attributes.takeIf { it.isNotEmpty() }
                ?.let { cachedStates.add(SessionData(it)) }
        }
    }
}
