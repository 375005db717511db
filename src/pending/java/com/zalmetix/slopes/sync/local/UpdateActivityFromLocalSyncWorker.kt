package com.zalmetix.slopes.sync.local

import android.content.Context
import androidx.work.WorkerParameters
import Ve.n
import com.zalmetix.slopes.api.ActivityService
import app.db.ActionQueries
import app.db.ActivityQueries2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import log.Log
import okhttp3.OkHttpClient
import app.activity.ActivityFilter
import app.activity.FriendStore
import app.sync.SplitActivityLauncher

class UpdateActivityFromLocalSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val activityQueries: ActivityQueries2,
    private val activityService: ActivityService,
    private val activityStore: ActivityFilter,
    private val okHttpClient: OkHttpClient,
    private val actionQueries: ActionQueries,
    private val syncManager: SplitActivityLauncher,
    private val friendStore: FriendStore,
    private val errorConverter: n
) : LocalSyncWorker(ctx, params) {
    //region Lifecycle

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Each leftover action runs in its own coroutine. joinAll waits for all of them before the
        // worker returns.
        activityStore.leftOvers()
            .map { action ->
                launch {
                    if (isStopped) return@launch
                    // A failed query or no row needing update ends this action quietly. It is only
                    // removed after a successful PUT, so it stays queued.
                    val dbActivity = runCatching {
                        activityQueries.itemNeedingUpdate(action.id.activityId)
                            .executeAsOneOrNull()
                    }.getOrNull() ?: return@launch

                    val payload = dbActivity.toPayload()

                    // An exception from the PUT also leaves the action queued. A non-2xx response
                    // does the same.
                    val response = runCatching {
                        activityService.putActivity(
                            action.id.activityId,
                            payload
                        )
                    }.getOrNull() ?: return@launch

                    if (response.isSuccessful) {
                        activityStore.upsertActivityToDatabase(
                            activityId = action.id.activityId,
                            pendingUpdates = 0
                        )
                        Log.debug("Finished updating local sync activity")

                        actionQueries.removeAction(action)
                    }
                }
            }
            .joinAll()

        // The result is always success, so failed actions are retried only by a later run of the
        // worker.
        return@withContext Result.success()
    }

    //endregion
}
