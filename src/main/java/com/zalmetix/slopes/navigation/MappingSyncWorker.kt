/*
 * Background WorkManager job that switches to the IO dispatcher and returns the Result of
 * previewMapSyncTask, run with the injected resort repository. WorkManager supplies the context
 * and parameters through assisted injection, and the Dagger graph supplies the repository.
 */
package com.zalmetix.slopes.navigation

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.activity.ResortRepositoryDefaults

class MappingSyncWorker @AssistedInject constructor(
        @Assisted ctx: Context,
        @Assisted params: WorkerParameters,
        private val resortStore: ResortRepositoryDefaults,
) : CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        previewMapSyncTask(resortStore)
    }
}
