package app.activity.processing

import android.app.Application
import app.activity.ResortRepositoryDefaults
import app.export.readSummaries
import app.export.storedFile
import app.backfill.LocationTracker
import app.crash.CrashReporter
import app.csv.LocationCsv
import app.db.ActionQueries
import app.db.Activity2
import app.db.ActivityQueries
import app.logging.AppLog
import app.stats.ActivityRecomputer
import app.transactions.Transactions
import app.util3.DescriptorFactory
import archive.ActivityArchive
import com.zalmetix.slopes.location.vo.RecordingMetadata
import com.zalmetix.slopes.recording.processor.ActivityProcessor
import com.zalmetix.slopes.vo.ActionType
import store.ActivityStoreRef
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import java.time.ZoneId
import java.util.UUID

/**
 * Reprocesses a single activity from its stored GPS CSV using the current filter pipeline.
 */
class ActivityReprocessor(
	val application: Application,
	val activityProcessorFactory: ActivityProcessor.Factory,
	val processorToActivityAdapterFactory: ActivityRecomputer,
	val activityStore: ActivityStoreRef,
	val resortStore: ResortRepositoryDefaults,
	val activityQueries: ActivityQueries,
	val actionQueries: ActionQueries,
	val locationIndexer: LocationTracker,
) {

	/**
	 * Returns true only after both the archive and the database have been rewritten. Every skip
	 * returns false before either is touched.
	 */
	fun reprocess(activity: Activity2): Boolean {
		val resortIds = activity.locationId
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
		val summaries = activity.readSummaries(application)
		if (summaries.isNullOrEmpty()) {
			AppLog.log.warn("Reprocess: skipping $activityId — no raw GPS data available")
			return false
		}

		val metadata = RecordingMetadata(
			resortIds,
			sportType = activity.sport,
			equipmentType = activity.equipment,
			zoneId = ZoneId.ofOffset("", activity.timeZoneOffset),
			altitudeOffset = activity.altitudeOffset,
			sourceDevice = activity.sourceDevice,
		)

		// Delegate to ActivityProcessor.Factory
		val manualOverrides = with(DescriptorFactory) { activity.overrides.parseSegmentOverrides() }

		val processor = activityProcessorFactory.create(
			metadata = metadata,
			segmentOverrides = manualOverrides,
			distanceFilter = 0.0,
		)

		val start = activity.start
		val end = activity.end
		// Both bounds are inclusive, so fixes stamped exactly at start or end are kept.
		val filteredSummaries = summaries.filter { location ->
			val time = location.timestamp
			!time.isBefore(start) && !time.isAfter(end)
		}

		// Feed the locations, collapsing back-to-back identical stationary fixes
		var index = 0
		while (index < filteredSummaries.size) {
			val l = filteredSummaries[index]
			val nextIndex = index + 1
			if (nextIndex < filteredSummaries.size) {
				val next = filteredSummaries[nextIndex]
				val current = l
				if (current.speed == 0.0) {
					val following = next
					if (following.speed == 0.0 &&
						current.timestamp == following.timestamp &&
						current.coordinate == following.coordinate &&
						current.altitude == following.altitude &&
						current.horizontalAccuracy == following.horizontalAccuracy &&
						current.verticalAccuracy == following.verticalAccuracy &&
						current.course == following.course
					) {
						// Two identical zero-speed fixes are fed as one fix, and both indices are
						// consumed. For [A, A', B] with A equal to A', this adds A, then B.
						val stationary = current.updateSpeed(0.0)
						processor.addLocation(stationary)
						index += 2
						continue
					}
				}
			}
			processor.addLocation(l)
			index = nextIndex
		}

		processor.endOfLocationStream()

		// These are the processor's output, so they can be empty even when the input was not.
		val locations = processor.locations()
		if (locations.isEmpty()) {
			AppLog.log.warn("Reprocess: skipping $activityId — filter produced no clean locations")
			return false
		}
		val resorts = resortStore.get(resortIds)

		val recordingInput = processorToActivityAdapterFactory.create(
			activity.source, processor.segments,
			locations, metadata, processor.segmentOverrides, start, end,
		)

		val (trackRecordingResult, actions) = recordingInput.processStatsAndActions(resorts)
		if (actions.isEmpty()) {
			AppLog.log.warn("Reprocess: $activityId produced no actions — keeping existing")
			return false
		}

		// Preserve track ids set on the existing actions. When the counts and the action types
		// line up after sorting, propagate the existing track ids; otherwise keep the regenerated actions.
		val mergedActions = if (existingActions.size == actions.size) {
			val sortedExisting = existingActions.sortedBy { it.start }
			val sortedActions = actions.sortedBy { it.start }
			if (sortedExisting.zip(sortedActions).any { (existing, regenerated) -> existing.type != regenerated.type }) {
				actions
			} else {
				sortedExisting.zip(sortedActions).map { (existing, regenerated) ->
					val trackIds = existing.track_ids.takeUnless { it.isNullOrEmpty() } ?: regenerated.track_ids
					regenerated.copy(track_ids = trackIds)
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
			try {
				LocationCsv.encode(locations).use { buffer ->
					archivePath.writeBytes(buffer.readByteArray(buffer.size))
				}
				activityStore.updateLocationsFile(activity, archivePath, null, null, null)
			} finally {
				tmpFile.delete()
			}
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
			locationIndexer.onActivityChanged(activity, updated)
		}

		AppLog.log.info("Reprocess: re-filtered $activityId — ${actions.size} actions, peak ${trackRecordingResult.peakAltitude}m")
		return true
	}

	/**
	 * Replaces the cleaned track (GPS.csv) in the activity's stored archive with [gpsCsv]; a
	 * non-null [rawGpsCsv] replaces the raw track (RawGPS.csv), and a non-null [extra] or [other]
	 * file is stored under its own name. Every other entry and the archive's comment are kept. The
	 * new archive is written next to the old one and then moved over it. An activity without a
	 * stored archive throws.
	 */
	private fun ActivityStoreRef.updateLocationsFile(
		activity: Activity2,
		gpsCsv: File,
		rawGpsCsv: File?,
		extra: File?,
		other: File?,
	) {
		val archive = activity.storedFile(application)
			?: throw IllegalStateException("Activity ${activity.id} has no stored archive")
		val replacements = buildMap {
			put(ActivityArchive.GPS_CSV, gpsCsv)
			rawGpsCsv?.let { put(ActivityArchive.RAW_GPS_CSV, it) }
			extra?.let { put(it.name, it) }
			other?.let { put(it.name, it) }
		}
		val updated = File(archive.parentFile, archive.name + ".tmp")
		ZipOutputStream(updated.outputStream().buffered()).use { out ->
			java.util.zip.ZipFile(archive).use { zip ->
				out.setComment(zip.comment)
				for (entry in zip.entries()) {
					if (entry.name in replacements) continue
					out.putNextEntry(ZipEntry(entry.name))
					zip.getInputStream(entry).use { it.copyTo(out) }
					out.closeEntry()
				}
			}
			for ((name, file) in replacements) {
				out.putNextEntry(ZipEntry(name))
				file.inputStream().use { it.copyTo(out) }
				out.closeEntry()
			}
		}
		if (!updated.renameTo(archive)) {
			updated.copyTo(archive, overwrite = true)
			updated.delete()
		}
	}
}
