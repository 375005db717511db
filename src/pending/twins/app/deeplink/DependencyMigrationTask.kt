/*
 * Runs one of thirteen one-off data migrations, chosen by the integer taskType given at
 * construction. getStep reports which migration step the instance stands for, and execute runs the
 * matching branch. Every branch calls super.execute() before its own work. The work ranges from
 * clearing whole SharedPreferences files and converting a stored trail-map cache, to resetting
 * sync state, seeding a recent activity type and backfilling image filenames. Some branches only
 * pass a lambda to Ac.d_2.a or Ac.j_2.a, and any taskType outside 0..12 falls back to removing
 * resorts not in use.
 */
package app.deeplink

import librarymembers.*
import android.content.Context
import com.zalmetix.slopes.MigrationManager.LegacyTrailMapsCache
import com.zalmetix.slopes.data.PaperTrailMapFileInfo
import com.zalmetix.slopes.data.TrailMapsCache
import com.zalmetix.slopes.vo.ActivityType
import com.squareup.moshi.internal.Util
import app.activity2.findActivityFile
import app.logging.Logger
import app.model.EquipmentType
import app.model.Sport
import app.offline.OfflineMapManager
import app.offline.TrailMapsRepository
import app.recording.coroutines.RecommendedActivities
import app.sync2.SyncCoordinator
import java.io.File

class DependencyMigrationTask(private val container: AppDependencies, private val taskType: Int) : BaseMigrationTask() {

    companion object {
        /**
         * These values only choose a branch; they are not the step numbers, which getStep maps
         * separately.
         */
        private const val TYPE_MIGRATE_PHOTO_IMAGES_TO_MAGIC_BYTE = 0
        private const val TYPE_TRACK_RECORD_POINTS_EXPANDED = 1
        private const val TYPE_ACTIVITY_IMAGE_URI_FIX = 2
        private const val TYPE_MIGRATE_OLD_TRAIL_MAP_CACHE = 3
        private const val TYPE_3_0_DEV_REBUILD_ACTIVITY_DATA = 4
        private const val TYPE_ADD_INITIAL_RECENT_ACTIVITY_TYPE = 5
        private const val TYPE_SINGLE_RECORD_POINT = 6
        private const val TYPE_BATCH_ACTIVITY_IMPORTS = 7
        private const val TYPE_LEGACY_ACTIVITY_POINT_IMPORT = 8
        private const val TYPE_MIGRATE_LEGACY_RECORDING_PHOTOS = 9
        private const val TYPE_TRACKEN_ACTIVITY_TYPE_MIGRATION = 10
        private const val TYPE_POPULATE_ACTIVITY_IMAGE_FILENAME = 11
        private const val TYPE_FAVORITES_RESORTS_RELATIONSHIP_CHANGE = 12
    }

    override fun getStep(): Int {
        // The step number differs from the type number. For example, taskType 4 gives step 16,
        // taskType 11 gives step 0, and any unlisted value such as 13 or -1 gives step 3.
        val step = when (taskType) {
            TYPE_MIGRATE_PHOTO_IMAGES_TO_MAGIC_BYTE -> 4
            TYPE_TRACK_RECORD_POINTS_EXPANDED -> 2
            TYPE_ACTIVITY_IMAGE_URI_FIX -> 7
            TYPE_MIGRATE_OLD_TRAIL_MAP_CACHE -> 6
            TYPE_3_0_DEV_REBUILD_ACTIVITY_DATA -> 16
            TYPE_ADD_INITIAL_RECENT_ACTIVITY_TYPE -> 1
            TYPE_SINGLE_RECORD_POINT -> 13
            TYPE_BATCH_ACTIVITY_IMPORTS -> 10
            TYPE_LEGACY_ACTIVITY_POINT_IMPORT -> 9
            TYPE_MIGRATE_LEGACY_RECORDING_PHOTOS -> 8
            TYPE_TRACKEN_ACTIVITY_TYPE_MIGRATION -> 15
            TYPE_POPULATE_ACTIVITY_IMAGE_FILENAME -> 0
            TYPE_FAVORITES_RESORTS_RELATIONSHIP_CHANGE -> 14
            else -> 3
        }
        return step
    }

