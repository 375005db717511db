/*
 * A WorkManager job that refreshes terrain data through the tile store on the IO dispatcher and
 * reports success or failure.
 */
package com.zalmetix.slopes.offline

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.activity2.MapboxTileStore
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * WorkManager supplies the context and parameters through an assisted factory, and Dagger injects
 * the tile store.
 */
class TerrainDataRefreshWorker @AssistedInject constructor(
    @Assisted ctx: Context,
    @Assisted params: WorkerParameters,
    val mapboxTileStore: MapboxTileStore
) : CoroutineWorker(ctx, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            mapboxTileStore.refreshTerrainData()
            return@withContext Result.success()
        } catch (e: Exception) {
            // Any exception yields failure rather than retry, so WorkManager marks this run failed
            // and does not reschedule it.
            return@withContext Result.failure()
        }
    }
}
