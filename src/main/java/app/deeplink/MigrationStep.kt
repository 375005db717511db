/*
 * Runs one numbered one-time migration step chosen by stepId and reports a label id for it. When
 * the task executes, logExecution first runs the base behaviour and then branches on stepId; each
 * branch returns right after its own work. Some steps only set flags on the sync manager or
 * preferences, some change local files and tables directly, and others start background work whose
 * outcome goes to callback adapters. Steps 5 and 9 do their downloading or background work only
 * when owner.logger.canDownload() is true. Any id outside 0 to 14 launches a default coroutine
 * block.
 */
package app.deeplink

import android.content.Context
import app.account.CallbackAdapter
import app.activities.RecommendedActivities
import app.activity.getActivityFile
import app.guide.CoroutineBlock
import app.logging.AppLog
import app.records.SportType
import app.records.SportType2
import app.sync.SyncManager
import kotlin.coroutines.EmptyCoroutineContext
import librarymembers.*
import androidx.core.content.edit
import com.zalmetix.slopes.vo.ActivityType
import com.zalmetix.slopes.MigrationManager.LegacyTrailMapsCache
import com.zalmetix.slopes.data.PaperTrailMapFileInfo
import com.zalmetix.slopes.data.TrailMapsCache
import coroutines.CallbackFunction
import io.reactivex.Completable
import observers.CallbackPair
import java.io.File

