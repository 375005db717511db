package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import store.ActivityStore

class DeleteActivityFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val activityStore: ActivityStore
) : RemoteSyncWorker(ctx, params) {

    /**
     * Moves the remote activity deletion onto the IO dispatcher, off the caller's thread.
     */
    override suspend fun doSyncWork(): Result = withContext(Dispatchers.IO) {
        deleteActivityFromRemote()
    }

    /** Deletes here the activity deleted on the server; a job without an id echoes its input. */
    private fun deleteActivityFromRemote(): Result {
        val activityId = inputData.getUuid(PAYLOAD_KEY) ?: return Result.failure(inputData)
        activityStore.deleteActivity(activityId)
        return Result.success()
    }
}
