/*
 * Keeps activities and trips in step between the local database and the account service by turning
 * each change into a network-constrained WorkManager one-time request. Changes from the server and
 * changes made on the device get separate worker classes. Every request carries a per-item tag, a
 * side tag and a kind tag, so pending work can be watched as LiveData or cancelled one item at a
 * time. A full sync runs on foreground, on login or metadata changes, or on request: it fetches
 * changes since a stored token, cancels pending work those changes make obsolete, then enqueues
 * server-side work ahead of creates for unsynced local items. isSyncing is raised before any work
 * starts and is lowered by a subscription that watches unfinished tagged work, or at once on
 * failure.
 */
package com.zalmetix.slopes.sync

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Operation
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.workDataOf
import com.zalmetix.slopes.api.AccountService
import com.zalmetix.slopes.data.ActivityStore
import com.zalmetix.slopes.data.HttpError
import com.zalmetix.slopes.data.LoginChange
import com.zalmetix.slopes.data.MetadataChange
import com.zalmetix.slopes.data.TripStore
import com.zalmetix.slopes.data.UserChange
import com.zalmetix.slopes.data.UserStore
import com.zalmetix.slopes.data.backingSource
import com.zalmetix.slopes.db.ActivityQueries
import com.zalmetix.slopes.lifecycle.LifecycleTracker
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.DeleteActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.LocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.RemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker
import com.zalmetix.slopes.util.ignoreResult
import com.zalmetix.slopes.vo.ErrorResponse
import com.zalmetix.slopes.vo.ResourceSync
import com.zalmetix.slopes.vo.ResourceSyncData
import com.zalmetix.slopes.vo.ResourceSyncDataResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.rx2.asObservable
import kotlinx.coroutines.rx2.rxCompletable
import okhttp3.ResponseBody
import retrofit2.Converter
import timber.log.Timber
import java.util.UUID
import kotlin.properties.Delegates

/**
 * lifecycleTracker is not kept as a field: init uses it once to subscribe to foreground
 * transitions.
 */
