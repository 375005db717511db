/*
 * Re-runs a stored activity's raw GPS samples through a fresh processor and replaces its archive
 * and stats with the result. reprocess returns false without writing stats when the activity has
 * unrecognized actions or no raw data, or when the new run yields no filtered points or no
 * actions. On success it writes the filtered points as CSV to a temp file and swaps that file into
 * the activity archive. Only then does it update stats, actions and segments in one transaction.
 */
package app.recording.reprocess

import app.session.ProcessorToActivityAdapterFactory
import android.app.Application
import crash.CrashReporter
import csv.LocationCsv
import app.activity3.ActionQueries
import app.activity3.Activity2
import app.activity3.ActivityQueries
import app.altitude.LocationSample
import logging.Logger
import model.ActionType
import parsing.SegmentOverrideParser
import recording.RecordingMetadata
import storage.TransactionRunner
import app.activity2.ActivityStore
import store.ResortStore
import store.parseSensorData
import java.io.File
import java.time.ZoneId
import java.util.UUID

class ActivityReprocessor(
    val application: Application,
    val activityProcessorFactory: ActivityProcessorFactory,
    val processorToActivityAdapterFactory: ProcessorToActivityAdapterFactory,
    val activityStore: ActivityStore,
    val resortStore: ResortStore,
    val activityQueries: ActivityQueries,
    val actionQueries: ActionQueries
) {
    /**
     * Returns true only after both the archive and the stats transaction succeed; every false
     * return happens before the transaction, so stored stats and actions stay as they were.
     */
    fun reprocess(activity: Activity2): Boolean {
        val notationLocationId = activity.locationId
        val activityId = activity.id

        val oldActions = actionQueries.selectByActivity(activityId).executeAsList()
        val unknownCount = oldActions.count { it.type == ActionType.UNKNOWN }
        // A single unknown action is enough to skip, and the case goes to the crash reporter as
        // well as the log.
        if (unknownCount > 0) {
            val error = IllegalStateException(
                "Reprocess: skipping $activityId — $unknownCount unrecognized action(s)"
            )
            CrashReporter.getInstance().recordException(error)
            Logger.instance.warn(error.localizedMessage)
            return false
        }

        val locations = activity.parseSensorData(application)
        if (locations == null || locations.isEmpty()) {
            Logger.instance.warn(
                "Reprocess: skipping $activityId — no raw GPS data available"
            )
            return false
        }

        val metadata = RecordingMetadata(
            resortIds = notationLocationId,
            equipmentType = activity.equipment,
            sportType = activity.sport,
            zoneId = ZoneId.ofOffset("", activity.timeZoneOffset),
            altitudeOffset = activity.altitudeOffset,
            sourceDevice = activity.sourceDevice
        )

        val overrides = SegmentOverrideParser.parse(activity.overrides)
        val processor = activityProcessorFactory.createProcessor(
            metadata = metadata,
            segmentOverrides = overrides,
            distanceThreshold = 0.0
        )

        val startTime = activity.recordStart
        val endTime = activity.recordEnd
        // Only samples within recordStart..recordEnd, both ends inclusive, are fed; each raw entry
        // is cast to LocationSample and the cast throws for anything else.
        for (location in locations) {
            val sample = location as LocationSample
            if (!sample.time.isBefore(startTime) && !sample.time.isAfter(endTime)) {
                processor.addLocation(sample)
            }
        }
        // finish and flush both run before any result (locations, segments, lifts) is read from
        // the processor.
        processor.finish()
        processor.flush()

        val filteredLocations = processor.collectLocations()

        if (filteredLocations.isEmpty()) {
            Logger.instance.warn(
                "Reprocess: skipping $activityId — filter produced no clean locations"
            )
            return false
        }

        // The adapter result's resort ids are replaced by the set the resort store keeps from the
        // activity's location id.
        val notationIdSet = resortStore.filterResortIds(notationLocationId)

        val adapterResult = processorToActivityAdapterFactory.build(
            activity.source,
            processor.getSegments(),
            filteredLocations,
            metadata,
            processor.getLifts(),
            startTime,
            endTime
        ).withResortIds(notationIdSet)

        val stats = adapterResult.first
        val actions = adapterResult.second

        if (actions.isEmpty()) {
            Logger.instance.warn(
                "Reprocess: $activityId produced no actions — keeping existing"
            )
            return false
        }

        // When the new actions line up one-to-one with the stored ones, keep the track ids the user set
        val resultActions = if (oldActions.size == actions.size) {
            // Both lists are sorted by start and paired in order; old track ids survive only if
            // every pair has the same type. E.g. old [lift, run] with ids [empty, 7] and new
            // [lift, run] give the lift its new ids and the run 7.
            val pairs = oldActions
                .sortedBy { it.start }
                .zip(actions.sortedBy { it.start })
            val allMatch = pairs.all { it.first.type == it.second.type }
            if (!allMatch) actions else {
                pairs.map { (old, new) ->
                    val preserved = old.trackIds?.takeIf { it.isNotEmpty() } ?: new.trackIds
                    new.copy(trackIds = preserved)
                }
            }
        } else actions

        // Reference check: true whenever the merge path built a new list, even if no track id
        // actually changed.
        if (resultActions !== actions) {
            Logger.instance.info(
                "Reprocess: $activityId — merged ${resultActions.size} " +
                    "actions, preserving user-set track ids"
            )
        }

        val tempFile: File
        try {
            // A failed CSV write deletes the temp file and rethrows to the outer handler, which
            // logs and returns false before the archive is touched.
            tempFile = File.createTempFile(
                "GPS.csv_${UUID.randomUUID()}", null, application.cacheDir
            )
            try {
                LocationCsv.write(filteredLocations).use { buffer ->
                    tempFile.writeText(buffer.readText(buffer.size))
                }
            } catch (e: Throwable) {
                tempFile.delete()
                throw e
            }
        } catch (e: Throwable) {
            Logger.instance.warnException(e, "Reprocess: failed to update backup archive for $activityId, skipping DB update")
            return false
        }
        // The temp file is deleted in finally whether or not the archive update succeeds; the
        // database is only updated after this call returns normally.
        try {
            activityStore.updateActivityArchive(activity, tempFile, null, null, null)
        } catch (e: Throwable) {
            Logger.instance.warnException(e, "Reprocess: failed to update backup archive for $activityId, skipping DB update")
            return false
        } finally {
            tempFile.delete()
        }

        // Stats, actions and segments are written together inside one transaction on
        // activityQueries.
        TransactionRunner.inTransaction(
            activityQueries
        ) {
            activityStore.updateStats(
                stats = stats,
                actions = resultActions,
                activityDate = activity,
                segments = processor.getSegments()
            )
        }

        // actions.size equals resultActions.size here, since the merge maps pairs one-to-one.
        Logger.instance.info(
            "Reprocess: re-filtered $activityId — ${actions.size} actions, peak ${stats.peakAltitude}m"
        )
        return true
    }
}