    override fun execute() {
        when (taskType) {
            TYPE_MIGRATE_PHOTO_IMAGES_TO_MAGIC_BYTE -> {
                super.execute()

                // The migration call sits inside the lambda handed to Ac.d_2.a, so it runs only if
                // and when that lambda is invoked, not directly in execute.
                val completable = Ac.d_2.a(Bc.e_2.w_2) {
                    val mediaStore = container.storageManager
                    mediaStore.runMigration()
                }
                Oa.b_2(completable, 2).a()
            }

            TYPE_TRACK_RECORD_POINTS_EXPANDED -> {
                super.execute()

                val completable = Ac.d_2.a(Bc.e_2.w_2) {
                }
                Oa.b_2(completable, 2).a()
            }

            TYPE_ACTIVITY_IMAGE_URI_FIX -> {
                super.execute()

                val completable = Ac.d_2.a(Bc.e_2.w_2) {
                }
                Oa.b_2(completable, 2).a()
            }

            TYPE_MIGRATE_OLD_TRAIL_MAP_CACHE -> {
                super.execute()

                val context = container.application
                val downloadedMapDir = File(context.filesDir, "TrailMaps")
                Logger.info("Removing old thumbnail images from trail maps directory")
                // Walks the whole tree under TrailMaps, subfolders included, and deletes only
                // regular files whose names end in _thumb.jpg. A failed delete is logged and the
                // walk carries on.
                downloadedMapDir.walkTopDown().forEach {
                    if (it.isFile && it.name.endsWith("_thumb.jpg")) {
                        if (!it.delete()) {
                            Logger.warn("Failed to delete old thumbnail file: $it")
                        }
                    }
                }

                val sharedPrefs = context.getSharedPreferences(context.packageName + ".RESORT_STORE", Context.MODE_PRIVATE)
                val adapter = container.coroutineScope.adapter(LegacyTrailMapsCache::class.java, Util.NO_ANNOTATIONS, null)
                // A missing key gives null, which skips parsing entirely.
                val oldTrailMapPrefsValue = sharedPrefs.getString("KEY_TRAIL_MAPS_CACHE", null)
                // A parse failure of any Throwable is logged and treated like a missing cache, so
                // execute does not throw here.
                val oldTrailMapsCache = if (oldTrailMapPrefsValue == null) null else try {
                    adapter.fromJson(oldTrailMapPrefsValue)
                } catch (e: Throwable) {
                    Logger.error(e, "Failed to parse old trail maps cache")
                    null
                }

                // Clears the whole RESORT_STORE file, not just the cache key, and does so even
                // when parsing failed. The old data is gone after this point, so it must already
                // be held in oldTrailMapsCache. apply() writes the change asynchronously.
                val editor = sharedPrefs.edit()
                editor.clear()
                editor.apply()

                if (oldTrailMapsCache != null) {
                    Logger.info("Migrating to new offline maps for ${oldTrailMapsCache.trailMaps.size} resorts")

                    // Maps resort slug to version to file info. This mirrors the old layout of
                    // slug to version to file name.
                    val newTrailMapsCacheValues: MutableMap<String, MutableMap<String, PaperTrailMapFileInfo>> = mutableMapOf()
                    val resortsToDownload: MutableSet<String> = mutableSetOf()

                    for (entry in oldTrailMapsCache.trailMaps) {
                        val resortSlug = entry.key
                        val oldResortFiles = entry.value

                        val newResortFiles: MutableMap<String, PaperTrailMapFileInfo> = mutableMapOf()
                        for ((version, fileName) in oldResortFiles.iterator()) {
                            // Each old file name becomes a PaperTrailMapFileInfo with "_unknown_"
                            // as the first argument and the file's current size on disk. For
                            // example, version "2" with "a.png" becomes "2" mapped to
                            // ("_unknown_", "a.png", size of TrailMaps/a.png). File.length()
                            // returns 0 if the file is missing.
                            newResortFiles[version] = PaperTrailMapFileInfo("_unknown_", fileName, File(downloadedMapDir, fileName).length())
                        }

                        newTrailMapsCacheValues[resortSlug] = newResortFiles
                        // Every migrated resort is queued, including one whose old file map was
                        // empty.
                        resortsToDownload.add(resortSlug)
                    }

                    val trailMapsRepository = container.deviceInfo as TrailMapsRepository
                    // The converted cache replaces whatever the repository holds, starting from an
                    // empty cache.
                    trailMapsRepository.updateCacheAndNotify(TrailMapsCache(emptyMap()).copy(values = newTrailMapsCacheValues))

                    // Downloads are started only when offline maps are enabled. Otherwise the
                    // converted cache is stored but nothing is fetched.
                    if (container.preferences.isOfflineMapsEnabled()) {
                        Logger.info("Storing offline maps for ${resortsToDownload.size} resorts")
                        for (slug in resortsToDownload) {
                            (container.connectivity as OfflineMapManager).downloadMap(slug)
                        }
                    }
                }
            }

            TYPE_3_0_DEV_REBUILD_ACTIVITY_DATA -> {
                super.execute()

                val context = container.application
                // Clears every key in the EVENT_STORE preferences file.
                val sharedPrefs = context.getSharedPreferences(context.packageName + ".EVENT_STORE", Context.MODE_PRIVATE)
                val editor = sharedPrefs.edit()
                editor.clear()
                editor.apply()

                val syncCoordinator = container.accountService as SyncCoordinator
                // The token is set before beginFullSync so the sync that starts next sees "reset"
                // rather than the earlier token.
                syncCoordinator.lastActivitySyncToken = "reset"
                syncCoordinator.beginFullSync()
            }

            TYPE_ADD_INITIAL_RECENT_ACTIVITY_TYPE -> {
                super.execute()

                val typeStr = container.sessionStore.prefs.getString("pref_default_equipment_type", null)
                // The stored string must match an enum entry name exactly. A missing preference or
                // an unmatched name becomes UNKNOWN.
                val equipmentType = EquipmentType.entries.firstOrNull { it.name == typeStr } ?: EquipmentType.UNKNOWN
                // UNKNOWN adds nothing, so only a real saved equipment type seeds a recent
                // downhill activity type.
                if (equipmentType != EquipmentType.UNKNOWN) {
                    val activityTypeManager = container.analyticsTracker as RecommendedActivities
                    activityTypeManager.addRecent(ActivityType(Sport.SNOW_DOWNHILL, equipmentType))
                }
            }

            TYPE_SINGLE_RECORD_POINT -> {
                super.execute()

                val completable = Ac.d_2.a(Bc.e_2.w_2) {
                }
                Oa.b_2(completable, 2).a()
            }

            TYPE_BATCH_ACTIVITY_IMPORTS -> {
                super.execute()

                val completable = Ac.d_2.a(Bc.e_2.w_2) {
                }
                Oa.b_2(completable, 2).a()
            }

            TYPE_LEGACY_ACTIVITY_POINT_IMPORT -> {
                super.execute()

                val single = Ac.j_2.a(Bc.e_2.w_2) {
                }
                single.b(Na.d_2(1, { }, { }))
            }

            TYPE_MIGRATE_LEGACY_RECORDING_PHOTOS -> {
                super.execute()

                val single = Ac.j_2.a(Bc.e_2.w_2) {
                }
                single.b(Na.d_2(1, { }, { }))
            }

            TYPE_TRACKEN_ACTIVITY_TYPE_MIGRATION -> {
                super.execute()

                val single = Ac.j_2.a(Bc.e_2.w_2) {
                }
                single.b(Na.d_2(1, { }, { }))
            }

            TYPE_POPULATE_ACTIVITY_IMAGE_FILENAME -> {
                super.execute()

                val activityQueries = container.activityStore
                // Loads all activities as a list before updating any of them.
                for (activityEntity in activityQueries.allActivities().executeAsList()) {
                    val archive = findActivityFile(activityEntity, container.application)
                    // Activities with no archive file, or whose archive reports no image filename,
                    // are left unchanged.
                    if (archive != null) {
                        val imageFilename = archive.imageFilename()
                        if (imageFilename != null) {
                            // One update per activity, keyed by its id.
                            activityQueries.updateImageFilename(imageFilename, activityEntity.id)
                        }
                    }
                }
            }

            TYPE_FAVORITES_RESORTS_RELATIONSHIP_CHANGE -> {
                super.execute()

                val syncCoordinator = container.accountService as SyncCoordinator
                // Only sets the flag; no sync is started from this branch.
                syncCoordinator.setReplaceMissingActivities(true)
            }

            else -> {
                super.execute()

                val completable = Ac.d_2.a(Bc.e_2.w_2) {
                    // This fallback runs for any taskType without its own branch, matching the
                    // step 3 fallback in getStep.
                    deleteResortsNotInUse()
                }
                Oa.b_2(completable, 2).a()
            }
        }
    }

    /**
     * Any Throwable from the search is logged with the saveSiblings value and swallowed, so a
     * failed request never propagates to the caller.
     */
    private suspend fun syncResorts(knownResortsOnly: ArrayList<String>, saveResorts: Boolean) {
        try {
            container.apiClient.searchResorts(knownResortsOnly, saveSiblings = saveResorts)
        } catch (e: Throwable) {
            Logger.logException(e, "Failed to sync resorts (saveSiblings=$saveResorts)")
        }
    }
}
