/*
 * Keeps the app's records in step with the server by turning sync results into WorkManager jobs
 * and tracking when those jobs finish. A pass starts when the app comes to the foreground, when
 * the sync setting changes, or after a local edit. runSync fetches the changes since a token saved
 * in private preferences, builds remote download and delete work per resource type, and cancels
 * pending work that the server's creates and updates supersede. It then queues uploads of unsynced
 * local items and saves the new token. isSyncing and syncingSubject stay true until the watched
 * work goes idle; syncDisposable holds the one watcher that clears them.
 */
package app.sync

import retrofit2.Converter
import okhttp3.ResponseBody
import com.zalmetix.slopes.vo.ErrorResponse
import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.await
import androidx.concurrent.futures.await
import androidx.work.workDataOf
import com.zalmetix.slopes.api.AccountService
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.DeleteTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateNotificationFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UploadCollectionFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UploadMapFeatureFromLocalSyncWorker
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.CreateEventFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.CreateNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteEventFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteLibraryItemFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.RefreshCollectionFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.RefreshFriendFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.RefreshMapFeatureFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateEventFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker
import com.zalmetix.slopes.vo.ResourceSync
import com.zalmetix.slopes.vo.ResourceSyncData
import com.zalmetix.slopes.vo.ResourceSyncDataResponse
import com.google.android.gms.internal.measurement.F1_2
import app.db.ActivityQueries2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.rxSingle
import kotlinx.coroutines.withContext
import app.lifecycle.LifecycleTracker
import store.ActivityStoreRef
import app.activity.ApiException
import app.activity.BeaconSettings
import app.activity.EventStore
import app.activity.FriendStore
import store.NotificationIds
import app.activity.NotificationSink
import app.activity.StoreHolder
import app.activity.SyncCallback
import store.SyncRequestException
import app.activity.UserStore2
import timber.log.Timber
import java.util.UUID
import kotlin.properties.Delegates

/**
 * Entry point for all sync communication between the app and the server.
 * Contains logic for assembling sync requests and processing of server responses.
 */
