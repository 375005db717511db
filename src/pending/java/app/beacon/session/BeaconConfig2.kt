/*
 * Keeps a process-wide list of cached Beacon commands for config, user, routes, contact form,
 * article suggestions and session data, alongside the storage reached through the coordinator's
 * api client. setConfig and setUser first persist their value through that client, then keep at
 * most one command of their kind in the list, replacing it in place. addRoute only appends.
 * restoreCachedState fills in each missing kind from stored values in SharedPreferences and drops
 * stored entries that fail to parse. initCoordinator must run before any of these, because each of
 * them goes through requireCoordinator, which throws until then.
 */
package app.beacon.session

import librarymembers.*
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.e0_2
import com.melvinia.beacon.internal.domain.model.BeaconArticleSuggestion
import com.melvinia.beacon.internal.domain.model.BeaconConfig
import com.melvinia.beacon.internal.domain.model.BeaconContactForm
import com.melvinia.beacon.internal.domain.model.BeaconRoute
import com.melvinia.beacon.internal.domain.model.BeaconUser
import beacon.BeaconCommand
import command.ConfigCommand
import beacon.FormDataEvent
import command.RouteCommand
import beacon.SessionDataCommand
import beacon.SuggestCommand
import command.UserCommand
import di.ActivityProcessor
import app.dispatch4.BeaconApiClient
import app.viewmodel.SdkInitException
import listener.SessionListener
import state.BeaconState
import validation.EmailValidator
import java.util.concurrent.CopyOnWriteArraySet

class BeaconConfig2 : SessionListener {
    companion object {
        // Singleton instance
        val instance: BeaconConfig2 = BeaconConfig2()
        /**
         * Guards only the creation of the coordinator in initCoordinator; the command list is
         * guarded by the instance monitor instead.
         */
        val lock = Any()
        /**
         * Volatile so the unlocked first check in initCoordinator sees a coordinator published by
         * another thread; it stays null until initCoordinator runs.
         */
        @Volatile var coordinator: ActivityProcessor? = null
        @Volatile var sessionState: BeaconState? = null
        // Thread-safe set
        val listeners = CopyOnWriteArraySet<BeaconListener>()
        // Cached commands, at most one of each single-value kind
        val cachedStates = ArrayList<BeaconCommand>()
        val debugEnabled = true
        val stateListener = DeepLinkRoute()

        /**
         * Double-checked locking: the outer check skips the lock once a coordinator exists, and
         * the inner check stops two racing threads from both creating one. The application context
         * is passed so the coordinator does not keep the caller's Activity.
         */
        fun initCoordinator(context: Context) {
            if (coordinator == null) {
                synchronized(lock) {
                    if (coordinator == null) {
                        coordinator = ActivityProcessor(context.applicationContext, 8)
                    }
                }
            }
        }

        /**
         * Throws IllegalStateException when initCoordinator has not run yet.
         */
        fun requireCoordinator(): ActivityProcessor {
            return coordinator ?: throw IllegalStateException(
                "BeaconCoordinator not initialized. " +
                "Call init(context) or initBeaconDependencies(context)."
            )
        }
    }

    /**
     * Sets the configuration for the Beacon SDK.
     */
    fun setConfig(config: BeaconConfig) {
        // The config is saved even when its map is empty, so storage and the cache can then differ
        // until restoreCachedState runs.
        synchronized(this) {
            (requireCoordinator().apiClient as BeaconApiClient).saveConfig(config)
            val configMap = config.toMap()
            // An empty map leaves any earlier ConfigCommand in place.
            if (configMap.isNotEmpty()) {
                val configCommand = ConfigCommand(configMap)
                // Replaces in place: with [Route, Config(old)] the index is 1, and the list
                // becomes [Route, Config(new)].
                val existingIndex = cachedStates.indexOfFirst { it is ConfigCommand }
                if (existingIndex >= 0) {
                    cachedStates[existingIndex] = configCommand
                } else {
                    cachedStates.add(configCommand)
                }
            }
        }
    }

    /**
     * Adds a route to the cached commands.
     */
    fun addRoute(route: BeaconRoute) {
        synchronized(this) {
            // No de-duplication, so adding the same route twice leaves two RouteCommands.
            cachedStates.add(RouteCommand(route))
        }
    }

