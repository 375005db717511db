/*
 * Asks the friend facade to load one friend by the UUID in the job's input and maps the response
 * status onto a WorkManager result; checkMaxRetries() is not called here.
 */
package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.activity.BeaconSettings

class RefreshFriendFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val friendFacade: BeaconSettings,
) : RemoteSyncWorker(ctx, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        var userId = inputData.getUuid(PAYLOAD_KEY)
        if (userId == null) return@withContext Result.failure(inputData)

        val response = friendFacade.loadFriend(userId)

        return@withContext when {
            // Example: any 2xx succeeds, 503 retries while canScheduleRetry() allows, and 404
            // fails.
            response.isSuccessful -> Result.success()
            // Only server errors are worth another attempt
            response.code() >= 500 && canScheduleRetry() -> Result.retry()
            else -> Result.failure()
        }
    }
}
