/*
 * WorkManager job whose context and parameters come from WorkManager through assisted injection,
 * while its repositories, stores, manager and queries come from the Dagger graph. When run, it
 * moves to the IO dispatcher and returns the Result of mapsSyncWorkSuspend for the offline maps
 * manager, so whatever that function returns decides success, retry or failure.
 */
package com.zalmetix.slopes.offline

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.db.OfflineMapQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.offline.OfflineMapsManager
import offlinemaps.PaperMapsStore
import app.activity.MapRepository
import app.activity.ResortRepositoryDefaults

class OfflineMapsDownloadWorker @AssistedInject constructor(
    @Assisted ctx: Context,
    @Assisted params: WorkerParameters,
    private val resortStore: ResortRepositoryDefaults,
    private val paperMapsStore: PaperMapsStore,
    private val mapboxTileStore: MapRepository,
    private val offlineMapsManager: OfflineMapsManager,
    private val offlineMapQueries: OfflineMapQueries,
) : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        mapsSyncWorkSuspend(offlineMapsManager)
    }
}