    /**
     * Sets the user for the Beacon SDK.
     */
    fun setUser(user: BeaconUser) {
        synchronized(this) {
            // Fails early when the coordinator isn't initialized
            requireCoordinator().emailValidator as EmailValidator
            val email = user.email
            // An empty or whitespace-only email is rejected without running the regex and without
            // logging.
            val isValid = if (email.isBlank()) {
                false
            } else {
                val matches = EmailValidator.emailRegex.matches(email)
                if (!matches) {
                    // Any exception from the logging check counts as logging disabled, so it
                    // cannot change the validation result.
                    val loggingEnabled = try {
                        BeaconLog.isLoggingEnabled()
                    } catch (e: Exception) {
                        false
                    }
                    if (loggingEnabled) {
                        val logger = he.d_2.a
                        logger.p("EmailValidator")
                        logger.l("Invalid email provided")
                    }
                }
                matches
            }
            // Nothing is saved or cached for an invalid email; the exception message includes the
            // email.
            if (!isValid) {
                throw SdkInitException("Email '${user.email}' is invalid")
            }
            // The dispatcher's result is cast back to BeaconUser, and a different type throws
            // ClassCastException.
            val sanitizedUser = (requireCoordinator().actionDispatcher as e0_2).e(user) as BeaconUser
            val existingUser = instance.getCachedUser()
            // Fields are merged only when the email matches the stored user. A different email
            // replaces the stored user wholesale and drops its properties.
            val finalUser = if (existingUser != null && existingUser.email == sanitizedUser.email) {
                // Merge customer properties
                val mergedProperties = existingUser.customerProperties.toMutableMap()
                mergedProperties.putAll(sanitizedUser.customerProperties)

                // Only a null new field falls back to the stored value, so a non-null value, even
                // an empty string, overwrites it.
                existingUser.copy(
                    sanitizedUser.email,
                    sanitizedUser.name ?: existingUser.name,
                    sanitizedUser.company ?: existingUser.company,
                    sanitizedUser.jobTitle ?: existingUser.jobTitle,
                    sanitizedUser.avatar ?: existingUser.avatar,
                    sanitizedUser.signature ?: existingUser.signature,
                    mergedProperties
                )
            } else {
                sanitizedUser
            }
            (requireCoordinator().apiClient as BeaconApiClient).saveUser(finalUser)
            val userCommand = UserCommand(finalUser)
            val existingIndex = cachedStates.indexOfFirst { it is UserCommand }
            if (existingIndex >= 0) {
                cachedStates[existingIndex] = userCommand
            } else {
                cachedStates.add(userCommand)
            }
        }
    }

    /**
     * Get the cached user from storage.
     */
    fun getCachedUser(): BeaconUser? {
        // Reads from the api client on every call rather than from cachedStates.
        return (requireCoordinator().apiClient as BeaconApiClient).loadUser()
    }

    /**
     * Checks if debug logging is enabled in SharedPreferences.
     */
    fun isLoggingEnabled(): Boolean {
        // Any exception, including an uninitialized coordinator or a failed cast, yields false, as
        // does an absent key.
        return try {
            ((requireCoordinator().apiClient as BeaconApiClient).sharedPreference as SharedPreferences)
                .getBoolean("logs_enabled", false)
        } catch (e: Exception) {
            false
        }
    }

