/*
 * Reads one event from the local event store by the UUID in the job's input and sends it through
 * EventFacade.updateEvents as a one-item list. checkMaxRetries() is called before the id is
 * checked. A missing local event, and any unsuccessful status whatever its code, are retried while
 * canScheduleRetry() allows.
 */
package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.activity.EventFacade
import app.activity.EventStore
import app.sync.SplitActivityLauncher

class UpdateEventFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val syncManager: SplitActivityLauncher,
    private val eventFacade: EventFacade,
    private val eventStore: EventStore,
) : RemoteSyncWorker(ctx, params) {
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val uuid = inputData.getUuid(PAYLOAD_KEY)

        if (checkMaxRetries()) {
            return@withContext Result.failure()
        }

        if (uuid == null) {
            return@withContext Result.failure(inputData)
        }

        // Fetch event from offline store
        val event = eventStore.read(uuid)

        // Unlike a missing id, a missing event does not end the job at once: it retries while
        // canScheduleRetry() allows.
        if (event == null) {
            return@withContext if (canScheduleRetry()) Result.retry() else Result.failure()
        }

        val statusResponse = eventFacade.updateEvents(listOf(event))

        return@withContext when {
            statusResponse.isSuccessful -> Result.success()
            canScheduleRetry() -> Result.retry()
            else -> Result.failure()
        }
    }
}
