/*
 * Receives push messages, runs the sync or beacon command named in the message's "action" data
 * field, and posts a notification when a body text is found. extractMessage picks the title and
 * body. onMessageReceived first dispatches the action, then chooses a channel, builds the tap
 * intent and any directions button, and posts. The injected fields are filled in onCreate, which
 * has to run before any message or token callback reads them.
 */
package com.zalmetix.slopes.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.navigation.NavDeepLinkBuilder
import app.beacon.BeaconListener
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.notifications.notifyIfPermitted
import dagger.android.AndroidInjection
import java.time.Instant
import javax.inject.Inject
import logging.AppLog
import app.activity.UserStore
import app.sync.SyncManager

class MessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var userStore: UserStore

    @Inject
    lateinit var syncManager: SyncManager

    @Inject
    lateinit var beaconPlugin: BeaconListener

    /**
     * Prefers the notification payload's body when it is non-blank, pairing it with that payload's
     * title. Returns (null, null) when neither source has a usable body, for example a data-only
     * message that carries just an action; such a message runs its action but shows nothing.
     */
    private fun extractMessage(message: RemoteMessage): Pair<String?, String?> {
        val notification = message.notification
        if (notification != null) {
            val bodyText = notification.body?.takeIf { text -> !text.isBlank() }
            if (bodyText != null) {
                return Pair(notification.title, bodyText)
            }
        }
        // Without a usable notification payload, read the text from the data fields instead.
        val data = message.data
        val bodyText = data["message"]?.takeIf { text -> !text.isBlank() }
        return if (bodyText != null) Pair(data["title"], bodyText) else Pair(null, null)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        AppLog.log.debug("Message received from: ${message.from}")

        val (titleText, bodyText) = extractMessage(message)
        val action = message.data["action"]
        AppLog.log.info("Handling action: $action")
        // The action is handled before, and independently of, any notification. A missing or empty
        // action does nothing.
        when (action) {
            null, "" -> {}

            "sync" -> {
                syncManager.startFullSync()
            }

            "sync-reset" -> {
                // Set before startFullSync so the started sync runs as a reset.
                syncManager.syncType = "reset"
                syncManager.startFullSync()
            }

            "beacon-refresh" -> {
                beaconPlugin.let {
                    // Only advertises and discovers while activity tracking is on; a false or null
                    // flag skips it.
                    if (it.isTrackingActivity == true) it.advertiseAndDiscover()
                }
            }

            else -> {
                AppLog.log.warn("Unknown action: $action")
            }
        }

        // Everything below runs only when extractMessage found a body.
        bodyText?.let {
            val data = message.data
            val enabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
            // The enabled check only changes the wording of this log line; posting still goes
            // through notifyIfPermitted.
            AppLog.log.info("${if (enabled) "Showing notification" else "Ignoring notification"}: $titleText, $bodyText, $data")
            val nm = NotificationManagerCompat.from(this)
            // Whole seconds of the current time serve as this notification's id, and the same
            // value is handed to the trip destination as the id to cancel.
            val notificationId = Instant.now().epochSecond.toInt()

            // Create notification channel if needed.
            val channel = if (data["action-category"] in listOf(
                    "com.zalmetix.slopes.trips",
                    "com.zalmetix.slopes.trips.joined"
                )
            ) {
                // Trip categories get their own channel at default importance; every other message
                // uses the main channel at high importance.
                NotificationChannel(
                    getString(R.string.push_notification_channel_trips_id),
                    getString(R.string.push_notification_channel_trips_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            } else {
                NotificationChannel(
                    getString(R.string.push_notification_channel_id),
                    getString(R.string.push_notification_channel_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
            }

            // Create intent, then deep link if one comes in with the notification.
            var uri = data["notification_id"]?.let { notificationId ->
                "slopes://app/inbox/$notificationId"
            }
            (data["deeplink"])?.let {
                uri = it
            }
            val intent = Intent(this, MainActivity::class.java)
                .apply {
                    this.data = uri?.toUri()
                }

            // The fixed request code is combined with FLAG_UPDATE_CURRENT, so an existing pending
            // intent whose Intent matches, data URI included, is reused and has its extras
            // refreshed. FLAG_IMMUTABLE states the mutability that recent Android versions
            // require.
            var tapAction = PendingIntent.getActivity(
                this,
                7500,
                intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            // For trip categories, the tap and the directions button share one PendingIntent. With
            // a tripID, it opens recordFragment with that id and the notification id. Without a
            // tripID, both fall back to the MainActivity intent above.
            val (finalTapAction, actions) = if (data["action-category"] in listOf(
                    "com.zalmetix.slopes.trips",
                    "com.zalmetix.slopes.trips.joined"
                )
            ) {
                data["tripID"]?.let { tripId ->
                    val args = Bundle().apply { putString("tripId", tripId) }
                    tapAction = NavDeepLinkBuilder(this)
                        .setGraph(R.navigation.nav_main)
                        .setDestination(R.id.recordFragment, args)
                        .setArguments(Bundle().apply { putInt("extra_id_to_cancel", notificationId) })
                        .createPendingIntent()
                }
                Pair(
                    tapAction,
                    listOf(
                        NotificationCompat.Action.Builder(
                            R.drawable.ic_directions_black_24dp,
                            getString(R.string.maps_directions_button_description),
                            tapAction
                        ).build()
                    )
                )
            } else Pair(tapAction, emptyList())

            // The channel has to be registered before the notification is posted on it, because
            // Android 8 and later drop notifications sent to an unknown channel.
            nm.createNotificationChannel(channel)
            val builder = NotificationCompat.Builder(this, channel.id)
                .setContentTitle(titleText ?: getString(R.string.push_notification_fallback_title))
                .setContentText(bodyText)
                .setStyle(NotificationCompat.BigTextStyle().bigText(bodyText))
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(getColor(R.color.notification_icon))
                .setShowWhen(true)
                .setContentIntent(finalTapAction)
            actions.forEach { notificationAction -> builder.addAction(notificationAction) }
            // Auto-cancel removes the notification once the user taps it.
            builder.setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)

            NotificationManagerCompat.from(this).notifyIfPermitted(notificationId, builder.build())
        }
    }

    override fun onNewToken(token: String) {
        AppLog.log.debug("New token: $token")
        // Saves the latest token in the user store under PUSH_TOKEN_KEY.
        userStore.writePref(UserStore.PUSH_TOKEN_KEY, token)
    }

    override fun onCreate() {
        super.onCreate()
        // Injection has to follow super.onCreate and come before any callback, since the lateinit
        // fields throw if they are read before it.
        AndroidInjection.inject(this)
    }
}
