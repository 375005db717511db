// Parked (session 8, verbatim) from app/deeplink/MigrationStep.kt: the steps whose bodies need names
// no file has yet (MultipleResults, SuspendBodyLambda, SyncCoroutine, SingleMigrationBlock,
// MigrationResultHandler, CoroutineBlock (app.guide), the trail-map cache migration's
// TrailMapsRepository.cache/CacheUpdated and AppContainer.resortNamer/contextProvider,
// getActivityFile/readTextEntry/updateImageFilename, ResortRepositoryDefaults.fetchWithDefaults).
// Step 10: AltitudeRefilterCoroutine has no class (src/pending/twins/app/deeplink/AltitudeRefilterCoroutine.kt
// holds the older AppDependencies.refilterAltitudes(), app/search/AltitudeRefilterCoroutine.kt A_2's).
// They run only on an upgrade (a fresh install runs no numbered migration). The imports they used:
// app.account.CallbackAdapter, app.data.getActivityFile, app.guide.CoroutineBlock,
// app.guide.SuspendBodyLambda, app.offline.{CacheUpdated, OfflineMapManager, SyncCoroutine,
// TrailMapsRepository}, com.zalmetix.slopes.MigrationManager.LegacyTrailMapsCache,
// com.zalmetix.slopes.data.{PaperTrailMapFileInfo, TrailMapsCache}, java.io.File.
//         if (stepId == 2) {
//             val launch = nb.a_2.n(td.e_2.t, MultipleResults(owner, null, 0))
//             eb.b_2(2, launch).a()
//             return
//         }
//         if (stepId == 3) {
//             val launch = nb.a_2.n(td.e_2.t, SuspendBodyLambda(owner, this, null, 16))
//             eb.b_2(2, launch).a()
//             return
//         }
//         if (stepId == 4) {
//             val launch = nb.a_2.n(td.e_2.t, SyncCoroutine(owner, null, 24))
//             eb.b_2(2, launch).a()
//             return
//         }
//         if (stepId == 5) {
//             val trailMaps = File(application.getFilesDir(), "TrailMaps")
//             AppLog.log.info("Removing old thumbnail images from trail maps directory")
//             // walk() also visits subdirectories. A failed delete is logged and the loop goes on.
//             for (file in trailMaps.walk()) {
//                 if (file.isFile()) {
//                     val name = file.getName()
//                     if (name.endsWith("_thumb.jpg") && !file.delete()) {
//                         AppLog.log.warn("Failed to delete old thumbnail file: $file")
//                     }
//                 }
//             }
//             // Mode 0 is Context.MODE_PRIVATE.
//             val preferences = application.getSharedPreferences(application.getPackageName() + ".RESORT_STORE", 0)
//             val adapter = owner.coroutineScope.a(LegacyTrailMapsCache::class.java, ta.e_2.a, null)
//             val string = preferences.getString("KEY_TRAIL_MAPS_CACHE", null)
//             var legacyTrailMapsCache: LegacyTrailMapsCache? = null
//             // A parse failure is only logged. The cache stays null and the map migration below is
//             // skipped.
//             if (string != null) {
//                 try {
//                     legacyTrailMapsCache = adapter.a(string)
//                 } catch (e: Throwable) {
//                     AppLog.log.error(e, "Failed to parse old trail maps cache")
//                 }
//             }
//             // The old store is cleared whether or not parsing succeeded, so a rerun finds no
//             // legacy cache and migrates nothing twice.
//             preferences.edit {
//                 clear()
//             }
//             if (legacyTrailMapsCache != null) {
//                 val legacyMaps = legacyTrailMapsCache.values
//                 AppLog.log.info("Migrating to new offline maps for " + legacyMaps.size + " resorts")
//                 // The insertion order of the legacy map is kept, so downloads run in the same
//                 // order.
//                 val resortIds = LinkedHashSet<String>()
//                 val newMaps2 = LinkedHashMap<String, Map<String, PaperTrailMapFileInfo>>()
//                 for (value in legacyMaps.entries) {
//                     val resortId = value.key
//                     val legacyInfo = value.value
//                     val newMap = LinkedHashMap<String, PaperTrailMapFileInfo>()
//                     for (innerValue in legacyInfo.entries) {
//                         val level = innerValue.key
//                         val fileName = innerValue.value
//                         // The legacy cache holds only file names, so the first field is the
//                         // literal "_unknown_". File.length() gives 0 when the file is missing.
//                         newMap.put(level, PaperTrailMapFileInfo("_unknown_", fileName, File(trailMaps, fileName).length()))
//                     }
//                     newMaps2.put(resortId, newMap)
//                     resortIds.add(resortId)
//                 }
//                 val repository = owner.resortNamer as TrailMapsRepository
//                 val cache = TrailMapsCache(emptyMap()).copy(newMaps2)
//                 repository.cache = cache
//                 // This is emitted after the cache is assigned, so subscribers see the migrated
//                 // maps.
//                 repository.cacheUpdates.onNext(CacheUpdated)
//                 // Downloads start only when logger.isEnabled(). Otherwise the cache is still
//                 // replaced, but nothing is fetched.
//                 if (owner.logger.isEnabled()) {
//                     AppLog.log.info("Storing offline maps for " + resortIds.size + " resorts")
//                     for (resortId2 in resortIds) {
//                         (owner.contextProvider as OfflineMapManager).downloadMap(resortId2)
//                     }
//                 }
//             }
//             return
//         }
//         if (stepId == 8) {
//             val launch2 = nb.a_2.n(td.e_2.t, MultipleResults(owner, null, 1))
//             eb.b_2(2, launch2).a()
//             return
//         }
//         if (stepId == 9) {
//             // This step only runs when logger.isEnabled(). Otherwise it does nothing.
//             if (owner.logger.isEnabled()) {
//                 val single = o1.a_2.n(td.e_2.t, SingleMigrationBlock(owner, null, 0))
//                 val onSuccess = CallbackAdapter(8, MigrationResultHandler(owner, 1))
//                 val onError = CallbackAdapter(9, kd.t_2(25))
//                 single.b(db.d_2(1, onSuccess, onError))
//                 return
//             }
//             return
//         }
//         if (stepId == 11) {
//             val single = o1.a_2.n(td.e_2.t, MultipleResults(owner, null, 2))
//             val onSuccess = CallbackAdapter(10, MigrationResultHandler(owner, 2))
//             val onError = CallbackAdapter(11, kd.t_2(26))
//             single.b(db.d_2(1, onSuccess, onError))
//             return
//         }
//         if (stepId == 12) {
//             val single = o1.a_2.n(td.e_2.t, SingleMigrationBlock(owner, null, 1))
//             val onSuccess = CallbackAdapter(12, MigrationResultHandler(owner, 4))
//             val onError = CallbackAdapter(13, kd.t_2(27))
//             single.b(db.d_2(1, onSuccess, onError))
//             return
//         }
//         if (stepId == 13) {
//             val queries = owner.userRepository
//             val activities = queries.selectAll().executeAsList()
//             // An activity with no file, or with no text entry, keeps its stored image filename.
//             for (activity in activities) {
//                 val file = getActivityFile(activity, application)
//                 if (file != null) {
//                     val entryName = file.readTextEntry()
//                     if (entryName != null) {
//                         queries.updateImageFilename(entryName, activity.id)
//                     }
//                 }
//             }
//             return
//         }
//         val launch3 = nb.a_2.n(td.e_2.t, CoroutineBlock(owner, null, 28))
//         eb.b_2(2, launch3).a()
//     }    companion object {
//         @JvmStatic
//         suspend fun syncResorts(step: MigrationStep, ids: ArrayList<*>, fetchReplacements: Boolean) {
//             // Errors are logged and swallowed, so a failed resort sync never propagates to the
//             // caller.
//             try {
//                 step.owner.settingsStore.fetchWithDefaults(ids, saveSiblings = fetchReplacements)
//             } catch (e: Throwable) {
//                 AppLog.log.logFailure(e, "Failed to sync resorts (saveSiblings=$fetchReplacements)")
//             }
//         }
//     }
//         if (stepId == 10) {
//             val launch = nb.a_2.n(td.e_2.t, AltitudeRefilterCoroutine(owner, null))
//             eb.b_2(2, launch).a()
//             return
//         }
