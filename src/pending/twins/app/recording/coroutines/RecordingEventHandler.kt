/*
 * Dispatches recording-service callbacks by the handler id chosen at construction, casting the
 * untyped parameter to whatever that id expects. The ids cover segment events, a no-location
 * timeout check, location arrival and GPS status refresh, lifecycle changes, live-data publishing
 * and driving-state changes; any id not matched runs a GPS signal check. The handlers read and
 * change state on RecordingService directly, including the disposables for timers they start or
 * cancel. Location handling and the stationary timer are linked: id 3 arms a 20-second timer, and
 * when it fires it runs id 6, which marks the service as stationary and asks for a fresh location.
 * Every branch returns Unit.
 */
package app.recording.coroutines

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import app.recording.reprocess.SegmentEvent
import callbacks.ConsumerAdapter
import com.zalmetix.slopes.R
import com.zalmetix.slopes.recording.RecordingService
import com.google.android.gms.internal.measurement.D1_2
import disposal.DisposeUtils
import driving.DrivingState
import functions.Callbacks
import launching.CoroutineLauncher
import app.state.ProcessState
import live.LiveDataPublisher
import location.LocationFactory
import location.LocationPoint
import app.altitude.LocationSample
import logging.Logger
import app.model.RecordingState
import model.SignalStrength
import notifications.NotificationAction
import notifications.NotificationBuilder
import notifications.NotificationSender
import notifications.NotificationStyle
import observers.CallbackObserver
import schedulers.SchedulerPool
import streams.EventStream
import time.toFractionalSeconds
import java.time.Duration
import java.time.Instant
import java.util.concurrent.TimeUnit

