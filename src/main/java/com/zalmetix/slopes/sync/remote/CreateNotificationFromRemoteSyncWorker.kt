/*
 * Runs as a RemoteSyncWorker on the IO dispatcher and takes a String id under KEY_NOTIFICATION_ID,
 * not a UUID under PAYLOAD_KEY. The version check reads notificationQueries directly, the fetch
 * goes through notificationService, and storing or deleting goes through notificationStore. On a
 * failed response, ApiException.from reads the error body with errorConverter, and the type of the
 * resulting error picks between dropping, retrying and throwing.
 */
package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.WorkerParameters
import app.activity.ActiveValue
import app.activity.ApiException
import app.activity.EmptyFailure
import app.activity.LoadingValue
import app.activity.LongValue
import app.activity.ReadyValue
import app.db.NotificationQueries
import app.logging.AppLog
import com.zalmetix.slopes.api.NotificationService
import com.zalmetix.slopes.vo.ErrorResponse
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Converter
import store.NotificationStore

/** Input key of the notification the job brings in. */
const val KEY_NOTIFICATION_ID = "KEY_NOTIFICATION_ID"

/**
 * Brings a notification created on the server into the inbox: fetched by its id unless the stored
 * copy already has the server's version; one the server no longer has is dropped here too.
 */
class CreateNotificationFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    val notificationQueries: NotificationQueries,
    private val notificationService: NotificationService,
    private val errorConverter: Converter<ResponseBody, ErrorResponse>,
    private val notificationStore: NotificationStore
) : RemoteSyncWorker(ctx, params) {

    override suspend fun doSyncWork(): Result = withContext(Dispatchers.IO) {
        createNotificationFromRemote()
    }

    private suspend fun createNotificationFromRemote(): Result {
        val notificationId = inputData.getString(KEY_NOTIFICATION_ID)
        val remoteVersion = inputData.getString(KEY_REMOTE_VERSION)
        // A null or blank id fails without returning any output data.
        if (notificationId.isNullOrBlank()) {
            return Result.failure()
        }
        // IMPOSSIBLE_VERSION is the placeholder version used when none was given.
        if (notificationQueries.existsForVersion(notificationId, remoteVersion ?: IMPOSSIBLE_VERSION).executeAsOne()) {
            AppLog.log.debug("skipping create because notification $notificationId is already up to date")
            return Result.success()
        }

        val response = try {
            notificationService.getNotification(notificationId)
        } catch (e: Throwable) {
            // Coroutine cancellation is rethrown so the job is cancelled instead of being reported
            // as failed.
            if (e is kotlin.coroutines.cancellation.CancellationException) throw e
            AppLog.log.error(e, "Failed to get notification. Retrying? ${e is IOException}")
            // Only an IOException retries, and canScheduleRetry is not consulted; every other
            // exception fails the job.
            return if (e is IOException) Result.retry() else Result.failure()
        }
        if (response.isSuccessful) {
            // A 2xx reply without a body throws out of doWork instead of returning a Result.
            val body = response.body() ?: throw IOException("Notification response missing body")
            notificationStore.storeNotification(body.data)
            return Result.success()
        }
        // ReadyValue and EmptyFailure both lead to deleting the local copy and succeeding, so the
        // job is not run again.
        return when (val error = ApiException.from(response, errorConverter)) {
            is ReadyValue, is EmptyFailure -> {
                AppLog.log.info("Notification gone server-side, dropping locally.")
                notificationStore.delete(notificationId)
                Result.success()
            }

            is LongValue, is ActiveValue, is LoadingValue -> {
                AppLog.log.info("Transient error fetching notification (${error::class.simpleName}). Retrying.")
                Result.retry()
            }

            else -> {
                AppLog.log.info("Error fetching notification: ${error.describe(applicationContext)}")
                // Every other error type is logged with its describe text and then thrown, so the
                // worker ends with an exception.
                throw error
            }
        }
    }
}
