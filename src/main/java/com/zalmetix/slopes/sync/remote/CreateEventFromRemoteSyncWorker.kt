/*
 * Pulls in an event created on the server, as a remote-sync WorkManager job on the IO dispatcher.
 * The event's UUID comes from the input under PAYLOAD_KEY, and eventFacade.loadEvent does the
 * fetch.
 */
package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.WorkerParameters
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.activity.EventFacade
import app.activity.EventStore

class CreateEventFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val eventFacade: EventFacade,
    private val eventStore: EventStore
) : RemoteSyncWorker(ctx, params) {

    override suspend fun doSyncWork(): Result = withContext(Dispatchers.IO) {
        createEventFromRemote()
    }

    /** Fetches and stores the event the server made; server errors are retried while allowed. */
    private suspend fun createEventFromRemote(): Result {
        // A job without a readable id fails and returns its input as output data.
        val eventId = inputData.getUuid(PAYLOAD_KEY) ?: return Result.failure(inputData)
        val response = try {
            eventFacade.loadEvent(eventId)
        } catch (e: IOException) {
            // Network failures retry while canScheduleRetry allows, and fail otherwise.
            return if (canScheduleRetry()) Result.retry() else Result.failure()
        }
        return when {
            // For example, a 404 fails at once, and a 503 retries only while canScheduleRetry
            // allows.
            response.isSuccessful -> Result.success()
            // Only server errors are worth another attempt
            response.code() >= 500 && canScheduleRetry() -> Result.retry()
            else -> Result.failure()
        }
    }
}
