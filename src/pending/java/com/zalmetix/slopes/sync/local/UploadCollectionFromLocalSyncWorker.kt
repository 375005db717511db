package com.zalmetix.slopes.sync.local

import android.content.Context
import androidx.work.WorkerParameters
import Ve.n
import com.zalmetix.slopes.api.UserLibraryService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import log.Log
import app.activity.StoreHolder
import store.ValueError
import app.sync.SplitActivityLauncher

/**
 * A worker to sync locally changed user library collections to the server
 */
class UploadCollectionFromLocalSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val userLibraryService: UserLibraryService,
    private val userLibraryStore: StoreHolder,
    private val syncManager: SplitActivityLauncher,
    private val errorConverter: n
) : LocalSyncWorker(ctx, params) {
   override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
       if (isStopped) return@withContext Result.success()

       val actions = runCatching {
           userLibraryStore.localSyncActions()
       }.getOrNull() ?: return@withContext Result.success()

       // If the worker was cancelled while actions were loading, this throws before any upload is
       // sent.
       ensureActive()

       // Actions are uploaded one at a time. A failed one is logged and keeps its local sync state
       // for the next run.
       actions.forEach { action ->
           try {
               val response = userLibraryService.updateLibraryCollection(action.toPayload())
               if (!response.isSuccessful) throw ValueError.ERROR

               userLibraryStore.clearLocalSyncState(action.id)
               Log.info("Successfully upload to collection: ${action.id}")
           } catch (e: Throwable) {
               Log.error(e, "Failed to upload collection to ${action.id}")
           }
       }

       return@withContext Result.success()
   }
}
