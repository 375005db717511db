// Stand-in for the support-chat SDK's core (beaconcore; the SDK is not served). It keeps on the
// device what the SDK keeps there (the Beacon id, its configuration and suggested articles, the
// identified user, the prefilled contact form, the device id) in the app's private shared
// preferences, and the commands queued for the Beacon screen, which runs them when it opens.
// BeaconInitProvider hands it the application context when the app starts, as the SDK's own
// initializer does.
package beaconcore

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import beacon.command.BeaconCommand
import com.melvinia.beacon.internal.domain.model.BeaconArticleSuggestion
import com.melvinia.beacon.internal.domain.model.BeaconConfig
import com.melvinia.beacon.internal.domain.model.BeaconContactForm
import com.melvinia.beacon.internal.domain.model.BeaconUser
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.util.UUID

class BeaconCore private constructor() {

    /** True between reset() and the next time the Beacon screen runs the queued commands. */
    @Volatile
    var needsInit: Boolean = true
        private set

    /** Forgets that the Beacon screen was set up, so it sets itself up again from the queue. */
    fun reset() {
        needsInit = true
    }

    /** Called by the Beacon screen once it has run the queued commands. */
    fun markInitialized() {
        needsInit = false
    }

    companion object {
        @JvmField
        val shared = BeaconCore()

        /** Commands for the Beacon screen, in the order they were queued. Guard with BeaconHolder.instance. */
        @JvmField
        val pendingCommands: MutableList<BeaconCommand> = ArrayList()

        @Volatile
        internal var appContext: Context? = null

        private var stores: Stores? = null

        fun attach(context: Context) {
            appContext = context.applicationContext ?: context
        }

        @JvmStatic
        @Synchronized
        fun stores(): Stores {
            stores?.let { return it }
            val context = appContext
                ?: throw IllegalStateException("The Beacon SDK has no context: BeaconInitProvider did not run")
            return Stores(context).also { stores = it }
        }

        internal val json = Json { ignoreUnknownKeys = true; encodeDefaults = false }
    }
}

class Stores(context: Context) {
    val config = ConfigStore(context.getSharedPreferences(context.packageName + ".beacon_config", Context.MODE_PRIVATE))
    val device = DeviceStore(context.getSharedPreferences(context.packageName + ".beacon_device", Context.MODE_PRIVATE))
}

/** The Beacon's configuration, suggested articles, user and contact form. */
class ConfigStore(val prefs: SharedPreferences) {

    fun savedConfig(): BeaconConfig? =
        prefs.getString("config", null)?.let { runCatching { BeaconCore.json.decodeFromString(BeaconConfig.serializer(), it) }.getOrNull() }

    fun saveConfig(config: BeaconConfig) {
        prefs.edit().putString("config", BeaconCore.json.encodeToString(BeaconConfig.serializer(), config)).commit()
    }

    internal fun suggestions(): List<BeaconArticleSuggestion> =
        prefs.getString("suggestions", null)?.let {
            runCatching { BeaconCore.json.decodeFromString(ListSerializer(BeaconArticleSuggestion.serializer()), it) }.getOrNull()
        } ?: emptyList()

    internal fun saveSuggestions(suggestions: List<BeaconArticleSuggestion>) {
        prefs.edit().putString("suggestions", BeaconCore.json.encodeToString(ListSerializer(BeaconArticleSuggestion.serializer()), suggestions)).commit()
    }

    fun user(): BeaconUser? =
        prefs.getString("user", null)?.let { runCatching { BeaconCore.json.decodeFromString(BeaconUser.serializer(), it) }.getOrNull() }

    fun saveUser(user: BeaconUser) {
        prefs.edit().putString("user", BeaconCore.json.encodeToString(BeaconUser.serializer(), user)).commit()
    }

    fun contactForm(): BeaconContactForm? =
        prefs.getString("prefilled_contact_form", null)?.let {
            runCatching { BeaconCore.json.decodeFromString(BeaconContactForm.serializer(), it) }.getOrNull()
        }

    fun saveContactForm(form: BeaconContactForm) {
        prefs.edit().putString("prefilled_contact_form", BeaconCore.json.encodeToString(BeaconContactForm.serializer(), form)).commit()
    }

    /** Messages sent from the contact form, oldest first. With no support host they stay here. */
    fun sentMessages(): List<BeaconContactForm> =
        prefs.getString("sent_messages", null)?.let {
            runCatching { BeaconCore.json.decodeFromString(ListSerializer(BeaconContactForm.serializer()), it) }.getOrNull()
        } ?: emptyList()

    fun addSentMessage(form: BeaconContactForm) {
        val all = sentMessages() + form
        prefs.edit().putString("sent_messages", BeaconCore.json.encodeToString(ListSerializer(BeaconContactForm.serializer()), all)).commit()
    }
}

/** This device's id for the Beacon, made once and kept. */
class DeviceStore(val prefs: SharedPreferences) {
    fun deviceId(): String {
        prefs.getString("device_id", null)?.let { return it }
        val id = UUID.randomUUID().toString()
        prefs.edit().putString("device_id", id).commit()
        return id
    }

    fun isDeviceRegistered(): Boolean = prefs.getBoolean("device_registered", false)

    fun setDeviceRegistered(registered: Boolean) {
        prefs.edit().putBoolean("device_registered", registered).commit()
    }
}

/** The Beacon the app talks to; its methods read and write the core's stores. */
class BeaconInstance internal constructor() {

    fun isLoggingEnabled(): Boolean = BeaconCore.stores().config.prefs.getBoolean("logs_enabled", false)

    /** Saves [config] and queues it for the Beacon screen. */
    fun applyConfig(config: BeaconConfig) {
        synchronized(this) {
            BeaconCore.stores().config.saveConfig(config)
            BeaconCore.pendingCommands.add(beacon.command.Config(config.toMap()))
        }
    }

    fun currentUser(): BeaconUser? = BeaconCore.stores().config.user()
}

object BeaconHolder {
    @JvmField
    val instance = BeaconInstance()
}

/** Gives the core the application context when the app starts (declared in the manifest). */
class BeaconInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        context?.let { BeaconCore.attach(it) }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0
}
