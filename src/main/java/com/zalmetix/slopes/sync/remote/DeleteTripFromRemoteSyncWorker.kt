/*
 * Deletes one trip from the local store by the UUID in the job's input, on the IO dispatcher.
 * checkMaxRetries() is called before the id is checked, and an exception from the delete leads to
 * a retry while canScheduleRetry() allows, otherwise to a failure.
 */
package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.activity.SyncCallback

class DeleteTripFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val tripStore: SyncCallback,
) : RemoteSyncWorker(ctx, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        var uuid = inputData.getUuid(PAYLOAD_KEY)

        if (checkMaxRetries()) {
            return@withContext Result.failure()
        }

        if (uuid == null) {
            return@withContext Result.failure(inputData)
        }

        // The server no longer has the trip, so it is deleted here too.
        if (runCatching { tripStore.delete(uuid) }.isSuccess) {
            return@withContext Result.success()
        }

        if (canScheduleRetry()) {
            return@withContext Result.retry()
        }
        // Reached only when the delete threw and canScheduleRetry() returned false.
        return@withContext Result.failure()
    }
}
