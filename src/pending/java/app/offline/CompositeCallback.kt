/*
 * A single function object whose behaviour is fixed by an integer kind chosen at construction.
 * invoke casts the stored target and the incoming value to the types that kind expects, then acts
 * on them. The branches schedule offline map auto-updates, start a recording toggle task, log load
 * failures, pick an active trip or a trip list, offer GPS backup exports, recompute summary stats,
 * open a time picker, bind SQL parameters and apply map camera changes. The boolean flag means
 * something different in each branch. Every branch returns Unit, so callers get no useful result.
 */
package app.offline

import account.state.ExportClickListener
import account.state.TroubleshootingState
import android.text.format.DateFormat
import com.mapbox.maps.plugin.animation.MapAnimationOptions
import app.camera.animateCamera
import app.db.ActivityEntity
import app.jobs.ManagerJob
import app.logbook.CreateManualState
import app.logbook.TimePickerListener
import app.logging.Logger
import app.map.LocationMapView
import app.model.DateRange
import app.model.MapAutoUpdate
import app.resorts.ResortViewModel
import app.resorts.ResortsViewModel
import app.sql.SqlStatement
import app.state.SummaryActivitiesReducer
import app.tasks.ErrorHandler
import app.tasks.RecordingToggleTask
import app.trip.ui.ActiveTripReducer
import app.trip.ui.TripListReducer
import app.trip.ui.UpcomingTripResort
import app.trip.ui.UpcomingTripViewModel
import app.util.Dialogs
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.ui.account.TroubleshootingFragment
import com.zalmetix.slopes.ui.logbook.CreateManualFragment
import com.zalmetix.slopes.ui.logbook.summary.AverageStatLambda
import com.zalmetix.slopes.ui.logbook.summary.SummaryLoadLambda
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateReducer
import com.zalmetix.slopes.ui.logbook.summary.SummaryViewModel
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.mapbox.maps.CameraOptions
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxSingle
import java.time.Instant

/**
 * Shared callback; [kind] selects which of the bundled behaviours runs against [target].
 */
class CompositeCallback : (Any?) -> Any? {
    /**
     * Selects the branch in invoke: 0 to 8 are matched explicitly, and any other value falls
     * through to the map camera branch.
     */
    val kind: Int
    val target: Any?
    val flag: Boolean

    constructor(target: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.target = target
        this.flag = flag
    }

    /**
     * Sets the same fields as the other constructor with flag and target swapped in the parameter
     * list, so both produce identical objects.
     */
    constructor(flag: Boolean, target: Any?, kind: Int) {
        this.kind = kind
        this.flag = flag
        this.target = target
    }

