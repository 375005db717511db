package app.activity.processing

import android.app.Application
import app.activity.ActivityStoreRef
import app.activity.ReprocessTransaction
import app.activity.ResortRepository
import app.activity.importer.SortComparator
import app.activity.readRawLocations
import app.adapter.ProcessorToActivityAdapterFactory
import app.backfill.LocationTracker
import app.crash.CrashReporter
import app.csv.LocationCsv
import app.db.ActionQueries
import app.db.Activity2
import app.db.ActivityQueries
import app.location.LocationFix
import app.logging.AppLog
import app.records.ActionType
import app.recording2.RecordingMetadata
import app.transactions.Transactions
import com.google.android.gms.internal.measurement.g2_2
import java.io.File
import java.time.ZoneId
import java.util.UUID

/**
 * Reprocesses a single activity from its stored GPS CSV using the current filter pipeline.
 */
class ActivityReprocessor(
	val application: Application,
	val activityProcessorFactory: ActivityProcessorFactory,
	val processorToActivityAdapterFactory: ProcessorToActivityAdapterFactory,
	val activityStore: ActivityStoreRef,
	val resortStore: ResortRepository,
	val activityQueries: ActivityQueries,
	val actionQueries: ActionQueries,
	val locationIndexer: LocationTracker,
) {

	/**
	 * Returns true only after both the archive and the database have been rewritten. Every skip
	 * returns false before either is touched.
	 */
	fun reprocess(activity: Activity2): Boolean {
		val resortIds = activity.resortIds
		val activityId = activity.id

		// Skip activities that already have unrecognized actions.
		val existingActions = actionQueries.selectByActivity(activityId).executeAsList()
		val unknownActionCount = existingActions.count { it.type == ActionType.UNKNOWN }
		// Recorded as a non-fatal exception as well as logged.
		if (unknownActionCount > 0) {
			val e = IllegalStateException("Reprocess: skipping $activityId — $unknownActionCount unrecognized action(s)")
			CrashReporter.getInstance().recordException(e)
			AppLog.log.warn(e.localizedMessage)
			return false
		}

		// Load raw GPS CSV
		val summaries = activity.readRawLocations(application)
		if (summaries.isNullOrEmpty()) {
			AppLog.log.warn("Reprocess: skipping $activityId — no raw GPS data available")
			return false
		}

		val metadata = RecordingMetadata(
			resortIds,
			activity.sport,
			activity.equipment,
			timeZone = ZoneId.ofOffset("", activity.utcOffset),
			elevationOffset = activity.elevationOffset,
			deviceName = activity.deviceName,
		)

		// Delegate to ActivityProcessorFactory
		val manualOverrides = g2_2.x(activity.segmentOverrides)

		val processor = activityProcessorFactory.createProcessor(
			metadata = metadata,
			segmentOverrides = manualOverrides,
			minimumClearance = 0.0,
		)

		val start = activity.start
		val end = activity.end
		// Both bounds are inclusive, so fixes stamped exactly at start or end are kept.
		val filteredSummaries = summaries.filter { location ->
			val time = location.time()
			!time.isBefore(start) && !time.isAfter(end)
		}

		// Feed the locations, collapsing back-to-back identical stationary fixes
		var index = 0
		while (index < filteredSummaries.size) {
			val l = filteredSummaries[index]
			val nextIndex = index + 1
			if (nextIndex < filteredSummaries.size) {
				val next = filteredSummaries[nextIndex]
				// Every fix except the last must be a LocationFix; otherwise this cast throws.
				val current = l as LocationFix
				if (current.speed() == 0.0) {
					val following = next as LocationFix
					if (following.speed() == 0.0 &&
						current.time() == following.time() &&
						current.coordinate() == following.coordinate() &&
						current.location.altitude == following.location.altitude &&
						current.accuracy() == following.accuracy() &&
						current.verticalAccuracy() == following.verticalAccuracy() &&
						current.bearing() == following.bearing()
					) {
						// Two identical zero-speed fixes are fed as two copies of one fix, and
						// both indices are consumed. For [A, A', B] with A equal to A', this adds
						// A, A, then B.
						val stationary = current.withSpeed(0.0)
						processor.addLocation(stationary)
						processor.addLocation(stationary)
						index += 2
						continue
					}
				}
			}
			processor.addLocation(l)
			index = nextIndex
		}

		processor.analyzeForActivities()
		processor.endRecording()

		// These are the processor's output, so they can be empty even when the input was not.
		val locations = processor.locations()
		if (locations.isEmpty()) {
			AppLog.log.warn("Reprocess: skipping $activityId — filter produced no clean locations")
			return false
		}
		val resorts = resortStore.resortsFor(resortIds)

		val recordingInput = processorToActivityAdapterFactory.create(
			activity.recordingSource, processor.segments(),
			locations, metadata, processor.segmentOverrides(), start, end,
		)

		val (trackRecordingResult, actions) = recordingInput.convert(resorts)
		if (actions.isEmpty()) {
			AppLog.log.warn("Reprocess: $activityId produced no actions — keeping existing")
			return false
		}

		// Preserve track ids set on the existing actions. When the counts and the action types
		// line up after sorting, propagate the existing track ids; otherwise keep the regenerated actions.
		val mergedActions = if (existingActions.size == actions.size) {
			val sortedExisting = existingActions.sortedWith(SortComparator(29))
			val sortedActions = actions.sortedWith(KeyComparator(0))
			if (sortedExisting.zip(sortedActions).any { (existing, regenerated) -> existing.type != regenerated.type }) {
				actions
			} else {
				sortedExisting.zip(sortedActions).map { (existing, regenerated) ->
					val trackIds = existing.trackIds.takeUnless { it.isNullOrEmpty() } ?: regenerated.trackIds
					regenerated.copy(trackIds = trackIds)
				}
			}
		} else {
			actions
		}
		// Reference inequality holds only when the merged list was built.
		if (mergedActions !== actions) {
			AppLog.log.info("Reprocess: $activityId — merged ${mergedActions.size} actions, preserving user-set track ids")
		}

		// Update the GPS.csv_ archive before overwriting the DB
		try {
			// The archive is written first. Any failure returns before the transaction, leaving
			// the database unchanged.
			val tmpFile = File.createTempFile("GPS.csv_${UUID.randomUUID()}", null, application.cacheDir)
			val archivePath = tmpFile
			LocationCsv.encode(locations).use { buffer ->
				archivePath.writeBytes(buffer.readByteArray(buffer.size))
			}
			activityStore.updateLocationsFile(activity, archivePath, null, null, null)
		} catch (e: Throwable) {
			AppLog.log.exception(e, "Reprocess: failed to update backup archive for $activityId, skipping DB update")
			return false
		}

		Transactions.runInTransaction(
			activityQueries,
			ReprocessTransaction(this, activity, processor, trackRecordingResult, mergedActions)
		)

		// Reindexing happens only if the row can still be read back after the transaction.
		val updated = activityQueries.selectById(activityId).executeAsOneOrNull()
		if (updated != null) {
			locationIndexer.reindex(activity, updated)
		}

		AppLog.log.info("Reprocess: re-filtered $activityId — ${actions.size} actions, peak ${trackRecordingResult.peakAltitude}m")
		return true
	}
}
