/*
 * Both suspend methods follow the same path. Each reads the beacon id (and, for registration, the
 * app id) from preferences reached through casts on client.u, and stops with false if a required
 * id is blank. Otherwise it sends a request through client.v, cast to PushApiService, passing the
 * value from p0_2.c(client). A response whose raw result is not successful becomes an
 * InvalidSourceException, which the surrounding catch logs and rethrows like any other failure.
 * The constructor argument is sent as the token in one call and as the conversation argument in
 * the other.
 */
package push2

import android.content.SharedPreferences
import beacon.DebugConfig
import com.airbnb.epoxy.p0_2
import com.melvinia.beacon.internal.data.remote.api.PushApiService
import com.melvinia.beacon.internal.data.remote.api.RegisterPushTokenRequestBody
import com.melvinia.beacon.internal.data.remote.api.SubscribePushRequestBody
import errors.InvalidSourceException
import logging.Logger
import prefs.Prefs
import storage.SharedPrefsStore
import app.tracks.TrackHolder

/**
 * Registers the device's push token and subscribes the device to
 * conversation push notifications through the push API.
 */
internal class PushRegistrationJob(
    private val client: p0_2,
    private val argument: String
) {
    /**
     * Registers [argument] as the device's push token.
     *
     * Returns false when the beacon id or app id is missing; request
     * failures are logged and rethrown.
     */
    suspend fun registerPushToken(): Boolean {
        return try {
            val store = client.u as SharedPrefsStore
            val trackHolder = store.trackHolder as TrackHolder
            // The beacon id sits behind a second SharedPrefsStore: store.prefs is cast to Prefs
            // and then to SharedPrefsStore, whose own prefs are read. Any failed cast throws
            // ClassCastException, which the catch below logs and rethrows rather than returning
            // false.
            val beaconId = (((store.prefs as Prefs) as SharedPrefsStore).prefs as SharedPreferences)
                .getString("beacon_id", null)
            // The app id comes from the preferences held by trackHolder, a different object from
            // the one that holds the beacon id.
            val appId = (trackHolder.prefs as SharedPreferences).getString("app_id", null)
            val deviceId = trackHolder.deviceId()

            // Null and whitespace-only ids such as "  " both count as missing. This return leaves
            // the function from inside try, so the catch block is not reached.
            if (beaconId.isNullOrBlank()) {
                if (isLoggingEnabled()) {
                    val logger = Logger.tree
                    logger.tag("BeaconApiClient")
                    logger.warn("Cannot register push token: beaconId is blank")
                }
                return false
            }

            if (appId.isNullOrBlank()) {
                if (isLoggingEnabled()) {
                    val logger = Logger.tree
                    logger.tag("BeaconApiClient")
                    logger.warn("Cannot register push token: appId is blank")
                }
                return false
            }

            // Computed only after both ids pass their checks, so a missing id never leads to a
            // request.
            val platformToken = p0_2.c(client)
            // The body pairs the constructor argument with the fixed platform string "android".
            val body = RegisterPushTokenRequestBody(
                argument,
                "android"
            )
            val pushApiService = client.v as PushApiService
            val response = pushApiService.registerPushToken(
                platformToken,
                beaconId,
                appId,
                deviceId,
                body
            )

            // A response that arrives but is not successful, such as a 404, is turned into an
            // exception, so callers never get false for a server error. False is returned only for
            // missing ids.
            if (!response.raw.isSuccessful) {
                throw InvalidSourceException(response)
            }

            if (isLoggingEnabled()) {
                val logger = Logger.tree
                logger.tag("BeaconApiClient")
                logger.info("Push token registered successfully")
            }

            true
        } catch (e: Exception) {
            if (isLoggingEnabled()) {
                val logger = Logger.tree
                logger.tag("BeaconApiClient")
                logger.error(e, "Error when registering the Push Token")
            }
            // The original exception is rethrown, so callers must handle failures themselves; the
            // log entry is only a record.
            throw e
        }
    }

    /**
     * Subscribes the device to push notifications for the conversation [argument].
     *
     * Returns false when the beacon id is missing; request failures are
     * logged and rethrown.
     */
    suspend fun subscribeToConversation(): Boolean {
        return try {
            val store = client.u as SharedPrefsStore
            val beaconId = (((store.prefs as Prefs) as SharedPrefsStore).prefs as SharedPreferences)
                .getString("beacon_id", null)
            // Unlike registration, no app id is read or checked here, and the device id travels in
            // the request body instead of as a separate call parameter.
            val deviceId = (store.trackHolder as TrackHolder).deviceId()

            if (beaconId.isNullOrBlank()) {
                if (isLoggingEnabled()) {
                    val logger = Logger.tree
                    logger.tag("BeaconApiClient")
                    logger.warn("Cannot subscribe to conversation: beaconId is blank")
                }
                return false
            }

            val platformToken = p0_2.c(client)
            val body = SubscribePushRequestBody(deviceId)

            val pushApiService = client.v as PushApiService
            val response = pushApiService.subscribeToConversation(
                platformToken,
                beaconId,
                argument,
                body
            )

            if (!response.raw.isSuccessful) {
                throw InvalidSourceException(response)
            }

            if (isLoggingEnabled()) {
                val logger = Logger.tree
                logger.tag("BeaconApiClient")
                logger.info("Subscribed to conversation push notifications")
            }

            true
        } catch (e: Exception) {
            if (isLoggingEnabled()) {
                val logger = Logger.tree
                logger.tag("BeaconApiClient")
                logger.error(e, "Error subscribing to conversation push")
            }
            throw e
        }
    }

    // Logging is skipped when the debug flag cannot be read.
    private fun isLoggingEnabled(): Boolean =
        try {
            // Any exception while reading the flag turns logging off instead of breaking the push
            // call.
            DebugConfig.instance.isEnabled()
        } catch (e: Exception) {
            false
        }
}
