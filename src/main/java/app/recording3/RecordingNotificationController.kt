/*
 * Keeps the ongoing recording notification in step with the bound RecordingService. While the
 * status is RECORDING or RECORDING_PAUSED, it subscribes to the tracker's friend locations, its
 * sharing flag, a two-minute timer and stat preference changes, and each of them calls
 * postNotification. postNotification checks the service state, gets a RecordingNotificationModel
 * from buildState, compares it with lastState and posts what buildNotification makes from it.
 * buildNotification uses a ProgressStyle timeline on SDK 36 and later, and custom views from
 * widgetRenderer below that. service, lastState and the two disposable sets are shared state;
 * every subscription delivers on the main thread.
 */
package app.recording3

import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.activity.processing.SegmentType
import app.beacon.BeaconListener
import app.beacon.BeaconTracker
import app.beacon.RecordingListener
import app.deeplink.SlopesSettings
import app.location.Location2
import app.notifications.notifyIfPermitted
import app.records.RecordingState
import app.stats2.LocaleHelper
import app.stats2.ResortNames
import app.util3.AppHelpers
import com.zalmetix.slopes.MainActivity
import com.zalmetix.slopes.R
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.ui.widget.StatLabel
import com.zalmetix.slopes.vo.EquipmentType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

/**
 * repository is cast to BeaconTracker in onStatusChanged and buildState, so it must be one at
 * runtime or those calls throw ClassCastException.
 */
