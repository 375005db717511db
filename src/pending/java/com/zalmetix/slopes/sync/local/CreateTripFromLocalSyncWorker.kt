package com.zalmetix.slopes.sync.local

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.activity.FriendStore
import app.activity.SyncCallback
import app.db.TripQueries
import app.net.call.ErrorConverter
import app.sync.SyncManager
import com.zalmetix.slopes.api.TripService
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog

/**
 * Uploads a trip saved locally, as described by a queued Create action. On success, it passes
 * localId and the returned uuid to createOrReplaceLaunchJsonLog.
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

  override suspend fun doWork() = withContext(Dispatchers.IO) {
    val action = getAction()
    if (action is OfflineAction.Create<*>) {
      val tripJson = action.value as TripJson
      // A missing row makes executeAsOne throw outside runCatching, which fails the work instead
      // of retrying it.
      val tripLocal = tripQueries.select(tripJson.id).executeAsOne()

      // A null name, startedAt or tripType, an unknown TripType name, or a null body all throw
      // inside runCatching. Each of these leads to retry.
      runCatching {
        tripService.create(
          CreateTripBody(
            name = tripLocal.name!!,
            started_at = tripLocal.startedAt!!,
            finished_at = tripLocal.finishedAt,
            trip_type = TripType.valueOf(tripLocal.tripType!!),
            tagged_user_uuids = tripLocal.taggedFriendIds
          )
        ).body()!!
      }.fold(
        onFailure = { error ->
          AppLog.error(error, "Trip create request failed initial")
          deleteAction()
          Result.retry()
        },
        onSuccess = { created ->
          AppLog.info("Created trip " + created.uuid)
          syncManager.createOrReplaceLaunchJsonLog(tripJson.localId, created.uuid, true)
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
