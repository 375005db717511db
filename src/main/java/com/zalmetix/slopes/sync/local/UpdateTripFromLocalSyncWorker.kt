/*
 * Worker that sends one locally stored trip to the server for the queued Update action. It writes
 * the server's version back into the local row and stores any friends returned with it. A missing
 * or non-string trip id ends the job as a failure with the action kept.
 */
package com.zalmetix.slopes.sync.local

import android.content.Context
import androidx.work.WorkerParameters
import retrofit2.Converter
import okhttp3.ResponseBody
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.api.TripService
import app.db.TripQueries
import com.zalmetix.slopes.sync.toRequestBody
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import log.Log
import app.activity.FriendStore
import app.activity.SyncCallback
import java.net.HttpURLConnection.HTTP_NOT_FOUND

class UpdateTripFromLocalSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val tripQueries: TripQueries,
    private val tripService: TripService,
    private val errorConverter: Converter<ResponseBody, ErrorResponse>,
    private val tripStore: SyncCallback,
    private val friendStore: FriendStore,
) : LocalSyncWorker(ctx, params) {
    //region Lifecycle

    /**
     * Sends the stored trip named by the queued Update action and keeps the server's version. A
     * trip the server no longer has (404) is taken as deleted there; a failed request is retried.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val action = getAction()
        if (action !is OfflineAction.Update<*>) {
            Log.info("Trip update action has invalid type")
            return@withContext Result.failure()
        }
        val tripId = action.value as? String
        val trip = tripId?.let { tripQueries.selectById(it).executeAsOneOrNull() }
        if (tripId == null || trip == null) {
            Log.info("Trip to update is not stored")
            return@withContext Result.failure()
        }
        try {
            val response = tripService.updateTrip(tripId, trip.toRequestBody())
            when {
                response.isSuccessful -> {
                    val patch = response.body()?.patchData
                    // Only the version can change here. Every other column is rewritten from the
                    // local row, and the local version is kept when the response has no patch
                    // data.
                    tripQueries.update(
                        patch?.version ?: trip.version, trip.name, trip.owner, trip.registered, trip.destinations,
                        trip.start, trip.end, trip.time_zone_offset, trip.invite_url, tripId,
                    )
                    // A response without a friends list passes an empty list.
                    friendStore.storeFriends(response.body()?.friends.orEmpty())
                    Log.debug("Finished syncing local trip $tripId")
                    onSuccess()
                    Result.success()
                }
                response.code() == HTTP_NOT_FOUND -> {
                    Log.warn("No trip found with $tripId for sync. Assuming deleted")
                    onSuccess()
                    Result.success()
                }
                else -> {
                    // Any other status, client errors included, keeps the action and asks for a
                    // retry; the activity worker instead drops the action on client errors.
                    Log.warn("Failed to update local trip $tripId: ${response.code()}")
                    Result.retry()
                }
            }
        } catch (e: IOException) {
            // Only I/O errors lead to a retry here; other exceptions propagate out of doWork.
            Log.error(e, "Failed to update local trip $tripId")
            Result.retry()
        }
    }
}
