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
import app.async.AsyncRunner
import app.device.DeviceInfo
import app.factory.ActivityFactory
import app.functions.CapturingFunction
import app.lifecycle.LifecycleTracker.State as AppLifecycle
import app.location.Location2
import app.location.LocationUtils
import app.map.search.StateMapper
import app.recording3.FunctionAdapter
import app.rx.CallbackPair
import app.rx.Disposables
import app.util3.AppHelpers
import app.util7.CommonUtils
import app.util7.NetworkInfo
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.location.LocationCoordinate2D

// The rest of RecordingStateCallback.kt: kinds 0, 8 and 10, which no file builds (callers build 6, 7, 11 and 12;
// kinds 1-5 and 9 stand in RecordingStateCallback.kt, session 30). Verbatim. Still missing: kind 0
// BeaconTracker's pendingSend (private there) and PendingSend.since; kind 8 RecordingService's
// locationRelay/lastFix/data and the location's members; kind 10 SessionCoroutine, app.rx.CallbackPair,
// app.recording3.FunctionAdapter.
// ---- 0
//             0 -> {
//                 // Case 0 handles a location update. The pending stationary resend is cancelled
//                 // first, so a fresh fix, not the 15 s timer, decides the next send.
//                 val location = value as Location2?
//                 val handler = controller.handler
//                 handler.removeCallbacks(controller.stationaryRunnable)
//                 val recordingService = controller.recordingService ?: return Unit
// 
//                 // A send needs all three: the service is recording, sharing is enabled and a
//                 // session exists. Otherwise the call returns with the stationary runnable already
//                 // cancelled.
//                 if (recordingService.state != RecordingState.RECORDING) return Unit
//                 if (controller.sendEnabled.value != true) return Unit
//                 if (controller.session == null) return Unit
// 
//                 val sendTime = controller.pendingSend?.since
//                 val lastSendTime = controller.lastSentLocation?.time()?.atZone(ZoneId.systemDefault())
//                 // Double.MIN_VALUE is the smallest positive double. It is kept when either time is
//                 // missing, so the 60 s rule below cannot pass.
//                 var timeDiff = Double.MIN_VALUE
//                 if (sendTime != null && lastSendTime != null) {
//                     // Seconds from the pending send's start to the last sent fix. The fallback
//                     // applies when the conversion yields null.
//                     timeDiff = CommonUtils.toSeconds(Duration.between(sendTime, lastSendTime)) ?: Double.MIN_VALUE
//                 }
// 
//                 // The first send always goes out. After that, a send needs more than 25 m moved
//                 // and over 60 s elapsed, or more than 150 m regardless of time. For example, 30 m
//                 // after 90 s sends, while 30 m after 20 s schedules a retry in 15 s.
//                 if (controller.isSendDue()) {
//                     val lastLocation = controller.lastSentLocation
//                     if (lastLocation == null) {
//                         controller.sendLocation()
//                     } else if (lastLocation.distanceTo(location!!) > 25.0 && timeDiff > 60.0) {
//                         controller.sendLocation()
//                     } else if (lastLocation.distanceTo(location) > 150.0) {
//                         controller.sendLocation()
//                     } else {
//                         handler.postDelayed(controller.stationaryRunnable, 15000L)
//                     }
//                 } else {
//                     AppLog.getLog().debug("Skipping location send b/c in timeout range without a state change")
//                 }
//                 Unit
//             }
// ---- 8
//             8 -> {
//                 // Case 8 builds simulated friend positions only when simulated locations are
//                 // enabled. It publishes them only if the friend-simulation preference is also on.
//                 val friends = value as List<OnlineFriend>
//                 val settings = controller.settings
//                 val relay = controller.meltaVio
//                 if (settings.isUseSimulatedLocations) {
//                     val gpsService = controller.recordingService
//                     val currentLocation = gpsService?.locationRelay()?.value
//                         ?: gpsService?.lastFix
//                         ?: gpsService?.data?.x?.value
//                         ?: controller.resortProvider.currentResortSource?.let {
//                             AppUtils.toTimestampedLocation(LocationCoordinate2D(it.coordinateLat, it.coordinateLong))
//                         }
// 
//                     if (currentLocation != null) {
//                         val simulatedLocations = friends.map { friend ->
//                             val currentLocationForFriend = relay.value?.find { it.friend.id == friend.id }
//                             val locationSource = currentLocationForFriend?.location ?: currentLocation
//                             // A friend already in meltaVio moves by a random 0..500 offset
//                             // from their last position. A new friend is placed 0..1000 from our
//                             // location. The angle is random in 0..360.
//                             val newCoord = if (currentLocationForFriend != null) {
//                                 AppUtils.offsetCoordinate(
//                                     AppHelpers.randomFrom(0..500),
//                                     AppHelpers.randomFrom(0..360),
//                                     currentLocationForFriend.location.coordinate()
//                                 )
//                             } else {
//                                 AppUtils.offsetCoordinate(
//                                     AppHelpers.randomFrom(0..1000),
//                                     AppHelpers.randomFrom(0..360),
//                                     currentLocation.coordinate()
//                                 )
//                             }
//                             // Only the coordinate changes. Altitude, accuracy, bearing, speed and
//                             // time are copied from the source fix.
//                             val newLocation = LocationUtils.createLocation(
//                                 newCoord,
//                                 locationSource.location.altitude,
//                                 locationSource.accuracy(),
//                                 locationSource.verticalAccuracy(),
//                                 locationSource.bearing(),
//                                 locationSource.bearingAccuracy(),
//                                 locationSource.speed(),
//                                 locationSource.time()
//                             )
//                             BeaconLocationResponse(
//                                 friend,
//                                 newLocation,
//                                 listOf(
//                                     RecordingState.RECORDING,
//                                     RecordingState.RECORDING_PAUSED
//                                 ).random()
//                             )
//                         }
// 
//                         if (settings.preferences.getBoolean("pref_use_simulated_friend_locations", false)) {
//                             AppLog.getLog().info(
//                                 "Simulating friend locations: ${simulatedLocations.map { it.friend.shortName }}"
//                             )
//                             relay.onNext(simulatedLocations)
//                         }
//                     }
//                 }
//                 Unit
//             }
// ---- 10
//             10 -> {
//                 value as Long?
//                 val task = AsyncRunner.launch(SessionCoroutine(controller, null, 0))
//                 task.subscribe(
//                     CallbackPair(1,
//                         FunctionAdapter(22, RecordingStateCallback(controller, 11)),
//                         FunctionAdapter(23, StateMapper(14))
//                     )
//                 )
//                 Unit
//             }
// ---- 6, the position's sources: the built case 6 reads only the recording service's location
// provider (RecordingService has no locationRelay, lastFix or data yet)
//                 // comes from the relay, then the last fix, then data. If none of these exists, it
//                 // returns true and keeps the friend.
//                 val location = recordingService?.locationRelay()?.value
//                     ?: recordingService?.lastFix
//                     ?: recordingService?.data?.x?.value ?: return true
