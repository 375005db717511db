/*
 * Worker that pushes locally marked read states to the server, one request per notification that
 * has a pending read. It ignores the queued action and reads pending ids from the database
 * instead; an id whose row is missing is dropped from the batch.
 */
package com.zalmetix.slopes.sync.local

import android.content.Context
import androidx.work.WorkerParameters
import retrofit2.Converter
import okhttp3.ResponseBody
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.api.NotificationService
import app.db.NotificationQueries
import com.zalmetix.slopes.vo.ReadAtBody
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Log
import app.activity.NotificationSink
import store.ValueError
import app.sync.SplitActivityLauncher

class UpdateNotificationFromLocalSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    val notificationQueries: NotificationQueries,
    private val syncManager: SplitActivityLauncher,
    private val notificationService: NotificationService,
    private val errorConverter: Converter<ResponseBody, ErrorResponse>,
    private val notificationStore: NotificationSink,
) : LocalSyncWorker(ctx, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        if (isStopped) return@withContext Result.success()
        // A failing query is treated as nothing to do, and the job still succeeds.
        val notifications = runCatching {
            notificationQueries.selectPendingReadIds().executeAsList()
                .mapNotNull { notificationQueries.selectById(it).executeAsOneOrNull() }
        }.getOrNull() ?: return@withContext Result.success()

        notifications.forEach { notification ->
            try {
                val notificationId = notification.id
                // A row without a read time is sent with the current time in epoch seconds,
                // together with the row's version.
                val readAt = notification.read_at ?: Instant.now()
                val response = notificationService.markRead(notificationId, ReadAtBody(readAt.epochSecond, notification.version))
                if (!response.isSuccessful) throw ValueError.ERROR

                notificationStore.removeLocalSyncState(notificationId)
                Log.debug("Finished syncing local notification ${notification.id}")
            } catch (e: Throwable) {
                Log.error(e, "Failed to update local notification ${notification.id}")
            }
        }

        return@withContext Result.success()
    }
}