    /**
     * The casts below are unchecked, so a target or value of the wrong type for kind fails with
     * ClassCastException at its first cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val manager = target as OfflineMapsManager
                val updates = value as Map<String, *>
                val settings = manager.settings
                val workManager = manager.workManager
                // Any setting other than NEVER queues one download for each resort key in the map;
                // the map's values are never read.
                if (settings.mapAutoUpdate != MapAutoUpdate.NEVER) {
                    if (updates.isNotEmpty()) {
                        Logger.debug("${updates.size} resorts need updates")
                        for (resortId in updates.keys) {
                            manager.enqueueDownload(resortId, false)
                        }
                    }
                    // Only when flag is set does a ManagerJob run on the IO dispatcher, with its
                    // result passed to OfflineMapCallback and errors to ErrorHandler.
                    if (flag) {
                        rxSingle(Dispatchers.IO, ManagerJob(manager, 17))
                            .subscribe(Consumer(OfflineMapCallback(manager, 4)), Consumer(ErrorHandler(24)))
                    }
                } else {
                    if (updates.isNotEmpty()) {
                        Logger.debug("User cannot auto-update offline maps, skipping")
                    }
                    // With updates disabled and flag set, work under both network tags is
                    // cancelled, so downloads queued earlier do not run.
                    if (flag) {
                        Logger.debug("Cancelling all enqueued work due to auto updates being set to NEVER")
                        workManager.cancelAllWorkByTag("TAG_UNMETERED_NETWORK")
                        workManager.cancelAllWorkByTag("TAG_ANY_NETWORK")
                    }
                }
            }
            1 -> {
                val service = target as RecordingService
                val enabled = value as Boolean
                // The service's own scope runs RecordingToggleTask with flag and the new enabled
                // value, so the task is tied to that scope's lifetime.
                service.serviceScope.launch(block = RecordingToggleTask(flag, enabled, service, 1))
            }
            2 -> {
                val viewModel = target as ResortsViewModel
                val error = value as Throwable
                // flag only controls the logging; in either case the error goes no further.
                if (flag) {
                    Logger.error(error, "Failed to load collective: " + viewModel.collectiveId)
                }
            }
            3 -> {
                val viewModel = target as ResortViewModel
                val error = value as Throwable
                if (flag) {
                    Logger.error(error, "Failed to load resort: " + viewModel.resortId)
                }
            }
            4 -> {
                val viewModel = target as UpcomingTripViewModel
                val trips = value as List<UpcomingTripResort>
                // When flag is false the trips are ignored and the state is left unchanged.
                if (flag) {
                    for (trip in trips) {
                        val start = trip.start
                        // Trips without a start or an end are never chosen as active but still
                        // appear in the list state. Both bounds are inclusive: with start at 09:00
                        // and end at 17:00, a now of 17:00 counts as active. The first matching
                        // trip wins and the method returns before the list state is set.
                        if (start != null) {
                            val end = trip.end
                            if (end != null) {
                                val now = Instant.now()
                                // The trip is happening right now
                                if (now >= start && now <= end) {
                                    viewModel.setState(ActiveTripReducer(trip, 0))
                                    return Unit
                                }
                            }
                        }
                    }
                    viewModel.setState(TripListReducer(trips, 0))
                }
            }
            5 -> {
                val fragment = target as TroubleshootingFragment
                val state = value as TroubleshootingState
                val backups = state.gpsBackups
                // With no backups only a message is shown; with backups, a list dialog opens only
                // while the fragment still has a context.
                if (backups.isEmpty()) {
                    fragment.showMessage(2132017730, 0)
                } else {
                    val context = fragment.context
                    if (context != null) {
                        val builder = Dialogs.titledBuilder(context, 0, 2132017732)
                        // Items are the backup names in list order, and ExportClickListener
                        // receives the same list together with flag.
                        builder.setItems(
                            backups.map { it.name }.toTypedArray(),
                            ExportClickListener(backups, fragment, flag)
                        )
                        builder.create().show()
                    }
                }
            }
            6 -> {
                val viewModel = target as SummaryViewModel
                val activities = value as List<ActivityEntity>
                val activityProvider = viewModel.activityProvider
                val activity = activityProvider.activity
                // The activities state changes only while the provider has a current activity, but
                // the date range below is recomputed either way.
                if (activity != null) {
                    viewModel.setState(SummaryActivitiesReducer(17, activities, activity, viewModel))
                }
                // The range runs from the earliest start to the latest end. For example, starts at
                // t=100 and t=200 with ends at t=150 and t=300 give 100..300. An empty list gives
                // a range from now to now.
                val start = activities.minOfOrNull { it.start } ?: Instant.now()
                val end = activities.maxOfOrNull { it.end } ?: Instant.now()
                val range = DateRange(start, end)
                val current = viewModel.dateRange
                // flag forces a reload even when the range is unchanged; without it, stats reload
                // only on the first call or when the range differs.
                if (flag || current == null || current != range) {
                    viewModel.dateRange = range
                    // When Health Connect is available two summary loads run. Otherwise two
                    // average-stat loads run for the current activity, and nothing loads if there
                    // is none. Each result is applied by its own SummaryStateReducer.
                    if (viewModel.healthConnectManager.isAvailable()) {
                        viewModel.execute(rxSingle(Dispatchers.IO, SummaryLoadLambda(viewModel, 1)), SummaryStateReducer(5))
                        viewModel.execute(rxSingle(Dispatchers.IO, SummaryLoadLambda(viewModel, 2)), SummaryStateReducer(6))
                    } else {
                        val currentActivity = activityProvider.activity
                        if (currentActivity != null) {
                            viewModel.execute(
                                rxSingle(Dispatchers.IO, AverageStatLambda(currentActivity, viewModel, 0)),
                                SummaryStateReducer(7)
                            )
                            viewModel.execute(
                                rxSingle(Dispatchers.IO, AverageStatLambda(currentActivity, viewModel, 1)),
                                SummaryStateReducer(8)
                            )
                        }
                    }
                }
            }
            7 -> {
                val fragment = target as CreateManualFragment
                val state = value as CreateManualState
                val endTime = state.endTime
                val startTime = state.startTime
                // flag true edits the start time and false edits the end time. An unset time opens
                // at 08:00 for start or 16:00 for end, so a null startTime with flag true shows
                // 8:00.
                val hour = if (flag) startTime?.hour ?: 8 else endTime?.hour ?: 16
                val minute = if (flag) startTime?.minute ?: 0 else endTime?.minute ?: 0
                val context = fragment.context
                // Without a context the picker uses the 12-hour clock.
                val is24Hour = if (context != null) DateFormat.is24HourFormat(context) else false
                val picker = MaterialTimePicker.Builder()
                    .setTimeFormat(if (is24Hour) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
                    .setHour(hour)
                    .setMinute(minute)
                    .build()
                picker.addOnPositiveButtonClickListener(TimePickerListener(flag, fragment, picker))
                picker.show(fragment.childFragmentManager, null)
            }
            8 -> {
                val id = target as String
                val statement = value as SqlStatement
                // Binding indexes here start at 0: index 0 takes flag and index 1 takes the id.
                statement.bindBoolean(0, flag)
                statement.bindString(1, id)
            }
            else -> {
                // The default branch treats the value as camera options for this map view.
                val mapView = target as LocationMapView
                val mapboxMap = mapView.mapboxMap
                val options = value as CameraOptions
                val zoom = options.zoom
                // Options without a zoom leave the zoomed-in state untouched.
                if (zoom != null) {
                    // A zoom of 7.0 or more counts as zoomed in, so moving from 6.9 to 7.2 flips
                    // it to true. Layer visibility and the listener are updated only when that
                    // state changes, not on every camera move.
                    val zoomedIn = zoom >= 7.0
                    if (mapView.zoomedIn != zoomedIn) {
                        mapView.zoomedIn = zoomedIn
                        mapView.updateLayerVisibility(true)
                        mapView.listener.onZoomChanged(zoomedIn)
                    }
                }
                // flag animates the move over 500 ms; otherwise the camera jumps at once.
                if (flag) {
                    mapboxMap.animateCamera(options, MapAnimationOptions(null, 500L, null))
                } else {
                    mapboxMap.setCamera(options)
                }
                // Bounds end up locked after both animated and immediate moves.
                mapView.boundsLocked = true
            }
        }
        return Unit
    }
}