class MigrationStep(
    val owner: AppContainer,
    val stepId: Int,
) : LoggedTask() {
    /**
     * Each stepId from 0 to 14 maps to its own label id, and none of them maps to 3. Any other
     * value, including negative ids, falls back to 3.
     */
    override val labelId: Int
        get() = when (stepId) {
            0 -> 19
            1 -> 17
            2 -> 4
            3 -> 2
            4 -> 7
            5 -> 6
            6 -> 16
            7 -> 1
            8 -> 13
            9 -> 18
            10 -> 10
            11 -> 8
            12 -> 15
            13 -> 0
            14 -> 14
            else -> 3
        }

    /**
     * The base call runs before any step work. The `as SyncManager` casts in steps 0, 1, 6 and 14
     * throw ClassCastException if apiClient is some other type.
     */
    override fun logExecution() {
        super.logExecution()
        val application = owner.application
        val stepId = this.stepId
        if (stepId == 0) {
            (owner.apiClient as SyncManager).setBackfillFriends(true)
            return
        }
        if (stepId == 1) {
            (owner.apiClient as SyncManager).preferences
                .edit(commit = true) {
                    putBoolean("KEY_BACKFILL_LIBRARY", true)
                }
            return
        }
        if (stepId == 2) {
            val launch = nb.a_2.n(EmptyCoroutineContext.t, ActivityMigrationCoroutine(owner, null, 0))
            eb.b_2(2, launch).a()
            return
        }
        if (stepId == 3) {
            parked()
            return
        }
        if (stepId == 4) {
            parked()
            return
        }
        if (stepId == 5) {
            // walk() goes through the TrailMaps tree recursively, so thumbnails in nested folders
            // are removed too. A failed delete is only logged, and the loop goes on.
            val trailMaps = File(application.getFilesDir(), "TrailMaps")
            AppLog.log.info("Removing old thumbnail images from trail maps directory")
            for (file in trailMaps.walk()) {
                if (file.isFile()) {
                    val name = file.getName()
                    if (name.endsWith("_thumb.jpg") && !file.delete()) {
                        AppLog.log.warn("Failed to delete old thumbnail file: $file")
                    }
                }
            }
            val preferences = application.getSharedPreferences(application.getPackageName() + ".RESORT_STORE", Context.MODE_PRIVATE)
            val adapter = owner.coroutineScope.adapter<LegacyTrailMapsCache>(LegacyTrailMapsCache::class.java, ta.e_2.a, null)
            // If the key is missing, or parsing throws, legacyTrailMapsCache stays null and only
            // the thumbnail cleanup and the store clearing take effect.
            val string = preferences.getString("KEY_TRAIL_MAPS_CACHE", null)
            var legacyTrailMapsCache: LegacyTrailMapsCache? = null
            if (string != null) {
                try {
                    legacyTrailMapsCache = adapter.fromJson(string)
                } catch (e: Throwable) {
                    AppLog.log.error(e, "Failed to parse old trail maps cache")
                }
            }
            // The store is cleared whether or not parsing worked. A repeated run of this step
            // therefore finds no string and migrates nothing.
            preferences.edit {
                clear()
            }
            if (legacyTrailMapsCache != null) {
                val legacyMaps = legacyTrailMapsCache.values
                AppLog.log.info("Migrating to new offline maps for " + legacyMaps.size + " resorts")
                val resortIds = LinkedHashSet<String>()
                val newMaps2 = LinkedHashMap<String, Map<String, PaperTrailMapFileInfo>>()
                // Each resort's level-to-file-name map becomes a level-to-file-info map. For
                // example, resort "r1" with {"a" to "x.jpg"} becomes r1 to {a to info("_unknown_",
                // "x.jpg", size of TrailMaps/x.jpg)}. File.length() gives 0 for a file that is
                // missing.
                for (value in legacyMaps.entries) {
                    val resortId = value.key
                    val legacyInfo = value.value
                    val newMap = LinkedHashMap<String, PaperTrailMapFileInfo>()
                    for (innerValue in legacyInfo.entries) {
                        val level = innerValue.key
                        val fileName = innerValue.value
                        newMap.put(level, PaperTrailMapFileInfo("_unknown_", fileName, File(trailMaps, fileName).length()))
                    }
                    newMaps2.put(resortId, newMap)
                    // resortIds holds the same keys as newMaps2, and the linked collections keep
                    // the legacy order, so downloads run in that order.
                    resortIds.add(resortId)
                }
                val repository = owner.mediaCache
                // The migrated map replaces the repository cache outright, and subscribers are
                // told of the update before any download starts.
                val cache = TrailMapsCache(emptyMap()).copy(newMaps2)
                repository.trailMapsCache = cache
                repository.mapsSubject.onNext(app.offline.TrailMapsState.Updated)
                // Downloads start only when the pass allows downloads. Otherwise the cache is still
                // replaced, but nothing is fetched.
                if (owner.logger.canDownload()) {
                    AppLog.log.info("Storing offline maps for " + resortIds.size + " resorts")
                    for (resortId2 in resortIds) {
                        owner.imageLoader.downloadOfflineMap(resortId2)
                    }
                }
            }
            return
        }
        if (stepId == 6) {
            application.getSharedPreferences(application.getPackageName() + ".EVENT_STORE", Context.MODE_PRIVATE).edit {
                clear()
            }
            val syncManager = owner.apiClient as SyncManager
            // The token is set before startFullSync is called. The event store is cleared first,
            // so the sync starts from the reset token with no stored events.
            syncManager.lastActivitySyncToken = "reset"
            syncManager.startFullSync()
            return
        }
        if (stepId == 7) {
            val equipmentName = owner.userSession.preferences.getString("pref_default_equipment_type", null)
            // A missing preference gives null, and null never matches an entry name. A name with
            // no matching enum entry also ends up as UNKNOWN, and in both cases nothing is
            // recorded.
            val defaultSport = SportType2.entries.firstOrNull { it.name == equipmentName } ?: SportType2.UNKNOWN
            if (defaultSport != SportType2.UNKNOWN) {
                (owner.analytics as RecommendedActivities).recordActivityUse(ActivityType(SportType.SNOW_DOWNHILL, defaultSport))
                return
            }
            return
        }
        if (stepId == 8) {
            parked()
            return
        }
        if (stepId == 9) {
            // This step only runs when the pass allows offline map downloads (as step 5 checks).
            // Otherwise it does nothing.
            if (owner.logger.canDownload()) {
                // The single's result goes to the success adapter and any failure goes to the
                // error adapter, both joined through one CallbackPair subscription.
                val single = o1.a_2.n(EmptyCoroutineContext.t, SingleMigrationBlock(owner, null, 0))
                val onSuccess = CallbackAdapter(8, MappingTaskHandler(owner, 1))
                val onError = CallbackAdapter(9, CallbackFunction(25))
                single.subscribe(CallbackPair(1, onSuccess, onError))
                return
            }
            return
        }
        if (stepId == 10) {
            val launch = nb.a_2.n(EmptyCoroutineContext.t, AltitudeRefilterCoroutine(owner, null))
            eb.b_2(2, launch).a()
            return
        }
        if (stepId == 11) {
            // This follows the same subscribe pattern as steps 9 and 12, but uses the activity
            // migration coroutine that step 2 launches, here with mode 2 and its own handler.
            val single = o1.a_2.n(EmptyCoroutineContext.t, ActivityMigrationCoroutine(owner, null, 2))
            val onSuccess = CallbackAdapter(10, MappingTaskHandler(owner, 2))
            val onError = CallbackAdapter(11, CallbackFunction(26))
            single.subscribe(CallbackPair(1, onSuccess, onError))
            return
        }
        if (stepId == 12) {
            val single = o1.a_2.n(EmptyCoroutineContext.t, SingleMigrationBlock(owner, null, 1))
            val onSuccess = CallbackAdapter(12, MappingTaskHandler(owner, 4))
            val onError = CallbackAdapter(13, CallbackFunction(27))
            single.subscribe(CallbackPair(1, onSuccess, onError))
            return
        }
        if (stepId == 13) {
            val queries = owner.userRepository
            // All rows are loaded into a list first, so the updates made in the loop run after the
            // select has finished.
            val activities = queries.selectAll().executeAsList()
            for (activity in activities) {
                val file = activity.getActivityFile(application)
                if (file != null) {
                    // A row gets its image filename updated only when it has an activity file and
                    // that file yields a text entry. Other rows are left as they are.
                    val entryName = file.readTextEntry()
                    if (entryName != null) {
                        queries.updateImageFilename(entryName, activity.id)
                    }
                }
            }
            return
        }
        if (stepId == 14) {
            (owner.apiClient as SyncManager).setReplaceMissingActivities(true)
            return
        }
        // This is reached only for ids above 14 or below 0, the same ids that get label 3.
        val launch3 = nb.a_2.n(EmptyCoroutineContext.t, CoroutineBlock(owner, null, 28))
        eb.b_2(2, launch3).a()
    }

    /**
     * A step with no body here (its block classes do not exist) fails
     * the way the launched steps fail: the error goes to the Rx error handler, which logs it, and
     * the start goes on.
     */
    private fun parked() {
        eb.b_2(2, Completable.error(IllegalStateException("MigrationStep has no step $stepId"))).a()
    }
}
