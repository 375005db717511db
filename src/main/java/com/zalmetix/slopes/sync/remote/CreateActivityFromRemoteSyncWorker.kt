package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.WorkerParameters
import com.zalmetix.slopes.api.ActivityService
import db.ActivityQueries
import java.io.IOException
import java.net.HttpURLConnection.HTTP_GONE
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import store.ActivityStore
import app.activity.FriendStore
import store.ResortStore
import app.sync.Downloader
import sync.SyncManager
import retrofit2.Converter
import okhttp3.ResponseBody
import com.zalmetix.slopes.vo.ErrorResponse

/**
 * Takes the activity, friend, resort, store and download dependencies that
 * createActivityFromRemote needs for a remote activity.
 */
class CreateActivityFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val activityQueries: ActivityQueries,
    private val activityService: ActivityService,
    private val errorConverter: Converter<ResponseBody, ErrorResponse>,
    private val activityStore: ActivityStore,
    private val friendStore: FriendStore,
    private val resortStore: ResortStore,
    private val downloader: Downloader,
    private val syncManager: SyncManager
) : RemoteSyncWorker(ctx, params) {

    /**
     * Moves the remote activity creation onto the IO dispatcher, away from the caller's thread.
     */
    override suspend fun doSyncWork(): Result = withContext(Dispatchers.IO) {
        createActivityFromRemote()
    }

    /**
     * Fetches the activity the server made and stores it with the friends it names, unless the
     * stored copy already has the server's version. One the server no longer has is dropped here.
     */
    private suspend fun createActivityFromRemote(): Result {
        val activityId = inputData.getUuid(PAYLOAD_KEY) ?: return Result.failure(inputData)
        val remoteVersion = inputData.getString(KEY_REMOTE_VERSION)
        if (remoteVersion != null && activityStore.get(activityId)?.version == remoteVersion) {
            return Result.success()
        }
        val response = try {
            activityService.getActivity(activityId)
        } catch (e: IOException) {
            return if (canScheduleRetry()) Result.retry() else Result.failure()
        }
        val activity = response.body()
        return when {
            response.isSuccessful && activity != null -> {
                activityStore.storeActivity(activity)
                friendStore.storeFriends(activity.friends.orEmpty())
                // The day's resorts are kept too, so the places its trip and logbook name are known here.
                resortStore.getOrSync(activity.resortIds)
                Result.success()
            }
            response.code() == HTTP_NOT_FOUND || response.code() == HTTP_GONE -> {
                activityStore.deleteActivity(activityId)
                Result.success()
            }
            // Only server errors are worth another attempt
            response.code() >= 500 && canScheduleRetry() -> Result.retry()
            else -> Result.failure()
        }
    }
}
