/*
 * Brings one activity from the server into local storage, keyed by the UUID in the job's input. If
 * the input carries a version string that the locally stored activity already has, the job ends
 * early with no request. Otherwise the activity is fetched and stored, followed by its friends and
 * its resorts. Network IOExceptions and server errors are retried while canScheduleRetry() allows.
 */
package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.zalmetix.slopes.api.ActivityService
import app.db.ActivityQueries2
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.net.call.ErrorConverter
import app.activity.ActivityFilter
import app.activity.FriendStore
import app.activity.ResortRepositoryDefaults
import app.sync.Downloader
import app.sync.SplitActivityLauncher

class UpdateActivityFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val activityQueries: ActivityQueries2,
    private val activityService: ActivityService,
    private val errorConverter: ErrorConverter,
    private val activityStore: ActivityFilter,
    private val friendStore: FriendStore,
    private val resortStore: ResortRepositoryDefaults,
    private val downloader: Downloader,
    private val syncManager: SplitActivityLauncher,
) : RemoteSyncWorker(ctx, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val id = inputData.getUuid(PAYLOAD_KEY)
        if (id == null) {
            return@withContext Result.failure(inputData)
        }
        // The stored copy already has the server's version: nothing to bring in.
        val remoteVersion = inputData.getString(KEY_REMOTE_VERSION)
        // Example: an input version of 7 with a stored version of 7 succeeds without a request. A
        // missing input version, or no stored activity (its version then reads as null), always
        // leads to a fetch.
        if (remoteVersion != null && activityStore.get(id)?.version == remoteVersion) {
            return@withContext Result.success()
        }
        val response = try {
            activityService.getActivity(id)
        } catch (e: IOException) {
            // Only IOException is caught here. Other exceptions from the call are not handled in
            // doWork.
            return@withContext if (canScheduleRetry()) Result.retry() else Result.failure()
        }
        val activity = response.body()
        when {
            response.isSuccessful && activity != null -> {
                activityStore.storeActivity(activity)
                // A null friends list is stored as an empty list.
                friendStore.storeFriends(activity.friends.orEmpty())
                // The day's resorts are kept too, so the places its trip and logbook name are known here.
                resortStore.getOrSync(activity.resortIds)
                Result.success()
            }
            // Only server errors are worth another attempt
            response.code() >= 500 && canScheduleRetry() -> Result.retry()
            else -> Result.failure()
        }
    }
}
