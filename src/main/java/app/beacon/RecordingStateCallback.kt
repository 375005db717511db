/*
 * One function object whose behaviour is chosen by caseIndex, with each case handling a different
 * stream value against the shared state of a BeaconTracker. Some cases react to timer ticks, app
 * lifecycle, preference or account changes, connectivity and resort changes, and update the
 * tracker's timer, sharing flag, session or send state. Others filter nearby friends. Case 12
 * builds fresh instances for cases 6 and 7 and chains them into a pipeline that ends in a
 * nearby-friend notification. Any index without its own branch, such as 8 or 10, falls to the
 * resort-change branch.
 */
package app.beacon

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.icu.text.ListFormatter
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.activity.AccountEvent
import app.activity.UserStore
import app.device.DeviceInfo
import app.factory.ActivityFactory
import app.functions.CapturingFunction
import app.lifecycle.LifecycleTracker.State as AppLifecycle
import app.location.CurrentResortEvent
import app.map.search.StateMapper
import app.rx.Disposables
import app.util7.NetworkInfo
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import app.location.RefreshEvent
import app.logging.AppLog
import app.records.BeaconLocationResponse
import app.records.RecordingState
import app.stats2.ResortNames
import app.util2.AppUtils
import com.zalmetix.slopes.recording.plugin.vo.BeaconTrackingSession
import com.zalmetix.slopes.vo.OnlineFriend
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.util.Locale
import java.util.Optional

