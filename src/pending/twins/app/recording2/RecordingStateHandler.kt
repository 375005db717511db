/*
 * Holds the many small callbacks a BeaconRecorder wires into its streams and timers, each instance
 * running the branch picked by its integer kind and reading or mutating the recorder's shared
 * fields. Location points, connectivity and resort changes decide when recorder.sendLocation runs.
 * Visibility and preferences control pass polling and location sharing. A friends-active check
 * drives session start and teardown. Friend-location updates are filtered and turned into a
 * nearby-friends notification. Some branches build further instances of this class as filters or
 * result consumers, so kind numbers must stay consistent between construction sites and this
 * dispatch.
 */
package app.recording2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.icu.text.ListFormatter
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.altitude.ResortSelected
import app.altitude.ResortState
import app.altitude.TrackPoint
import app.altitude.TrackPoints
import app.filters.IdListPredicate
import app.lambdas.StatelessCallbacks
import app.lifecycle.AppVisibility
import app.logging.Logger
import app.model.FriendLocation
import app.model.RecordingState
import app.observers.SingleCallbackObserver
import app.resorts.ResortNames
import app.routing.GeoUtils
import app.rx.ConsumerAdapter
import app.sync.GoogleIdTokenParser
import app.util.NetworkInfo
import app.util.totalSeconds
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.recording.plugin.vo.BeaconTrackingSession
import com.zalmetix.slopes.vo.OnlineFriend
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.util.Locale
import java.util.Optional
import kotlin.random.Random
import kotlin.random.nextInt
import app.location.altitude
import app.location.coordinate
import app.location.speed
import app.location.time
import app.location.horizontalAccuracy
import app.location.verticalAccuracy

/**
 * Callbacks used by [BeaconRecorder]; [kind] selects which one this instance runs.
 */
