package com.zalmetix.slopes.sync.local

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.activity.FriendStore
import app.activity.SyncCallback
import app.db.TripQueries
import app.net.call.ErrorConverter
import sync.SyncManager
import com.zalmetix.slopes.sync.toRequestBody
import com.zalmetix.slopes.api.TripService
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog

/**
 * Uploads a trip saved locally, as described by a queued Create action. On success, the stored
 * trip takes the server's id and version.
 */
class CreateTripFromLocalSyncWorker(
  ctx: Context,
  params: WorkerParameters,
  private val tripQueries: TripQueries,
  private val tripService: TripService,
  private val errorConverter: ErrorConverter,
  private val tripStore: SyncCallback,
  private val syncManager: SyncManager,
  private val friendStore: FriendStore,
  private val moshi: Moshi
) : LocalSyncWorker(ctx, params) {

  /**
   * The action must be a Create whose value is the trip's local id. Any other action type, and a
   * trip no longer stored, fails the work without a retry.
   */
  override suspend fun doWork() = withContext(Dispatchers.IO) {
    val action = getAction()
    if (action is OfflineAction.Create<*>) {
      val tripId = action.value as? String
      val tripLocal = tripId?.let { tripQueries.selectById(it).executeAsOneOrNull() }
      if (tripId == null || tripLocal == null) {
        AppLog.info("Trip to create is not stored")
        return@withContext Result.failure()
      }

      // Both a thrown request and an unsuccessful reply end up in onFailure.
      runCatching {
        tripService.createTrip(tripLocal.toRequestBody()).requireSuccess(errorConverter)
      }.fold(
        onFailure = { error ->
          AppLog.error(error, "Trip create request failed initial")
          // The action stays, so the retry sends the trip again.
          Result.retry()
        },
        onSuccess = { created ->
          val patch = created?.patchData
          val newId = created?.replacementId ?: patch?.identifier ?: tripId
          AppLog.info("Created trip $newId")
          tripQueries.updateForCreate(
            newId, patch?.version, patch?.name ?: tripLocal.name, patch?.owner ?: tripLocal.owner,
            patch?.registered ?: tripLocal.registered, tripLocal.destinations, patch?.start ?: tripLocal.start,
            patch?.end ?: tripLocal.end, patch?.timezoneOffset ?: tripLocal.time_zone_offset,
            patch?.inviteUrl ?: tripLocal.invite_url, tripId,
          )
          friendStore.storeFriends(created?.friends.orEmpty())
          deleteAction()
          Result.success()
        }
      )
    } else {
      AppLog.info("Trip create action has invalid type")
      Result.failure()
    }
  }

}
