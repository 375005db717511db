package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.WorkerParameters
import com.zalmetix.slopes.api.NotificationService
import app.db.NotificationQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import store.NotificationStore
import Ve.n

/**
 * Takes the notification queries, service and store that createNotificationFromRemote uses.
 */
class CreateNotificationFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val notificationQueries: NotificationQueries,
    private val notificationService: NotificationService,
    private val errorConverter: n,
    private val notificationStore: NotificationStore
) : RemoteSyncWorker(ctx, params) {

    /**
     * Moves the remote notification creation onto the IO dispatcher, away from the caller's
     * thread.
     */
    override suspend fun doSyncWork(): Result = withContext(Dispatchers.IO) {
        createNotificationFromRemote()
    }
}
