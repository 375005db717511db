/*
 * Turns incoming push payloads (string key/value maps) into Android notifications that open Beacon
 * at a chosen screen. process rejects non-Beacon data and makes sure the notification channel
 * exists. It then routes conversation and chat payloads to their own handlers, which parse the
 * payload, pick a title and a launch intent, and pass them to showNotification. Chat pushes are
 * first filtered by flags read from the optional Prefs store. Each path reports whether it handled
 * the push as a Boolean, and exceptions become false, logged only when the debug flag reads as on.
 */
package com.melvinia.beacon.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.text.Html
import android.text.Spanned
import androidx.core.app.NotificationCompat
import beacon.DebugConfig
import com.melvinia.beacon.internal.domain.model.BeaconChatNotification
import com.melvinia.beacon.internal.domain.model.BeaconConversationReplyNotification
import com.melvinia.beacon.internal.domain.model.BeaconNotification
import com.melvinia.beacon.model.BeaconScreens
import logging.AppLog
import prefs.Prefs
import storage.SharedPrefsStore

open class BeaconPushNotificationsProcessor @JvmOverloads constructor(
    private val prefs: Prefs? = null
) {

    /**
     * Returns true when the payload was handled, including a chat push that was suppressed.
     * Returns false when the data is not Beacon data, has an unknown type, or fails anywhere
     * inside.
     */
    open fun process(context: Context, data: Map<String, String>): Boolean {
        // isBeaconNotification may return null, and comparing with true treats null the same as
        // false.
        if (isBeaconNotification(data) != true) {
            // Reading the debug flag can itself throw, so it is wrapped and any failure counts as
            // debug off; the same guard surrounds every log call in this class.
            val debugEnabled = try {
                DebugConfig.instance.isDebugEnabled()
            } catch (e: Exception) {
                false
            }
            if (debugEnabled) {
                val logger = AppLog.logger
                logger.setTag(TAG)
                logger.logError("Can't process notification as it is not a Beacon Notification")
            }
            return false
        }
        try {
            // This runs before either handler so the channel exists when notify is called, and
            // creating a channel again with the same ID and values has no effect.
            createNotificationChannel(context)

            return when {
                // Conversation is tested first, so a payload that matches both types is shown as a
                // conversation reply.
                BeaconNotification.isConversation(data) ->
                    processConversationNotification(context, data)

                BeaconNotification.isChat(data) ->
                    processChatNotification(context, data)

                else -> {
                    val debugEnabled = try {
                        DebugConfig.instance.isDebugEnabled()
                    } catch (e: Exception) {
                        false
                    }
                    if (debugEnabled) {
                        val logger = AppLog.logger
                        logger.setTag(TAG)
                        logger.logError("Unknown notification type")
                    }
                    false
                }
            }
        } catch (e: Exception) {
            val debugEnabled = try {
                DebugConfig.instance.isDebugEnabled()
            } catch (e1: Exception) {
                false
            }
            if (debugEnabled) {
                val logger = AppLog.logger
                logger.setTag(TAG)
                logger.logException(e, "Failed to process Beacon push notification")
            }
            return false
        }
    }

    /**
     * Parse failures from from(data) are caught here and return false, so they never reach the
     * catch in process.
     */
    private fun processConversationNotification(context: Context, data: Map<String, String>): Boolean {
        try {
            val notification = BeaconConversationReplyNotification.from(data)
            val title = getConversationTitle(context, notification.title)
            // The conversation ID is passed as the only screen argument for the previous-messages
            // screen.
            val screenArgs = arrayListOf(notification.conversationId)
            val intent = Intent(context, BeaconActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("com.melvinia.beacon.uiBeaconScreenKey", BeaconScreens.PREVIOUS_MESSAGES)
                putStringArrayListExtra("com.melvinia.beacon.uiBeaconScreenArgsKey", screenArgs)
            }
            // Deriving the ID from the conversation ID means a later reply in the same
            // conversation replaces the earlier notification instead of stacking beside it. The
            // same value is also used as the PendingIntent request code.
            showNotification(context, Math.abs(notification.conversationId.hashCode()), title, notification.body, intent)
            return true
        } catch (e: Exception) {
            val message = "Failed to parse conversation notification data: ${e.message}"
            val debugEnabled = try {
                DebugConfig.instance.isDebugEnabled()
            } catch (e1: Exception) {
                false
            }
            if (debugEnabled) {
                val logger = AppLog.logger
                logger.setTag(TAG)
                logger.logError(message)
            }
            return false
        }
    }

    private fun processChatNotification(context: Context, data: Map<String, String>): Boolean {
        // Parse the push notification
        try {
            val notification = BeaconChatNotification.from(data)

            if (!shouldShowChatNotification(notification.chatId)) {
                // Suppressed (Beacon visible or not the active chat), still counts as handled
                return true
            }

            val title = getChatTitle(context, notification.title, notification.action)
            // getChatIntent throws for an unrecognised subtype, and that exception lands in this
            // method's catch, so the push is reported as not handled.
            val intent = getChatIntent(context, notification)

            showNotification(
                context,
                Math.abs(notification.chatId.hashCode()),
                title,
                notification.body,
                intent
            )
            return true
        } catch (e: Exception) {
            val message = "Failed to parse chat notification data: ${e.message}"
            val debugEnabled = try {
                DebugConfig.instance.isDebugEnabled()
            } catch (e1: Exception) {
                false
            }
            if (debugEnabled) {
                val logger = AppLog.logger
                logger.setTag(TAG)
                logger.logError(message)
            }
            return false
        }
    }

    /**
     * A chat push is shown only when Beacon is not marked visible and the push belongs to the
     * stored active chat; without prefs every chat push is shown. prefs must be a SharedPrefsStore
     * whose preferences are SharedPreferences, otherwise the casts throw and
     * processChatNotification returns false.
     */
    private fun shouldShowChatNotification(chatId: String): Boolean {
        if (prefs != null) {
            // If Beacon is visible, suppress notification
            if (((prefs as SharedPrefsStore).preferences as SharedPreferences).getBoolean("beacon_visible", false)) {
                val debugEnabled = try {
                    DebugConfig.instance.isDebugEnabled()
                } catch (e: Exception) {
                    false
                }
                if (debugEnabled) {
                    val logger = AppLog.logger
                    logger.setTag(TAG)
                    logger.logDebug("Suppressing chat notification because Beacon is visible")
                }
                return false
            }

            // Check if this notification is for the active chat
            val activeChatId = ((prefs as SharedPrefsStore).preferences as SharedPreferences)
                .getString("active_chat_id", null)
            // A missing active_chat_id reads as null, which never equals a real chatId, so with no
            // active chat stored every chat push is suppressed. A chatId of 42 against a stored 7
            // is suppressed as well.
            if (chatId != activeChatId) {
                val message = "Suppressing chat notification because it's not for the active chat. " +
                        "ChatId: $chatId, ActiveChatId: $activeChatId"
                val debugEnabled = try {
                    DebugConfig.instance.isDebugEnabled()
                } catch (e: Exception) {
                    false
                }
                if (debugEnabled) {
                    val logger = AppLog.logger
                    logger.setTag(TAG)
                    logger.logDebug(message)
                }
                return false
            }
        }
        return true
    }

    /**
     * A null or empty title falls back to the default conversation title resource.
     */
    private fun getConversationTitle(context: Context, title: String?): String {
        return title?.takeIf { it.isNotEmpty() }
            ?: context.getString(R.string.hs_beacon_conversation_notification_default_title)
    }

    /**
     * A non-empty payload title always wins. Otherwise the action picks the fallback, and any
     * other or null action gets the agent-replied title.
     */
    private fun getChatTitle(context: Context, title: String?, action: String?): String {
        return title?.takeIf { it.isNotEmpty() } ?: when (action) {
            "BEACON_CHAT_INACTIVITY" ->
                context.getString(R.string.hs_beacon_chat_notification_inactivity_title)
            "BEACON_CHAT_ENDED" ->
                context.getString(R.string.hs_beacon_chat_ended_title)
            else ->
                context.getString(R.string.hs_beacon_chat_notification_agent_replied_default_title)
        }
    }

    /**
     * Reply and inactivity pushes open the chat screen, while an ended chat opens previous
     * messages; none of these intents carries screen arguments.
     */
    private fun getChatIntent(context: Context, notification: BeaconChatNotification): Intent {
        return when (notification) {
            is BeaconChatNotification.ChatReply -> {
                Intent(context, BeaconActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("com.melvinia.beacon.uiBeaconScreenKey", BeaconScreens.CHAT)
                }
            }
            is BeaconChatNotification.ChatInactivity -> {
                Intent(context, BeaconActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("com.melvinia.beacon.uiBeaconScreenKey", BeaconScreens.CHAT)
                }
            }
            is BeaconChatNotification.ChatEnded -> {
                Intent(context, BeaconActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("com.melvinia.beacon.uiBeaconScreenKey", BeaconScreens.PREVIOUS_MESSAGES)
                }
            }
            else -> {
                // This shouldn't happen but here is a fallback
                throw IllegalArgumentException(
                    "Unknown chat notification type: ${notification.javaClass.name}"
                )
            }
        }
    }

    /**
     * If the notification service is unavailable this returns without creating the channel.
     */
    private fun createNotificationChannel(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
            as? NotificationManager ?: return

        val channel = NotificationChannel(
            CHANNEL_ID,
            CHANNEL_NAME,
            NotificationManager.IMPORTANCE_DEFAULT
        )

        notificationManager.createNotificationChannel(channel)
    }

    /**
     * FLAG_UPDATE_CURRENT lets a newer push with the same ID overwrite the extras of the earlier
     * pending intent, and FLAG_IMMUTABLE stops the sender from changing the intent.
     */
    private fun showNotification(
        context: Context,
        notificationId: Int,
        title: String?,
        htmlContent: String?,
        intent: Intent
    ) {
        // Request code per notification so that pending intents of different notifications don't overwrite each other's extras
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Bodies are treated as HTML: fromHtml with flags 0 renders the markup as styled text, and
        // trim strips the surrounding whitespace it can leave, such as line breaks after block
        // tags. A null or blank body gives empty text.
        val parsedContent: CharSequence = if (!htmlContent.isNullOrBlank()) {
            val spanned: Spanned = Html.fromHtml(htmlContent, 0)
            spanned.trim()
        } else {
            ""
        }

        // Auto-cancel removes the notification once it is tapped and the pending intent opens
        // Beacon.
        val notificationBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.hs_beacon_ic_notification)
            .setContentTitle(title)
            .setContentText(parsedContent)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        // If the manager is unavailable here, the notification is dropped without error while the
        // caller still returns true.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
            as? NotificationManager ?: return
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    companion object {

        private const val CHANNEL_ID = "hs_beacon_push_notification_conversation_channel"
        private const val CHANNEL_NAME = "Message Notifications"
        private const val TAG = "BeaconPushProcessor"

        /**
         * Static so Java can call it on the class; it delegates to BeaconNotification and passes
         * through a possible null.
         */
        @JvmStatic
        fun isBeaconNotification(data: Map<String, String>): Boolean? {
            return BeaconNotification.isBeaconNotification(data)
        }
    }
}
