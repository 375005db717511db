package com.zalmetix.slopes.sync.local

import android.content.Context
import androidx.work.WorkerParameters
import retrofit2.Converter
import okhttp3.ResponseBody
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.api.UserLibraryService
import kotlinx.coroutines.Dispatchers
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
    private val errorConverter: Converter<ResponseBody, ErrorResponse>
) : LocalSyncWorker(ctx, params) {
    /**
     * Sends the collection named by the queued action: one the server has never had (no version)
     * is created, one it has is updated; the server's copy is kept. A failed request is retried.
     */
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        if (isStopped) return@withContext Result.success()
        val action = getAction()
        val collectionId = action.value as? String
        if (action is OfflineAction.Unknown<*> || action is OfflineAction.Delete<*> || collectionId == null) {
            Log.info("Collection upload action has invalid type")
            return@withContext Result.failure()
        }
        val body = userLibraryStore.collectionBody(collectionId)
        if (body == null) {
            Log.info("Collection to upload is not stored: $collectionId")
            return@withContext Result.failure()
        }
        try {
            val response = if (body.version == null) {
                userLibraryService.createCollection(body)
            } else {
                userLibraryService.updateCollection(collectionId, body)
            }
            val collection = response.requireSuccess(errorConverter) ?: throw ValueError.ERROR
            userLibraryStore.storeCollection(collection.data)
            Log.info("Successfully upload to collection: $collectionId")
            onSuccess()
            Result.success()
        } catch (e: Throwable) {
            Log.error(e, "Failed to upload collection to $collectionId")
            Result.retry()
        }
    }
}
