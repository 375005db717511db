package com.zalmetix.slopes.sync.remote

import android.content.Context
import androidx.work.WorkerParameters
import com.zalmetix.slopes.api.TripService
import app.db.TripQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.activity.FriendStore
import store.ResortStore
import store.TripStore
import sync.SyncManager
import Ve.n

/**
 * Takes the trip queries, service and store, plus resort and friend stores, that
 * createTripFromRemote uses.
 */
class CreateTripFromRemoteSyncWorker(
    ctx: Context,
    params: WorkerParameters,
    private val tripQueries: TripQueries,
    private val syncManager: SyncManager,
    private val tripService: TripService,
    private val errorConverter: n,
    private val tripStore: TripStore,
    private val resortStore: ResortStore,
    private val friendStore: FriendStore
) : RemoteSyncWorker(ctx, params) {

    /**
     * Moves the remote trip creation onto the IO dispatcher, away from the caller's thread.
     */
    override suspend fun doSyncWork(): Result = withContext(Dispatchers.IO) {
        createTripFromRemote()
    }
}
