/*
 * Brings a trip created on the server into the local database, as a remote-sync WorkManager job on
 * the IO dispatcher. The trip's UUID comes from PAYLOAD_KEY and an optional version from
 * KEY_REMOTE_VERSION. The stored row is checked through tripQueries before tripService.getTrip is
 * called. A successful body is written with the storeTrip extension, followed by its friends.
 */
package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.WorkerParameters
import com.zalmetix.slopes.api.TripService
import app.db.TripQueries
import com.zalmetix.slopes.sync.storeTrip
import java.io.IOException
import java.net.HttpURLConnection.HTTP_GONE
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.activity.FriendStore
import store.ResortStore
import store.TripStore
import sync.SyncManager
import retrofit2.Converter
import okhttp3.ResponseBody
import com.zalmetix.slopes.vo.ErrorResponse

class CreateTripFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val tripQueries: TripQueries,
    private val syncManager: SyncManager,
    private val tripService: TripService,
    private val errorConverter: Converter<ResponseBody, ErrorResponse>,
    private val tripStore: TripStore,
    private val resortStore: ResortStore,
    private val friendStore: FriendStore
) : RemoteSyncWorker(ctx, params) {

    override suspend fun doSyncWork(): Result = withContext(Dispatchers.IO) {
        createTripFromRemote()
    }

    /**
     * Fetches the trip the server made and keeps it with the friends it names, unless the stored
     * copy already has the server's version. One the server no longer has is dropped here.
     */
    private suspend fun createTripFromRemote(): Result {
        // A job without a readable id fails and returns its input as output data.
        val tripId = inputData.getUuid(PAYLOAD_KEY) ?: return Result.failure(inputData)
        val remoteVersion = inputData.getString(KEY_REMOTE_VERSION)
        // With no version given, this check is skipped and the trip is always fetched; for
        // example, a stored version v3 and an input of v3 succeed without any network call.
        if (remoteVersion != null && tripQueries.existsForVersion(tripId, remoteVersion).executeAsOne()) {
            return Result.success()
        }
        val response = try {
            tripService.getTrip(tripId)
        } catch (e: IOException) {
            // Only an IOException is caught here; other exceptions propagate out of the worker.
            return if (canScheduleRetry()) Result.retry() else Result.failure()
        }
        val trip = response.body()
        return when {
            // A 2xx reply with a null body matches none of the later branches (its code, for
            // example 200, is neither 404, 410 nor 500 and above), so it fails.
            response.isSuccessful && trip != null -> {
                tripQueries.storeTrip(trip.data)
                friendStore.storeFriends(trip.data.friends)
                Result.success()
            }
            response.code() == HTTP_NOT_FOUND || response.code() == HTTP_GONE -> {
                // Both 404 and 410 count as gone; the local row is removed and the job succeeds,
                // so it is not retried.
                tripQueries.deleteById(tripId)
                Result.success()
            }
            // Only server errors are worth another attempt
            response.code() >= 500 && canScheduleRetry() -> Result.retry()
            else -> Result.failure()
        }
    }
}
