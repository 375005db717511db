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
}
