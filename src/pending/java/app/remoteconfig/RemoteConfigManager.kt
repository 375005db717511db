package app.remoteconfig

import analytics.AnalyticsUtils
import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Manages remote configuration.
 */
class RemoteConfigManager : RemoteConfigManager2, H6.e_2, K8.b_2 {

    val config: K8.d_2
    val updates: pb.d_2 = pb.d_2()

    /**
     * Order: apply bundled defaults, set fetch settings, start a fetch, then subscribe to
     * real-time updates.
     */
    init {
        val componentRegistry = U7.g.c()
        val provider = componentRegistry.b(K8.n::class.java) as K8.n
        val remoteConfig = provider.a()
        config = remoteConfig

        // Read the bundled defaults XML resource into a key/value map
        val context = remoteConfig.a
        val defaults = HashMap<String, String>()
        try {
            val resources = context.resources
            if (resources == null) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML."
                )
            } else {
                // Each entry element supplies one key and one value text. An entry missing either
                // one is skipped with a warning.
                val xml: XmlPullParser = resources.getXml(2132213771)
                var eventType = xml.eventType
                var tagName: String? = null
                var key: String? = null
                var value: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.name == "entry") {
                            if (key != null && value != null) {
                                defaults[key] = value
                            } else {
                                Log.w(
                                    "FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag."
                                )
                            }
                            // Reset so the next entry cannot reuse this entry's key or value.
                            key = null
                            value = null
                        }
                        // Cleared at every end tag, so whitespace text between elements is
                        // ignored.
                        tagName = null
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        when (tagName) {
                            "key" -> key = xml.text
                            "value" -> value = xml.text
                            else -> Log.w(
                                "FirebaseRemoteConfig",
                                "Encountered an unexpected tag while parsing the defaults XML."
                            )
                        }
                    }
                    eventType = xml.next()
                }
            }
        } catch (e: XmlPullParserException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        }

        // On JSONException no defaults are applied and construction continues.
        val defaultsContainer: L8.f? = try {
            val containerBuilder: L8.e_2 = L8.f.c()
            containerBuilder.b = JSONObject(defaults)
            containerBuilder.a()
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            Mb.H_2.C(null)
            null
        }
        if (defaultsContainer != null) {
            remoteConfig.f.d(defaultsContainer).onSuccessTask(c8.h_2.INSTANCE, K5.g(5))
        }

        val builder = K8.j_2()
        builder.a = L8.j_2.i
        // Captured before the override, as the fallback when no interval is stored.
        val defaultInterval = builder.a
        // 1 hour = 3600 seconds. This constant can never trip the negative check.
        val interval = TimeUnit.HOURS.toSeconds(1L)
        if (interval < 0L) {
            val msg = "Minimum interval between fetches has to be a non-negative number. " +
                    interval + " is an invalid argument"
            throw IllegalArgumentException(msg)
        }
        builder.a = interval
        val settings = K8.j_2()
        settings.a = builder.a

        Mb.H_2.j(remoteConfig.c, H8.h_2(1, remoteConfig, settings))
        val fetchHandler = remoteConfig.g
        // The stored interval is read here, so the fetch uses whatever value was last persisted.
        val cachedInterval = fetchHandler.g.a.getLong(
            "minimum_fetch_interval_in_seconds", defaultInterval
        )
        val headers = HashMap(fetchHandler.h)
        headers["X-Firebase-RC-Fetch-Type"] = L8.i_2.BASE.a() + "/1"
        val continued = fetchHandler.e.b().continueWithTask(fetchHandler.c,
            J5.h_2(fetchHandler, cachedInterval, headers))
            .onSuccessTask(c8.h_2.INSTANCE, K5.g(6))
            .onSuccessTask(remoteConfig.c, K8.c_2(remoteConfig))
        // The fetch result is handled in K.
        continued.addOnCompleteListener(this)

        // Register for real-time config updates
        val subsManager = remoteConfig.j
        // Registration is under the manager's lock, and the listener is added before A() runs.
        synchronized(subsManager) {
            (subsManager.t as LinkedHashSet<Any>).add(this)
            subsManager.A()
        }
    }

    /**
     * On success, flags are logged and true is emitted. On failure, the error is only logged and
     * no emission occurs.
     */
    override fun K(task: H6.k_2) {
        when {
            task.isSuccessful -> {
                logConfigState()
                updates.onNext(true)
            }
            else -> Ze.d_2.a.n(task.exception, "Config params failed to fetch.")
        }
    }

    /**
     * After a real-time update, both config tasks are awaited, then the continuation runs.
     * CallbackAdapter kind 0 logs and emits true.
     */
    override fun a(event: K8.a_2) {
        val log = Ze.d_2.a
        kotlin.text.StringBuilder().apply {
            append("Config onUpdate: ").append(event.a)
        }.toString().also { log.a(it) }

        val current = config.d.b()
        val secondary = config.e.b()
        Mb.H_2.e0(*arrayOfNulls<H6.k_2?>(2).apply {
            set(0, current)
            set(1, secondary)
        }).continueWithTask(config.c, C4.d_2(8, config, current, secondary))
            .addOnCompleteListener(CallbackAdapter(0, this))
    }

    override fun b(error: K8.g) {
        val log = Ze.d_2.a
        log.l(
            kotlin.text.StringBuilder().apply {
                append("Config update error: ").append(error.t).append(". ")
            }.toString() + error.localizedMessage
        )
    }

    /**
     * Logs the current values of the two feature flags.
     */
    fun logConfigState() {
        val logger = Ze.d_2.a
        logger.f(
            AnalyticsUtils.concatWithBoolean(
                "RC state: experimentalGpsLogEnabled=",
                config.a("experimental_gps_log_enabled")
            )
        )
        logger.f(
            AnalyticsUtils.concatWithBoolean(
                "RC state: ikonPassIntegrationEnabled=",
                config.a("ikon_pass_integration_enabled")
            )
        )
    }
}
