/*
 * Keeps the service in the foreground with the location service type and an ongoing, publicly
 * visible notification that opens MainActivity when tapped. Each start command registers the
 * channel, builds the notification and asks to go foreground. If that is refused or throws, the
 * service logs it and stops itself.
 */
package com.zalmetix.slopes.sos

import android.app.ForegroundServiceStartNotAllowedException
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import android.provider.Settings

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.res.ResourcesCompat

import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R

import logging.AppLog

class SosLocationService : Service() {
    /**
     * Returning null means the service can only be started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Registering a channel whose id already exists does not reset its user-changed settings,
        // so repeating this on every start leaves them in place.
        val channel = NotificationChannel(
            getString(R.string.notification_channel_media_playback_id),
            getString(R.string.notification_channel_media_playback_name),
            NotificationManager.IMPORTANCE_LOW
        ).apply {
            description = null
            group = null
            setShowBadge(true)
            setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT)
            enableLights(false)
            lightColor = Color.TRANSPARENT
            vibrationPattern = null
            enableVibration(false)
        }
        NotificationManagerCompat.from(this).createNotificationChannel(channel)

        // Android 12 and later require a mutability flag on the intent; FLAG_UPDATE_CURRENT
        // refreshes any pending intent already held for request code 0.
        val notification = NotificationCompat.Builder(
            this, getString(R.string.notification_channel_media_playback_id)
        )
            .setSmallIcon(R.drawable.ic_notification_sos)
            .setColor(ResourcesCompat.getColor(resources, R.color.ic_notification_sos, null))
            .setContentTitle(getString(R.string.sos_notification_title))
            .setContentText(getString(R.string.sos_notification_text))
            .setOngoing(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(
                PendingIntent.getActivity(
                    this,
                    0,
                    Intent(this, MainActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .build()

        try {
            // The location type exists only from Android 10; older releases get 0, which
            // ServiceCompat ignores there.
            val serviceType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
            } else {
                0
            }
            ServiceCompat.startForeground(this, NOTIFICATION_ID, notification, serviceType)
        } catch (exception: Exception) {
            // From Android 12, a foreground start made from the background throws this exception.
            // That expected case is logged as info, and any other failure as an error.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && exception is ForegroundServiceStartNotAllowedException) {
                AppLog.info("SOS: foreground service start not allowed")
            } else {
                AppLog.error(exception, "SOS: foreground service start failed")
            }
            stopSelf()
        }
        // After killing the service, the system does not recreate it; a new start command is
        // needed.
        return START_NOT_STICKY
    }

    companion object {
        /**
         * startForeground rejects 0, so this id must stay non-zero.
         */
        private const val NOTIFICATION_ID = 6100
    }
}
