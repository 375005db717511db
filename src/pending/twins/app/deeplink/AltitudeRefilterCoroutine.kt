/*
 * Repairs Android activities whose stored peak altitude is zero, then queues background
 * re-filtering for Android activities whose altitudes fall outside their resort's known range. The
 * repair takes the highest maxAlt among each activity's gearStore records and writes it back with
 * an updateActivity call that passes every other field unchanged. The second pass reloads the
 * activities so the repaired peaks are seen, loads resort summit and base altitudes, and collects
 * flagged activities by id. Each flagged id becomes one unique WorkManager job.
 */
package app.deeplink

import librarymembers.*
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import app.activity3.Activity2
import app.activity3.Resort
import app.model.TrackSource
import com.zalmetix.slopes.recording.processor.RefilterActivityWorker
import he.Logger3
import kotlin.math.max

suspend fun AppDependencies.refilterAltitudes() {
    // Fix Android activities with zeroed peak altitude
    val allActivities = resortStore.allActivities().c()
    val zeroPeak = allActivities.filter { it.peakAltitude == 0.0 && it.source == TrackSource.ANDROID }
    var fixed = 0
    for (activity in zeroPeak) {
        val activities = gearStore.selectByActivity(activity.id).c()
        // With no records, maxOfOrNull yields null and the 0.0 fallback fails the check below, so
        // that activity stays zeroed.
        val maxAlt = activities.maxOfOrNull { it.maxAlt } ?: 0.0
        if (maxAlt > 0) {
            resortStore.updateActivity(
                activity.equipment,
                activity.sport,
                activity.locationId,
                activity.locationName,
                activity.notes,
                activity.conditions,
                activity.rodeWith,
                activity.overrides,
                activity.start,
                activity.end,
                activity.centerLat,
                activity.centerLong,
                activity.vertical,
                maxAlt,
                activity.ascent,
                activity.descent,
                activity.topSpeed,
                activity.distance,
                activity.id
            )
            fixed++
        }
    }
    if (fixed > 0) {
        Logger3.info("Fixed peak altitude on $fixed activities with zeroed values")
    }

    // Gather all Android activities
    val androidActivities = resortStore.allActivities().c()
        .filter { it.source == TrackSource.ANDROID }

    // An activity can carry several location ids. The set removes duplicates so each resort is
    // fetched once, and two fixed ids are dropped before fetching.
    val resortIds = androidActivities.flatMap { it.locationId }
        .filter { it != "00000000-0000-0000-0000-000000000000" && it != "00000000-0000-0000-0000-000000000001" }
        .toSet()

    // Sync resorts to get known resort altitudes
    val resorts = resortIds.mapNotNull { resortId ->
        try {
            // A throw here is logged and that resort is skipped, so one failing resort does not
            // stop the others.
            resortRepository.hasRequiredFields(resortId, listOf(Resort::summitAltitude, Resort::baseAltitude))
        } catch (e: Throwable) {
            Logger3.warn(e, "Failed to sync resort $resortId for altitude refilter; skipping")
            null
        }
    }

    // Compute threshold and find activities that need re-analysis
    val suspectActivityIds = mutableMapOf<String, Activity2>()

    for (resort in resorts) {
        val summitAlt = resort.summitAltitude ?: continue
        val baseAlt = resort.baseAltitude ?: continue
        val altRange = summitAlt - baseAlt
        // A resort missing either altitude, or with a range of 100 or less, produces no thresholds
        // and flags nothing.
        if (altRange <= 100.0) continue

        // The margin is a quarter of the range but at least 250. Summit 2000 and base 1000 give a
        // margin of 250 and thresholds of 2250 and 750, while a range of 2000 gives a margin of
        // 500.
        val margin = max(altRange * 0.25, 250.0)
        val maxThreshold = summitAlt + margin
        val minThreshold = baseAlt - margin

        // Find Android activities at this resort
        val resortActivities = androidActivities.filter { resort.id in it.locationId }

        for (activity in resortActivities) {
            val actId = activity.id
            // An activity listed under several resorts is judged only until the first resort flags
            // it.
            if (actId in suspectActivityIds) continue

            // Check recorded peak
            val recordedPeak = activity.peakAltitude
            if (recordedPeak > maxThreshold) {
                suspectActivityIds[actId] = activity
                continue
            }

            // Check the stored altitude records of the activity, ignoring zero minimums
            val activities = gearStore.selectByActivity(actId).c()
            val maxAct = activities.maxOfOrNull { it.maxAlt } ?: 0.0
            // Zero minimums are excluded. If every record is zero or there are none, minAct is
            // null and only the maximum check applies.
            val minAct = activities.filter { it.minAlt != 0.0 }.minOfOrNull { it.minAlt }
            if (maxAct > maxThreshold || (minAct != null && minAct < minThreshold)) {
                suspectActivityIds[actId] = activity
            }
        }
    }

    if (suspectActivityIds.isEmpty()) {
        Logger3.info("No activities flagged for altitude re-filter")
        return
    }

    Logger3.info("Enqueueing re-filter jobs for ${suspectActivityIds.size} activities with suspect altitude data")

    // Enqueue a re-filter worker for each flagged activity
    for (actId in suspectActivityIds.keys) {
        val request = OneTimeWorkRequestBuilder<RefilterActivityWorker>()
            .setInputData(workDataOf("KEY_ACTIVITY_ID" to actId))
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                    .setRequiresStorageNotLow(true)
                    .build()
            )
            .build()

        // KEEP leaves an existing job with the same per-activity name in place and drops the new
        // request.
        billingClient.enqueueUniqueWork("refilter-activity-$actId", ExistingWorkPolicy.KEEP, request)
    }
}
