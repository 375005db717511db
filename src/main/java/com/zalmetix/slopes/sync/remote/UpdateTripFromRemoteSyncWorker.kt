/*
 * Updates one trip already in the local trip table with the server's copy, keyed by the UUID in
 * the job's input. checkMaxRetries() is called first, then the id is checked, then the local row,
 * which must exist and is retried for when missing. If the input's version string equals the row's
 * version, the job ends without a request. Otherwise the trip is fetched from TripService and
 * stored along with its friends.
 */
package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.zalmetix.slopes.api.TripService
import app.db.TripQueries
import com.zalmetix.slopes.sync.storeTrip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.net.call.ErrorConverter
import app.activity.FriendStore
import app.activity.ResortRepositoryDefaults
import app.activity.SyncCallback
import app.sync.SplitActivityLauncher

class UpdateTripFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val tripQueries: TripQueries,
    private val syncManager: SplitActivityLauncher,
    private val tripService: TripService,
    private val errorConverter: ErrorConverter,
    private val resortStore: ResortRepositoryDefaults,
    private val friendStore: FriendStore,
    private val tripStore: SyncCallback,
) : RemoteSyncWorker(ctx, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val uuid = inputData.getUuid(PAYLOAD_KEY)

        if (checkMaxRetries()) {
            return@withContext Result.failure()
        }

        if (uuid == null) {
            return@withContext Result.failure(inputData)
        }

        // Fetch trip from offline store
        val trip = tripQueries.selectById(uuid).executeAsOneOrNull()
        if (trip == null) {
            return@withContext if (canScheduleRetry()) Result.retry() else Result.failure()
        }
        // The stored copy already has the server's version: nothing to bring in.
        val remoteVersion = inputData.getString(KEY_REMOTE_VERSION)
        // With no version in the input this comparison is skipped and the trip is always fetched.
        if (remoteVersion != null && trip.version == remoteVersion) {
            return@withContext Result.success()
        }
        val statusResponse = tripService.getTrip(uuid)
        val remote = statusResponse.body()
        return@withContext when {
            statusResponse.isSuccessful && remote != null -> {
                // The trip is stored before its friends, and both come from remote.data.
                tripQueries.storeTrip(remote.data)
                friendStore.storeFriends(remote.data.friends)
                Result.success()
            }
            // Any unsuccessful status or null body is retried here, not only codes of 500 and up.
            canScheduleRetry() -> Result.retry()
            else -> Result.failure()
        }
    }
}