class RecordingEventHandler(
    private val service: RecordingService,
    private val handlerId: Int,
) : Function1<Any?, Any> {
    override fun invoke(param: Any?): Any {
        return when (handlerId) {
            0 -> {
                // Id 0: when a new segment starts, both logs are flushed so data on disk is
                // current at the boundary; other segment events notify and publish live data
                // instead. In both cases the matching event is then emitted on service.events.
                val event = param as SegmentEvent?
                when (event) {
                    null -> {}
                    SegmentEvent.NEW_SEGMENT -> {
                        service.bufferManager.resumableLog?.flush()
                        service.experimentalLogManager.currentLog?.flush()
                        service.recordingNotifier().onNewSegment()
                    }
                    else -> {
                        service.recordingNotifier().onSegmentChanged()
                        (service.liveData() as LiveDataPublisher).publish()
                    }
                }
                service.events.onNext(when (event!!) {
                    SegmentEvent.NEW_SEGMENT -> NewSegment
                    SegmentEvent.SEGMENT_TYPE_DETERMINED -> SegmentTypeDetermined
                    SegmentEvent.SEGMENT_TYPE_REVISED -> SegmentTypeRevised
                })
                Unit
            }
            1 -> {
                // Id 1 acts only once recording has both a start time and a last resume time.
                // Elapsed minutes are formatted to two decimals, so 90 seconds becomes 1.50.
                val start = service.startTime
                val resumeTime = service.lastResumeTime
                if (start == null || resumeTime == null) {
                    Unit
                } else {
                    val totalElapsed = String.format("%.2f", Duration.between(start, Instant.now()).toFractionalSeconds() / 60.0)
                    val sinceResume = String.format("%.2f", Duration.between(resumeTime, Instant.now()).toFractionalSeconds() / 60.0)
                    // With no location at all, a warning is logged. If the processor's point count
                    // still equals the count at start, a different warning is logged. Any other
                    // case disposes the timeout subscription, which ends this check.
                    if (service.lastLocation == null) {
                        Logger.shared.warn("No locations after ${totalElapsed} minutes of recording (${sinceResume} minutes since last resume)")
                    } else {
                        val points = service.processor?.points()
                        if (points != null && points.size == service.locationCountAtStart) {
                            Logger.shared.warn("No accurate locations after ${totalElapsed} minutes of recording (${sinceResume} minutes since last resume)")
                        } else {
                            val timeoutCheck = service.locationTimeoutDisposable
                            if (timeoutCheck != null) {
                                DisposeUtils.dispose(timeoutCheck)
                            }
                        }
                    }
                    Unit
                }
            }
            2 -> {
                // Ids 2, 7 and 10: only while recording, these call updateGpsStatus(true) and tell
                // the notifier that a location arrived.
                if (service.recordingState == RecordingState.RECORDING) {
                    service.updateGpsStatus(true)
                    service.recordingNotifier().onLocation()
                }
                Unit
            }
            3 -> {
                // Id 3: each new location first cancels any pending stationary timer, so the timer
                // can only fire after 20 seconds without a new point.
                var location = (param as LocationPoint?)!!
                val previousTimer = service.stationaryTimerDisposable
                if (previousTimer != null) {
                    DisposeUtils.dispose(previousTimer)
                }

                // Once the stationary timer has fired, each incoming sample is rebuilt from its
                // own fields, with 0.0 passed in the argument after bearing accuracy, before the
                // service handles it. The cast assumes the point is a LocationSample.
                if (service.assumeStationary) {
                    val sample = location as LocationSample
                    location = LocationFactory.create(
                        sample.coordinate(),
                        sample.location.altitude,
                        sample.horizontalAccuracy(),
                        sample.verticalAccuracy(),
                        sample.bearing(),
                        sample.bearingAccuracy(),
                        0.0,
                        sample.time()
                    )
                }

                service.handleLocation(location, false)

                // Speed is read from the processor's latest location after handling, not from the
                // raw point, and counts as 0.0 when there is none.
                val latestLocation = service.processor?.latestLocation?.currentValue() as LocationPoint?

                val velocity = when (latestLocation) {
                    null -> 0.0
                    else -> (latestLocation as LocationSample).speed()
                }

                // While moving, start a 20 second timer that is reset by every new location.
                if (velocity > 2.0) {
                    // At a speed of 2.0 or below, no timer is armed. For example, 1.5 arms
                    // nothing, while 3.0 arms a timer on the computation scheduler that runs id 6
                    // after 20 seconds unless a newer location disposes it first.
                    val ticker = EventStream.timer(20L, TimeUnit.SECONDS, SchedulerPool.computation)
                    val observer = CallbackObserver(
                        ConsumerAdapter(RecordingEventHandler(service, 6), 12),
                        Callbacks.onErrorMissing,
                        Callbacks.emptyAction,
                    )
                    ticker.subscribe(observer)
                    // The observer itself is stored as the disposable, and it is what the next
                    // location passes to DisposeUtils.dispose.
                    service.stationaryTimerDisposable = observer
                }

                Unit
            }
            4 -> {
                service.onLifecycleChanged()
                Unit
            }
            5 -> {
                // Id 5: starts suspending work in the service's coroutine scope through
                // RecordingEventHandlerSuspend with id 1.
                CoroutineLauncher.launch(service.scope, null, null, RecordingEventHandlerSuspend(service, null, 1), 3)
                Unit
            }
            6 -> {
                // Id 6, the stationary timeout: from now on id 3 rebuilds incoming samples, and a
                // location request is issued right away.
                service.assumeStationary = true
                service.locationSource().requestLocation()
                Unit
            }
            7 -> {
                if (service.recordingState == RecordingState.RECORDING) {
                    service.updateGpsStatus(true)
                    service.recordingNotifier().onLocation()
                }
                Unit
            }
            8 -> {
                // Id 8: publishes live data on demand and logs each publish at debug level.
                Logger.shared.debug("Updating live data")
                (service.liveData() as LiveDataPublisher).publish()
                Unit
            }
            9 -> {
                val drivingState = param as DrivingState?
                when (drivingState!!) {
                    DrivingState.LIKELY -> {
                        if (!service.driveAwayReminderPosted && service.recordingState == RecordingState.RECORDING) {
                            // The flag is set before the notification is built, so repeated LIKELY
                            // states during the same drive post nothing more.
                            service.driveAwayReminderPosted = true
                            Logger.shared.info("Drive-away likely \u2014 posting recording reminder")
                            val reminderBuilder = service.notificationBuilder(R.string.recording_reminder_id)
                            reminderBuilder.contentTitle = NotificationBuilder.limitText(service.getString(R.string.recording_reminder_title))
                            reminderBuilder.contentText = NotificationBuilder.limitText(service.getString(R.string.recording_reminder_text))
                            val style = NotificationStyle(2)
                            style.bigText = NotificationBuilder.limitText(service.getString(R.string.recording_reminder_text))
                            reminderBuilder.setStyle(style)
                            val endTitle = service.getString(R.string.end_recording_recording_notification)
                            // The End action starts RecordingService with the end command and
                            // marks the request as coming from a notification.
                            val endIntent = PendingIntent.getService(
                                service,
                                6546,
                                Intent(service, RecordingService::class.java)
                                    .putExtra("extra_recording_command", "command_end")
                                    .putExtra("extra_from_notification", true),
                                201326592
                            )
                            val extras = Bundle()
                            reminderBuilder.actions.add(
                                NotificationAction(
                                    null,
                                    NotificationBuilder.limitText(endTitle),
                                    endIntent,
                                    extras,
                                    null,
                                    null,
                                    true,
                                    true,
                                ),
                            )
                            reminderBuilder.priority = 1
                            reminderBuilder.category = "reminder"
                            reminderBuilder.setFlag(16, true)
                            reminderBuilder.visibility = 1
                            val notification = reminderBuilder.build()
                            D1_2.u0(NotificationSender(service), 6001, notification)
                            Unit
                        } else {
                            Unit
                        }
                    }
                    DrivingState.NOT_DRIVING -> {
                        service.driveAwayReminderPosted = false
                        Unit
                    }
                    DrivingState.MAYBE -> Unit
                }
                Unit
            }
            10 -> {
                if (service.recordingState == RecordingState.RECORDING) {
                    service.updateGpsStatus(true)
                    service.recordingNotifier().onLocation()
                }
                Unit
            }
            else -> {
                // Any other id is a GPS check. With no or poor signal, no processed location yet
                // and recording in progress, it forces a location request and returns early,
                // leaving the check subscription undisposed.
                val signalStrength = service.locationSource().signalStrength
                if (signalStrength == SignalStrength.NONE || signalStrength == SignalStrength.POOR) {
                    val lastSnapshot = service.processor?.latestLocation?.currentValue() as LocationPoint?
                    if (lastSnapshot == null && service.recordingState == RecordingState.RECORDING) {
                        Logger.shared.warn("Still no good GPS data, lets force a location check")
                        service.locationSource().requestLocation()
                        return Unit
                    }
                }
                // In every other case (fair or better signal, a location already present, or not
                // recording), the check's subscription is disposed.
                val gpsCheck = service.gpsCheckDisposable
                if (gpsCheck != null) {
                    DisposeUtils.dispose(gpsCheck)
                }
                Unit
            }
        }
    }
}
