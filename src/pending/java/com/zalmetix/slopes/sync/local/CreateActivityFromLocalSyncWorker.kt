package com.zalmetix.slopes.sync.local

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.activity.ActivityStore
import app.activity.FriendStore
import app.db.ActionQueries
import app.db.ActivityQueries
import app.net.call.ErrorConverter
import app.sync.SyncManager
import com.zalmetix.slopes.api.ActivityService
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog
import okhttp3.OkHttpClient

/**
 * Uploads an activity saved locally, as described by a queued Create action. On success, it passes
 * local_id and the returned uuid to createOrReplaceLaunchJsonLog.
 */
class CreateActivityFromLocalSyncWorker(
  ctx: Context,
  params: WorkerParameters,
  private val activityQueries: ActivityQueries,
  private val activityStore: ActivityStore,
  private val activityService: ActivityService,
  private val friendStore: FriendStore,
  private val okHttpClient: OkHttpClient,
  private val actionQueries: ActionQueries,
  private val syncManager: SyncManager,
  private val errorConverter: ErrorConverter,
  private val moshi: Moshi,
) : LocalSyncWorker(ctx, params) {

  /**
   * The action must be a Create whose value is ActivityJson. Any other action type fails the work
   * without a retry.
   */
  override suspend fun doWork() = withContext(Dispatchers.IO) {
    val action = getAction()
    if (action is OfflineAction.Create<*>) {
      val activityJson = action.value as ActivityJson

      // If value parses as a Long, that number selects the row. Otherwise local_id does.
      val activityRealIdOnCreateResult = activityJson.value.toLongOrNull()
      // executeAsOne throws when no row matches. That exception is outside runCatching, so it ends
      // the work as failed instead of reaching the retry branch.
      val activityLocal = activityQueries.activity(activityRealIdOnCreateResult ?: activityJson.local_id).executeAsOne()

      // Both a thrown request and a null body (through !!) end up in onFailure.
      runCatching {
        activityService.create(
          CreateActivityBody(
            started_at = activityLocal.started_at,
            finished_at = activityLocal.finished_at,
            duration_seconds = activityLocal.duration_seconds,
            vertical_feet = activityLocal.vertical_feet,
            average_speed_mph = activityLocal.average_speed_mph,
            max_speed_mph = activityLocal.max_speed_mph,
            maximum_altitude_feet = activityLocal.maximum_altitude_feet,
            resort_uuid = activityLocal.resort_uuid,
            activity_type = activityLocal.activity_type,
            privacy = activityLocal.privacy,
            trip_uuids = null,
            activity_collection_names = if (action is OfflineAction.Create<*>) activityLocal.activity_collections else null
          )
        ).body()!!
      }.fold(
        onFailure = { error ->
          AppLog.error(error, "Activity create request failed initial")
          if (activityRealIdOnCreateResult != null) {
            syncManager.deleteActivity(DeleteActivityParams(activityRealIdOnCreateResult, isFromNetwork = false))
          }
          deleteAction()
          Result.retry()
        },
        onSuccess = { created ->
          AppLog.info("Created activity " + created.uuid)
          syncManager.createOrReplaceLaunchJsonLog(activityJson.local_id, created.uuid, true)
          deleteAction()
          Result.success()
        }
      )
    } else {
      AppLog.info("Activity create action has invalid type")
      Result.failure()
    }
  }

}