    fun restoreCachedState() {
        // Throws IllegalStateException unless the current thread holds this instance's monitor.
        // Callers must wrap the call in synchronized(this), as setConfig does.
        check(Thread.holdsLock(this)) { "restoreCachedState() must be called within synchronized(this) block" }

        // Each kind is restored only when absent, so values set during this process win over
        // stored ones. Restored commands are appended in this order: user, config, form,
        // suggestions, session data.
        if (cachedStates.none { it is UserCommand }) {
            val restoredUser = (requireCoordinator().apiClient as BeaconApiClient).loadUser()
            // No stored user means nothing is added.
            val userCommand = restoredUser?.let { UserCommand(it) }
            userCommand?.let { cachedStates.add(it) }
        }

        if (cachedStates.none { it is ConfigCommand }) {
            val restoredConfig = (requireCoordinator().apiClient as BeaconApiClient).loadConfig()
            // Unlike setConfig, this caches a ConfigCommand even when the restored config's map is
            // empty.
            val configCommand = restoredConfig?.let { ConfigCommand(it.toMap()) }
            configCommand?.let { cachedStates.add(it) }
        }

        if (cachedStates.none { it is FormDataEvent }) {
            val apiClient = requireCoordinator().apiClient as BeaconApiClient
            val string = (apiClient.sharedPreference as SharedPreferences).getString("prefilled_contact_form", null)
            // An absent key yields null, and no FormDataEvent is added.
            val restoredForm = if (string != null) {
                try {
                    val json: Kc.c_2 = apiClient.json as Kc.r_2
                    json.a(Gc.a_2.c(BeaconContactForm.serializer()), string) as BeaconContactForm?
                } catch (e: Exception) {
                    val loggingEnabled = try {
                        BeaconLog.isLoggingEnabled()
                    } catch (e2: Exception) {
                        false
                    }
                    if (loggingEnabled) {
                        val logger = he.d_2.a
                        logger.p("DefaultBeaconPreferences")
                        logger.d(e, "Failed to deserialize prefilled form. Clearing corrupted entry.")
                    }
                    // Any parse failure removes the stored entry, so later restores no longer see
                    // it. apply() writes asynchronously.
                    val prefs = apiClient.sharedPreference as SharedPreferences
                    val editor = prefs.edit()
                    editor.remove("prefilled_contact_form")
                    editor.apply()
                    null
                }
            } else {
                null
            }
            restoredForm?.let {
                cachedStates.add(FormDataEvent(it.toMap()))
            }
        }

        if (cachedStates.none { it is SuggestCommand }) {
            val apiClient = requireCoordinator().apiClient as BeaconApiClient
            val string = (apiClient.sharedPreference as SharedPreferences).getString("article_suggestions", null)
            // An absent key and a parse failure both end as an empty list, which the check below
            // keeps out of the cache.
            val restoredSuggestions: List<BeaconArticleSuggestion> = if (string == null) {
                emptyList()
            } else {
                try {
                    val json: Kc.c_2 = apiClient.json as Kc.r_2
                    json.a(Jc.d_2(BeaconArticleSuggestion.serializer()), string) as List<BeaconArticleSuggestion>
                } catch (e: Exception) {
                    val loggingEnabled = try {
                        BeaconLog.isLoggingEnabled()
                    } catch (e2: Exception) {
                        false
                    }
                    if (loggingEnabled) {
                        val logger = he.d_2.a
                        logger.p("DefaultBeaconPreferences")
                        logger.d(e, "Failed to deserialize article suggestions. Clearing corrupted entry.")
                    }
                    val prefs = apiClient.sharedPreference as SharedPreferences
                    val editor = prefs.edit()
                    editor.remove("article_suggestions")
                    editor.apply()
                    emptyList()
                }
            }
            // Only cache if there are actual suggestions
            if (restoredSuggestions.isNotEmpty()) {
                cachedStates.add(SuggestCommand(restoredSuggestions))
            }
        }

        if (cachedStates.none { it is SessionDataCommand }) {
            val apiClient = requireCoordinator().apiClient as BeaconApiClient
            // Starts empty, so an absent key or a failed parse both leave no SessionDataCommand.
            var restoredSessionData: Map<String, String> = emptyMap()
            val string = (apiClient.sharedPreference as SharedPreferences).getString("session_attributes", null)
            if (string != null) {
                try {
                    val json: Kc.c_2 = apiClient.json as Kc.r_2
                    val stringSerializer = Jc.g0.a
                    // Stored as a JSON object of string keys to string values.
                    restoredSessionData = json.a(Jc.H_2(stringSerializer, stringSerializer), string) as Map<String, String>
                } catch (e: Exception) {
                    val loggingEnabled = try {
                        BeaconLog.isLoggingEnabled()
                    } catch (e2: Exception) {
                        false
                    }
                    if (loggingEnabled) {
                        val logger = he.d_2.a
                        logger.p("DefaultBeaconPreferences")
                        logger.d(e, "Failed to deserialize session attributes. Clearing corrupted entry.")
                    }
                    // After removal, restoredSessionData stays empty, so nothing is cached.
                    val prefs = apiClient.sharedPreference as SharedPreferences
                    val editor = prefs.edit()
                    editor.remove("session_attributes")
                    editor.apply()
                }
            }
            // Only cache if there's actual session data
            if (restoredSessionData.isNotEmpty()) {
                cachedStates.add(SessionDataCommand(restoredSessionData))
            }
        }
    }
}
