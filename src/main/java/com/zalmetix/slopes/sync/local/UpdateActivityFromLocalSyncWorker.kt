/*
 * Worker that sends one locally stored activity to the server for the Update action its job
 * carries. It then records the server's version and drops the action. The request body is built by
 * the store, using this device's id.
 */
package com.zalmetix.slopes.sync.local

import android.content.Context
import androidx.work.WorkerParameters
import retrofit2.Converter
import okhttp3.ResponseBody
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.api.ActivityService
import app.db.ActionQueries
import app.db.ActivityQueries2
import java.io.IOException
import java.net.HttpURLConnection.HTTP_NOT_MODIFIED
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Log
import okhttp3.OkHttpClient
import app.activity.ActivityFilter
import app.activity.FriendStore
import app.sync.SplitActivityLauncher

class UpdateActivityFromLocalSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val activityQueries: ActivityQueries2,
    private val activityService: ActivityService,
    private val activityStore: ActivityFilter,
    private val okHttpClient: OkHttpClient,
    private val actionQueries: ActionQueries,
    private val syncManager: SplitActivityLauncher,
    private val friendStore: FriendStore,
    private val errorConverter: Converter<ResponseBody, ErrorResponse>
) : LocalSyncWorker(ctx, params) {
    //region Lifecycle

    /**
     * Sends the stored activity named by the queued Update action. An unchanged activity (304)
     * counts as sent; a failed request is retried with the action kept.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val action = getAction()
        if (action !is OfflineAction.Update<*>) {
            Log.info("Activity update action has invalid type")
            return@withContext Result.failure()
        }
        // A value that is not a string, or an activity the store cannot build a body for, ends the
        // job as a failure and leaves the action in place.
        val activityId = action.value as? String
        val body = activityId?.let { activityStore.requestBody(it, syncManager.getOrCreateDeviceId()) }
        if (activityId == null || body == null) {
            Log.info("Activity to update is not stored")
            return@withContext Result.failure()
        }
        val response = try {
            activityService.updateActivity(activityId, body)
        } catch (e: IOException) {
            Log.error(e, "Activity update request failed")
            return@withContext Result.retry()
        }
        when {
            // isSuccessful covers only 2xx, so a 304 has no body and stores no version, yet still
            // drops the action as sent.
            response.isSuccessful || response.code() == HTTP_NOT_MODIFIED -> {
                response.body()?.patchData?.version?.let { activityStore.markSynced(activityId, null, it) }
                Log.debug("Finished updating local sync activity")
                onSuccess()
                Result.success()
            }
            // Server errors keep the action for a retry. Any other status, such as 400, marks it
            // done, so a later run of this request sees Unknown and fails.
            response.code() >= 500 -> Result.retry()
            else -> {
                Log.warn("Activity update refused: ${response.code()}")
                deleteAction()
                Result.failure()
            }
        }
    }
}
