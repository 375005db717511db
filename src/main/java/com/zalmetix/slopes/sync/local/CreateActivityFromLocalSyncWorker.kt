package com.zalmetix.slopes.sync.local

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.activity.ActivityStore
import app.activity.FriendStore
import app.db.ActionQueries
import app.db.ActivityQueries
import app.net.call.ErrorConverter
import sync.SyncManager
import com.zalmetix.slopes.api.ActivityService
import com.squareup.moshi.Moshi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog
import okhttp3.OkHttpClient

/**
 * Uploads an activity saved locally, as described by a queued Create action. On success, the
 * stored copy takes the server's version, and the server's id when the server kept it under
 * another one.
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
   * The action must be a Create whose value is the local id of the activity. Any other action
   * type, and an activity no longer stored, fails the work without a retry.
   */
  override suspend fun doWork() = withContext(Dispatchers.IO) {
    val action = getAction()
    if (action is OfflineAction.Create<*>) {
      val activityId = action.value as? String
      val body = activityId?.let { activityStore.requestBody(it, syncManager.getOrCreateDeviceId()) }
      if (activityId == null || body == null) {
        AppLog.info("Activity to create is not stored")
        return@withContext Result.failure()
      }

      // Both a thrown request and an unsuccessful reply end up in onFailure.
      runCatching {
        activityService.createActivity(body).requireSuccess(errorConverter)
      }.fold(
        onFailure = { error ->
          AppLog.error(error, "Activity create request failed initial")
          // The action stays, so the retry sends the activity again.
          Result.retry()
        },
        onSuccess = { created ->
          val newId = created?.replacementId
          AppLog.info("Created activity " + (newId ?: activityId))
          activityStore.markSynced(activityId, newId, created?.patchData?.version)
          friendStore.storeFriends(created?.friends.orEmpty())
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
