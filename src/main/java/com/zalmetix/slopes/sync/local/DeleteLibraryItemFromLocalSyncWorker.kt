/*
 * Deletes a library item on the server for a queued Delete action. Errors thrown inside
 * runCatching lead to a retry, success runs onSuccess, and any other action type fails the work.
 */
package com.zalmetix.slopes.sync.local

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.net.call.ErrorConverter
import com.zalmetix.slopes.api.UserLibraryService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog

class DeleteLibraryItemFromLocalSyncWorker(
  ctx: Context,
  params: WorkerParameters,
  private val userLibraryService: UserLibraryService,
  private val errorConverter: ErrorConverter
) : LocalSyncWorker(ctx, params) {

  override suspend fun doWork() = withContext(Dispatchers.IO) {
    val action = getAction()
    if (action is OfflineAction.Delete<*>) {
      val id = action.value as? String
      // The item is a map feature or a collection; one the server has not as a map feature is
      // deleted as a collection.
      runCatching {
        val feature = userLibraryService.deleteMapFeature(id!!)
        // Example: a 404 from the map feature call sends the same id to deleteCollection, whose
        // reply is then checked. A 200 goes straight to requireSuccess on the map feature reply.
        if (feature.code() == java.net.HttpURLConnection.HTTP_NOT_FOUND) {
          userLibraryService.deleteCollection(id).requireSuccess(errorConverter)
        } else {
          feature.requireSuccess(errorConverter)
        }
      }.fold(
        onFailure = { error ->
          AppLog.error(error, "error deleting library item on server")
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