class RealSyncManager(
    lifecycleTracker: LifecycleTracker,
    private val application: Application,
    private val userStore: UserStore,
    private val accountService: AccountService,
    private val activityStore: ActivityStore,
    private val tripStore: TripStore,
    private val errorConverter: Converter<ResponseBody, ErrorResponse>,
    private val activityQueries: ActivityQueries
) : SyncManager {

    /**
     * All enqueue, cancel and query calls go through this one instance, which is bound to the
     * application context.
     */
    private val workManager: WorkManager = WorkManager.getInstance(application)

    // Sync state
    override var isSyncing = false
        set(value) {
            // The subject below is fed on every assignment, repeats included, but only real
            // transitions are logged. The setter refers to isSyncingObservable, so isSyncing must
            // not be assigned during construction before that field is initialised.
            val changed = field != value
            field = value
            if (changed) {
                Timber.d("isSyncing change to $isSyncing")
            }
            isSyncingObservable.onNext(value)
        }
    /**
     * Seeded with the current value, which is false at construction, so a new subscriber
     * immediately receives the latest state.
     */
    override val isSyncingObservable = BehaviorSubject.createDefault(isSyncing)
    /**
     * The one subscription that drives isSyncing from work state. Each replacement disposes the
     * previous one first, so two observers don't overwrite each other's value.
     */
    private var syncingDisposable: Disposable? = null

    // Work state
    override val runningRemoteCreateWork = workManager.getWorkInfosByTagLiveData(TAG_REMOTE_WORK_CREATE).map {
        it.filter { it.state == WorkInfo.State.RUNNING }
    }
    override val unfinishedRemoteCreateWork = workManager.getWorkInfosByTagLiveData(TAG_REMOTE_WORK_CREATE).map {
        it.filter { !it.state.isFinished }
    }
    /**
     * Every remote request carries TAG_REMOTE_WORK, so this list covers remote creates, updates
     * and deletes alike. It is what clears isSyncing after remote work finishes.
     */
    private val unfinishedRemoteWork = workManager.getWorkInfosByTagLiveData(TAG_REMOTE_WORK).map {
        it.filter { !it.state.isFinished }
    }
    override val unfinishedRemoteDeleteWork = workManager.getWorkInfosByTagLiveData(TAG_REMOTE_WORK_DELETE).map {
        it.filter { !it.state.isFinished }
    }
    override val runningLocalCreateWork = workManager.getWorkInfosByTagLiveData(TAG_LOCAL_WORK_CREATE).map {
        it.filter { it.state == WorkInfo.State.RUNNING }
    }
    override val unfinishedLocalCreateWork = workManager.getWorkInfosByTagLiveData(TAG_LOCAL_WORK_CREATE).map {
        it.filter { !it.state.isFinished }
    }
    /**
     * The local counterpart of unfinishedRemoteWork: every local request carries TAG_LOCAL_WORK.
     */
    private val unfinishedLocalWork = workManager.getWorkInfosByTagLiveData(TAG_LOCAL_WORK).map {
        it.filter { !it.state.isFinished }
    }

    // Persistent values
    private val sharedPreferences = application.getSharedPreferences("${application.packageName}.SYNC", Context.MODE_PRIVATE)

    /**
     * On first read, or when the stored value is missing or empty, a random UUID is generated and
     * persisted with commit(). commit() writes synchronously, so a read straight after returns the
     * same id.
     */
    override val deviceId: String
        get() {
            return sharedPreferences.getString(KEY_DEVICE_ID, null)?.takeUnless { it.isNullOrEmpty() }
                ?: UUID.randomUUID().toString().also {
                    with(sharedPreferences.edit()) {
                        putString(KEY_DEVICE_ID, it)
                        commit()
                    }
                }
        }

    /**
     * Read once at construction. Every assignment writes through with apply(), and assigning null
     * removes the key, so the next fetch sends a null token.
     */
    private var lastActivitySyncToken: String? by Delegates.observable(sharedPreferences.getString(KEY_LAST_ACTIVITY_SYNC_TOKEN, null)) { _, _, newValue ->
        with(sharedPreferences.edit()) {
            putString(KEY_LAST_ACTIVITY_SYNC_TOKEN, newValue)
            apply()
        }
    }

    // When set, the next full sync also fetches remote activities that are missing locally.
    private var replaceMissingActivities = false

    /**
     * Both subscriptions are made at construction and never disposed, so they live as long as this
     * instance. Their handlers run on the main thread.
     */
    init {
        // Disposable because we never stop this on purpose
        lifecycleTracker
            .state
            .filter {
                // Only FOREGROUND states trigger a sync. A repeated emission is harmless, because
                // fullSync returns early while isSyncing is true.
                it == LifecycleTracker.State.FOREGROUND
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                enteredForeground()
            }
            .ignoreResult()

        // Disposable because we never stop this on purpose
        userStore
            .changes
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                handleUserChange(it)
            }
            .ignoreResult()
    }

    /**
     * Per-item tags let cancelWorkForDeletesAndUpdates find pending work for one id. Trip tags
     * include a TRIP_ segment, so an activity and a trip sharing an id get different tags.
     */
    private fun getRemoteWorkActivityTag(id: String): String {
        return "REMOTE_SYNC_$id"
    }

    private fun getLocalWorkActivityTag(id: String): String {
        return "LOCAL_SYNC_$id"
    }

    /**
     * The unique work name used with REPLACE in createActivityFromLocal, so at most one local
     * create per activity id is pending.
     */
    private fun getCreateActivityFromLocalUniqueWorkName(id: String): String {
        return "LOCAL_SYNC_CREATE_$id"
    }

    private fun getRemoteWorkTripTag(id: String): String {
        return "REMOTE_SYNC_TRIP_$id"
    }

    private fun getLocalWorkTripTag(id: String): String {
        return "LOCAL_SYNC_TRIP_$id"
    }

    private fun getCreateTripFromLocalUniqueWorkName(id: String): String {
        return "LOCAL_SYNC_CREATE_TRIP_$id"
    }

    /**
     * Server-triggered requests skip the isSyncEnabled check and the isSyncing bookkeeping that
     * local requests get. Here the version passed to the worker is null.
     */
    override fun createActivityFromRemote(activityId: String) {
        val workRequest = buildCreateActivityFromRemoteRequest(activityId, null)
        workManager.enqueue(workRequest)
    }

    override fun updateActivityFromRemote(activityId: String, remoteVersion: String?) {
        val workRequest = buildUpdateActivityFromRemoteRequest(activityId, remoteVersion)
        workManager.enqueue(workRequest)
    }

    override fun deleteActivityFromRemote(activityId: String) {
        val workRequest = buildDeleteActivityFromRemoteRequest(activityId)
        workManager.enqueue(workRequest)
    }

    /**
     * With sync disabled, this returns without logging or enqueueing anything, and the change is
     * not remembered. The same applies to every *FromLocal method.
     */
    override fun createActivityFromLocal(activityId: String, newAssets: List<String>) {
        if (!userStore.isSyncEnabled) {
            return
        }

        Timber.d("Create from local: $activityId")
        handleLocalActivityRequest(activityId) {
            val workRequest = buildCreateActivityFromLocalRequest(activityId, newAssets)

            // A pending local create for this id is replaced by this one, which carries the fresh asset information
            workManager.enqueueUniqueWork(getCreateActivityFromLocalUniqueWorkName(activityId), ExistingWorkPolicy.REPLACE, workRequest)
        }
    }

    override fun updateActivityFromLocal(activityId: String, newAssets: List<String>) {
        if (!userStore.isSyncEnabled) {
            return
        }

        Timber.d("Update from local: $activityId")
        handleLocalActivityRequest(activityId) {
            val workRequest = buildUpdateActivityFromLocalRequest(activityId, newAssets)

            // A plain enqueue, unlike create, so several updates for the same activity can be
            // pending at once.
            workManager.enqueue(workRequest)
        }
    }

    override fun deleteActivityFromLocal(activityId: String) {
        if (!userStore.isSyncEnabled) {
            return
        }

        Timber.d("Delete from local: $activityId")
        handleLocalActivityRequest(activityId) {
            val workRequest = buildDeleteActivityFromLocalRequest(activityId)

            workManager.enqueue(workRequest)
        }
    }

    /**
     * Trips have remote create and update entry points here; remote trip deletes are only queued
     * by a full sync through createRemoteRequests.
     */
    override fun createTripFromRemote(tripId: String) {
        val workRequest = buildCreateTripFromRemoteRequest(tripId, null)
        workManager.enqueue(workRequest)
    }

    override fun updateTripFromRemote(tripId: String, remoteVersion: String?) {
        val workRequest = buildUpdateTripFromRemoteRequest(tripId, remoteVersion)
        workManager.enqueue(workRequest)
    }

    override fun createTripFromLocal(tripId: String) {
        if (!userStore.isSyncEnabled) {
            return
        }

        handleLocalTripRequest(tripId) {
            val workRequest = buildCreateTripFromLocalRequest(tripId)

            workManager.enqueue(workRequest)
        }
    }

    override fun updateTripFromLocal(tripId: String) {
        if (!userStore.isSyncEnabled) {
            return
        }

        handleLocalTripRequest(tripId) {
            val workRequest = buildUpdateTripFromLocalRequest(tripId)

            workManager.enqueue(workRequest)
        }
    }

    override fun deleteTripFromLocal(tripId: String) {
        if (!userStore.isSyncEnabled) {
            return
        }

        handleLocalTripRequest(tripId) {
            val workRequest = buildDeleteTripFromLocalRequest(tripId)

            workManager.enqueue(workRequest)
        }
    }

    /**
     * Only sets the flag; nothing runs until the next fullSync reaches doSync.
     */
    override fun replaceMissingOnNextSync() {
        replaceMissingActivities = true
    }

    /**
     * The label is used only in log messages. Tags on the work itself come from the request
     * builders.
     */
    private fun handleLocalActivityRequest(activityId: String, action: () -> Operation) {
        handleLocalRequest("activity=$activityId", action)
    }

    private fun handleLocalTripRequest(tripId: String, action: () -> Operation) {
        handleLocalRequest("trip=$tripId", action)
    }

    private fun handleLocalRequest(tag: String, action: () -> Operation) {
        Timber.d("handleLocalRequest for $tag")
        // isSyncing is set here. It is cleared on failure, or once the pending remote and local
        // work has finished, as tracked by the observer installed on completion. If a sync was
        // already running, clearing it is left to that sync's observers.
        val wasSyncing = isSyncing
        isSyncing = true

        // The action runs on the main dispatcher. Its Operation is returned but not awaited, so
        // success here means enqueueing was requested, not that WorkManager has stored it.
        rxCompletable(Dispatchers.Main) { action() }
            .subscribe({
                Timber.d("handleLocalRequest for $tag completable complete")
                if (!wasSyncing) {
                    syncingDisposable?.dispose()
                    // Example: one local create is enqueued while nothing else is pending. Remote
                    // is empty and local holds one ENQUEUED item, so isSyncing stays true. Once
                    // that item succeeds, both lists are empty and isSyncing becomes false.
                    syncingDisposable = combine(
                        unfinishedRemoteWork.asFlow(),
                        unfinishedLocalWork.asFlow()
                    ) { remoteWork, localWork ->
                        remoteWork.isNotEmpty() || localWork.isNotEmpty()
                    }.asObservable(Dispatchers.Main)
                        .subscribe {
                            isSyncing = it
                        }
                }
            }) {
                Timber.e(it, "Failed to handleLocalRequest for $tag")
                isSyncing = false
            }
            .ignoreResult()
    }

    /**
     * Only LoginChange and MetadataChange are acted on. Any other UserChange fails both safe casts
     * and is ignored.
     */
    private fun handleUserChange(change: UserChange) {
        (change as? LoginChange)?.also {
            loginChanged()
        } ?: (change as? MetadataChange)?.also {
            metadataChanged()
        }
    }

    private fun enteredForeground() {
        fullSync()
    }

    /**
     * Sync enabled starts a full sync. Logged out cancels all sync work and deletes synced items.
     * Logged in with sync disabled does nothing here; metadataChanged handles that case.
     */
    private fun loginChanged() {
        if (userStore.isSyncEnabled) {
            fullSync()
        } else if (!userStore.isLoggedIn) {
            // Remove all data connected to a remote sync
            workManager.cancelAllWorkByTag(TAG_REMOTE_WORK)
            workManager.cancelAllWorkByTag(TAG_LOCAL_WORK)
            activityStore.deleteSynced()
            tripStore.deleteSynced()
            // Clearing the token makes the first sync after the next login send a null token.
            lastActivitySyncToken = null
        }
    }

    /**
     * Logged in with sync turned off: pending work is cancelled and the stores' clearSyncData runs
     * instead of the deleteSynced used on logout. Sync enabled starts a full sync; logged out does
     * nothing here.
     */
    private fun metadataChanged() {
        // Clean up orphaned data
        if (userStore.isLoggedIn && !userStore.isSyncEnabled) {
            workManager.cancelAllWorkByTag(TAG_REMOTE_WORK)
            workManager.cancelAllWorkByTag(TAG_LOCAL_WORK)
            activityStore.clearSyncData()
            tripStore.clearSyncData()
            lastActivitySyncToken = null
        } else if (userStore.isSyncEnabled) {
            fullSync()
        }

    }

    /**
     * isSyncing acts as the guard against overlapping syncs. It is set before the asynchronous
     * start, so a second call returns at once.
     */
    override fun fullSync() {
        if (!userStore.isSyncEnabled || isSyncing) {
            return
        }

        Timber.d("Beginning full sync")
        isSyncing = true

        rxCompletable(Dispatchers.Main) { doSync() }
            .subscribe({
                // On success, isSyncing stays true until the observer that doSync installs reports
                // no unfinished work, unless doSync had nothing to enqueue and cleared it itself.
                Timber.d("full sync completable complete")
            }) {
                Timber.e(it, "Failed to full sync")
                isSyncing = false
            }
            .ignoreResult()
    }

    override fun resetAndSync() {
        // The token is overwritten with the literal "reset" even when fullSync then returns early
        // because sync is disabled or already running.
        lastActivitySyncToken = "reset"
        fullSync()
    }

    private suspend fun doSync() {
        // Query for recent updates from remote
        val lastSyncToken = lastActivitySyncToken
        // The network call runs on IO. If it throws, doSync stops before anything is cancelled or
        // enqueued, and fullSync's error handler clears isSyncing.
        val response = withContext(Dispatchers.IO) {
            getSyncData(lastSyncToken)
        }

        // Create work requests for all remote created, updated, and deleted
        var remoteAndLocalWorkRequests = createRemoteRequests(response)

        // If requested, also create locally every remote activity that is missing here
        if (replaceMissingActivities) {
            // Cleared before the second fetch. If that fetch throws, the request is not retried on
            // a later sync.
            replaceMissingActivities = false

            val remoteDataResponse = withContext(Dispatchers.IO) {
                // This request sends a null token, not the stored one. Its created list is treated
                // as the full remote set below.
                getSyncData(null)
            }

            // Compute the activityIds that exist on the remote but not locally
            val localActivities = withContext(Dispatchers.IO) {
                activityQueries
                    .selectAll()
                    .executeAsList()
                    .map { it.id }
                    .toSet()
            }

            val remoteActivities = remoteDataResponse
                .activities
                .created
                .map { it.id }
                .toSet()

            // Example: remote {a,b,c}, local {a}, created in this sync's delta {c}. Missing is
            // {b}; c is left out because createRemoteRequests already queued it.
            val missingRemoteActivityIds = remoteActivities - localActivities - response.activities.created.map { it.id }.toSet()

            // Create work requests for missing activities
            remoteAndLocalWorkRequests += missingRemoteActivityIds.map {
                buildCreateActivityFromRemoteRequest(it, null)
            }
        }

        // Only ENQUEUED and RUNNING work is returned, so work BLOCKED behind a chain is not seen
        // and cannot be cancelled below. These queries run before this sync enqueues anything, so
        // they hold only earlier work.
        val remoteWork = workManager.getWorkInfos(
            WorkQuery.Builder
                .fromTags(listOf(TAG_REMOTE_WORK_CREATE, TAG_REMOTE_WORK_UPDATE, TAG_REMOTE_WORK_DELETE))
                .addStates(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING))
                .build()
        ).await()
        val localWork = workManager.getWorkInfos(
            WorkQuery.Builder
                .fromTags(listOf(TAG_LOCAL_WORK_CREATE, TAG_LOCAL_WORK_UPDATE, TAG_LOCAL_WORK_DELETE))
                .addStates(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING))
                .build()
        ).await()

        // Clear out work for anything remote deleted or remote updated with pending local work
        cancelWorkForDeletesAndUpdates(localWork, remoteWork, response.activities.deleted, response.activities.updated, { getLocalWorkActivityTag(it.id) }, { getRemoteWorkActivityTag(it.id) })
        // The same cancellation rules applied to trips, using the trip tag helpers.
        cancelWorkForDeletesAndUpdates(localWork, remoteWork, response.trips.deleted, response.trips.updated, { getLocalWorkTripTag(it.id) }, { getRemoteWorkTripTag(it.id) })

        // Remember the token of this sync
        lastActivitySyncToken = response.token

        // Gather unsynced local activities together with the files they need uploaded
        val unsyncedActivities = withContext(Dispatchers.IO) {
            activityStore
                .unsynced()
                .map {
                    // Every activity starts with these three file names. An image file name is
                    // appended only when backingSource is non-null and has one, giving four
                    // entries.
                    val filesToUpload = mutableListOf("GPS.csv", "RawGPS.csv", "RawGPS-Experimental.csv")
                    val backingSource = it.backingSource(application)

                    backingSource?.imageFileName?.also { filesToUpload.add(it) }
                    it.id to filesToUpload
                }
        }

        // Gather unsynced local trips
        val unsyncedTrips = withContext(Dispatchers.IO) {
            tripStore
                .unsynced()
                .map { it.id }
        }

        // Queue upserts for all local activities and trips not yet linked
        val newActivityWorks = unsyncedActivities.map { buildCreateActivityFromLocalRequest(it.first, it.second) }
        val newTripWorks = unsyncedTrips.map { buildCreateTripFromLocalRequest(it) }

        // Kick work managers
        val newLocalWork = newActivityWorks + newTripWorks
        // Disposed before enqueueing, so the previous observer cannot set isSyncing to false while
        // new work is being added.
        syncingDisposable?.dispose()
        if (remoteAndLocalWorkRequests.isNotEmpty() && newLocalWork.isNotEmpty()) {
            Timber.d("Enqueueing remote then local requests")
            // The local creates start only after every request in the first group has succeeded.
            // If one of those fails or is cancelled, WorkManager fails or cancels the dependent
            // creates too. Awaiting the result makes an enqueue failure fail the sync.
            workManager.beginWith(remoteAndLocalWorkRequests).then(newLocalWork).enqueue().result.await()
            // The lists are already filtered to unfinished work, so each any() is true exactly
            // when its list is non-empty. Chained local creates sit BLOCKED meanwhile, which keeps
            // isSyncing true.
            syncingDisposable = combine(
                unfinishedRemoteWork.asFlow(),
                unfinishedLocalCreateWork.asFlow()
            ) { remoteWork, localCreateWork ->
                listOf(
                    remoteWork
                        .asSequence()
                        .any {
                            !it.state.isFinished
                        }, localCreateWork
                        .asSequence()
                        .any {
                            !it.state.isFinished
                        }
                ).any { it }
            }.asObservable(Dispatchers.Main)
                .subscribe {
                    isSyncing = it
                }
        } else if (remoteAndLocalWorkRequests.isNotEmpty()) {
            // The observer watches all remote-tagged work, so requests enqueued outside this sync
            // also keep isSyncing true.
            Timber.d("Enqueueing remote requests")
            workManager.enqueue(remoteAndLocalWorkRequests).result.await()
            syncingDisposable = unfinishedRemoteWork
                .asFlow()
                .map { remoteWork ->
                    !remoteWork.all { it.state.isFinished }
                }.asObservable(Dispatchers.Main)
                .subscribe {
                    isSyncing = it
                }
        } else if (newLocalWork.isNotEmpty()) {
            Timber.d("Enqueueing local requests")
            // Only the local create list is watched here, since that is all this branch enqueued.
            workManager.enqueue(newLocalWork).result.await()
            syncingDisposable = unfinishedLocalCreateWork.asFlow().map { localWork ->
                !localWork.all { it.state.isFinished }
            }.asObservable(Dispatchers.Main)
                .subscribe {
                    isSyncing = it
                }
        } else {
            Timber.d("Nothing to enqueue")
            // No observer is installed in this branch, so isSyncing has to be cleared directly.
            isSyncing = false
        }
    }

    /**
     * The list order is creates, updates, deletes, activities before trips. Both enqueue paths run
     * the list's items in parallel, so the order does not decide which runs first.
     */
    private fun createRemoteRequests(response: ResourceSyncDataResponse): List<OneTimeWorkRequest> {
        val remoteActivityWorkRequests = response.activities.created.map { buildCreateActivityFromRemoteRequest(it.id, it.version) } +
                response.activities.updated.map { buildUpdateActivityFromRemoteRequest(it.id, it.version) } +
                response.activities.deleted.map { buildDeleteActivityFromRemoteRequest(it.id) }
        val remoteTripsWorkRequests = response.trips.created.map { buildCreateTripFromRemoteRequest(it.id, it.version) } +
                response.trips.updated.map { buildUpdateTripFromRemoteRequest(it.id, it.version) } +
                response.trips.deleted.map { buildDeleteTripFromRemoteRequest(it.id) }

        return remoteActivityWorkRequests + remoteTripsWorkRequests
    }

    /**
     * A deletion cancels every pending local and remote request tagged for that item. An update
     * cancels only requests that also carry an update kind tag. Example: item x is updated
     * remotely while a local update and a local create for x are pending; only the local update is
     * cancelled.
     */
    private fun cancelWorkForDeletesAndUpdates(pendingLocal: List<WorkInfo>, pendingRemote: List<WorkInfo>, deleted: List<ResourceSync>, updated: List<ResourceSync>, localTagGetter: (ResourceSync) -> String, remoteTagGetter: (ResourceSync) -> String) {
        // Deletions cancel every pending work for the same item
        deleted
            .forEach {
                pendingLocal
                    .filter { pendingLocalWork -> pendingLocalWork.tags.contains(localTagGetter(it)) }
                    .forEach { pendingLocalWork -> workManager.cancelWorkById(pendingLocalWork.id) }
                pendingRemote
                    .filter { runningRemoteWork -> runningRemoteWork.tags.contains(remoteTagGetter(it)) }
                    .forEach { runningRemoteWork -> workManager.cancelWorkById(runningRemoteWork.id) }
            }

        // Remote updates supersede pending update work for the same item
        updated
            .forEach {
                pendingLocal
                    .filter { pendingLocalWork -> pendingLocalWork.tags.contains(localTagGetter(it)) && pendingLocalWork.tags.contains(TAG_LOCAL_WORK_UPDATE) }
                    .forEach { pendingLocalWork -> workManager.cancelWorkById(pendingLocalWork.id) }
                pendingRemote
                    .filter { pendingRemoteWork -> pendingRemoteWork.tags.contains(remoteTagGetter(it)) && pendingRemoteWork.tags.contains(TAG_REMOTE_WORK_UPDATE) }
                    .forEach { runningRemoteWork -> workManager.cancelWorkById(runningRemoteWork.id) }
            }
    }

    /**
     * Any exception from the call becomes a NetworkError that keeps only the message.
     */
    private suspend fun getSyncData(token: String?): ResourceSyncDataResponse {
        val response = try {
            accountService.syncData(token)
        } catch (t: Throwable) {
            throw HttpError.NetworkError(t.message)
        }
        val body = response.body()

        // Checked before isSuccessful, which is false for 304. The empty result returns the same
        // token, so the stored token does not change.
        if (response.code() == 304) {
            // No change, invent sane defaults to report nothing happened
            return ResourceSyncDataResponse(ResourceSyncData(listOf(), listOf(), listOf()), ResourceSyncData(listOf(), listOf(), listOf()), token)
        }

        return when {
            // A 2xx response with a null body takes the error path like any other failure.
            response.isSuccessful && body != null -> body
            else -> throw HttpError.errorForResults(response, errorConverter)
        }
    }

    /**
     * Each remote activity request carries three tags: the per-item tag, TAG_REMOTE_WORK and one
     * kind tag added here.
     */
    private fun buildCreateActivityFromRemoteRequest(activityId: String, remoteVersion: String?) = remoteActivityRequest<CreateActivityFromRemoteSyncWorker>(activityId, remoteVersion) {
        addTag(TAG_REMOTE_WORK_CREATE)
    }

    private fun buildUpdateActivityFromRemoteRequest(activityId: String, remoteVersion: String?) = remoteActivityRequest<UpdateActivityFromRemoteSyncWorker>(activityId, remoteVersion) {
        addTag(TAG_REMOTE_WORK_UPDATE)
    }

    private fun buildDeleteActivityFromRemoteRequest(activityId: String) = remoteActivityRequest<DeleteActivityFromRemoteSyncWorker>(activityId) {
        addTag(TAG_REMOTE_WORK_DELETE)
    }

    /**
     * All remote activity requests require a connected network. Workers read the id and version
     * from KEY_ACTIVITY_ID and KEY_REMOTE_VERSION; fullyModify then adds the kind tag before
     * build.
     */
    private inline fun <reified T : RemoteSyncWorker> remoteActivityRequest(activityId: String, remoteVersion: String? = null, fullyModify: OneTimeWorkRequest.Builder.() -> Unit): OneTimeWorkRequest {
        val builder = OneTimeWorkRequestBuilder<T>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(workDataOf("KEY_ACTIVITY_ID" to activityId, "KEY_REMOTE_VERSION" to remoteVersion))
            .addTag(getRemoteWorkActivityTag(activityId))
            .addTag(TAG_REMOTE_WORK)

        builder.fullyModify()

        return builder.build()
    }

    /**
     * The empty default is what fullSync relies on when newAssets is not given; the callers shown
     * here always pass a list.
     */
    private fun buildCreateActivityFromLocalRequest(activityId: String, newAssets: List<String> = listOf()) = localActivityRequest<CreateActivityFromLocalSyncWorker>(activityId, newAssets) {
        addTag(TAG_LOCAL_WORK_CREATE)
    }

    private fun buildUpdateActivityFromLocalRequest(activityId: String, newAssets: List<String> = listOf()) = localActivityRequest<UpdateActivityFromLocalSyncWorker>(activityId, newAssets) {
        addTag(TAG_LOCAL_WORK_UPDATE)
    }

    private fun buildDeleteActivityFromLocalRequest(activityId: String) = localActivityRequest<DeleteActivityFromLocalSyncWorker>(activityId, emptyList()) {
        addTag(TAG_LOCAL_WORK_DELETE)
    }

    /**
     * The asset list is stored as a String array under KEY_NEW_ASSETS. Delete requests pass an
     * empty list.
     */
    private inline fun <reified T : LocalSyncWorker> localActivityRequest(activityId: String, newAssets: List<String> = listOf(), fullyModify: OneTimeWorkRequest.Builder.() -> Unit): OneTimeWorkRequest {
        val builder = OneTimeWorkRequestBuilder<T>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(workDataOf("KEY_ACTIVITY_ID" to activityId, "KEY_NEW_ASSETS" to newAssets.toTypedArray()))
            .addTag(getLocalWorkActivityTag(activityId))
            .addTag(TAG_LOCAL_WORK)

        builder.fullyModify()

        return builder.build()
    }

    private fun buildCreateTripFromRemoteRequest(tripId: String, remoteVersion: String?) = remoteTripRequest<CreateTripFromRemoteSyncWorker>(tripId, remoteVersion) {
        addTag(TAG_REMOTE_WORK_CREATE)
    }

    private fun buildUpdateTripFromRemoteRequest(tripId: String, remoteVersion: String?) = remoteTripRequest<UpdateTripFromRemoteSyncWorker>(tripId, remoteVersion) {
        addTag(TAG_REMOTE_WORK_UPDATE)
    }

    private fun buildDeleteTripFromRemoteRequest(tripId: String) = remoteTripRequest<DeleteTripFromRemoteSyncWorker>(tripId) {
        addTag(TAG_REMOTE_WORK_DELETE)
    }

    /**
     * Matches remoteActivityRequest, except that the id goes under KEY_TRIP_ID and the per-item
     * tag is the trip tag.
     */
    private inline fun <reified T : RemoteSyncWorker> remoteTripRequest(tripId: String, remoteVersion: String? = null, fullyModify: OneTimeWorkRequest.Builder.() -> Unit): OneTimeWorkRequest {
        val builder = OneTimeWorkRequestBuilder<T>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(workDataOf("KEY_TRIP_ID" to tripId, "KEY_REMOTE_VERSION" to remoteVersion))
            .addTag(getRemoteWorkTripTag(tripId))
            .addTag(TAG_REMOTE_WORK)

        builder.fullyModify()

        return builder.build()
    }

    private fun buildCreateTripFromLocalRequest(tripId: String) = localTripRequest<CreateTripFromLocalSyncWorker>(tripId) {
        addTag(TAG_LOCAL_WORK_CREATE)
    }

    private fun buildUpdateTripFromLocalRequest(tripId: String) = localTripRequest<UpdateTripFromLocalSyncWorker>(tripId) {
        addTag(TAG_LOCAL_WORK_UPDATE)
    }

    private fun buildDeleteTripFromLocalRequest(tripId: String) = localTripRequest<DeleteTripFromLocalSyncWorker>(tripId) {
        addTag(TAG_LOCAL_WORK_DELETE)
    }

    /**
     * Local trip requests carry only the trip id, with no asset list and no version.
     */
    private inline fun <reified T : LocalSyncWorker> localTripRequest(tripId: String, fullyModify: OneTimeWorkRequest.Builder.() -> Unit): OneTimeWorkRequest {
        val builder = OneTimeWorkRequestBuilder<T>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setInputData(workDataOf("KEY_TRIP_ID" to tripId))
            .addTag(getLocalWorkTripTag(tripId))
            .addTag(TAG_LOCAL_WORK)

        builder.fullyModify()

        return builder.build()
    }

    /**
     * Tags and keys are persisted by WorkManager and SharedPreferences. Renaming any of them hides
     * existing queued work or stored values from these queries. The side tags go on every request
     * of their side; exactly one kind tag goes on each request.
     */
    companion object {
        private const val KEY_LAST_ACTIVITY_SYNC_TOKEN = "KEY_LAST_ACTIVITY_SYNC_TOKEN"
        private const val KEY_DEVICE_ID = "KEY_DEVICE_ID"
        private const val TAG_REMOTE_WORK = "TAG_REMOTE_WORK"
        private const val TAG_REMOTE_WORK_CREATE = "TAG_REMOTE_WORK_CREATE"
        private const val TAG_REMOTE_WORK_DELETE = "TAG_REMOTE_WORK_DELETE"
        private const val TAG_REMOTE_WORK_UPDATE = "TAG_REMOTE_WORK_UPDATE"
        private const val TAG_LOCAL_WORK_CREATE = "TAG_LOCAL_WORK_CREATE"
        private const val TAG_LOCAL_WORK_UPDATE = "TAG_LOCAL_WORK_UPDATE"
        private const val TAG_LOCAL_WORK_DELETE = "TAG_LOCAL_WORK_DELETE"
        private const val TAG_LOCAL_WORK = "TAG_LOCAL_WORK"
    }
}
