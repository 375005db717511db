/*
 * Runs one unit of work chosen by a task kind, with the input cast to the type that kind expects.
 * Most kinds are background workers that reclassify, refilter or delete a record by an id read
 * from their input data. Others build maps, counts or a stub from database queries, show a
 * full-sync confirmation, or log a constraints change. The worker kinds share one shape: a missing
 * or blank id gives Failure, and a vanished activity gives success. In the reclassify and refilter
 * kinds, any throwable raised during the work is logged and turned into Failure.
 */
package app.map.layers

// The rest of TaskSuspendLambda (issue8b, session 8), verbatim: the task kinds no caller in the tree builds (4-12, 19-22
// and the last branch; they name members the built workers and classes lack, e.g. activityById, doFullSync,
// the workers' repositories; 1-3, 13, 17, 18, 25, 26 stand in TaskSuspendLambda.kt) and kind 0, whose one caller (app.friendmap.FriendMapLayer) belongs to app.slopes.map.MapHostController's version of the map host and is reached only through it.

import android.graphics.BitmapFactory
import G6.b_2
import app.activity.ActivityCompanion
import app.activity.ActivityDataSource
import app.activity2.EventRepository
import app.activity2.NotificationRepository
import app.activity.ResortStore
import app.activity2.SeasonComparator
import app.activity2.SeasonRepository
import app.activity2.TripStore
import app.activity2.ActivityRepository2
import app.analytics.AnalyticsTracker
import app.recording.reprocess.ActivityType2
import app.constraints.WorkConstraints
import app.deeplink.HomeScreen
import app.activity2.ActivityFacade
import app.flow.suspend.BaseViewModel
import app.friendmap.FriendMapLayer
import app.inbox.ActivityGroupingSource
import app.locations.ActivityRef
import app.model.ActivityStub
import app.model.Hemisphere
import app.model.Sport
import app.overrides.OverrideDecoding
import app.mapsearch.BatchUpdateTask
import app.recording.reprocess.SegmentType
import app.recording.reprocess.SnowCatFacility
import app.dispatch3.ResortMapsViewModel
import app.sync2.SyncCoordinator
import app.toggle.ExpandToggle
import app.transactions.Transactions
import app.work2.Failure
import app.work2.Result2
import com.zalmetix.slopes.R
import com.zalmetix.slopes.recording.processor.ReclassifyHikesWorker
import com.zalmetix.slopes.recording.processor.ReclassifySnowCatWorker
import com.zalmetix.slopes.recording.processor.RefilterActivityWorker
import com.zalmetix.slopes.recording.processor.SegmentOverride
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteEventFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker
import com.zalmetix.slopes.ui.account.DeveloperOptionsFragment
import com.zalmetix.slopes.ui.account.TroubleshootingFragment
import java.time.LocalDate

/**
 * Keeps no state; everything a kind needs comes in through its cast input.
 */
