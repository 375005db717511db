package com.zalmetix.slopes.sync.local

import android.content.Context
import androidx.work.WorkerParameters
import Ve.n
import com.zalmetix.slopes.api.TripService
import app.db.TripQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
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
    private val errorConverter: n,
    private val tripStore: SyncCallback,
    private val friendStore: FriendStore,
) : LocalSyncWorker(ctx, params) {
    //region Lifecycle

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        if (isStopped) return@withContext Result.success()

        val trips = runCatching {
            tripQueries.localSyncTrips()
                .executeAsList()
        }.getOrNull() ?: return@withContext Result.success()

        // Each trip is updated in its own coroutine, and joinAll waits for all of them.
        trips.map { trip ->
            launch {
                if (isStopped) return@launch

                try {
                    val requestBody = trip.toPayload()
                    // The request path uses the payload's tripId, while local state below is
                    // cleared by trip.trip_id.
                    val response = tripService.updateTrip(requestBody.tripId, requestBody)
                    when {
                        response.isSuccessful -> {
                            // The server's returned name is stored and may be null if the body is
                            // empty.
                            tripStore.clearLocalSyncStateAndStore(
                                tripId = trip.trip_id,
                                name = response.body()?.name
                            )
                            Log.debug("Finished syncing local trip ${trip.trip_id}")
                        }
                        // A trip unknown to the server is treated as deleted
                        response.code() == HTTP_NOT_FOUND -> {
                            // A 404 clears local sync state with a null name, so a trip deleted on
                            // the server is not retried forever.
                            tripStore.clearLocalSyncStateAndStore(
                                tripId = trip.trip_id,
                                name = null
                            )
                            Log.warn("No trip found with ${trip.trip_id} for sync. Assuming deleted")
                        }
                        else -> {
                            // Any other status leaves local sync state in place for a later run to
                            // retry.
                            Log.warn("Failed to update local trip ${trip.trip_id}: ${response.code()}")
                        }
                    }
                } catch (e: Throwable) {
                    Log.error(e, "Failed to update local trip ${trip.trip_id}")
                }
            }
        }
            .joinAll()

        return@withContext Result.success()
    }

    //endregion
}
