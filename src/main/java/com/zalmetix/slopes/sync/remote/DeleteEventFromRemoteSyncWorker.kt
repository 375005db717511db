package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.activity.EventStore

class DeleteEventFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val eventStore: EventStore
) : RemoteSyncWorker(ctx, params) {

    /**
     * Moves the remote event deletion onto the IO dispatcher, off the caller's thread.
     */
    override suspend fun doSyncWork(): Result = withContext(Dispatchers.IO) {
        deleteEventFromRemote()
    }

    /** Deletes here the event the server no longer has; a job without an id echoes its input. */
    private fun deleteEventFromRemote(): Result {
        val eventId = inputData.getUuid(PAYLOAD_KEY) ?: return Result.failure(inputData)
        eventStore.delete(eventId)
        return Result.success()
    }
}
