/*
 * WorkManager job that moves to the IO dispatcher and returns the Result of
 * backgroundWorkCoroutine, run with the injected offline maps manager. WorkManager supplies the
 * context and parameters through assisted injection, and the Dagger graph supplies the manager.
 */
package com.zalmetix.slopes.offline

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.offline.OfflineMapsManager

class OfflineCheckForUpdatesWorker @AssistedInject constructor(
    @Assisted ctx: Context,
    @Assisted params: WorkerParameters,
    val offlineMapsManager: OfflineMapsManager,
) : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        backgroundWorkCoroutine(offlineMapsManager)
    }
}
