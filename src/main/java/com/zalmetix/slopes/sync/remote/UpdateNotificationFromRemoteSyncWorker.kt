/*
 * Refreshes one locally stored notification from NotificationService, keyed by the UUID in the
 * job's input. Only notifications already in the local store are fetched, and a successful
 * response with a body replaces the stored data. Statuses of 500 and up are retried while
 * canScheduleRetry() allows; checkMaxRetries() is not called here.
 */
package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.zalmetix.slopes.api.NotificationService
import app.db.NotificationQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.net.call.ErrorConverter
import app.activity.NotificationSink
import app.sync.SplitActivityLauncher

class UpdateNotificationFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    val notificationQueries: NotificationQueries,
    private val syncManager: SplitActivityLauncher,
    private val notificationService: NotificationService,
    private val errorConverter: ErrorConverter,
    private val notificationStore: NotificationSink,
) : RemoteSyncWorker(ctx, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        var id = inputData.getUuid(PAYLOAD_KEY) ?: return@withContext Result.failure(inputData)

        // No local row means nothing to update, so the job fails without retrying.
        if (!notificationStore.isNotificationStored(id)) {
            return@withContext Result.failure()
        }

        val updateRequest = notificationService.getNotification(id)
        val notification = updateRequest.body()
        return@withContext when {
            // Example: a 404, or a 200 with a null body, stores nothing yet still ends as success,
            // so WorkManager does not run the job again. A 502 retries.
            updateRequest.isSuccessful && notification != null -> {
                notificationStore.storeNotification(notification.data)
                Result.success()
            }
            // Only server errors are worth another attempt
            updateRequest.code() >= 500 && canScheduleRetry() -> Result.retry()
            else -> Result.success()
        }
    }
}