class TaskSuspendLambdaParked {
    /**
     * Every branch casts the input before touching it, so the kind must match the input's class or
     * a ClassCastException is thrown.
     */
    fun parked(kind: Int, target: Any?, payload: Any?, which: Int) {
        when (kind) {
            0 ->
                run {
                    // Explicitly target the FriendMapLayer instance
                    val mapLayer = input as FriendMapLayer

                    // Decodes each icon resource into a bitmap with the layer's context resources
                    // and pairs it with the same key, giving a list of key-to-bitmap pairs.
                    // Nothing is cached here, so every call decodes again.
                    AnnotatedMapView.ICON_RESOURCES.map {
                        it.key to BitmapFactory.decodeResource(mapLayer.context.resources, it.value)
                    }
                }
            4 -> run {
                val worker = input as ReclassifyHikesWorker
                val activityId = worker.inputData.getString("KEY_ACTIVITY_ID")
                // A blank id counts as missing, so an empty or whitespace id fails before any
                // query runs.
                if (activityId.isNullOrBlank()) {
                    ActivityGroupingSource.logError("ReclassifyHikesWorker: missing activity ID")
                    Failure()
                }
                else {
                    val activity = worker.activityQueries.activityById(activityId).executeAsOneOrNull()
                    // A deleted activity counts as success, not failure, and nothing else is done.
                    if (activity == null) {
                        ActivityGroupingSource.warn("ReclassifyHikesWorker: activity $activityId no longer exists, skipping")
                        Result2.success()
                    }
                    else {
                        try {
                            // Find hikes that need to be reclassified
                            val allActions = worker.actionQueries.selectBy(activityId).executeAsList()
                            // An activity at a snow-cat facility is judged as SNOW_CAT whatever
                            // sport it stores; any other activity is judged by its own sport.
                            val hikesToReclassify = allActions.filter { action ->
                                ActivityType2.isHike(action, if (SnowCatFacility.fromActivity(activity) != null) Sport.SNOW_CAT else activity.sport)
                            }

                            // With no matching hikes there is nothing to write and no sync request
                            // is made.
                            if (hikesToReclassify.isEmpty()) {
                                return run { Result2.success() }
                            }

                            // From here on the work is inside the try, so a failure in the
                            // transaction or the sync request is logged and returns Failure. The
                            // sync request follows the transaction and is made only when the
                            // activity has a resort id.
                            ActivityGroupingSource.log("ReclassifyHikesWorker: reclassifying ${hikesToReclassify.size} hike(s) on $activityId")

                            // Reclassify inside a single transaction
                            Transactions.inTransaction(
                                worker.activityQueries,
                                BatchUpdateTask(hikesToReclassify, worker, allActions, hikesToReclassify.map { it.id }.toSet(), activityId, activity)
                            )

                            // Sync to remote
                            if (activity.resortId != null) {
                                (worker.syncManager as SyncCoordinator).setSyncing(activityId, emptyList())
                            }

                            return run { Result2.success() }
                        }
                        catch (e: Throwable) {
                            // Throwable is caught, so errors as well as exceptions end in Failure.
                            ActivityGroupingSource.logError(e, "ReclassifyHikesWorker: failed to reclassify $activityId")
                            return run { Failure() }
                        }
                    }
                }
            }
            5 -> run {
                val worker = input as ReclassifySnowCatWorker
                val activityId = worker.inputData.getString("KEY_ACTIVITY_ID")
                if (activityId.isNullOrBlank()) {
                    ActivityGroupingSource.logError("ReclassifySnowCatWorker: missing activity ID")
                    Failure()
                }
                else {
                    val activity = worker.activityQueries.activityById(activityId).executeAsOneOrNull()
                    if (activity == null) {
                        ActivityGroupingSource.warn("ReclassifySnowCatWorker: activity $activityId no longer exists, skipping")
                        Result2.success()
                    }
                    else {
                        // Only activities that resolve to a snow-cat facility are changed; all
                        // others succeed untouched.
                        val facility = SnowCatFacility.fromActivity(activity)
                        if (facility == null) {
                            Result2.success()
                        }
                        else {
                            try {
                                ActivityGroupingSource.log("ReclassifySnowCatWorker: $activityId at '${facility.name}', setting sport to snow cat")

                                // Set the sport to SNOW_CAT directly
                                worker.activityQueries.updateSport(Sport.SNOW_CAT, activityId)
                                val snowCatValidTypes = SegmentOverride.VALID_TYPES

                                // Classify again unless a user override already marks a run or lift
                                val hasRunOrLift = OverrideDecoding.decode(activity.overrides).any { it.toActivityType() in setOf(SegmentType.RUN, SegmentType.LIFT) }
                                // The activity is read again before classify because its sport was
                                // just updated; the copy loaded at the start still holds the old
                                // sport.
                                if (!hasRunOrLift) {
                                    worker.activityClassifier.classify(worker.activityQueries.activityById(activityId).executeAsOne())
                                }

                                // This runs after the classify step whether or not that step ran,
                                // so the processed marker is written in both cases.
                                worker.activityQueries.updateProcessedByBuild(
                                    3466L,
                                    activityId
                                )

                                (worker.seasonStore as SeasonRepository).deleteBefore(activity.timestamp)

                                // Sync to remote
                                if (activity.resortId != null) {
                                    (worker.syncManager as SyncCoordinator).setSyncing(activityId, emptyList())
                                }

                                return run { Result2.success() }
                            }
                            catch (e: Throwable) {
                                ActivityGroupingSource.logError(e, "ReclassifySnowCatWorker: failed to reclassify $activityId")
                                return run { Failure() }
                            }
                        }
                    }
                }
            }
            6 -> run {
                val worker = input as RefilterActivityWorker
                val activityId = worker.inputData.getString("KEY_ACTIVITY_ID")
                if (activityId.isNullOrBlank()) {
                    ActivityGroupingSource.logError("RefilterActivityWorker: missing activity ID")
                    Failure()
                }
                else {
                    val activity = worker.activityQueries.activityById(activityId).executeAsOneOrNull()
                    if (activity == null) {
                        ActivityGroupingSource.warn("RefilterActivityWorker: activity $activityId no longer exists, skipping")
                        Result2.success()
                    }
                    else {
                        try {
                            // All the reprocessing is delegated here, and any throwable it raises
                            // becomes Failure.
                            worker.activityReprocessor.reprocess(activity)
                            return run { Result2.success() }
                        }
                        catch (e: Throwable) {
                            ActivityGroupingSource.logError(e, "RefilterActivityWorker: failed to re-filter $activityId")
                            return run { Failure() }
                        }
                    }
                }
            }
            7 -> run {
                val viewModel = input as ResortMapsViewModel
                // A missing resort throws NoSuchElementException with the id in its message,
                // instead of returning null.
                val resort =
                    (viewModel.resortStore as ResortStore).findResortEntity(viewModel.resortId) ?: throw NoSuchElementException("Resort not found: ${viewModel.resortId}")
                resort
            }
            // Builds an id-to-resort-id map from every activity. If the same id appears twice,
            // associate keeps the last row's value.
            8 -> run {
                (input as SyncCoordinator).clock.activities().executeAsList().associate { it.id to it.resortId }
            }
            9 -> run {
                val worker = input as DeleteActivityFromRemoteSyncWorker
                val activityId = worker.inputData.getString("KEY_ACTIVITY_ID")
                // Unlike the reclassify kinds, a blank id here fails without logging anything.
                if (activityId.isNullOrBlank()) {
                    Failure()
                }
                else {
                    ActivityGroupingSource.log("Delete activity ${activityId}")
                    (worker.activityRepository as ActivityRepository2).delete(activityId)
                    Result2.success()
                }
            }
            // Kinds 10 to 12 follow kind 9 exactly, each reading its own id key and deleting
            // through its own store.
            10 -> run {
                val worker = input as DeleteEventFromRemoteSyncWorker
                val eventId = worker.inputData.getString("KEY_EVENT_ID")
                if (eventId.isNullOrBlank()) {
                    Failure()
                }
                else {
                    ActivityGroupingSource.log("Delete event ${eventId}")
                    (worker.eventRepository as EventRepository).delete(eventId)
                    Result2.success()
                }
            }
            11 -> run {
                val worker = input as DeleteNotificationFromRemoteSyncWorker
                val notificationId = worker.inputData.getString("KEY_NOTIFICATION_ID")
                if (notificationId.isNullOrBlank()) {
                    Failure()
                }
                else {
                    ActivityGroupingSource.log("Delete notification ${notificationId}")
                    (worker.notificationRepository as NotificationRepository).delete(notificationId)
                    Result2.success()
                }
            }
            12 -> run {
                val worker = input as DeleteTripFromRemoteSyncWorker
                val tripId = worker.inputData.getString("KEY_TRIP_ID")
                if (tripId.isNullOrBlank()) {
                    Failure()
                }
                else {
                    ActivityGroupingSource.log("Delete trip ${tripId}")
                    (worker.tripStore as TripStore).delete(tripId)
                    Result2.success()
                }
            }
            // Copies the newest activity row into an ActivityStub field by field. The arguments
            // are positional, so their order must match ActivityStub's constructor. An empty table
            // throws NoSuchElementException rather than returning null.
            19 -> run {
                ((input as ActivityCompanion) as ActivityDataSource).activityQueries.selectMostRecent().executeAsOneOrNull()
                    ?.let {
                        ActivityStub(
                            it.id, it.center_lat, it.center_long, it.time_zone_offset, it.start, it.end,
                            it.record_end, it.record_start, it.gps_log_path, it.image_filename, it.location_id,
                            it.location_name, it.version, it.equipment, it.sport, it.source
                        )
                    }
                    ?: throw NoSuchElementException("No recent activity")
            }
            // With no activity attached, the branch only returns Unit. Otherwise the full sync
            // starts only from the listener passed alongside full_sync_disclaimer_sync_all; the
            // cancel entry has a null listener.
            20 -> run {
                (input as HomeScreen).activity?.let { activity ->
                    b_2(activity, 0)
                        .D(R.string.full_sync_disclaimer_title)
                        .z(R.string.full_sync_disclaimer_message)
                        .A(android.R.string.cancel, null)
                        .C(R.string.full_sync_disclaimer_sync_all) { _, _ ->
                            (input as HomeScreen).doFullSync()
                        }
                        .f()
                        .show()
                }
                Unit
            }
            // executeAsOne expects exactly one row, which a count query returns.
            21 -> run {
                (input as AnalyticsTracker).activityQueries.selectCount().executeAsOne()
            }
            // Pairs each season's end-date year with its hemisphere, in the query's order. Seasons
            // ending in the same year in different hemispheres stay as separate pairs.
            22 -> run {
                ((input as ExpandToggle).store as SeasonRepository).seasonQueries.allSeasons().executeAsList().map { it.endDate.year to it.hemisphere }
            }
            else -> run {
                // Any other kind, including 1 to 3, 13 to 18, 23 and up, and negative values, only
                // logs a message naming the input.
                BaseViewModel.get().log(WorkConstraints.TAG, "Constraints changed for $input")
                Unit
            }
        }
    }
}
