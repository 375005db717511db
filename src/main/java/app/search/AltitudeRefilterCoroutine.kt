/*
 * Repairs and re-checks altitude data for activities whose source is ANDROID, then schedules
 * background re-filter work for the suspect ones. A first pass fills a zero peak altitude with the
 * highest max_alt from the activity's profile points and writes the whole row back. A second pass
 * re-reads all activities and collects the distinct resort IDs they reference. It syncs each
 * resort's summit and base altitude and flags activities whose altitudes fall outside that range
 * plus an allowance. Each flagged activity ID then gets one uniquely named RefilterActivityWorker
 * request.
 */
package app.search

import librarymembers.*
import app.db.Activity2
import com.zalmetix.slopes.db.Resort
import app.model.TrackSource
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import com.zalmetix.slopes.recording.processor.RefilterActivityWorker
import kotlin.math.max

suspend fun app.deeplink.AppContainer.refilterAltitudes() {
    val profileQueries = profileRepository
    val activityQueries = userRepository
    // Fix activities that have peak altitude of 0 which is invalid
    val zeroedActivities = activityQueries.selectAll().executeAsList()
    // The count lambda both writes and reports whether it wrote, so only activities that were
    // actually updated are counted, and those with no positive profile maximum keep their zero
    // peak.
    val fixedCount =
        zeroedActivities.filter { a ->
            a.peakAltitude == 0.0 && a.source == TrackSource.ANDROID
        }
            .count { a ->
                val profilePeakAlt =
                    profileQueries.selectByActivity(a.id).executeAsList()
                        .maxOfOrNull { point -> point.max_alt } ?: 0.0
                // The negated comparison also rejects NaN, and an activity with no profile points
                // falls back to 0.0 and is skipped too.
                if (!(profilePeakAlt > 0.0)) {
                    return@count false
                }
                // Every column is copied back from the existing row, so only peak_altitude
                // changes.
                activityQueries.updateActivity(
                    equipment = a.equipment,
                    sport = a.sport,
                    location_id = a.locationId,
                    location_name = a.locationName,
                    notes = a.notes,
                    conditions = a.conditions,
                    rode_with = a.rodeWith,
                    overrides = a.overrides,
                    start = a.start,
                    end = a.end,
                    center_lat = a.centerLat,
                    center_long = a.centerLong,
                    distance = a.distance,
                    peak_altitude = profilePeakAlt,
                    top_speed = a.topSpeed,
                    vertical = a.vertical,
                    ascent = a.ascent,
                    descent = a.descent,
                    id = a.id,
                )
                true
            }

    if (fixedCount > 0) {
        Ze.d_2.a.f("Fixed peak altitude on $fixedCount activities with zeroed values")
    }
    // The table is read again after the repair pass so that the flagging checks below see the
    // repaired peak altitudes.
    val allActivities = activityQueries.selectAll().executeAsList()
    val androidActivities = allActivities.filter { it.source == TrackSource.ANDROID }
    // Build a map of all the unique resorts that these activities occurred at
    val activitiesByResort =
        androidActivities.flatMap { a ->
            a.locationId
                .filterNot { id ->
                    id == "00000000-0000-0000-0000-000000000000" ||
                        id == "00000000-0000-0000-0000-000000000001"
                }
        }
            .toSet()
            .mapNotNull { id ->
                try {
                    // Each distinct resort ID is synced once, because toSet has already removed
                    // duplicates across activities, and only summit and base altitude are
                    // requested.
                    settingsStore.getOrSync(
                        id,
                        listOf(
                            Resort::summitAltitude,
                            Resort::baseAltitude,
                        ),
                    )
                } catch (cause: Throwable) {
                    Ze.d_2.a.n(cause, "Failed to sync resort $id for altitude refilter; skipping")
                    // Returning null drops just this resort through mapNotNull, so its activities
                    // are checked only if they also list another resort that synced.
                    null
                }
            }
            .associateBy(Resort::id)
    // Flag activities that go above the summit or below the base by more than the allowance
    val flaggedActivities =
        activitiesByResort.values.fold(mapOf<String, Activity2>()) { flagged, resort ->
            val summit = resort.summitAltitude ?: return@fold flagged
            val bottom = resort.baseAltitude ?: return@fold flagged
            val range = summit - bottom
            // Ranges of 100 m or less are skipped entirely, so no activity is flagged against such
            // a resort.
            if (range <= 100.0) {
                return@fold flagged
            }
            // Allowance is 25% of the altitude range, but at least 250m
            val allowance = max(range * 0.25, 250.0)
            val summitWithAllowance = summit + allowance
            val bottomWithAllowance = bottom - allowance
            // Check all of the activities at this resort
            val filtered = androidActivities.filter { a ->
                // Short circuit to prevent additional processing if not needed
                a.locationId.contains(resort.id) &&
                    a.id !in flagged &&
                    (
                        a.peakAltitude > summitWithAllowance ||
                            // Fall back to the altitudes of the activity's profile
                            run {
                                // This is reached only when the stored peak is within bounds; an
                                // empty profile gives a maximum of 0.0 and no minimum.
                                val profile = profileQueries.selectByActivity(a.id).executeAsList()
                                val maxAltitude =
                                    profile.maxOfOrNull { point -> point.max_alt } ?: 0.0
                                val minAltitude =
                                    profile.map { point -> point.min_alt }.filter { alt -> alt != 0.0 }
                                        .minOfOrNull { alt -> alt }
                                // The lower bound is checked only against profile minimums, and
                                // min_alt values of 0.0 are ignored.
                                maxAltitude > summitWithAllowance ||
                                    (minAltitude != null && minAltitude < bottomWithAllowance)
                            }
                        )
            }
            // Copying into a new map keeps the fold accumulator unchanged, and an activity at
            // several resorts is added once because the filter skips IDs that are already flagged.
            val updated = flagged.toMutableMap()
            for (element in filtered) {
                updated.put(element.id, element)
            }
            updated
        }
    if (flaggedActivities.isNotEmpty()) {
        Ze.d_2.a.f("Enqueueing re-filter jobs for ${flaggedActivities.size} activities with suspect altitude data")
        val workManager = sharedPrefs
        // KEEP leaves an unfinished request with the same name in place and discards the new one;
        // the worker gets the ID under KEY_ACTIVITY_ID, needs no network and waits until storage
        // is not low.
        flaggedActivities.keys.forEach { activityId ->
            val workRequest =
                OneTimeWorkRequestBuilder<RefilterActivityWorker>()
                    .setInputData(
                        Data.Builder()
                            .putString(
                                "KEY_ACTIVITY_ID",
                                activityId,
                            )
                            .build(),
                    )
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                            .setRequiresStorageNotLow(true)
                            .build(),
                    )
                    .build()
            // This uses a unique work policy to ensure we only have one running at a time and keep the
            // outstanding request
            workManager.enqueueUniqueWork(
                "refilter-activity-$activityId",
                ExistingWorkPolicy.KEEP,
                workRequest,
            )
        }
    } else {
        Ze.d_2.a.f("No activities flagged for altitude re-filter")
    }
}
