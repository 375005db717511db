package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.WorkerParameters
import com.zalmetix.slopes.api.ActivityService
import db.ActivityQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import store.ActivityStore
import app.activity.FriendStore
import store.ResortStore
import app.sync.Downloader
import sync.SyncManager
import Ve.n

/**
 * Takes the activity, friend, resort, store and download dependencies that
 * createActivityFromRemote needs for a remote activity.
 */
class CreateActivityFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val activityQueries: ActivityQueries,
    private val activityService: ActivityService,
    private val errorConverter: n,
    private val activityStore: ActivityStore,
    private val friendStore: FriendStore,
    private val resortStore: ResortStore,
    private val downloader: Downloader,
    private val syncManager: SyncManager
) : RemoteSyncWorker(ctx, params) {

    /**
     * Moves the remote activity creation onto the IO dispatcher, away from the caller's thread.
     */
    override suspend fun doSyncWork(): Result = withContext(Dispatchers.IO) {
        createActivityFromRemote()
    }
}
