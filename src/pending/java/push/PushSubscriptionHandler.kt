/*
 * Handles two Beacon event callbacks that arrive as JSON: each one parses the event, drops
 * unparseable input, fills in the Beacon user from the event's e-mail when no user e-mail is
 * known, then launches subscription registration on a shared IO scope. The chat event also writes
 * the chat id under active_chat_id, while the email event passes its conversation id to
 * registration. onClose cancels the scope, and onDestroy replaces a cancelled scope so that later
 * events can launch again.
 */
package push

import librarymembers.*
import androidx.fragment.app.t_2
import beacon.BeaconJsBridge
import beacon.BeaconUiListener
import beacon.DebugConfig
import com.melvinia.beacon.internal.domain.model.BeaconChatStartedEvent
import com.melvinia.beacon.internal.domain.model.BeaconEmailSentEvent
import com.melvinia.beacon.internal.domain.model.BeaconUser
import common.ActionHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.AppLog
import preferences.Prefs
import storage.SharedPrefsStore
import subscription.DemService
import kotlin.coroutines.CoroutineContext

/**
 * Handles Beacon chat-started and email-sent events.
 * Remembers the active chat, uses the e-mail from the event as the user identity when
 * none is set yet, and runs the subscription work on a background scope.
 */
class PushSubscriptionHandler(
    private val pushSubscriptionDelegate: DemService,
    private val prefs: Prefs,
    private val beaconJs: BeaconJsBridge
) : BeaconUiListener() {

    private val ioContext: CoroutineContext = Dispatchers.IO
    /**
     * One handler instance is reused by every scope this class builds, so registration failures
     * are swallowed and logged only in debug.
     */
    private val exceptionHandler = PushExceptionHandler(CoroutineExceptionHandler.Key)
    /**
     * SupervisorJob stops one failed registration from cancelling its siblings; the scope is a var
     * so that onDestroy can swap in a fresh one.
     */
    private var scope = CoroutineScope(
        ioContext.plus(SupervisorJob()).plus(exceptionHandler)
    )

    /**
     * Called when a chat-started event arrives.
     *
     * @param eventData JSON string of the chat-started event
     */
    override fun onMessage(eventData: String) {
        val event = BeaconChatStartedEvent.fromJson(eventData)
        // Null means the JSON could not be parsed, and the event is then dropped with nothing
        // stored or registered.
        if (event == null) {
            // A debug check that throws counts as non-debug, so logging cannot break event
            // handling.
            val debug = try {
                DebugConfig.isDebug()
            } catch (ignored: Exception) {
                false
            }
            if (debug) {
                val log = AppLog.log
                log.tag("PushSubscriptionHandler")
                log.logMessage("Failed to parse chat-started event data")
            }
            return
        }

        val chatId = event.chatId
        ActionHelper.log("PushSubscriptionHandler", "Chat started")
        val store = prefs as SharedPrefsStore
        t_2.w(store.sharedPreferences, "prefs", "active_chat_id", chatId)

        val beaconUser = beaconJs.getUser()
        val email = beaconUser?.email
        // The fallback applies only when the user, or the user's e-mail, is null or blank and the
        // event e-mail is not blank, so an existing e-mail is never overwritten.
        if ((email == null || email.isBlank()) && event.email.isNotBlank()) {
            ActionHelper.log("PushSubscriptionHandler", "Using email from chat-started event as identity backstop")
            try {
                // A blank event name becomes null rather than an empty name.
                val newBeaconUser = BeaconUser(event.email, if (event.name.isNotBlank()) event.name else null)
                beaconJs.updateUser(newBeaconUser)
            } catch (e: Exception) {
                val debug = try {
                    DebugConfig.isDebug()
                } catch (ignored: Exception) {
                    false
                }
                if (debug) {
                    val log = AppLog.log
                    log.tag("PushSubscriptionHandler")
                    log.logException(e, "Failed to identify user from chat-started event")
                }
            }
        }
        // This runs asynchronously even if identifying the user failed, and its exceptions go to
        // exceptionHandler.
        scope.launch { pushSubscriptionDelegate.registerSubscription() }
    }

    /**
     * Called when an email-sent event arrives.
     *
     * @param eventData JSON string of the email-sent event
     */
    override fun onEvent(eventData: String) {
        val event = BeaconEmailSentEvent.fromJson(eventData)
        if (event == null) {
            val debug = try {
                DebugConfig.isDebug()
            } catch (ignored: Exception) {
                false
            }
            if (debug) {
                val log = AppLog.log
                log.tag("PushSubscriptionHandler")
                log.logMessage("Failed to parse email-sent event data")
            }
            return
        }

        // No chat id is stored for this event, unlike in onMessage.
        val conversationId = event.conversationId.toString()
        ActionHelper.log("PushSubscriptionHandler", "Email sent successfully")

        val beaconUser = beaconJs.getUser()
        val email = beaconUser?.email
        if ((email == null || email.isBlank()) && event.email.isNotBlank()) {
            ActionHelper.log("PushSubscriptionHandler", "Using email from email-sent event as identity backstop")
            try {
                val newBeaconUser = BeaconUser(event.email, if (event.name.isNotBlank()) event.name else null)
                beaconJs.updateUser(newBeaconUser)
            } catch (e: Exception) {
                val debug = try {
                    DebugConfig.isDebug()
                } catch (ignored: Exception) {
                    false
                }
                if (debug) {
                    val log = AppLog.log
                    log.tag("PushSubscriptionHandler")
                    log.logException(e, "Failed to identify user from email-sent event")
                }
            }
        }

        // Registration here receives the conversation id, unlike the no-argument call in
        // onMessage.
        scope.launch {
            pushSubscriptionDelegate.registerSubscription(conversationId)
        }
    }

    override fun onClose() {
        // After cancel, new launches on this scope run no work until onDestroy replaces the scope.
        scope.cancel()
    }

    override fun onDestroy() {
        // A still-active scope is kept; only a cancelled one is rebuilt, with the same dispatcher,
        // a new SupervisorJob and the same handler.
        if (scope.isActive) return
        scope = CoroutineScope(
            ioContext.plus(SupervisorJob()).plus(exceptionHandler)
        )
    }
}
