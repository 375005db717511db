/*
 * Handles the events a RecordingService reacts to during recording, with kind choosing the
 * reaction: segment changes, checks for missing locations, new fixes, lifecycle and driving-state
 * changes, and GPS timeouts. Instances are wrapped in CallbackAdapter to serve as RxJava
 * callbacks. Kind 3 builds such a pair itself, scheduling kind 6 on a 20-second interval after a
 * fast fix. Every branch returns Unit.
 */
package app.activities

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.activity.processing.SegmentEvent
import app.beacon2.BeaconDefaults
import app.cancel.OneArgFunction
import app.driving.DrivingState
import app.lifecycle.LifecycleEvent
import app.location.Location2
import app.location.LocationFix
import app.location.LocationUtils
import app.logging.AppLog
import app.notifications.postNotification
import app.records.ConditionRating
import app.records.RecordingState
import app.rx.StateFlowHolder
import app.rx.schedulers.SchedulerProvider
import app.util7.CommonUtils
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.recording.RecordingService
import db.Subscription
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class RecordingEventHandler(
  val service: RecordingService,
  val kind: Int,
) : OneArgFunction {
  /**
   * The type of p1 depends on kind, and each cast throws if a stream delivers a different type.
   */
  override fun invoke(p1: Any?): Any? {
    val svc = service
    return when (kind) {
      // Kind 0: a new segment flushes both logs and stops the tracker. A determined or revised
      // type clears the tracker and refreshes live data. The event is then emitted on
      // segmentSubject.
      0 -> {
        val event = p1 as SegmentEvent?
        if (event == SegmentEvent.NEW_SEGMENT) {
          svc.bufferManager.currentLog?.flush()
          svc.experimentalLogManager.currentLog?.flush()
          svc.tracker().stop()
        } else if (
          event == SegmentEvent.SEGMENT_TYPE_DETERMINED ||
          event == SegmentEvent.SEGMENT_TYPE_REVISED
        ) {
          svc.tracker().clear()
          svc.liveResortRepository().refreshLiveData()
        }

        // A null event passes the checks above untouched but fails here with a
        // NullPointerException.
        val tuple = when (event!!) {
          SegmentEvent.NEW_SEGMENT -> NewSegment
          SegmentEvent.SEGMENT_TYPE_DETERMINED -> SegmentTypeDetermined
          SegmentEvent.SEGMENT_TYPE_REVISED -> SegmentTypeRevised
        }
        svc.segmentSubject.onNext(tuple)
        Unit
      }

      // Kind 1 runs only when both startedAt and lastResumedAt are set. Durations are shown in
      // minutes to two decimals, so 150 seconds gives 150 / 60.0, printed as "2.50".
      1 -> {
        val start = svc.startedAt
        val lastResume = svc.lastResumedAt
        if (start != null && lastResume != null) {
          val elapsed = "%.2f".format(
            CommonUtils.toSeconds(Duration.between(start, Instant.now())) / 60.0
          )
          val sinceResume = "%.2f".format(
            CommonUtils.toSeconds(Duration.between(lastResume, Instant.now())) / 60.0
          )

          // With no fix it warns. If the tracked-id count equals minAccurateCount it warns about
          // accuracy. Otherwise it disposes fixSubscription, which ends these checks.
          if (svc.lastFix == null) {
            AppLog.log.warn("No locations after $elapsed minutes of recording ($sinceResume minutes since last resume)")
          } else {
            val trackIds = svc.tagSource?.trackedIds()
            if (trackIds != null && trackIds.size == svc.minAccurateCount) {
              AppLog.log.warn("No accurate locations after $elapsed minutes of recording ($sinceResume minutes since last resume)")
            } else {
              svc.fixSubscription?.dispose()
            }
          }
        }
        Unit
      }

      // Kinds 2, 7 and 10 act alike: while RECORDING they finish the segment and restart the
      // tracker. In any other state they do nothing.
      2 -> {
        val location = p1 as Location2?
        if (svc.state == RecordingState.RECORDING) {
          svc.finishSegment(true)

          val resortTriggeredTracker = svc.tracker()
          resortTriggeredTracker.start()
        }
        Unit
      }

      3 -> {
        val fix = p1 as Location2
        // A new fix cancels any pending re-request scheduled by an earlier fast fix.
        svc.recoverySubscription?.dispose()

        var fixToProcess = fix
        // When the flag is set, the fix must be a LocationFix; it is rebuilt with the wrapped
        // location's altitude and speed forced to 0.0.
        if (svc.useAltitudeCorrection) {
          val location = fix as LocationFix
          val sl = location.location
          fixToProcess = LocationUtils.createLocation(
            coordinate = location.coordinate(),
            altitude = sl.altitude,
            accuracy = location.accuracy(),
            verticalAccuracy = location.verticalAccuracy(),
            bearing = location.bearing(),
            bearingAccuracy = location.bearingAccuracy(),
            speed = 0.0,
            time = location.time()
          )
        }
        svc.recordFix(fixToProcess, false)

        // The speed comes from the latest fix on the tag relay, not from this fix, and is 0.0 when
        // there is none. For example, 3.5 exceeds 2.0 and schedules a re-request.
        val fixSpeed = (svc.tagSource?.tagRelay?.latest() as LocationFix?)?.speed() ?: 0.0
        // Above this speed, schedule a fresh location request after 20 seconds.
        if (fixSpeed > 2.0) {
          val source = StateFlowHolder.interval(20.0.toLong(), TimeUnit.SECONDS, SchedulerProvider.DEFAULT)
          // Each interval tick runs kind 6. Storing the subscriber in recoverySubscription lets
          // the next fix dispose it.
          val listener = CallbackAdapter(
            4,
            RecordingEventHandler(svc, 6)
          )
          val subscriber = Subscription(
            listener,
            BeaconDefaults.timeout,
            BeaconDefaults.retryPolicy
          )
          source.subscribe(subscriber)
          svc.recoverySubscription = subscriber
        }
        Unit
      }

      // Kind 4 refreshes the notification without looking at the lifecycle event.
      4 -> {
        val ev = p1 as LifecycleEvent?
        svc.refreshNotification()
        Unit
      }

      5 -> {
        // refreshAfterChange suspends, so it is launched on serviceScope instead of being called
        // directly.
        svc.serviceScope.launch { svc.refreshAfterChange() }
        Unit
      }

      6 -> {
        // Kind 6 turns altitude correction on before the request, so the next fix handled by kind
        // 3 is rebuilt.
        svc.useAltitudeCorrection = true
        svc.locationProvider().requestCurrentLocation()
        Unit
      }

      7 -> {
        val location = p1 as Location2?
        if (svc.state == RecordingState.RECORDING) {
          svc.finishSegment(true)

          val resortTriggeredTracker = svc.tracker()
          resortTriggeredTracker.start()
        }
        Unit
      }

      8 -> {
        AppLog.log.debug("Updating live data")
        svc.liveResortRepository().refreshLiveData()
        Unit
      }

      // Kind 9: driveAwayPrompted limits the reminder to one post until NOT_DRIVING resets it.
      // MAYBE leaves the flag unchanged.
      9 -> {
        when (p1 as DrivingState) {
          DrivingState.LIKELY -> {
            if (!svc.driveAwayPrompted && svc.state == RecordingState.RECORDING) {
              svc.driveAwayPrompted = true
              AppLog.log.info("Drive-away likely — posting recording reminder")
              // Tapping the reminder opens MainActivity. Its action sends command_end, marked as
              // coming from a notification, to RecordingService.
              val prompt = NotificationCompat.Builder(
                svc, svc.getString(R.string.drive_prompt_channel_id)
              )
                .setSmallIcon(R.drawable.ic_stat_tracking_white)
                .setColor(
                  svc.resources.getColor(
                    R.color.md_theme_primary,
                    null
                  )
                )
                .setShowWhen(true)
                .setContentIntent(
                  PendingIntent.getActivity(
                    svc, 6543,
                    Intent(svc, MainActivity::class.java),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                  )
                )
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(
                  svc.getString(R.string.drive_prompt_title)
                )
                .setContentText(
                  svc.getString(R.string.drive_prompt_body)
                )
                .setStyle(
                  NotificationCompat.BigTextStyle()
                    .bigText(svc.getString(R.string.drive_prompt_body))
                )
                .addAction(
                  NotificationCompat.Action.Builder(
                    null,
                    svc.getString(R.string.drive_prompt_action_end),
                    PendingIntent.getService(
                      svc, 6546,
                      Intent(svc, RecordingService::class.java)
                        .putExtra("extra_recording_command", "command_end")
                        .putExtra("extra_from_notification", true),
                      PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                  ).build()
                )
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setAutoCancel(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build()

              // Id 6001 is the one completeRecording cancels, so ending the recording removes this
              // reminder.
              NotificationManagerCompat.from(svc).postNotification(
                6001, prompt
              )
            }
          }

          DrivingState.NOT_DRIVING -> svc.driveAwayPrompted = false
          DrivingState.MAYBE -> {}
        }
        Unit
      }

      10 -> {
        val location = p1 as Location2?
        if (svc.state == RecordingState.RECORDING) {
          svc.finishSegment(true)

          val resortTriggeredTracker = svc.tracker()
          resortTriggeredTracker.start()
        }
        Unit
      }

      else -> {
        // Timeout branch: with NONE or POOR GPS, no latest fix and an active recording, it forces
        // a location request. It then returns early, so timeoutSubscription stays active.
        val gpsStatus = svc.locationProvider().status
        if (gpsStatus == ConditionRating.NONE || gpsStatus == ConditionRating.POOR) {
          val lastFix = svc.tagSource?.tagRelay?.latest() as Location2?
          if (lastFix == null && svc.state == RecordingState.RECORDING) {
            AppLog.log.warn("Still no good GPS data, lets force a location check")
            svc.locationProvider().requestCurrentLocation()
            return Unit
          }
        }
        // Otherwise GPS is good enough or a fix exists, so the timeout subscription is disposed.
        svc.timeoutSubscription?.dispose()
        Unit
      }
    }
  }
}