class RecordingStateHandler(
    val recorder: BeaconRecorder,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Casts are unchecked, so passing the wrong argument type for a kind fails with
     * ClassCastException at runtime; most kinds return Unit, but 6 and 7 return Boolean and 9
     * returns a List, so they can serve as predicates or mappers.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // New location point while recording
                val point = arg as TrackPoint
                val handler = recorder.mainHandler
                val timeoutTask = recorder.stationaryTimeoutTask
                // Any pending stationary timeout is cancelled first, so at most one is queued and
                // it is re-armed only by the fall-through branch below.
                handler.removeCallbacks(timeoutTask)
                val service = recorder.service
                if (service != null &&
                    service.state == RecordingState.RECORDING &&
                    recorder.isSending.value == true &&
                    recorder.localSession2 != null
                ) {
                    val startTime = recorder.ssTrip?.startTime
                    val lastTime = recorder.lastLocation?.time?.atZone(ZoneId.systemDefault())
                    val elapsedSeconds = if (startTime != null && lastTime != null) {
                        // Measures from the trip start to the previous sent location's time, not
                        // from the last send; null when either time is missing.
                        Duration.between(startTime, lastTime).totalSeconds()
                    } else {
                        null
                    }
                    // With elapsed time unknown, Double.MIN_VALUE is a tiny positive number that
                    // never exceeds 60, so only the 150 threshold can trigger a send.
                    val seconds = elapsedSeconds ?: Double.MIN_VALUE
                    // Worked cases: moving 100 with 30 s elapsed sends nothing and re-arms the 15
                    // s timeout; moving 100 after 90 s sends; moving 200 sends regardless of time.
                    if (recorder.isSendTimedOut) {
                        val lastLocation = recorder.lastLocation
                        if (lastLocation == null) {
                            recorder.sendLocation()
                        } else if (lastLocation.distanceTo(point) > 25.0 && seconds > 60.0) {
                            recorder.sendLocation()
                        } else if (lastLocation.distanceTo(point) > 150.0) {
                            recorder.sendLocation()
                        } else {
                            handler.postDelayed(timeoutTask, 15_000L)
                        }
                    } else {
                        Logger.info("Skipping location send b/c in timeout range without a state change")
                    }
                }
                return Unit
            }
            1 -> {
                if (recorder.isSendTimedOut) {
                    recorder.sendLocation()
                }
                return Unit
            }
            2 -> {
                // Leaving the foreground disposes and clears the poll subscription, so the next
                // FOREGROUND event starts polling afresh.
                when (arg as AppVisibility) {
                    AppVisibility.FOREGROUND -> recorder.startPollingForPasses()
                    AppVisibility.BACKGROUND -> {
                        recorder.passPollSubscription?.dispose()
                        recorder.passPollSubscription = null
                    }
                }
                return Unit
            }
            3 -> {
                // Sharing requires both the preference and a signed-in user; a missing preference
                // counts as off.
                recorder.isSharingLocation =
                    recorder.preferences.sharedPreferences.getBoolean("pref_share_location_during_recording", false) &&
                        recorder.auth.isSignedIn()
                return Unit
            }
            4 -> {
                // Sends as soon as connectivity returns, without the distance checks used for new
                // points.
                if ((arg as NetworkInfo).isConnected) {
                    recorder.sendLocation()
                }
                return Unit
            }
            5 -> {
                recorder.isSharingLocation =
                    recorder.preferences.sharedPreferences.getBoolean("pref_share_location_during_recording", false) &&
                        recorder.auth.isSignedIn()
                return Unit
            }
            6 -> {
                // Keeps friends farther away than the threshold; keeps all when our own location is unknown
                val friendLocation = arg as FriendLocation
                // Own location falls back from the live location subject to the service's last
                // known point and then the tracker's latest point; when all are missing the friend
                // is kept.
                val ownLocation: TrackPoint = recorder.service?.locationSubject()?.value
                    ?: recorder.service?.let { it.lastKnownPoint ?: it.locationTracker().latestPoint?.value }
                    ?: return true
                return GeoUtils.distanceBetween(friendLocation.location.coordinate, ownLocation.coordinate) > 10.0
            }
            7 -> {
                val friend = arg as OnlineFriend
                // Friends already notified are dropped, so each friend id triggers at most one
                // nearby notification until notifiedFriendIds is cleared.
                return !recorder.notifiedFriendIds.contains(friend.id)
            }
            8 -> {
                // Places friends at random offsets around their last known or our own location
                val friends = arg as List<OnlineFriend>
                val preferences = recorder.preferences
                val friendLocations = recorder.friendLocations
                // Runs only in developer mode, and the result is published only when the
                // simulation preference is also on.
                if (preferences.isDeveloperMode()) {
                    val ownLocation: TrackPoint? = recorder.service?.locationSubject()?.value
                        ?: recorder.service?.let { it.lastKnownPoint ?: it.locationTracker().latestPoint?.value }
                        ?: recorder.resortTracker.currentResort()?.let {
                            GeoUtils.toTrackPoint(LocationCoordinate2D(it.latitude, it.longitude))
                        }
                    if (ownLocation != null) {
                        val simulated = friends.map { friend ->
                            val known = friendLocations.value?.firstOrNull { it.friend.id == friend.id }
                            val base = known?.location ?: ownLocation
                            // Known friends are moved 0 to 500 from their last location, others
                            // placed 0 to 1000 from ours; both ranges and the 0 to 360 bearing are
                            // inclusive.
                            val coordinate = if (known != null) {
                                GeoUtils.offset(
                                    known.location.coordinate,
                                    Random.nextInt(0..500),
                                    Random.nextInt(0..360)
                                )
                            } else {
                                GeoUtils.offset(
                                    ownLocation.coordinate,
                                    Random.nextInt(0..1000),
                                    Random.nextInt(0..360)
                                )
                            }
                            // Only the coordinate is randomised; altitude, speed, accuracy and
                            // time are copied from the base point.
                            val point = TrackPoints.create(
                                coordinate,
                                base.altitude,
                                base.speed,
                                base.course,
                                base.horizontalAccuracy,
                                base.verticalAccuracy,
                                base.speedAccuracy,
                                base.time
                            )
                            FriendLocation(
                                friend,
                                point,
                                listOf(RecordingState.RECORDING, RecordingState.RECORDING_PAUSED).random()
                            )
                        }
                        if (preferences.sharedPreferences.getBoolean("pref_use_simulated_friend_locations", false)) {
                            Logger.debug("Simulating friend locations: ${simulated.map { it.friend.name }}")
                            friendLocations.onNext(simulated)
                        }
                    }
                }
                return Unit
            }
            9 -> {
                val friends = arg as List<OnlineFriend>
                // Removes the signed-in user from the friends list.
                return friends.filter { it.id != recorder.auth.userId() }
            }
            10 -> {
                // The check's Boolean result is delivered to a kind 11 handler on the same
                // recorder.
                GeoUtils.launch(FriendsActiveCheck(recorder, null, 0))
                    .subscribe(
                        SingleCallbackObserver(
                            1,
                            ConsumerAdapter(RecordingStateHandler(recorder, 11), 24),
                            ConsumerAdapter(StatelessCallbacks(24), 25)
                        )
                    )
                return Unit
            }
            11 -> {
                val activeSince = recorder.activeSince
                val active = arg as Boolean
                recorder.friendsRecording = active
                // A missing service counts as INACTIVE.
                val state = recorder.service?.state ?: RecordingState.INACTIVE
                if (active) {
                    // Starting requires friends to be active, the recorder to agree that a session
                    // should start, and no recording in progress.
                    if (recorder.shouldStartSession() && state == RecordingState.INACTIVE) {
                        recorder.startSession()
                    }
                } else if (state == RecordingState.INACTIVE) {
                    // Teardown happens only once per active period: after activeSince is emptied,
                    // later false results skip it.
                    if (activeSince.value?.orElse(null) != null) {
                        recorder.friendLocations.onNext(emptyList())
                        activeSince.onNext(Optional.empty())
                        recorder.lastLocation = null
                        recorder.sessionCleared.onNext(true)
                    }
                }
                return Unit
            }
            12 -> {
                // Notifies about friends that newly came into range
                val pair = arg as Pair<*, *>
                val previous = pair.first as List<FriendLocation>
                val current = pair.second as List<FriendLocation>
                val previousIds = previous.map { it.friend.id }
                // The chain reuses kind 6 to keep only friends beyond the distance threshold and
                // kind 7 to drop already-notified ids.
                val newFriends = current.asSequence()
                    .filter(StatelessCallbacks(19) as (FriendLocation) -> Boolean)
                    .filter(RecordingStateHandler(recorder, 6) as (FriendLocation) -> Boolean)
                    .map(StatelessCallbacks(20) as (FriendLocation) -> OnlineFriend)
                    .filter(StatelessCallbacks(21) as (OnlineFriend) -> Boolean)
                    .filter(RecordingStateHandler(recorder, 7) as (OnlineFriend) -> Boolean)
                    .filter(IdListPredicate(1, previousIds) as (OnlineFriend) -> Boolean)
                    .toList()
                // Ids are recorded even when the notify preference is off, so turning it on later
                // does not notify about friends already seen.
                recorder.notifiedFriendIds.addAll(newFriends.map { it.id })
                if (recorder.preferences.sharedPreferences.getBoolean("pref_notify_nearby", false)) {
                    val context = recorder.context
                    if (newFriends.isNotEmpty() &&
                        (Build.VERSION.SDK_INT < 33 || GoogleIdTokenParser.hasNotificationPermission(context))
                    ) {
                        val channelId = context.getString(2132017657)
                        val channel = NotificationChannel(
                            channelId,
                            context.getString(2132017658),
                            NotificationManager.IMPORTANCE_HIGH
                        )
                        val manager = NotificationManagerCompat.from(context)
                        // Called on every notification; creating a channel whose id already exists
                        // does not make a second channel.
                        manager.createNotificationChannel(channel)
                        // Names are joined by the locale's list rules, e.g. three names become "A,
                        // B, and C" in US English; friends without a name are skipped.
                        val names = ListFormatter.getInstance(Locale.getDefault())
                            .format(newFriends.mapNotNull { it.name })
                        val builder = NotificationCompat.Builder(context, channelId)
                            .setContentTitle(context.getString(2132017659))
                            .setContentText(names)
                            .setStyle(NotificationCompat.BigTextStyle().bigText(names))
                            .setSmallIcon(2131231478)
                            .setColor(context.getColor(2131100825))
                            .setShowWhen(true)
                            .setContentIntent(
                                PendingIntent.getActivity(
                                    context,
                                    8500,
                                    Intent(context, MainActivity::class.java),
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                )
                            )
                            .setAutoCancel(true)
                            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        // The id comes from epoch seconds, so two notifications posted within the
                        // same second share an id and the later one replaces the earlier.
                        val notificationId = Instant.now().epochSecond.toInt()
                        manager.notify(notificationId, builder.build())
                    }
                }
                return Unit
            }
            else -> {
                val state = arg as ResortState
                // Any other ResortState leaves the session unchanged.
                if (state is ResortSelected) {
                    val resort = state.resort
                    val session = recorder.localSession2
                    // Acts only when a session exists and the selected resort differs. A null
                    // resort is compared as the all-zero placeholder id.
                    if (session != null && session.resortId != (resort?.id ?: "00000000-0000-0000-0000-000000000000")) {
                        Logger.debug(
                            "Switching resort to " +
                                (if (resort != null) ResortNames.displayName(resort, recorder.nameFormat) else "Backcountry")
                        )
                        // The new session keeps the session id and changes only the resort id; the
                        // location is then sent right away so the change is reported without
                        // waiting for movement.
                        val updatedSession = BeaconTrackingSession(
                            session.sessionId,
                            resort?.id ?: "00000000-0000-0000-0000-000000000000"
                        )
                        recorder.localSession2 = updatedSession
                        recorder.sendLocation()
                    }
                }
                return Unit
            }
        }
    }
}
