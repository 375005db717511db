// Stand-in for Firebase Remote Config's client (com.google.firebase.remoteconfig; firebase-config is
// not served), with the members the app calls: in-app defaults from an XML resource, settings,
// fetch-and-activate and real-time update listeners. There is no Remote Config backend to fetch
// from, so a fetch fails with a client exception and every value stays its in-app default.
package com.google.firebase.remoteconfig

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/** A config update pushed to the client: the keys whose values changed. */
class ConfigUpdate(val updatedKeys: Set<String>)

/** Listens for real-time config updates. */
interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)
    fun onError(error: FirebaseRemoteConfigException)
}

/** Removes a [ConfigUpdateListener] it was returned for. */
fun interface ConfigUpdateListenerRegistration {
    fun remove()
}

/** A Remote Config failure; [code] tells which kind. */
open class FirebaseRemoteConfigException(message: String, val code: Code = Code.UNKNOWN) : Exception(message) {
    enum class Code { UNKNOWN, CONFIG_UPDATE_STREAM_ERROR, CONFIG_UPDATE_MESSAGE_INVALID, CONFIG_UPDATE_NOT_FETCHED, CONFIG_UPDATE_UNAVAILABLE }
}

/** A failure on the client side (here: no backend to fetch from). */
class FirebaseRemoteConfigClientException(message: String) : FirebaseRemoteConfigException(message)

/** The client's settings: the shortest time between two fetches. */
class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        private var interval = DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS

        fun setMinimumFetchIntervalInSeconds(seconds: Long): Builder {
            require(seconds >= 0L) {
                "Minimum interval between fetches has to be a non-negative number. $seconds is an invalid argument"
            }
            interval = seconds
            return this
        }

        fun build() = FirebaseRemoteConfigSettings(interval)
    }

    companion object {
        const val DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 12L * 60 * 60
    }
}

class FirebaseRemoteConfig private constructor(private val context: Context) {
    private val defaults = HashMap<String, String>()
    private val activated = HashMap<String, String>()
    private val listeners = LinkedHashSet<ConfigUpdateListener>()

    @Volatile
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    /** Reads `entry` elements (a `key` and a `value` each) of the XML resource [resourceId] as defaults. */
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        val values = HashMap<String, String>()
        try {
            val xml = context.resources.getXml(resourceId)
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            var event = xml.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> tag = xml.name
                    XmlPullParser.END_TAG -> {
                        if (xml.name == "entry") {
                            if (key != null && value != null) values[key] = value
                            else Log.w(TAG, "An entry in the defaults XML has an invalid key and/or value tag.")
                            key = null
                            value = null
                        }
                        tag = null
                    }
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = xml.text
                        "value" -> value = xml.text
                        null -> Unit
                        else -> Log.w(TAG, "Encountered an unexpected tag while parsing the defaults XML.")
                    }
                }
                event = xml.next()
            }
        } catch (e: XmlPullParserException) {
            Log.e(TAG, "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e(TAG, "Encountered an error while parsing the defaults XML file.", e)
        }
        synchronized(this) { defaults.putAll(values) }
        return Tasks.forResult(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Fetches the config and activates it; with no backend the fetch fails. */
    fun fetchAndActivate(): Task<Boolean> =
        Tasks.forException(FirebaseRemoteConfigClientException("No Remote Config backend to fetch from"))

    /** Activates the last fetched config; true when something changed (never, as nothing is fetched). */
    fun activate(): Task<Boolean> = Tasks.forResult(false)

    @Synchronized
    fun addOnConfigUpdateListener(listener: ConfigUpdateListener): ConfigUpdateListenerRegistration {
        listeners.add(listener)
        return ConfigUpdateListenerRegistration { synchronized(this) { listeners.remove(listener) } }
    }

    /** The value of [key] read as a boolean: "true", "1", "yes", "y", "on" are true; a missing key is false. */
    @Synchronized
    fun getBoolean(key: String): Boolean {
        val value = (activated[key] ?: defaults[key])?.trim()?.lowercase() ?: return false
        return value in TRUE_VALUES
    }

    @Synchronized
    fun getString(key: String): String = activated[key] ?: defaults[key] ?: ""

    companion object {
        private const val TAG = "FirebaseRemoteConfig"
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val instances = HashMap<String, FirebaseRemoteConfig>()

        /** The default app's client. */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = getInstance(FirebaseApp.getInstance())

        @JvmStatic
        fun getInstance(app: FirebaseApp): FirebaseRemoteConfig = synchronized(instances) {
            instances.getOrPut(app.name) { FirebaseRemoteConfig(app.applicationContext) }
        }
    }
}