class SyncManager(
    observers: LifecycleTracker,
    private val application: Application,
    private val settings: UserStore2,
    private val accountService: AccountService,
    private val localStore: ActivityStoreRef,
    private val libraryStore: SyncCallback,
    private val sessionState: NotificationSink,
    private val localStorage: EventStore,
    private val remoteStore: StoreHolder,
    private val syncStore: FriendStore,
    private val dispatcher: BeaconSettings,
    private val errorMapper: Converter<ResponseBody, ErrorResponse>,
    private val retryPolicy: ActivityQueries2,
) : SplitActivityLauncher {
    /**
     * Both subscriptions are made on construction and are never stored, so they live as long as
     * this object; each emission runs startFullSync on the main thread.
     */
    init {
        // Only true values from the tracker's events pass the filter, so a false emission never
        // starts a pass.
        observers.events
            .filter { isForeground -> isForeground }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { startFullSync() }
        // Every emission starts a pass, whichever way the setting changed; startFullSync still
        // returns early when signed out or already syncing.
        settings.syncEnabledChanges
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { startFullSync() }
    }

    /**
     * Each LiveData below is a live WorkManager query, re-emitted whenever the matching work
     * changes.
     */
    private val workManager = WorkManager.getInstance(application)
    /** The work tagged for remote creates; screens observe it. */
    val remoteCreateWork: LiveData<List<WorkInfo>> = workManager.getWorkInfosByTagLiveData(TAG_REMOTE_WORK_CREATE)
    /**
     * True while any work tagged TAG_REMOTE_WORK_CREATE is not yet finished; isFinished is true
     * only for SUCCEEDED, FAILED and CANCELLED, so ENQUEUED, RUNNING and BLOCKED all count as
     * busy.
     */
    override val workInfos = workManager.getWorkInfosByTagLiveData(TAG_REMOTE_WORK_CREATE)
            .map { infos -> infos.any { !it.state.isFinished } }
    /**
     * Library remote create and update work still waiting or running; finished states are excluded
     * by the query itself rather than by a map.
     */
    private val libraryRemoteWork = workManager.getWorkInfosLiveData(
            WorkQuery.Builder
                    .fromTags(listOf(TAG_LIBRARY_REMOTE_WORK_CREATE, TAG_LIBRARY_REMOTE_WORK_UPDATE))
                    .addStates(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED))
                    .build()
    )
    /**
     * True while any download or delete work from the server is unfinished; runSync watches this
     * to clear isSyncing after a remote-only pass or a chained pass.
     */
    private val remoteWork = workManager.getWorkInfosByTagLiveData(TAG_REMOTE_WORK)
            .map { infos -> infos.any { !it.state.isFinished } }
    /**
     * Same busy flag, limited to the remote delete jobs for activities and trips.
     */
    private val remoteDeleteWork = workManager.getWorkInfosByTagLiveData(TAG_REMOTE_WORK_DELETE)
            .map { infos -> infos.any { !it.state.isFinished } }
    /**
     * Busy flag over local create uploads and notification uploads, the two tags that
     * localRequests in runSync carry, so runSync can tell when those uploads are done.
     */
    private val localCreateWork = workManager.getWorkInfosLiveData(
            WorkQuery.Builder.fromTags(listOf(TAG_LOCAL_WORK_CREATE, TAG_NOTIFICATION_LOCAL_WORK_UPDATE)).build())
            .map { infos -> infos.any { !it.state.isFinished } }
    /** The local create work (uploads of new items); screens observe it. */
    val localCreateWorkInfo: LiveData<List<WorkInfo>> = workManager.getWorkInfosByTagLiveData(TAG_LOCAL_WORK_CREATE)
    /**
     * The work the logbook's sync listeners count (logbook.WorkInfoObserver): the unfinished remote
     * creates (state) and the running local creates (completion).
     */
    val stateListeners: LiveData<List<WorkInfo>> = workManager.getWorkInfosLiveData(
            WorkQuery.Builder
                    .fromTags(listOf(TAG_REMOTE_WORK_CREATE))
                    .addStates(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED))
                    .build()
    )
    /**
     * Only local create work in the RUNNING state, so it is empty between uploads even while more
     * are queued.
     */
    val completionListeners: LiveData<List<WorkInfo>> = workManager.getWorkInfosLiveData(
            WorkQuery.Builder.fromTags(listOf(TAG_LOCAL_WORK_CREATE)).addStates(listOf(WorkInfo.State.RUNNING)).build()
    )
    /**
     * Busy flag over every local upload that carries the broad TAG_LOCAL_WORK tag, including trip
     * deletes.
     */
    private val localWork = workManager.getWorkInfosByTagLiveData(TAG_LOCAL_WORK)
            .map { infos -> infos.any { !it.state.isFinished } }
    /**
     * Private preferences file named after the package plus ".SYNC"; it holds the sync token, the
     * flag it was issued with, the backfill and recovery switches and the device ID.
     */
    val preferences = application.getSharedPreferences(application.packageName + ".SYNC", Context.MODE_PRIVATE)
    /**
     * Starts from the stored value; each assignment is written back at once through the observable
     * delegate.
     */
    var lastActivitySyncToken: String? by Delegates.observable(
            preferences.getString(KEY_LAST_ACTIVITY_SYNC_TOKEN, null)) { _, _, newValue ->
        val editor = preferences.edit()
        editor.putString(KEY_LAST_ACTIVITY_SYNC_TOKEN, newValue)
        // commit writes synchronously, so the new token is on disk before the setter returns, even
        // if the process dies right after a pass.
        editor.commit()
    }
    /**
     * Records whether sync was on when the saved token was issued; it defaults to true, so a first
     * run with sync on keeps a null token unchanged.
     */
    private var lastSyncTokenHadSyncEnabled: Boolean by Delegates.observable(
            preferences.getBoolean(KEY_LAST_SYNC_TOKEN_SYNC_ENABLED, true)) { _, _, newValue ->
        val editor = preferences.edit()
        editor.putBoolean(KEY_LAST_SYNC_TOKEN_SYNC_ENABLED, newValue)
        editor.commit()
    }
    /**
     * The token the next pass sends, as [lastActivitySyncToken]: "reset" makes the server answer
     * in full and the pass count as a full sync.
     */
    var syncType: String?
        get() = lastActivitySyncToken
        set(value) { lastActivitySyncToken = value }
    /**
     * Set only through setSyncing; startFullSync reads it to refuse a second pass while one is
     * running.
     */
    var isSyncing = false
        private set
    /**
     * Replays the latest syncing value to each new subscriber; setSyncing pushes every call,
     * including repeats of the same value.
     */
    val syncingSubject = BehaviorSubject.createDefault(isSyncing)
    /**
     * Created on first use from the stored backfill flag; setBackfillFriends keeps it and the
     * preference in step, and refreshFriends reads it.
     */
    private val friendsBackfillFlag by lazy {
        MutableStateFlow(preferences.getBoolean(KEY_BACKFILL_FRIENDS, false))
    }
    /**
     * Every request built here waits for a connected network before running.
     */
    private val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    /**
     * The current watcher that calls setSyncing(false); runSync disposes it before installing a
     * new one, so an older pass cannot clear the flag.
     */
    private var syncDisposable: Disposable? = null

    /**
     * Each key helper prefixes an ID, for example localTripKey("t1") is "LOCAL_SYNC_TRIP_t1"; the
     * keys are added as work tags so later passes can find and cancel work per item.
     */
    fun localTripKey(tripId: String) = LOCAL_KEY_PREFIX_TRIP + tripId

    fun remoteSyncKey(activityId: String) = REMOTE_KEY_PREFIX + activityId

    fun remoteTripKey(tripId: String) = REMOTE_KEY_PREFIX_TRIP + tripId

    fun localSyncKey(activityId: String) = LOCAL_KEY_PREFIX + activityId

    fun localCollectionKey(collectionId: String) = LOCAL_KEY_PREFIX_COLLECTION + collectionId

    fun localMapFeatureKey(featureId: String) = LOCAL_KEY_PREFIX_MAP_FEATURE + featureId

    /**
     * Queries the backend for the changes since the given sync [token].
     * A 304 response yields an empty response carrying the same token.
     */
    private suspend fun requestSyncData(token: String?): ResourceSyncDataResponse {
        // Any failure of the call itself, network or parsing, is rethrown as SyncRequestException
        // carrying only the message.
        val response = try {
            accountService.syncData(token)
        } catch (e: Throwable) {
            throw SyncRequestException(e.message)
        }
        val body = response.body()

        // The 304 case is checked before success, because a 304 carries no body and a non-2xx
        // code; the empty response keeps the sent token, so nothing changes and the saved token
        // stays the same.
        return when {
            response.code() == 304 -> ResourceSyncDataResponse(token = token)
            // Any other unsuccessful code, or a success with no body, throws whatever F1_2.j
            // returns for the response and errorMapper.
            !response.isSuccessful || body == null -> throw F1_2.j(response, errorMapper)
            else -> body
        }
    }

    /**
     * Collects the IDs of all created, updated and deleted resources in the given [ResourceSyncData].
     */
    fun collectSyncIds(data: ResourceSyncData): HashSet<String> =
            data.created.plus(data.updated).plus(data.deleted).map { it.id }.toHashSet()

    /**
     * For each server-created item, it cancels all local and remote work tagged with that item's
     * key, whatever kind it is. For updated items, only work that also carries the matching update
     * tag is cancelled, and local updates are kept when deleteLocals is false. Example: an update
     * of activity a1 cancels remote work tagged both "REMOTE_SYNC_a1" and TAG_REMOTE_WORK_UPDATE,
     * but leaves a delete tagged "REMOTE_SYNC_a1".
     */
    fun cancelMatchingWork(
        localWorkInfos: List<WorkInfo>,
        remoteWorkInfos: List<WorkInfo>,
        created: List<ResourceSync>,
        updated: List<ResourceSync>,
        localKey: (ResourceSync) -> String,
        remoteKey: (ResourceSync) -> String,
        localUpdateTag: String = TAG_LOCAL_WORK_UPDATE,
        remoteUpdateTag: String = TAG_REMOTE_WORK_UPDATE,
        deleteLocals: Boolean = true,
    ) {
        val manager = workManager
        // The key lambdas run once per work info and item, so cost grows with the number of
        // changed items times the number of pending jobs.
        created.forEach { sync ->
            localWorkInfos.filter { info -> info.tags.contains(localKey(sync)) }.forEach { info -> manager.cancelWorkById(info.id) }
            remoteWorkInfos.filter { info -> info.tags.contains(remoteKey(sync)) }.forEach { info -> manager.cancelWorkById(info.id) }
        }

        // With deleteLocals false, the local half is skipped, so pending uploads of that item
        // survive a server update.
        updated.forEach { sync ->
            if (deleteLocals) localWorkInfos.filter { info -> info.tags.contains(localKey(sync)) }
                .filter { info -> info.tags.contains(localUpdateTag) }
                .forEach { info ->
                    manager.cancelWorkById(info.id)
                }

            // The remote half always runs, so an older queued update for the same item is replaced
            // by the one this pass builds.
            remoteWorkInfos
                .filter { info -> info.tags.contains(remoteKey(sync)) }
                .filter { info -> info.tags.contains(remoteUpdateTag) }
                .forEach { info ->
                    manager.cancelWorkById(info.id)
                }
        }
    }

    /**
     * Handles a local request for the activity with the given id.
     */
    fun requestActivitySync(activityId: String, block: () -> Unit) = handleLocalRequest("activity=$activityId", block)

    /**
     * Marks syncing at once, then runs block and a full runSync in a coroutine-backed Single;
     * block runs before the server request, so the pass sees its effect.
     */
    fun handleLocalRequest(description: String, block: () -> Unit) {
        Timber.d("handleLocalRequest for $description")
        // No isSyncing check here, unlike startFullSync, so a local request always starts a new
        // pass even while one is running.
        setSyncing(true)

        // rxSingle runs on Dispatchers.Default unless told otherwise, so block must not need the
        // main thread.
        val single = rxSingle {
            block()
            runSync()
        }

        // On error only a log is written; isSyncing is left as it was.
        single.subscribe(
                { Timber.d("Handled local request for $description, isSyncing=$isSyncing") },
                { error -> Timber.e(error, "handleLocalRequest failed for $description") })
    }

    fun requestTripSync(tripId: String, block: () -> Unit) = handleLocalRequest("trip=$tripId", block)

    /** Sends the deletion of the synced trip [tripId] to the server (signed in, with sync on), then syncs. */
    fun deleteTripFromLocal(tripId: String) {
        // Does nothing when signed out or when sync is off, so a trip deleted then is not sent to
        // the server.
        if (!settings.isLoggedIn() || !settings.isSyncEnabled()) return
        requestTripSync(tripId) {
            // The delete job is queued inside the block, before runSync reads pending work, so
            // that pass already counts it among the local jobs.
            workManager.enqueue(OneTimeWorkRequest.Builder(DeleteTripFromLocalSyncWorker::class.java).setConstraints(constraints)
                .setInputData(workDataOf(KEY_TRIP_ID to tripId)).addTag(localTripKey(tripId)).addTag(TAG_LOCAL_WORK).build())
        }
    }

    /**
     * Whether the unique work with the given name has any unfinished work.
     */
    suspend fun hasRunningWork(name: String): Boolean {
        // Looks up work enqueued under a unique name; an unknown name yields an empty list and so
        // false.
        val workInfoList = workManager.getWorkInfosForUniqueWork(name).await()
        for (workInfo in workInfoList) {
            if (!workInfo.state.isFinished) { return true }
        }

        return false
    }

    /**
     * The preference is committed first, then the in-memory flow is set, so a reader of either
     * sees the same value afterwards.
     */
    fun setBackfillFriends(enabled: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(KEY_BACKFILL_FRIENDS, enabled)
        editor.commit()
        // Setting true makes the next refreshFriends try a full friend fetch even when the server
        // did not ask for one.
        friendsBackfillFlag.value = enabled
    }

    /**
     * Read by runSync once per pass; a successful recovery there sets it back to false.
     */
    fun setReplaceMissingActivities(enabled: Boolean) {
        val editor = preferences.edit()
        editor.putBoolean(KEY_REPLACE_MISSING_ACTIVITIES, enabled)
        editor.commit()
    }

    /**
     * Logs only on a real change but pushes every call to syncingSubject, so subscribers may see
     * the same value twice.
     */
    fun setSyncing(syncing: Boolean) {
        val compare = isSyncing != syncing
        isSyncing = syncing

        if (compare) {
            Timber.d("isSyncing change to $syncing")
        }

        syncingSubject.onNext(syncing)
    }

    /**
     * Ignored when sync is off. The activity is marked for upload with the given assets and false,
     * the value onLocalActivityCreated passes as true, and then a pass runs.
     */
    fun onLocalActivityUpdated(activityId: String, newAssets: List<String>) {
        if (!settings.isSyncEnabled()) return
        Timber.d("Update from local: $activityId")
        requestActivitySync(activityId) {
            localStore.markPendingUpload(activityId, newAssets, false)
        }
    }

    /**
     * Sends these data files of the activity (a finished recording's GPS logs) with the activity at
     * the next sync pass, which starts now.
     */
    fun requestSyncData(activityId: String, fileNames: List<String>) = onLocalActivityUpdated(activityId, fileNames)

    /**
     * Enqueued on its own, outside any pass, so it does not affect isSyncing and is not chained
     * behind other work.
     */
    fun enqueueActivityUpdate(activityId: String, version: String?) {
        val request = buildUpdateActivityRemoteWork(activityId, version)
        workManager.enqueue(request)
    }

    /**
     * Skipped when signed out or when NotificationIds treats the ID as local, so only
     * notifications known to the server are uploaded.
     */
    fun enqueueNotificationUpdate(notificationId: String) {
        if (settings.isLoggedIn() && !NotificationIds.isLocalId(notificationId)) {
            workManager.enqueue(buildUpdateNotificationLocalWork(notificationId))
        }
    }

    /**
     * Unique work named by the collection key with APPEND_OR_REPLACE, so repeated edits queue
     * behind the running upload instead of running at the same time; a failed or cancelled chain
     * is replaced by a new one.
     */
    fun enqueueCollectionUpload(collectionId: String) {
        if (!settings.isSyncEnabled()) return
        workManager
            .enqueueUniqueWork(localCollectionKey(collectionId), ExistingWorkPolicy.APPEND_OR_REPLACE,
                    OneTimeWorkRequest.Builder(UploadCollectionFromLocalSyncWorker::class.java)
                            .setConstraints(constraints)
                            .setInputData(workDataOf(KEY_COLLECTION_ID to collectionId))
                            .addTag(localCollectionKey(collectionId))
                            .addTag(TAG_LIBRARY_WORK)
                            .addTag(TAG_LIBRARY_LOCAL_WORK_UPDATE)
                            .build())
    }

    /**
     * Same unique-work scheme as collections, keyed by the map feature's local key.
     */
    fun enqueueMapFeatureUpload(featureId: String) {
        if (!settings.isSyncEnabled()) return
        workManager
                .enqueueUniqueWork(localMapFeatureKey(featureId), ExistingWorkPolicy.APPEND_OR_REPLACE,
                        OneTimeWorkRequest.Builder(UploadMapFeatureFromLocalSyncWorker::class.java)
                                .setConstraints(constraints)
                                .setInputData(workDataOf(KEY_MAP_FEATURE_ID to featureId))
                                .addTag(localMapFeatureKey(featureId))
                                .addTag(TAG_LIBRARY_WORK)
                                .addTag(TAG_LIBRARY_LOCAL_WORK_UPDATE)
                                .build())
    }

    /**
     * Applies the friend changes to the store on the IO dispatcher and receives the removed and
     * changed IDs.
     */
    suspend fun refreshFriends(data: ResourceSyncData, forceRefresh: Boolean) {
        // forceRefresh is true on a full sync, so the store may treat the pass as complete rather
        // than incremental.
        val friends = withContext(Dispatchers.IO) {
            syncStore.applyFriendChanges(data, forceRefresh)
        }

        // Refresh jobs for removed friends are cancelled before their records are deleted, so no
        // job writes a friend that is being removed.
        for (friendId in friends.removedIds) {
            workManager.cancelAllWorkByTag("REMOTE_SYNC_FRIEND_$friendId")
        }

        withContext(Dispatchers.IO) {
            syncStore.deleteFriends(friends.removedIds)
        }

        // A full fetch is tried when the store asks for one or a backfill is pending; only
        // ApiException counts as a failed fetch, any other error leaves the method.
        if (friends.requiresFullRefresh || friendsBackfillFlag.value) {
            // A successful full fetch replaces the per-friend refresh
            val fetched = try {
                withContext(Dispatchers.IO) {
                    dispatcher.refreshAllFriends()
                }
                true
            } catch (e: ApiException) {
                Timber.e(e, "Failed to fetch the friend list")
                false
            }

            // On success the backfill flag is cleared and the per-friend jobs are skipped; on
            // failure the code falls through to refresh the changed friends one by one.
            if (fetched) {
                setBackfillFriends(false)
                return
            }
        }

        // Nothing to enqueue, so no empty WorkManager call is made.
        if (friends.changedIds.isEmpty()) return

        // One job per changed friend, each tagged with its friend key so a later removal can
        // cancel it; await waits until WorkManager has accepted the batch.
        workManager.enqueue(friends.changedIds.map { friendId ->
            OneTimeWorkRequest.Builder(RefreshFriendFromRemoteSyncWorker::class.java)
                    .setConstraints(constraints)
                    .setInputData(workDataOf(KEY_FRIEND_ID to friendId))
                    .addTag("REMOTE_SYNC_FRIEND_$friendId")
                    .addTag(TAG_FRIEND_WORK)
                    .build()
        }).await()
    }

    /**
     * Upload job for a local activity; the asset names travel as a string array in the input data,
     * and the create tag makes it part of the local create work that screens and the end-of-pass
     * watcher follow.
     */
    fun buildCreateActivityLocalWork(activityId: String, newAssets: List<String>) = OneTimeWorkRequest.Builder(CreateActivityFromLocalSyncWorker::class.java)
            .setConstraints(constraints)
            .setInputData(workDataOf(KEY_ACTIVITY_ID to activityId, KEY_NEW_ASSETS to newAssets.toTypedArray()))
            .addTag(localSyncKey(activityId))
            .addTag(TAG_LOCAL_WORK)
            .addTag(TAG_LOCAL_WORK_CREATE)
            .build()

    /**
     * Download job for an activity created on the server; the version is passed through and may be
     * null, as recovery passes it for activities missing locally.
     */
    fun buildCreateActivityRemoteWork(activityId: String, version: String?) = OneTimeWorkRequest.Builder(CreateActivityFromRemoteSyncWorker::class.java)
            .setConstraints(constraints)
            .setInputData(workDataOf(KEY_ACTIVITY_ID to activityId, KEY_REMOTE_VERSION to version))
            .addTag(remoteSyncKey(activityId))
            .addTag(TAG_REMOTE_WORK)
            .addTag(TAG_REMOTE_WORK_CREATE)
            .build()

    /**
     * Event and notification jobs use literal key prefixes rather than companion constants;
     * cancelMatchingWork in runSync matches them with the same literals.
     */
    fun buildCreateEventRemoteWork(eventId: String, version: String?) = OneTimeWorkRequest.Builder(CreateEventFromRemoteSyncWorker::class.java)
            .setConstraints(constraints)
            .setInputData(workDataOf(KEY_EVENT_ID to eventId, KEY_REMOTE_VERSION to version))
            .addTag("REMOTE_SYNC_EVENT_$eventId")
            .addTag(TAG_EVENT_WORK)
            .addTag(TAG_EVENT_REMOTE_WORK_CREATE)
            .build()

    fun buildCreateNotificationRemoteWork(notificationId: String, version: String?) = OneTimeWorkRequest.Builder(CreateNotificationFromRemoteSyncWorker::class.java)
            .setConstraints(constraints)
            .setInputData(workDataOf(KEY_NOTIFICATION_ID to notificationId, KEY_REMOTE_VERSION to version))
            .addTag("REMOTE_SYNC_NOTIFICATION_$notificationId")
            .addTag(TAG_NOTIFICATION_WORK)
            .addTag(TAG_NOTIFICATION_REMOTE_WORK_CREATE)
            .build()

    /**
     * Upload job for a local trip; it carries both TAG_LOCAL_WORK and TAG_LOCAL_WORK_CREATE, so
     * the local busy flags see it.
     */
    fun buildCreateTripLocalWork(tripId: String) = OneTimeWorkRequest.Builder(CreateTripFromLocalSyncWorker::class.java)
            .setConstraints(constraints)
            .setInputData(workDataOf(KEY_TRIP_ID to tripId))
            .addTag(localTripKey(tripId))
            .addTag(TAG_LOCAL_WORK)
            .addTag(TAG_LOCAL_WORK_CREATE)
            .build()

    fun buildCreateTripRemoteWork(tripId: String, version: String?) = OneTimeWorkRequest.Builder(CreateTripFromRemoteSyncWorker::class.java)
            .setConstraints(constraints)
            .setInputData(workDataOf(KEY_TRIP_ID to tripId, KEY_REMOTE_VERSION to version))
            .addTag(remoteTripKey(tripId))
            .addTag(TAG_REMOTE_WORK)
            .addTag(TAG_REMOTE_WORK_CREATE)
            .build()

    /**
     * Delete carries no version, so the remote version key holds null.
     */
    fun buildDeleteActivityRemoteWork(activityId: String) = OneTimeWorkRequest.Builder(DeleteActivityFromRemoteSyncWorker::class.java)
            .setConstraints(constraints)
            .setInputData(workDataOf(KEY_ACTIVITY_ID to activityId, KEY_REMOTE_VERSION to null))
            .addTag(remoteSyncKey(activityId))
            .addTag(TAG_REMOTE_WORK)
            .addTag(TAG_REMOTE_WORK_DELETE)
            .build()

    /**
     * The caller picks the final tag, create or update, which decides whether runSync's update
     * cancelling applies to it.
     */
    fun buildRefreshCollectionWork(collectionId: String, version: String?, tag: String) = OneTimeWorkRequest.Builder(RefreshCollectionFromRemoteSyncWorker::class.java)
            .setConstraints(constraints)
            .setInputData(workDataOf(KEY_COLLECTION_ID to collectionId, KEY_REMOTE_VERSION to version))
            .addTag(REMOTE_KEY_PREFIX_COLLECTION + collectionId)
            .addTag(TAG_LIBRARY_WORK)
            .addTag(tag)
            .build()

    fun buildRefreshMapFeatureWork(featureId: String, version: String?, tag: String) = OneTimeWorkRequest.Builder(RefreshMapFeatureFromRemoteSyncWorker::class.java)
            .setConstraints(constraints)
            .setInputData(workDataOf(KEY_MAP_FEATURE_ID to featureId, KEY_REMOTE_VERSION to version))
            .addTag(REMOTE_KEY_PREFIX_MAP_FEATURE + featureId)
            .addTag(TAG_LIBRARY_WORK)
            .addTag(tag)
            .build()

    fun buildUpdateActivityRemoteWork(activityId: String, version: String?) = OneTimeWorkRequest.Builder(UpdateActivityFromRemoteSyncWorker::class.java)
            .setConstraints(constraints)
            .setInputData(workDataOf(KEY_ACTIVITY_ID to activityId, KEY_REMOTE_VERSION to version))
            .addTag(remoteSyncKey(activityId))
            .addTag(TAG_REMOTE_WORK)
            .addTag(TAG_REMOTE_WORK_UPDATE)
            .build()

    /**
     * Notification upload job; it carries TAG_NOTIFICATION_LOCAL_WORK_UPDATE, which
     * localCreateWork counts as busy.
     */
    fun buildUpdateNotificationLocalWork(notificationId: String) = OneTimeWorkRequest.Builder(UpdateNotificationFromLocalSyncWorker::class.java)
            .setConstraints(constraints)
            .setInputData(workDataOf(KEY_NOTIFICATION_ID to notificationId))
            .addTag("LOCAL_SYNC_NOTIFICATION_$notificationId")
            .addTag(TAG_NOTIFICATION_WORK)
            .addTag(TAG_NOTIFICATION_LOCAL_WORK_UPDATE)
            .build()

    fun buildUpdateNotificationRemoteWork(notificationId: String, version: String?) = OneTimeWorkRequest.Builder(UpdateNotificationFromRemoteSyncWorker::class.java)
            .setConstraints(constraints)
            .setInputData(workDataOf(KEY_NOTIFICATION_ID to notificationId, KEY_REMOTE_VERSION to version))
            .addTag("REMOTE_SYNC_NOTIFICATION_$notificationId")
            .addTag(TAG_NOTIFICATION_WORK)
            .addTag(TAG_NOTIFICATION_REMOTE_WORK_UPDATE)
            .build()

    fun buildUpdateTripRemoteWork(tripId: String, version: String?) = OneTimeWorkRequest.Builder(UpdateTripFromRemoteSyncWorker::class.java)
            .setConstraints(constraints)
            .setInputData(workDataOf(KEY_TRIP_ID to tripId, KEY_REMOTE_VERSION to version))
            .addTag(remoteTripKey(tripId))
            .addTag(TAG_REMOTE_WORK)
            .addTag(TAG_REMOTE_WORK_UPDATE)
            .build()

    /**
     * Same flow as onLocalActivityUpdated except the activity is marked with true.
     */
    fun onLocalActivityCreated(activityId: String, newAssets: List<String>) {
        if (!settings.isSyncEnabled()) {
            return
        }

        Timber.d("Create from local: $activityId")
        requestActivitySync(activityId) {
            localStore.markPendingUpload(activityId, newAssets, true)
        }
    }

    /**
     * Delete job for a map feature or collection; the prefix plus ID forms its item tag, and idKey
     * selects which input key holds the ID.
     */
    private fun deleteLibraryItem(id: String, uniquePrefix: String, idKey: String): OneTimeWorkRequest {
        return OneTimeWorkRequest.Builder(DeleteLibraryItemFromRemoteSyncWorker::class.java)
                .setConstraints(constraints)
                .setInputData(workDataOf(idKey to id))
                .addTag("$uniquePrefix$id")
                .addTag(TAG_LIBRARY_WORK)
                .addTag(TAG_LIBRARY_REMOTE_WORK_DELETE)
                .build()
    }

    /**
     * Translates the map feature and collection changes of the given sync data into
     * WorkManager work definitions, skipping items with a pending local delete.
     */
    fun buildSyncWorkForRemoteChanges(response: ResourceSyncDataResponse,
                                      isEligible: Boolean,
                                      pendingLibraryDeleteTags: LinkedHashSet<String>): List<OneTimeWorkRequest> {
        // With sync off for this pass, no library work is built from the server's changes.
        val collectionSync = response.collections
        if (!isEligible) {
            return emptyList()
        }

        val mapFeatureSync = response.mapFeatures
        // Each change set is copied with its created and updated entries dropped when a pending
        // local delete carries that item's local key; deletes pass through unchanged. Example: a
        // pending delete tagged "LOCAL_SYNC_MAP_FEATURE_f1" drops a server update of f1 but keeps
        // a server delete of f1.
        val mapFeatureSyncFiltered = mapFeatureSync.copy(
                mapFeatureSync.created.filter { !pendingLibraryDeleteTags.contains(localMapFeatureKey(it.id)) },
                mapFeatureSync.updated.filter { !pendingLibraryDeleteTags.contains(localMapFeatureKey(it.id)) },
                mapFeatureSync.deleted
        )

        val collectionSyncFiltered = collectionSync.copy(
                collectionSync.created.filter { !pendingLibraryDeleteTags.contains(localCollectionKey(it.id)) },
                collectionSync.updated.filter { !pendingLibraryDeleteTags.contains(localCollectionKey(it.id)) },
                collectionSync.deleted
        )

        // Creates and updates run the same refresh worker; only the tag differs.
        val featureCreates = mapFeatureSyncFiltered.created.map { buildRefreshMapFeatureWork(it.id, it.version, TAG_LIBRARY_REMOTE_WORK_CREATE) }
        val featureUpdates = mapFeatureSyncFiltered.updated.map { buildRefreshMapFeatureWork(it.id, it.version, TAG_LIBRARY_REMOTE_WORK_UPDATE) }
        val featureWork = featureCreates + featureUpdates + mapFeatureSync.deleted.map { deleteLibraryItem(it.id, REMOTE_KEY_PREFIX_MAP_FEATURE, KEY_MAP_FEATURE_ID) }

        val collectionCreates = collectionSyncFiltered.created.map { buildRefreshCollectionWork(it.id, it.version, TAG_LIBRARY_REMOTE_WORK_CREATE) }
        val collectionUpdates = collectionSyncFiltered.updated.map { buildRefreshCollectionWork(it.id, it.version, TAG_LIBRARY_REMOTE_WORK_UPDATE) }
        // Order in each list is creates, updates, then deletes, for features first and then
        // collections.
        val collectionWork = collectionCreates + collectionUpdates + collectionSyncFiltered.deleted.map { deleteLibraryItem(it.id, REMOTE_KEY_PREFIX_COLLECTION, KEY_COLLECTION_ID) }

        return featureWork + collectionWork
    }

    /**
     * Generates a list of WorkManager definitions for remote changes, based on remote sync entity data
     * in [response].
     */
    @Suppress("IntroduceWhenSubject")
    fun buildRemoteWork(response: ResourceSyncDataResponse, isEligible: Boolean): List<OneTimeWorkRequest> {
        val workConstraints = constraints

        // Activity and trip work is built only when sync is on for this pass; notifications and
        // events below are built either way.
        val activityAndTripWork = when (isEligible) {
            true -> {
                val activitySync = response.activities
                val tripSync = response.trips

                activitySync.created.map { buildCreateActivityRemoteWork(it.id, it.version) } +
                activitySync.updated.map { buildUpdateActivityRemoteWork(it.id, it.version) } +
                activitySync.deleted.map { buildDeleteActivityRemoteWork(it.id) } +
                tripSync.created.map { buildCreateTripRemoteWork(it.id, it.version) } +
                tripSync.updated.map { buildUpdateTripRemoteWork(it.id, it.version) } +
                tripSync.deleted.map { deleteTrip(it.id, workConstraints) }
            }
            else -> emptyList()
        }

        val notificationSync = response.notifications
        val eventSync = response.events

        // All requests are returned in one flat list; runSync enqueues them together or as the
        // first step of a chain.
        return activityAndTripWork +
            notificationSync.created.map { buildCreateNotificationRemoteWork(it.id, it.version) } +
            notificationSync.updated.map { buildUpdateNotificationRemoteWork(it.id, it.version) } +
            notificationSync.deleted.map { deleteNotification(it.id, workConstraints) } +
            eventSync.created.map { buildCreateEventRemoteWork(it.id, it.version) } +
            eventSync.updated.map { updateEvent(it.id, it.version, workConstraints) } +
            eventSync.deleted.map { deleteEvent(it.id, workConstraints) }
    }

    /**
     * Trip, notification and event deletes take the constraints as a parameter; buildRemoteWork
     * passes the same shared constraints.
     */
    private fun deleteTrip(tripId: String, workConstraints: Constraints) = OneTimeWorkRequest.Builder(DeleteTripFromRemoteSyncWorker::class.java)
            .setConstraints(workConstraints)
            .setInputData(workDataOf(KEY_TRIP_ID to tripId, KEY_REMOTE_VERSION to null))
            .addTag(remoteTripKey(tripId))
            .addTag(TAG_REMOTE_WORK)
            .addTag(TAG_REMOTE_WORK_DELETE)
            .build()

    private fun deleteNotification(notificationId: String, workConstraints: Constraints) = OneTimeWorkRequest.Builder(DeleteNotificationFromRemoteSyncWorker::class.java)
            .setConstraints(workConstraints)
            .setInputData(workDataOf(KEY_NOTIFICATION_ID to notificationId, KEY_REMOTE_VERSION to null))
            .addTag("REMOTE_SYNC_NOTIFICATION_$notificationId")
            .addTag(TAG_NOTIFICATION_WORK)
            .addTag(TAG_NOTIFICATION_REMOTE_WORK_DELETE)
            .build()

    private fun updateEvent(eventId: String, version: String?, workConstraints: Constraints) = OneTimeWorkRequest.Builder(UpdateEventFromRemoteSyncWorker::class.java)
            .setConstraints(workConstraints)
            .setInputData(workDataOf(KEY_EVENT_ID to eventId, KEY_REMOTE_VERSION to version))
            .addTag("REMOTE_SYNC_EVENT_$eventId")
            .addTag(TAG_EVENT_WORK)
            .addTag(TAG_EVENT_REMOTE_WORK_UPDATE)
            .build()

    private fun deleteEvent(eventId: String, workConstraints: Constraints) = OneTimeWorkRequest.Builder(DeleteEventFromRemoteSyncWorker::class.java)
            .setConstraints(workConstraints)
            .setInputData(workDataOf(KEY_EVENT_ID to eventId, KEY_REMOTE_VERSION to null))
            .addTag("REMOTE_SYNC_EVENT_$eventId")
            .addTag(TAG_EVENT_WORK)
            .addTag(TAG_EVENT_REMOTE_WORK_DELETE)
            .build()

    /**
     * Contains the logic for assembling sync requests and processing server responses.
     */
    suspend fun runSync() {
        // The setting is read once, so the whole pass uses one value even if it changes midway.
        val tokenSyncEnabled = settings.isSyncEnabled()
        val previousTokenSyncEnabled = lastSyncTokenHadSyncEnabled

        // discard the token if it was issued with a different sync setting
        val token = if (previousTokenSyncEnabled == tokenSyncEnabled) {
            // When the flag matches, the saved token is reused; a null result asks the server for
            // everything.
            lastActivitySyncToken
        } else {
            Timber.d("Discarding sync token issued with sync enabled=$previousTokenSyncEnabled")
            null
        }

        // The request runs on the IO dispatcher; a failure here ends the pass with the exception,
        // and the saved token is kept.
        val resource = withContext(Dispatchers.IO) { requestSyncData(token) }
        // Snapshot of remote jobs waiting or running, used later to cancel those that the server's
        // changes supersede.
        val remoteWorkInfos = workManager.getWorkInfos(WorkQuery.Builder
                .fromTags(listOf(
                        TAG_REMOTE_WORK_CREATE,
                        TAG_REMOTE_WORK_UPDATE,
                        TAG_REMOTE_WORK_DELETE,
                        TAG_NOTIFICATION_REMOTE_WORK_CREATE,
                        TAG_NOTIFICATION_REMOTE_WORK_UPDATE,
                        TAG_NOTIFICATION_REMOTE_WORK_DELETE,
                        TAG_EVENT_REMOTE_WORK_CREATE,
                        TAG_EVENT_REMOTE_WORK_UPDATE,
                        TAG_EVENT_REMOTE_WORK_DELETE,
                        TAG_LIBRARY_REMOTE_WORK_CREATE,
                        TAG_LIBRARY_REMOTE_WORK_UPDATE,
                        TAG_LIBRARY_REMOTE_WORK_DELETE
                ))
                .addStates(listOf(
                        WorkInfo.State.ENQUEUED,
                        WorkInfo.State.RUNNING
                ))
                .build()
        ).await()

        // Snapshot of local uploads and deletes waiting or running; its tags also decide which
        // unsynced library items are already queued.
        val localWorkInfos = workManager.getWorkInfos(WorkQuery.Builder
                .fromTags(listOf(
                        TAG_LOCAL_WORK_CREATE,
                        TAG_LOCAL_WORK_UPDATE,
                        TAG_LOCAL_WORK_DELETE,
                        TAG_NOTIFICATION_LOCAL_WORK_UPDATE,
                        TAG_NOTIFICATION_LOCAL_WORK_DELETE,
                        TAG_LIBRARY_LOCAL_WORK_UPDATE,
                        TAG_LIBRARY_LOCAL_WORK_DELETE
                ))
                .addStates(listOf(
                        WorkInfo.State.ENQUEUED,
                        WorkInfo.State.RUNNING
                ))
                .build()
        ).await()

        // Library deletes also include BLOCKED work, so a delete waiting in a chain still shields
        // its item from server refreshes.
        val deletingWorks = workManager.getWorkInfos(WorkQuery.Builder
                .fromTags(listOf(TAG_LIBRARY_LOCAL_WORK_DELETE))
                .addStates(listOf(
                        WorkInfo.State.ENQUEUED,
                        WorkInfo.State.RUNNING,
                        WorkInfo.State.BLOCKED
                ))
                .build()
        ).await()

        // Gathers every tag of those deletes, including the per-item local keys that the library
        // filters check.
        val workTags = LinkedHashSet<String>()
        for (workInfo in deletingWorks) {
            workTags.addAll(workInfo.tags)
        }

        // Both lists are vars because recovery and backfill below may add to them.
        var remoteRequests = buildRemoteWork(resource, tokenSyncEnabled)
        var libraryRequests = buildSyncWorkForRemoteChanges(resource, tokenSyncEnabled, workTags)
        var refreshedActivities = emptyList<ResourceSync>()
        var replacedMissingActivities = false

        // Recovery runs only when its preference is set and sync is on for this pass.
        val replaceEnabled = preferences.getBoolean(KEY_REPLACE_MISSING_ACTIVITIES, false)
        // A second full request with a null token; if it throws ApiException the recovery is
        // skipped and the pass goes on with the incremental changes.
        if (replaceEnabled && tokenSyncEnabled) {
            val fullActivityList = try {
                withContext(Dispatchers.IO) { requestSyncData(null) }
            } catch (e: ApiException) {
                Timber.e(e, "Failed to fetch full activity list for missing-activity recovery")
                null
            }

            // Compares the server's full activity list with the local versions to find activities
            // missing or stale on the device.
            if (fullActivityList != null) {
                val localVersionMap = withContext(Dispatchers.IO) { localStore.getActivityVersions() }
                // Activities this pass already downloads are skipped so they are not queued twice.
                val serverSyncIds = resource.activities.created.plus(resource.activities.updated).map { it.id }.toHashSet()
                // All tags of pending local deletes, so an activity the user is deleting is not
                // brought back.
                val localDeletePendingTags = localWorkInfos
                        .filter { it.tags.contains(TAG_LOCAL_WORK_DELETE) }
                        .flatMapTo(LinkedHashSet()) { it.tags }

                // Only the created list of the full response is used. Example: full list a, b, c;
                // the incremental pass updates a; local versions b at "2" with the server at "3",
                // and c absent. Then c gets a create with a null version and b gets an update with
                // version "3".
                val candidates = fullActivityList.activities.created.filter {
                    it.id !in serverSyncIds && !localDeletePendingTags.contains(localSyncKey(it.id))
                }

                val (missingLocally, presentLocally) = candidates.partition { !localVersionMap.containsKey(it.id) }
                // Presence alone is not enough; an activity whose local version differs from the
                // server's is refreshed too.
                val outdated = presentLocally.filter { localVersionMap[it.id] != it.version }

                Timber.i("Missing-activity recovery: creating %d %s, refreshing %d %s",
                        missingLocally.size,
                        missingLocally.map { it.id },
                        outdated.size,
                        outdated.map { it.id })

                // Recovery work is appended after the normal remote work.
                remoteRequests = remoteRequests +
                        missingLocally.map { buildCreateActivityRemoteWork(it.id, null) } +
                        outdated.map { buildUpdateActivityRemoteWork(it.id, it.version) }
                // Passed with the server updates to cancelMatchingWork so older pending updates of
                // those activities are cancelled.
                refreshedActivities = outdated
                replacedMissingActivities = true
            }
        }

        var backfilledLibrary = false
        // Library backfill repeats the pattern with a separate full request, guarded by its own
        // preference and by sync being on.
        val backfillEnabled = preferences.getBoolean(KEY_BACKFILL_LIBRARY, false)
        if (backfillEnabled && tokenSyncEnabled) {
            val fullLibraryList = try {
                withContext(Dispatchers.IO) { requestSyncData(null) }
            } catch (e: ApiException) {
                Timber.e(e, "Failed to fetch full library list for backfill")
                null
            }

            if (fullLibraryList != null) {
                // IDs this pass already handles, from creates, updates and deletes, are excluded
                // from the backfill.
                val syncedFeatureIds = collectSyncIds(resource.mapFeatures)
                val syncedCollectionIds = collectSyncIds(resource.collections)
                // A feature or collection is backfilled only if it is neither in this pass nor
                // shielded by a pending local delete's tag.
                val missingMapFeatures = fullLibraryList.mapFeatures.created.filter {
                    it.id !in syncedFeatureIds && !workTags.contains(localMapFeatureKey(it.id))
                }
                val missingCollections = fullLibraryList.collections.created.filter {
                    it.id !in syncedCollectionIds && !workTags.contains(localCollectionKey(it.id))
                }
                Timber.i("Library backfill: %d features, %d collections",
                        missingMapFeatures.size, missingCollections.size)

                // Backfilled items use the create tag, so runSync's update cancelling never
                // matches them.
                libraryRequests = libraryRequests +
                        missingMapFeatures.map { buildRefreshMapFeatureWork(it.id, it.version, TAG_LIBRARY_REMOTE_WORK_CREATE) } +
                        missingCollections.map { buildRefreshCollectionWork(it.id, it.version, TAG_LIBRARY_REMOTE_WORK_CREATE) }
                backfilledLibrary = true
            }
        }

        // Cancelling happens after the snapshots and before enqueuing, so the jobs cancelled are
        // older ones, never those built in this pass.
        cancelMatchingWork(localWorkInfos, remoteWorkInfos, resource.activities.created,
                resource.activities.updated + refreshedActivities,
                { localSyncKey(it.id) }, { remoteSyncKey(it.id) })
        cancelMatchingWork(localWorkInfos, remoteWorkInfos, resource.trips.created, resource.trips.updated,
                { localTripKey(it.id) }, { remoteTripKey(it.id) })
        // Notifications and events pass their own update tags, since their jobs do not carry the
        // general update tags.
        cancelMatchingWork(localWorkInfos, remoteWorkInfos, resource.notifications.created, resource.notifications.updated,
                { "LOCAL_SYNC_NOTIFICATION_${it.id}" }, { "REMOTE_SYNC_NOTIFICATION_${it.id}" },
                TAG_NOTIFICATION_LOCAL_WORK_UPDATE, TAG_NOTIFICATION_REMOTE_WORK_UPDATE)
        cancelMatchingWork(localWorkInfos, remoteWorkInfos, resource.events.created, resource.events.updated,
                { "LOCAL_SYNC_EVENT_${it.id}" }, { "REMOTE_SYNC_EVENT_${it.id}" },
                TAG_EVENT_LOCAL_WORK_UPDATE, TAG_EVENT_REMOTE_WORK_UPDATE)
        // Library items keep local uploads on server updates, and their remote updates are matched
        // by the library update tag.
        cancelMatchingWork(localWorkInfos, remoteWorkInfos, resource.mapFeatures.created, resource.mapFeatures.updated,
                { localMapFeatureKey(it.id) }, { REMOTE_KEY_PREFIX_MAP_FEATURE + it.id },
                remoteUpdateTag = TAG_LIBRARY_REMOTE_WORK_UPDATE, deleteLocals = false)
        cancelMatchingWork(localWorkInfos, remoteWorkInfos, resource.collections.created, resource.collections.updated,
                { localCollectionKey(it.id) }, { REMOTE_KEY_PREFIX_COLLECTION + it.id },
                remoteUpdateTag = TAG_LIBRARY_REMOTE_WORK_UPDATE, deleteLocals = false)

        // A sync from scratch or a reset token with a new token counts as a full sync
        val isFullSync = (token == null || token == "reset") && resource.token != token
        // Example: a null token answered with "t1" is a full sync; "t1" answered by a 304 keeps
        // "t1" and is not; a null token answered by a 304 is not either.
        refreshFriends(resource.friends, isFullSync)

        // Unsynced library items get uploads unless a local job already carries their key;
        // enqueueing is unique per item, so repeats append.
        if (tokenSyncEnabled) {
            val localTags = LinkedHashSet<String>()
            for (workInfo in localWorkInfos) {
                localTags.addAll(workInfo.tags)
            }

            // The store returns feature IDs and collection IDs as a pair.
            val (featureIds, collectionIds) = withContext(Dispatchers.IO) { remoteStore.getUnsyncedLibraryIds() }
            featureIds.filter { !localTags.contains(localMapFeatureKey(it)) }.forEach { enqueueMapFeatureUpload(it) }
            collectionIds.filter { !localTags.contains(localCollectionKey(it)) }.forEach { enqueueCollectionUpload(it) }
        }

        // Local uploads of pending activities and trips are built only when sync is on.
        val localCreateRequests = if (tokenSyncEnabled) {
            val pendingActivities = withContext(Dispatchers.IO) { localStore.getPendingActivityUploads() }
            val pendingTrips = withContext(Dispatchers.IO) { libraryStore.getUnsyncedTripIds() }
            pendingActivities.map { buildCreateActivityLocalWork(it.first, it.second) } +
                    pendingTrips.map { buildCreateTripLocalWork(it) }
        } else {
            emptyList()
        }

        // Notification uploads are built whatever the sync setting.
        val localRequests = localCreateRequests + withContext(Dispatchers.IO) {
            sessionState.getPendingNotificationIds().map { buildUpdateNotificationLocalWork(it) }
        }

        // Library work goes in as its own batch and is not followed by the watcher that clears
        // isSyncing.
        if (libraryRequests.isNotEmpty()) {
            workManager.enqueue(libraryRequests).await()
        }

        // Drops the previous pass's watcher so only this pass clears the syncing flag.
        syncDisposable?.dispose()
        // With at most one non-empty list, that list is enqueued alone and watched; with both
        // non-empty, the else branch chains them.
        if (remoteRequests.isEmpty() || localRequests.isEmpty()) {
            if (remoteRequests.isNotEmpty()) {
                Timber.d("Enqueueing remote requests")
                workManager.enqueue(remoteRequests).await()
                // asFlow collects on the main thread; each idle value calls setSyncing(false), and
                // the watcher stays until the next pass disposes it.
                syncDisposable = remoteWork.asFlow()
                        .filter { busy -> !busy }
                        .asObservable(Dispatchers.Main)
                        .subscribe { setSyncing(false) }
            } else if (localRequests.isNotEmpty()) {
                Timber.d("Enqueueing local requests")
                // The watcher follows localCreateWork, whose tags match the local create and
                // notification upload jobs just queued.
                workManager.enqueue(localRequests).await()
                // Watches the local create and notification upload work.
                syncDisposable = localCreateWork.asFlow()
                        .filter { busy -> !busy }
                        .asObservable(Dispatchers.Main)
                        .subscribe { setSyncing(false) }
            } else {
                Timber.d("Nothing to enqueue")
                // Nothing was queued, so the flag is cleared at once.
                setSyncing(false)
            }
        } else {
            Timber.d("Enqueueing remote then local requests")
            // WorkManager runs the local requests only after every remote request has succeeded; a
            // failed or cancelled remote request also fails or cancels the local ones.
            workManager.beginWith(remoteRequests).then(localRequests).enqueue().await()
            // combine emits when either flag changes, so busy turns false only when remote and
            // local work are both idle.
            syncDisposable = combine(remoteWork.asFlow(), localCreateWork.asFlow()) { remoteBusy, localBusy ->
                remoteBusy || localBusy
            }
                    .asObservable(Dispatchers.Main)
                    .subscribe { busy -> if (!busy) setSyncing(false) }
        }

        // The token and its sync flag are persisted only after all work is enqueued. If anything
        // above throws, the old token stays and the next pass requests the same changes again.
        lastActivitySyncToken = resource.token
        // Saved with the token so the next pass can tell whether the token was issued under the
        // current setting.
        lastSyncTokenHadSyncEnabled = tokenSyncEnabled

        // The recovery and backfill switches are cleared only after a pass that fetched their full
        // list and reached this point, so a failed pass retries them.
        if (replacedMissingActivities) {
            setReplaceMissingActivities(false)
        }

        if (backfilledLibrary) {
            val editor = preferences.edit()
            editor.putBoolean(KEY_BACKFILL_LIBRARY, false)
            editor.commit()
        }
    }

    /** [startFullSync] under the name the activity editor asks for a sync after saving. */
    fun requestSync() = startFullSync()

    /**
     * Returns early when signed out or already syncing; on failure the flag is cleared, unlike in
     * handleLocalRequest.
     */
    override fun startFullSync() {
        if (!settings.isLoggedIn()) return
        if (isSyncing) return

        Timber.d("Beginning full sync")
        setSyncing(true)

        // Same coroutine-backed Single as handleLocalRequest, without a block to run first.
        val single = rxSingle {
            runSync()
        }

        single.subscribe(
                { Timber.d("Full sync pass finished, isSyncing=$isSyncing") },
                { error ->
                    Timber.e(error, "Full sync failed")
                    setSyncing(false)
                })
    }

    /**
     * A missing or empty stored ID is replaced by a new random UUID and committed, so later calls
     * return the same value.
     */
    override fun getOrCreateDeviceId(): String {
        when (val deviceId = preferences.getString(KEY_DEVICE_ID, null)) {
            null, "" -> {
                val uuid = UUID.randomUUID().toString()
                val editor = preferences.edit()
                editor.putString(KEY_DEVICE_ID, uuid)
                editor.commit()
                return uuid
            }

            else -> return deviceId
        }
    }

    /**
     * Tags group work for queries and cancelling: broad ones like TAG_REMOTE_WORK cover a whole
     * direction, and the create, update and delete ones pick out one kind.
     */
    companion object {
        const val TAG_REMOTE_WORK = "TAG_REMOTE_WORK"
        const val TAG_REMOTE_WORK_CREATE = "TAG_REMOTE_WORK_CREATE"
        const val TAG_REMOTE_WORK_UPDATE = "TAG_REMOTE_WORK_UPDATE"
        const val TAG_REMOTE_WORK_DELETE = "TAG_REMOTE_WORK_DELETE"
        const val TAG_LOCAL_WORK = "TAG_LOCAL_WORK"
        const val TAG_LOCAL_WORK_CREATE = "TAG_LOCAL_WORK_CREATE"
        const val TAG_LOCAL_WORK_UPDATE = "TAG_LOCAL_WORK_UPDATE"
        const val TAG_LOCAL_WORK_DELETE = "TAG_LOCAL_WORK_DELETE"
        const val TAG_NOTIFICATION_WORK = "TAG_NOTIFICATION_WORK"
        const val TAG_NOTIFICATION_REMOTE_WORK_CREATE = "TAG_NOTIFICATION_REMOTE_WORK_CREATE"
        const val TAG_NOTIFICATION_REMOTE_WORK_UPDATE = "TAG_NOTIFICATION_REMOTE_WORK_UPDATE"
        const val TAG_NOTIFICATION_REMOTE_WORK_DELETE = "TAG_NOTIFICATION_REMOTE_WORK_DELETE"
        const val TAG_NOTIFICATION_LOCAL_WORK_UPDATE = "TAG_NOTIFICATION_LOCAL_WORK_UPDATE"
        const val TAG_NOTIFICATION_LOCAL_WORK_DELETE = "TAG_NOTIFICATION_LOCAL_WORK_DELETE"
        const val TAG_EVENT_WORK = "TAG_EVENT_WORK"
        const val TAG_EVENT_REMOTE_WORK_CREATE = "TAG_EVENT_REMOTE_WORK_CREATE"
        const val TAG_EVENT_REMOTE_WORK_UPDATE = "TAG_EVENT_REMOTE_WORK_UPDATE"
        const val TAG_EVENT_REMOTE_WORK_DELETE = "TAG_EVENT_REMOTE_WORK_DELETE"
        const val TAG_EVENT_LOCAL_WORK_UPDATE = "TAG_EVENT_LOCAL_WORK_UPDATE"
        const val TAG_LIBRARY_WORK = "TAG_LIBRARY_WORK"
        const val TAG_LIBRARY_REMOTE_WORK_CREATE = "TAG_LIBRARY_REMOTE_WORK_CREATE"
        const val TAG_LIBRARY_REMOTE_WORK_UPDATE = "TAG_LIBRARY_REMOTE_WORK_UPDATE"
        const val TAG_LIBRARY_REMOTE_WORK_DELETE = "TAG_LIBRARY_REMOTE_WORK_DELETE"
        const val TAG_LIBRARY_LOCAL_WORK_UPDATE = "TAG_LIBRARY_LOCAL_WORK_UPDATE"
        const val TAG_LIBRARY_LOCAL_WORK_DELETE = "TAG_LIBRARY_LOCAL_WORK_DELETE"
        const val TAG_FRIEND_WORK = "TAG_FRIEND_WORK"

        /**
         * Input-data keys shared with the workers that read their IDs and versions.
         */
        const val KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID"
        const val KEY_NEW_ASSETS = "KEY_NEW_ASSETS"
        const val KEY_REMOTE_VERSION = "KEY_REMOTE_VERSION"
        const val KEY_EVENT_ID = "KEY_EVENT_ID"
        const val KEY_NOTIFICATION_ID = "KEY_NOTIFICATION_ID"
        const val KEY_TRIP_ID = "KEY_TRIP_ID"
        const val KEY_COLLECTION_ID = "KEY_COLLECTION_ID"
        const val KEY_MAP_FEATURE_ID = "KEY_MAP_FEATURE_ID"
        const val KEY_FRIEND_ID = "KEY_FRIEND_ID"

        /**
         * Preference keys inside the ".SYNC" preferences file.
         */
        const val KEY_LAST_ACTIVITY_SYNC_TOKEN = "KEY_LAST_ACTIVITY_SYNC_TOKEN"
        const val KEY_LAST_SYNC_TOKEN_SYNC_ENABLED = "KEY_LAST_SYNC_TOKEN_SYNC_ENABLED"
        const val KEY_BACKFILL_FRIENDS = "KEY_BACKFILL_FRIENDS"
        const val KEY_REPLACE_MISSING_ACTIVITIES = "KEY_REPLACE_MISSING_ACTIVITIES"
        const val KEY_BACKFILL_LIBRARY = "KEY_BACKFILL_LIBRARY"
        const val KEY_DEVICE_ID = "KEY_DEVICE_ID"

        /**
         * Item-key prefixes; a prefix plus an ID forms the per-item tag or unique-work name.
         */
        const val LOCAL_KEY_PREFIX = "LOCAL_SYNC_"
        const val LOCAL_KEY_PREFIX_TRIP = "LOCAL_SYNC_TRIP_"
        const val LOCAL_KEY_PREFIX_COLLECTION = "LOCAL_SYNC_COLLECTION_"
        const val LOCAL_KEY_PREFIX_MAP_FEATURE = "LOCAL_SYNC_MAP_FEATURE_"
        const val REMOTE_KEY_PREFIX = "REMOTE_SYNC_"
        const val REMOTE_KEY_PREFIX_TRIP = "REMOTE_SYNC_TRIP_"
        const val REMOTE_KEY_PREFIX_COLLECTION = "REMOTE_SYNC_COLLECTION_"
        const val REMOTE_KEY_PREFIX_MAP_FEATURE = "REMOTE_SYNC_MAP_FEATURE_"
    }
}
