package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.activity.EventFacade
import app.activity.EventStore

/**
 * Needs only the event facade and event store.
 */
class CreateEventFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val eventFacade: EventFacade,
    private val eventStore: EventStore
) : RemoteSyncWorker(ctx, params) {

    /**
     * Moves the remote event creation onto the IO dispatcher.
     */
    override suspend fun doSyncWork(): Result = withContext(Dispatchers.IO) {
        createEventFromRemote()
    }
}
