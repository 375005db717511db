package com.zalmetix.slopes.sync.local

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.net.call.ErrorConverter
import com.zalmetix.slopes.api.NotificationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog

class DeleteNotificationFromLocalSyncWorker(
  ctx: Context,
  params: WorkerParameters,
  private val notificationService: NotificationService,
  private val errorConverter: ErrorConverter
) : LocalSyncWorker(ctx, params) {

  override suspend fun doWork() = withContext(Dispatchers.IO) {
    val action = getAction()
    // A non-Delete action can never succeed here, so it fails immediately instead of retrying.
    if (action is OfflineAction.Delete<*>) {
      // The value must be the notification's id, a String (the inbox files it). Any other type
      // throws outside runCatching and ends the work as failed.
      val id = action.value as String
      // Errors and rejected responses retry. onSuccess runs only after the server confirms the
      // delete.
      runCatching { notificationService.deleteNotification(id).requireSuccess(errorConverter) }.fold(
        onFailure = { error ->
          AppLog.error(error, "error deleting notification on server")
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