internal class RecordingStateCallback(
    private val controller: BeaconTracker,
    private val caseIndex: Int
) : (Any?) -> Any? {

    /**
     * Side-effect cases return Unit, cases 6 and 7 return Boolean predicates, and case 9 returns
     * the filtered list, so callers must cast the result to match the case they built.
     */
    override operator fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            1 -> {
                value as Unit?
                if (controller.isSendDue()) {
                    controller.sendLocation()
                }
                Unit
            }
            2 -> {
                val lifecycle = value as AppLifecycle?
                when (lifecycle!!) {
                    AppLifecycle.FOREGROUND -> controller.startTimer()
                    AppLifecycle.BACKGROUND -> {
                        // Going to the background disposes any running timer and clears the field.
                        controller.timerSubscription?.let { Disposables.dispose(it) }
                        controller.timerSubscription = null
                    }
                }
                Unit
            }
            3 -> {
                value as String?
                if (controller.settings.preferences.getBoolean("pref_share_location_during_recording", false) &&
                    (controller.featureFlags as UserStore).isLoggedIn()
                ) {
                    controller.setShareDuringRecording(true)
                } else {
                    controller.setShareDuringRecording(false)
                }
                Unit
            }
            4 -> {
                // Regaining connectivity triggers an immediate send; losing it does nothing.
                if ((value as NetworkInfo).connected) {
                    controller.sendLocation()
                }
                Unit
            }
            5 -> {
                value as AccountEvent?
                if (controller.settings.preferences.getBoolean("pref_share_location_during_recording", false) &&
                    (controller.featureFlags as UserStore).isLoggedIn()
                ) {
                    controller.setShareDuringRecording(true)
                } else {
                    controller.setShareDuringRecording(false)
                }
                Unit
            }
            9 -> {
                val friends = value as List<OnlineFriend>
                // Drops the entry whose id matches our own user id and returns the remaining list.
                friends.filter { it.id != (controller.featureFlags as UserStore).getUserId() }
            }
            6 -> {
                // Case 6 keeps a friend only if they are more than 10 m from us. Our position
                // is the recording service's latest fix (the location provider's subject, which
                // the tracker's own sends read). If there is none, it returns true and keeps the
                // friend.
                val friendLocation = value as BeaconLocationResponse
                val recordingService = controller.recordingService
                val location = recordingService?.locationProvider()?.locationSubject?.value ?: return true

                val coord = friendLocation.location.coordinate()
                val distance = AppUtils.measureDistance(coord, location.coordinate())
                // The comparison is strict: a friend measured at exactly 10.0 is dropped, and one
                // at 10.5 is kept.
                distance > 10.0
            }
            7 -> {
                val friend = (value as OnlineFriend)
                // Ids are added to sentLocationIds in case 12, so a friend already notified is
                // filtered out for as long as their id stays in that set.
                !controller.sentLocationIds.contains(friend.id)
            }
            11 -> {
                // The last location is read before the flag changes so the disable path below can
                // check it.
                val lastLocation = controller.lastLocation
                val enabled = value as Boolean
                controller.isSendingLocation = enabled

                // With no bound service, the recording state is treated as INACTIVE.
                val state = controller.recordingService?.state ?: RecordingState.INACTIVE
                if (enabled) {
                    // Enabling sends a stationary location only when sharing during recording is
                    // on and nothing is recording.
                    if (controller.isShareDuringRecording() && state == RecordingState.INACTIVE) {
                        controller.sendStationaryLocation()
                    }
                } else {
                    if (state == RecordingState.INACTIVE) {
                        // Disabling while inactive clears the friend list, the last and last-sent
                        // locations and signals a stop. It does this only if a last location
                        // exists, so a second disable does nothing.
                        if (lastLocation.value?.orElse(null) != null) {
                            controller.meltaVio.onNext(emptyList())
                            lastLocation.onNext(Optional.empty())
                            controller.lastSentLocation = null
                            controller.stopRequested.onNext(true)
                        }
                    }
                }
                Unit
            }
            12 -> {
                // The value is a pair of the previous and the new friend location lists. Ids from
                // the previous list are handed to the last filter.
                val pair = value as Pair<*, *>
                val oldFriends = pair.first as List<BeaconLocationResponse>
                val newFriends = pair.second as List<BeaconLocationResponse>

                val oldIds = oldFriends.map { it.friend.id }
                // Filter order matters: the distance check (case 6) runs on
                // BeaconLocationResponse, and the already-sent check (case 7) runs on OnlineFriend
                // after StateMapper(10) maps each response.
                val meltaVio: List<OnlineFriend> = newFriends.asSequence()
                    .filter { StateMapper(9).invoke(it) as Boolean }
                    .filter { RecordingStateCallback(controller, 6).invoke(it) as Boolean }
                    .map { StateMapper(10).invoke(it) as OnlineFriend }
                    .filter { StateMapper(11).invoke(it) as Boolean }
                    .filter { RecordingStateCallback(controller, 7).invoke(it) as Boolean }
                    .filter { CapturingFunction(3, oldIds).invoke(it) as Boolean }
                    .toList()

                // The ids are recorded before the preference is checked, so friends count as sent
                // even when nearby notifications are off.
                controller.sentLocationIds.addAll(meltaVio.map { it.id })

                if (controller.settings.preferences.getBoolean("pref_notify_nearby", false)) {
                    val application = controller.application

                    // On Android 13 and later, the notification is posted only if notification
                    // permission is granted. Earlier versions skip that check.
                    if (meltaVio.isNotEmpty() && ((Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) || DeviceInfo.hasNotificationPermission(application))) {
                        val channelId = application.getString(R.string.nearby_friend_channel_id)
                        val channel = NotificationChannel(
                            channelId,
                            application.getString(R.string.nearby_friend_channel_name),
                            NotificationManager.IMPORTANCE_HIGH
                        )
                        val notificationManager = NotificationManagerCompat.from(application)
                        // The channel is created on every notification; the platform accepts
                        // re-creating an existing channel id.
                        notificationManager.createNotificationChannel(channel)

                        val contentTitle = meltaVio
                            .map { it.shortName }
                            .mapNotNull { it }

                        val title = ListFormatter.getInstance(Locale.getDefault()).format(contentTitle)

                        val builder = NotificationCompat.Builder(application, channelId)
                        builder.setContentTitle(application.getString(R.string.nearby_friend_notification_title))
                        builder.setContentText(title)
                        builder.setStyle(NotificationCompat.BigTextStyle().bigText(title))
                        builder.setSmallIcon(R.drawable.activity_outline_icon_small)
                        builder.setColor(application.getColor(R.color.appPrimary))
                        builder.setShowWhen(true)
                        builder.setContentIntent(
                            PendingIntent.getActivity(
                                application,
                                8500,
                                Intent(application, MainActivity::class.java),
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                            )
                        )
                        builder.setAutoCancel(true)
                        builder.setPriority(NotificationCompat.PRIORITY_HIGH)

                        // Current time in epoch seconds, truncated to Int and passed to
                        // ActivityFactory.show along with the notification.
                        val triggeredAt = Instant.now().epochSecond.toInt()
                        val notification = builder.build()

                        ActivityFactory.show(notificationManager, triggeredAt, notification)
                    }
                }
                Unit
            }
            else -> {
                val event = value as RefreshEvent?
                if (event is CurrentResortEvent) {
                    val currentResort = event.resort
                    val session = controller.session
                    // A null resort maps to the same constant id here and in the new session, so
                    // it compares consistently. Nothing happens without an active session or when
                    // the resort is unchanged.
                    if (session != null && session.locationId != (currentResort?.id ?: "00000000-0000-0000-0000-000000000000")) {
                        AppLog.getLog().info(
                            "Switching resort to ${if (currentResort != null) ResortNames.getLocalizedName(currentResort, controller.unitFormatter) else "Backcountry"}"
                        )
                        // The session id is kept and only the resort id changes. The tracker
                        // session is replaced before the immediate send so the send carries the
                        // new resort.
                        val updatedSession = BeaconTrackingSession(session.sessionId, currentResort?.id ?: "00000000-0000-0000-0000-000000000000")
                        controller.session = updatedSession
                        controller.sendLocation()
                    }
                }
                Unit
            }
        }
    }
}
