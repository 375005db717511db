/*
 * Reacts to chat-started and email-sent events that arrive as JSON strings. Each event is parsed,
 * and the user is identified from the payload when no email is known yet. A registration call is
 * then launched on a background scope. That scope is the shared state: cancel() stops it, and
 * restart() builds a fresh one only after it has been cancelled.
 */
package app.push

import beacon.BeaconConfig2
import beacon.BeaconListener
import beacon.DebugFlags
import com.melvinia.beacon.internal.domain.model.BeaconChatStartedEvent
import com.melvinia.beacon.internal.domain.model.BeaconEmailSentEvent
import com.melvinia.beacon.internal.domain.model.BeaconUser
import diagnostics.FilterLabels
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger3
import storage.BeaconStore

internal class PushSubscriptionHandler(
    private val pushSubscriptionDelegate: ExportContext,
    private val prefs: BeaconStore,
    private val beaconJs: BeaconConfig2
) : BeaconListener() {

    private val ioContext: CoroutineContext = Dispatchers.IO
    /**
     * Registering under the standard handler key lets coroutine failures in this scope reach
     * PushExceptionHandler instead of being thrown further.
     */
    private val exceptionHandler = PushExceptionHandler(CoroutineExceptionHandler.Key)
    /**
     * SupervisorJob keeps one failed registration from cancelling the scope or other registrations
     * still running.
     */
    private var scope: CoroutineScope =
        CoroutineScope(ioContext + SupervisorJob() + exceptionHandler)

    override fun onChatStarted(eventData: String) {
        val event = BeaconChatStartedEvent.fromJson(eventData)
        // An unparseable payload stops here, before the store, identity or registration are
        // touched.
        if (event == null) {
            val debugFlags = try { DebugFlags.instance.isEnabled } catch (_: Exception) { false }
            if (debugFlags) {
                val logger = Logger3.instance
                logger.tag("PushSubscriptionHandler")
                logger.warn("Failed to parse chat-started event data")
            }
            return
        }
        val chatId = event.chatId
        FilterLabels.debug("PushSubscriptionHandler", "Chat started")

        // The active chat id is saved synchronously, before the registration coroutine is
        // launched.
        prefs.setActiveChatId(chatId)

        // Backstop: identify the user from the event payload when no email is known yet.
        val currentUserEmail = beaconJs.currentUser()?.email
        // Example: the current user has a null or blank email and the event carries "a@b". Then
        // identify runs, and a blank event name becomes null. If the current user already has an
        // email, this step is skipped.
        if (currentUserEmail.isNullOrBlank() && !event.email.isNullOrBlank()) {
            FilterLabels.debug("PushSubscriptionHandler", "Using email from chat-started event as identity backstop")
            // An identify failure is caught so the registration below still gets launched.
            try {
                beaconJs.identify(BeaconUser(
                    email = event.email,
                    name = event.name.ifBlank { null }
                ))
            } catch (e: Exception) {
                val debugFlags = try { DebugFlags.instance.isEnabled } catch (_: Exception) { false }
                if (debugFlags) {
                    val logger = Logger3.instance
                    logger.tag("PushSubscriptionHandler")
                    logger.error(e, "Failed to identify user from chat-started event")
                }
            }
        }

        // Returns at once; registration runs on the IO dispatcher, and its failures go to the
        // scope's exception handler.
        scope.launch {
            pushSubscriptionDelegate.registerActiveChat()
        }
    }

    override fun onEmailSent(eventData: String) {
        val event = BeaconEmailSentEvent.fromJson(eventData)
        if (event == null) {
            val debugFlags = try { DebugFlags.instance.isEnabled } catch (_: Exception) { false }
            if (debugFlags) {
                val logger = Logger3.instance
                logger.tag("PushSubscriptionHandler")
                logger.warn("Failed to parse email-sent event data")
            }
            return
        }
        // The id is converted to a String here, before the coroutine is launched.
        val conversationId = event.conversationId.toString()
        FilterLabels.debug("PushSubscriptionHandler", "Email sent successfully")

        // Backstop: identify the user from the event payload when no email is known yet.
        val currentUserEmail = beaconJs.currentUser()?.email
        if (currentUserEmail.isNullOrBlank() && !event.email.isNullOrBlank()) {
            FilterLabels.debug("PushSubscriptionHandler", "Using email from email-sent event as identity backstop")
            try {
                beaconJs.identify(BeaconUser(
                    email = event.email,
                    name = event.name.ifBlank { null }
                ))
            } catch (e: Exception) {
                val debugFlags = try { DebugFlags.instance.isEnabled } catch (_: Exception) { false }
                if (debugFlags) {
                    val logger = Logger3.instance
                    logger.tag("PushSubscriptionHandler")
                    logger.error(e, "Failed to identify user from email-sent event")
                }
            }
        }

        // Runs independently of the earlier registrations because the scope uses a SupervisorJob.
        scope.launch {
            pushSubscriptionDelegate.registerConversation(conversationId)
        }
    }

    override fun cancel() {
        // Cancels running registrations. Coroutines launched afterwards are cancelled and do not
        // run until restart() replaces the scope.
        scope.cancel()
    }

    override fun restart() {
        // Does nothing while the scope is live, so repeated calls keep the same scope. A new
        // SupervisorJob is created only after cancel().
        if (scope.isActive) return
        scope = CoroutineScope(ioContext + SupervisorJob() + exceptionHandler)
    }
}
