/*
 * Fetches one collection from UserLibraryService by the UUID in the job's input and saves its data
 * payload into the local store. A 2xx response with a body is stored and succeeds. A status of 500
 * or above is retried while canScheduleRetry() allows, and anything else fails.
 */
package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.zalmetix.slopes.api.UserLibraryService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.net.call.ErrorConverter
import app.activity.StoreHolder
import app.sync.SplitActivityLauncher

class RefreshCollectionFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val userLibraryService: UserLibraryService,
    private val userLibraryStore: StoreHolder,
    private val syncManager: SplitActivityLauncher,
    private val errorConverter: ErrorConverter,
) : RemoteSyncWorker(ctx, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Without an id there is nothing to fetch; the input data is echoed as output.
        val id = inputData.getUuid(PAYLOAD_KEY) ?: return@withContext Result.failure(inputData)
        val resort = userLibraryService.getCollection(id)
        val collection = resort.body()

        when {
            // A 2xx status with a null body stores nothing: code() is then below 500, so it falls
            // through to failure.
            resort.isSuccessful && collection != null -> {
                userLibraryStore.storeCollection(collection.data)
                Result.success()
            }
            // Only server errors are worth another attempt
            resort.code() >= 500 && canScheduleRetry() -> Result.retry()
            else -> Result.failure()
        }
    }
}
