/*
 * Sends a queued Delete action for an activity to the server, using the action's value as the
 * remote id. An exception from the call or from requireSuccess leads to a retry, success runs
 * onSuccess before returning success, and any other action type fails the work.
 */
package com.zalmetix.slopes.sync.local

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.net.call.ErrorConverter
import com.zalmetix.slopes.api.ActivityService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog

class DeleteActivityFromLocalSyncWorker(
  ctx: Context,
  params: WorkerParameters,
  private val activityService: ActivityService,
  private val errorConverter: ErrorConverter,
) : LocalSyncWorker(ctx, params) {

  override suspend fun doWork() = withContext(Dispatchers.IO) {
    val action = getAction()
    if (action is OfflineAction.Delete<*>) {
      // A null or non-String value throws here, outside runCatching, so it never becomes a retry.
      val remoteId = action.value as String
      runCatching { activityService.deleteActivity(remoteId).requireSuccess(errorConverter) }.fold(
        onFailure = { error ->
          AppLog.error(error, "error deleting activity on server")
          Result.retry()
        },
        onSuccess = {
          onSuccess()
          Result.success()
        }
      )
    } else {
      AppLog.info("Action invalid type: " + action.javaClass)
      Result.failure()
    }
  }

}
