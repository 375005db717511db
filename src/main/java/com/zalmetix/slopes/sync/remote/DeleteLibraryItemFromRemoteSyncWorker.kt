package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import store.UserLibraryStore

class DeleteLibraryItemFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val userLibraryStore: UserLibraryStore
) : RemoteSyncWorker(ctx, params) {

    /**
     * Moves the remote library item deletion onto the IO dispatcher, off the caller's thread.
     */
    override suspend fun doSyncWork(): Result = withContext(Dispatchers.IO) {
        deleteLibraryItemFromRemote()
    }

    /** Deletes here the library item deleted on the server; a job without an id echoes its input. */
    private fun deleteLibraryItemFromRemote(): Result {
        val itemId = inputData.getUuid(PAYLOAD_KEY) ?: return Result.failure(inputData)
        userLibraryStore.deleteItem(itemId)
        return Result.success()
    }
}
