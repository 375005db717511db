/*
 * Deletes one notification from the local store by the UUID in the job's input, on the IO
 * dispatcher. Any exception from the delete is caught by runCatching and leads to a retry while
 * canScheduleRetry() allows, otherwise to a failure.
 */
package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.activity.NotificationSink

class DeleteNotificationFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val notificationStore: NotificationSink,
) : RemoteSyncWorker(ctx, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        var uuid = inputData.getUuid(PAYLOAD_KEY)

        // This runs before the id check, so once checkMaxRetries() returns true even a missing id
        // gives a plain failure without the input echoed as output.
        if (checkMaxRetries()) {
            return@withContext Result.failure()
        }

        if (uuid == null) {
            return@withContext Result.failure(inputData)
        }

        // The server no longer has the notification, so it is deleted here too.
        if (runCatching { notificationStore.delete(uuid) }.isSuccess) {
            return@withContext Result.success()
        }

        if (canScheduleRetry()) {
            return@withContext Result.retry()
        }
        return@withContext Result.failure()
    }
}
