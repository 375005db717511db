/*
 * Fetches one map feature from UserLibraryService by the UUID in the job's input and stores its
 * data payload locally, on the IO dispatcher. Success needs a 2xx status and a non-null body.
 * Statuses of 500 and up are retried while canScheduleRetry() allows, and every other outcome
 * fails.
 */
package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.zalmetix.slopes.api.UserLibraryService
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.net.call.ErrorConverter
import app.activity.StoreHolder
import app.sync.Downloader
import app.sync.SplitActivityLauncher

class RefreshMapFeatureFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val userLibraryService: UserLibraryService,
    private val userLibraryStore: StoreHolder,
    private val syncManager: SplitActivityLauncher,
    private val downloader: Downloader,
    private val moshi: Moshi,
    private val errorConverter: ErrorConverter,
) : RemoteSyncWorker(ctx, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Without an id there is nothing to fetch; the input data is echoed as output.
        val id = inputData.getUuid(PAYLOAD_KEY) ?: return@withContext Result.failure(inputData)
        // An exception thrown by this call is not caught inside doWork.
        val resort = userLibraryService.getMapFeature(id)
        val feature = resort.body()

        when {
            // Only feature.data is stored, not the wrapper the service returns.
            resort.isSuccessful && feature != null -> {
                userLibraryStore.storeMapFeature(feature.data)
                Result.success()
            }
            // Only server errors are worth another attempt
            resort.code() >= 500 && canScheduleRetry() -> Result.retry()
            else -> Result.failure()
        }
    }
}
