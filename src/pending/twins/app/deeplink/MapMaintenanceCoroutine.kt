/*
 * Runs one of four maintenance jobs chosen by kind and returns its result. Kind 0 clears the
 * mapping table, and kind 1 scans every activity and enqueues reclassification work. Kind 2 reads
 * all mapping id/resort rows, then clears every mapping table inside a transaction. Any other kind
 * returns the ids of activities flagged for refresh on upgrade. Because kind 2 reads before
 * deleting, the list it returns describes the mappings that were just removed.
 */
package app.deeplink

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.workDataOf
import app.cash.sqldelight.Query
import app.activity3.CursorMapper
import app.activity3.MappingTableEmitter
import app.geo.GeoUtils
import app.model.Sport
import com.zalmetix.slopes.recording.processor.ReclassifyHikesWorker
import com.zalmetix.slopes.recording.processor.ReclassifySnowCatWorker
import he.d_2
import k2.u_2

class MapMaintenanceCoroutine(
    val owner: AppDependencies,
    val kind: Int,
) {

    suspend fun run(): Any? = when (kind) {
        // Clears only the mapping table, unlike FallbackDetector kind 3, which clears every
        // mapping table.
        0 -> {
            val mapping = owner.goalStore
            mapping.driver.execute(-473173380, "DELETE FROM mapping", null)
            mapping.notifyQueries(-473173380, MappingTableEmitter(8))
        }
        1 -> {
            val activities = owner.resortStore.activitiesQuery().executeAsList()
            var catChainCount = 0
            var hikeRecomputeCount = 0
            activities.forEach { activity ->
                val resort = GeoUtils.findSnowCatFacility(activity)
                // Activities with a snow-cat facility get a two-step chain, while all others are
                // checked lap by lap for hike-only work.
                if (resort != null) {
                    // Snow-cat reclassification runs first, hike reclassification is chained after it
                    val recomputeRequest = OneTimeWorkRequestBuilder<ReclassifySnowCatWorker>()
                        .setInputData(workDataOf("KEY_ACTIVITY_ID" to activity.id))
                        .build()
                    val hikeRecomputeRequest = OneTimeWorkRequestBuilder<ReclassifyHikesWorker>()
                        .setInputData(workDataOf("KEY_ACTIVITY_ID" to activity.id))
                        .build()
                    // With KEEP and a per-activity unique name, a chain already pending for this
                    // activity is left alone and this one is dropped, so repeated runs do not
                    // stack duplicates.
                    owner.workManager.beginUniqueWork(
                        "reclassify-snowcat-${activity.id}",
                        ExistingWorkPolicy.KEEP,
                        recomputeRequest,
                    ).then(hikeRecomputeRequest).enqueue()
                    catChainCount++
                } else {
                    val isSnowCat = GeoUtils.findSnowCatFacility(activity) != null
                    val sport = if (isSnowCat) Sport.SNOW_CAT else activity.sport
                    // any() stops at the first lap for which u_2.x returns true with the chosen
                    // sport.
                    val hasAffectedLap = owner.gearStore.activitiesByIdQuery(activity.id)
                        .executeAsList()
                        .any { lap -> u_2.x(lap, sport) }
                    if (hasAffectedLap) {
                        val workRequest = OneTimeWorkRequestBuilder<ReclassifyHikesWorker>()
                            .setInputData(workDataOf("KEY_ACTIVITY_ID" to activity.id))
                            .build()
                        // The unique name differs from the snow-cat chain's name, so the two kinds
                        // of work for one activity never collide under KEEP.
                        owner.workManager.enqueueUniqueWork(
                            "reclassify-hikes-${activity.id}",
                            ExistingWorkPolicy.KEEP,
                            workRequest,
                        )
                        hikeRecomputeCount++
                    }
                }
            }
            // The counters only feed this log line. For example, 2 chains and 0 hike-only jobs
            // still produce the enqueue message.
            if (catChainCount > 0 || hikeRecomputeCount > 0) {
                d_2.a.f(
                    "Enqueueing reclassification: $catChainCount cat→hike chains, $hikeRecomputeCount hike-only",
                )
            } else {
                d_2.a.f("No legacy hikes or snow-cat activities to reclassify")
            }
        }
        2 -> {
            val mappings = Query(
                -1419576623,
                arrayOf("mapping"),
                owner.goalStore.driver,
                "Mapping.sq",
                "selectIdsWithResorts",
                "SELECT id, resort FROM mapping",
                MappingTableEmitter(13),
            ).executeAsList()
            // Deletion runs inside a goalStore transaction, with FallbackDetector kind 3 as the
            // body. That branch ignores its argument.
            owner.goalStore.transaction(body = FallbackDetector(owner, 3))
            mappings
        }
        else -> Query(
            1339597787,
            arrayOf("activity"),
            owner.resortStore.driver,
            "Activity.sq",
            "selectNeedsRefreshOnUpgrade",
            "SELECT id FROM activity WHERE needs_refresh_on_upgrade = 1",
            CursorMapper(13),
        ).executeAsList()
    }
}