class RecordingNotificationController internal constructor(
    val application: Application,
    val settings: SlopesSettings,
    val repository: BeaconListener,
    internal val units: LocaleHelper,
) : RecordingListener {
    /**
     * Set by onServiceBound; while it is null, postNotification and onTick return at once, and
     * buildState throws through checkNotNull.
     */
    var service: RecordingService? = null
    /**
     * Model from the last post, used to skip reposting an unchanged notification; set back to null
     * whenever the status leaves the recording states.
     */
    var lastState: RecordingNotificationModel? = null
    /**
     * Holds the tracker, friend-sharing and timer subscriptions; a non-empty set means they are
     * already active.
     */
    val disposables = CompositeDisposable()

    /** The settings' change stream is an RxJava 2 one: its subscription is kept here. */
    val settingsDisposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * The renderer reposts the notification through this callback when a friend's avatar has
     * loaded.
     */
    val widgetRenderer = RecordingWidgetRenderer(application) { postNotification(true) }

    /** Bound: the service whose recording the notification shows; unbound (null): forgets it. */
    override fun onServiceBound(recordingService: RecordingService?) {
        // Unbinding drops every subscription so that no stream keeps posting for a service that is
        // gone; lastState is left as it is.
        if (recordingService == null) {
            disposables.clear()
            settingsDisposables.clear()
        }
        service = recordingService
    }

    override fun onStatusChanged(fromStatus: RecordingState, toStatus: RecordingState) {
        when (toStatus) {
            RecordingState.STARTING, RecordingState.INACTIVE_WITH_UNFINISHED -> {
                // Keeps any existing subscriptions and state
            }

            RecordingState.RECORDING, RecordingState.RECORDING_PAUSED -> {
                // Switching between RECORDING and RECORDING_PAUSED would otherwise add a second
                // copy of each subscription, and every event would then post twice.
                if (disposables.size() > 0) return
                // Tracker and friend-sharing changes force a repost, while the two-minute tick
                // posts only if the rebuilt model differs, for example after the elapsed minutes
                // have grown.
                disposables.addAll(
                    (repository as BeaconTracker).trackState
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { postNotification(true) },
                    repository.friendSharing
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { postNotification(true) },
                    Observable.interval(2, 2, TimeUnit.MINUTES, AndroidSchedulers.mainThread())
                        .subscribe { postNotification(false) },
                )
                // Only changes to the keys in statPrefKeys trigger a repost, so that a new stat
                // choice or unit system shows at once.
                settingsDisposables.add(
                    settings.preferenceChanges
                        .filter { it in statPrefKeys }
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe { postNotification(true) }
                )
            }

            else -> {
                // Any other status ends the notification updates: subscriptions are cleared and
                // the remembered model is forgotten.
                disposables.clear()
                settingsDisposables.clear()
                lastState = null
            }
        }
    }

    /**
     * start, pause and resume post without forcing, but the isPaused change alone makes the model
     * differ from lastState.
     */
    override fun start() = postNotification(false)

    override fun pause() = postNotification(false)

    override fun resume() = postNotification(false)


    override fun onLocationUpdate(location: Location2) {
        // No-op for notification controller
    }

    /** Called with each recorded location. Skips the update while moving on a run faster than 0.5. */
    fun onTick() {
        val svc = service ?: return
        val lastSegment = svc.segments.lastOrNull()
        val currentType = lastSegment?.type
        val speed = svc.lastLocation?.speed ?: 0.0

        // For example, a RUN segment at speed 3.0 skips the post, a RUN at 0.4 posts, and a LIFT
        // segment or no segment at all posts at any speed.
        if (currentType != SegmentType.RUN || !(speed > 0.5)) {
            postNotification(false)
        }
    }

    fun postNotification(immediate: Boolean) {
        val currentService = service ?: return
        val state = currentService.state
        // Posts while RECORDING at any SDK level, and while RECORDING_PAUSED only on SDK 36 and
        // later; every other state returns.
        if (state != RecordingState.RECORDING) {
            if (state != RecordingState.RECORDING_PAUSED || Build.VERSION.SDK_INT < 36) return
        }

        if (lastState == null) return
        val model = buildState()
        // A non-immediate call with a model equal to the last one does nothing, so periodic ticks
        // cost no notification update unless something shown has changed.
        if (model == lastState && !immediate) return
        lastState = model
        // The fixed id 6000 makes each post replace the earlier notification instead of adding a
        // new one.
        NotificationManagerCompat.from(application).notifyIfPermitted(
            6000,
            buildNotification(model)
        )
    }

    fun buildState(): RecordingNotificationModel {
        val prefs = settings.preferences
        val currentService = checkNotNull(service)
        // A single now is used for open segment ends and the elapsed time, so both agree within
        // one build.
        val now = Instant.now()
        val startTime = currentService.startTime
        
        val isPausedState = currentService.state == RecordingState.RECORDING_PAUSED
        val sportType = currentService.processor?.metadata?.equipmentType ?: EquipmentType.UNKNOWN
        val resort = currentService.resorts.lastOrNull()
        val resortName = resort?.let { ResortNames.getLocalizedName(it, units) } 
            ?: application.getString(R.string.recording_now_status)

        // Segments without a start are dropped, and a segment that is still open is treated as
        // ending now.
        val segments = currentService.segments.mapNotNull { mutableSegment ->
            mutableSegment.start?.let { start ->
                TimelineSegment(
                    type = mutableSegment.type,
                    start = start.truncatedTo(ChronoUnit.MINUTES),
                    end = (mutableSegment.end ?: now).truncatedTo(ChronoUnit.MINUTES)
                )
            }
        }

        // Truncating every instant to the minute keeps models built within the same minute more
        // likely to compare equal in postNotification.
        val timelineStart = startTime?.truncatedTo(ChronoUnit.MINUTES)
        val timelineEnd = timelineStart?.let {
            val maxSegmentEnd = segments.maxOfOrNull { it.end }
            val defaultEnd = it.plus(RecordingTimeline.defaultSpan)
            val extendedEnd = it.plus(RecordingTimeline.extendedSpan)
            // The end is start plus defaultSpan unless the last segment ends later than that; then
            // it becomes start plus extendedSpan if that still covers it, or otherwise the last
            // end plus overflowPadding.
            if (maxSegmentEnd != null && maxSegmentEnd > defaultEnd) {
                if (maxSegmentEnd <= extendedEnd) extendedEnd else maxSegmentEnd.plus(RecordingTimeline.overflowPadding)
            } else {
                defaultEnd
            }
        }

        // With no start time, both timelines are empty; on SDK 36 and later, an empty timeline
        // makes the progress bar indeterminate.
        val timelinePixels = timelineStart?.let { s -> timelineEnd?.let { e -> RecordingTimeline.buildTimeline(segments, s, e, 10) } } ?: emptyList()
        // fullTimeline is only built below SDK 36 and is left empty from 36 on.
        val fullTimeline = if (Build.VERSION.SDK_INT >= 36) {
            emptyList<app.recording3.TimelineSpan>()
        } else {
            timelineStart?.let { s -> timelineEnd?.let { e -> RecordingTimeline.buildTimeline(segments, s, e, Int.MAX_VALUE) } } ?: emptyList()
        }
        // Duration.toMinutes drops any partial minute, so 2 min 59 s gives 2; with no start time,
        // the value is 0.
        val elapsedMinutes = startTime?.let { Duration.between(it, now).toMinutes() } ?: 0L

        val firstKey = "pref_recording_notification_stat_1"
        val secondKey = "pref_recording_notification_stat_2"
        // A missing preference, or a key that findByKey does not recognise, falls back to total
        // vertical for the first stat and total distance for the second.
        val selectedStats = listOf(
            StatType.Companion.findByKey(prefs.getString(firstKey, null)) ?: StatType.TOTAL_VERTICAL,
            StatType.Companion.findByKey(prefs.getString(secondKey, null)) ?: StatType.TOTAL_DISTANCE,
        )

        return RecordingNotificationModel(
            isPaused = isPausedState,
            equipment = sportType,
            start = startTime,
            resortName = resortName,
            stats = selectedStats.map { statType ->
                val (labelType, value) = when (statType) {
                    StatType.RUN_COUNT -> {
                        val count = currentService.runs.size
                        // Run count leaves the map early with a plural string, for example 3 runs,
                        // and bypasses the unit formatting below.
                        return@map application.resources.getQuantityString(R.plurals.stat_run_count_caption, count, count)
                    }
                    StatType.TOTAL_VERTICAL -> StatLabel.Type.VERTICAL to currentService.totalVertical
                    StatType.LAST_VERTICAL -> StatLabel.Type.VERTICAL to currentService.runVerticals?.lastOrNull()
                    StatType.TOTAL_DISTANCE -> StatLabel.Type.DISTANCE to currentService.totalDistance
                    StatType.LAST_DISTANCE -> StatLabel.Type.DISTANCE to currentService.runDistances?.lastOrNull()
                    StatType.TOP_SPEED -> StatLabel.Type.TOP_SPEED to currentService.topSpeed
                    StatType.LAST_TOP_SPEED -> StatLabel.Type.TOP_SPEED to currentService.runTopSpeeds?.lastOrNull()
                    StatType.TOTAL_ASCENT -> StatLabel.Type.VERTICAL to currentService.totalAscent
                    StatType.LAST_ASCENT -> StatLabel.Type.VERTICAL to currentService.ascents.lastOrNull()?.vertical
                }
                // A missing value, for example no finished run yet for a LAST_ stat, is formatted
                // as 0.0 in the chosen metric type.
                val formattedValue = labelType.getValueString(application, value ?: 0.0, settings.metricType)
                val caption = statType.captionRes?.let { application.getString(it) }
                // Every stat other than RUN_COUNT needs a captionRes; otherwise checkNotNull
                // throws IllegalStateException.
                application.getString(R.string.notification_recording_stat_value_with_caption, formattedValue, checkNotNull(caption))
            },
            friends = (repository as BeaconTracker).isShareDuringRecording().let { shareDuringRecording ->
                if (!shareDuringRecording) {
                    // When sharing during recording is off, friends is Activity4 and the title
                    // falls back to the timeline label.
                    Activity4
                } else {
                    // blockingFirst waits on the calling thread for trackState's first item, or
                    // takes an empty list if the stream completes without one; only friends who
                    // are recording or paused are kept, named by shortName when it is set.
                    ContourLine(
                        repository.trackState.blockingFirst(emptyList()).filter { recordingBeaconLocationResponse -> recordingBeaconLocationResponse.status == RecordingState.RECORDING || recordingBeaconLocationResponse.status == RecordingState.RECORDING_PAUSED }
                            ?.map { recordingBeaconLocationResponse -> NearbyFriend(recordingBeaconLocationResponse.friend.shortName ?: recordingBeaconLocationResponse.friend.name, recordingBeaconLocationResponse.friend.avatarUrl, recordingBeaconLocationResponse.friend.initials())} ?: emptyList()
                    )
                }
            },
            timeline = timelinePixels,
            fullTimeline = fullTimeline,
            elapsedMinutes = elapsedMinutes,
        )
    }

    fun buildNotification(model: RecordingNotificationModel): Notification {
        // The friends line becomes the content text, and in the paused case it is wrapped in the
        // paused string.
        val friendsTitle = when (model.friends) {
            Activity4 -> application.getString(R.string.notification_recording_timeline_label)
            is ContourLine -> {
                val names = model.friends.friends.map { nearbyFriend -> nearbyFriend.name }
                when {
                    names.isEmpty() -> application.getString(R.string.notification_recording_following)
                    // One or two names are joined in full; with five names, the first two are
                    // shown and 3 is passed as the count of others.
                    names.size <= 2 -> application.getString(R.string.notification_recording_following_with_names, names.joinToString())
                    else -> application.getString(R.string.notification_recording_following_with_names_and_others, names.take(2).joinToString(), names.size - 2)
                }
            }
        }

        // For example, two stat strings become "A · B" and serve as the title.
        val statsLine = model.stats.joinToString(separator = " · ")

        // The channel id is read from a string resource, so it has to match the id the channel was
        // created with.
        return NotificationCompat.Builder(application, application.getString(
            R.string.notification_channel_recording
        )).run {
            setSmallIcon(R.drawable.ic_notification_recording)
            setColor(application.getColor(R.color.notification_recording_color))
            setLocalOnly(true)
            setContentIntent(PendingIntent.getActivity(
                application,
                6543,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("slopes://app/recording"),
                    application,
                    MainActivity::class.java
                ),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ))
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // Reposts replace the same notification on every update, and this keeps them from
            // sounding or vibrating again.
            setOnlyAlertOnce(true)
            setContentTitle(statsLine)
            setContentText(
                if (model.isPaused) {
                    application.getString(R.string.notification_recording_title_paused, friendsTitle)
                } else {
                    friendsTitle
                }
            )
            setSubText(model.resortName)
            // While recording it is always ongoing; when paused it can be dismissed below SDK 36
            // but stays ongoing from 36 on.
            setOngoing(!model.isPaused || Build.VERSION.SDK_INT >= 36)
            if (model.isPaused) {
                setShowWhen(false)
                // Each action has its own request code (6544 to 6546, and 6543 for the content
                // intent) because the intents differ only in extras, which PendingIntent matching
                // ignores; with one shared code, FLAG_UPDATE_CURRENT would make the buttons
                // overwrite each other's command.
                addAction(
                    buildCommandAction(
                        R.string.recording_resume_button_label,
                        6544,
                        "command_resume"
                    )
                )
                addAction(
                    buildCommandAction(
                        R.string.recording_end_button_label,
                        6546,
                        "command_end"
                    )
                )
                val chipText = application.getString(R.string.recording_now_status_notification_chip)
                // Below SDK 36 the chip text is also written straight into the extras under
                // "android.shortCriticalText".
                setShortCriticalText(chipText)
                if (Build.VERSION.SDK_INT < 36) {
                    extras.putString("android.shortCriticalText", chipText)
                }
            } else {
                // Requests that the foreground-service notification be shown at once instead of
                // after the system's usual delay.
                setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                setShowWhen(model.start != null)
                setWhen(model.start?.toEpochMilli() ?: System.currentTimeMillis())
                // With a start time, the header shows a running chronometer counted from that
                // start; without one, no time is shown.
                setUsesChronometer(model.start != null)
                addAction(
                    buildCommandAction(
                        R.string.recording_pause_button_label,
                        6545,
                        "command_pause"
                    )
                )
            }
            // On SDK 36 and later, the notification asks to be promoted and draws the session as
            // segmented progress with a ski or snowboard tracker icon.
            if (Build.VERSION.SDK_INT >= 36) {
                extras.putBoolean("android.requestPromotedOngoing", true)
                val progressStyle = NotificationCompat.ProgressStyle()
                val sportIcon = when (model.equipment) {
                    EquipmentType.SNOWBOARD ->
                        R.drawable.ic_activity_type_snowboard_running
                    else ->
                        R.drawable.ic_activity_type_ski_downhill
                }
                progressStyle.setProgressTrackerIcon(IconCompat.createWithResource(application, sportIcon))
                if (model.timeline.isEmpty()) {
                    progressStyle.setProgressIndeterminate(true)
                } else {
                    val segments = model.timeline
                        .map { span ->
                            val colorRes = when (span.kind) {
                                MultipleResults.RUN -> R.color.notification_timeline_run
                                MultipleResults.LIFT -> R.color.notification_timeline_lift
                                MultipleResults.TRACK -> R.color.notification_timeline_empty
                                MultipleResults.EARLIER -> R.color.notification_timeline_earlier
                            }
                            // The length of each segment is the span's seconds, and its colour
                            // depends on the span's kind.
                            NotificationCompat.ProgressStyle.Segment(span.seconds)
                                .setColor(application.getColor(colorRes))
                        }
                    progressStyle.setProgressSegments(segments)
                    val timelineSeconds = model.timeline
                        .sumOf { it.seconds }
                    // The elapsed time comes from whole minutes, so progress moves in steps of 60;
                    // for example, 90 minutes gives 5400 seconds, which is passed together with
                    // the timeline total to AppHelpers.coerceInt.
                    val elapsedSeconds = (model.elapsedMinutes * 60).toInt()

                    progressStyle.setProgress(AppHelpers.coerceInt(elapsedSeconds, timelineSeconds))
                }
                setStyle(progressStyle)
            } else {
              // Below SDK 36 the timeline is drawn by widgetRenderer, with a collapsed view
              // (false) and an expanded view (true).
              setStyle(NotificationCompat.DecoratedCustomViewStyle())
              val customView = widgetRenderer.buildRemoteViews(model, statsLine, friendsTitle, false)
              setCustomContentView(customView)
              setCustomBigContentView(widgetRenderer.buildRemoteViews(model, statsLine, friendsTitle, true))
            }
            build()
        }
    }

    /**
     * Builds an icon-less button that sends command to RecordingService as
     * "extra_recording_command", marked as coming from the notification.
     */
    fun buildCommandAction(
        @StringRes labelRes: Int,
        requestCode: Int,
        command: String
    ): NotificationCompat.Action {
        val title = application.getString(labelRes)
        return NotificationCompat.Action.Builder(
            null,
            title,
            PendingIntent.getService(
                application,
                requestCode,
                Intent(application, RecordingService::class.java)
                    .putExtra("extra_recording_command", command)
                    .putExtra("extra_from_notification", true),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        ).build()
    }

    companion object {
        /**
         * Covers both stat choices and the metric type, since buildState formats values with
         * settings.metricType.
         */
        val statPrefKeys = setOf(
            "pref_recording_notification_stat_1",
            "pref_recording_notification_stat_2",
            "pref_metric_type",
        )
    }
}
