/*
 * Keeps activities, trips, notifications and events in step with the server by turning server
 * changes and unsynced local data into WorkManager one-time requests. A full sync starts when the
 * app comes to the foreground or the pass sync state changes. It fetches a delta using the stored
 * token, cancels pending work that conflicts with remote deletes and updates, then enqueues the
 * remote requests followed by the local ones. isSyncing turns true when a sync starts and is
 * cleared by an observer of tag-based WorkInfo LiveData once the queued work finishes. A private
 * preferences file holds the token, the sync-enabled flag it was issued under, the device ID and a
 * one-shot flag that turns on missing-activity recovery.
 */
package app.sync2

import android.app.Application
import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.await
import androidx.work.workDataOf
import com.zalmetix.slopes.api.AccountService
import com.zalmetix.slopes.sync.local.CreateActivityFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.CreateTripFromLocalSyncWorker
import com.zalmetix.slopes.sync.local.UpdateNotificationFromLocalSyncWorker
import com.zalmetix.slopes.sync.remote.CreateActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.CreateEventFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.CreateNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.CreateTripFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteEventFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.DeleteTripFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateActivityFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateEventFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateNotificationFromRemoteSyncWorker
import com.zalmetix.slopes.sync.remote.UpdateTripFromRemoteSyncWorker
import com.zalmetix.slopes.vo.ResourceSync
import com.zalmetix.slopes.vo.ResourceSyncDataResponse
import app.activity2.ActivityStore
import app.activity2.ApiException
import app.activity2.NetworkException
import data.NotificationStore
import data.PassStore
import data.SlopesSettings
import app.activity2.TripStore
import app.activity3.ActivityQueries
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.UUID
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.rxCompletable
import kotlinx.coroutines.withContext
import app.state.LifecycleTracker
import timber.log.Timber
import util.NotificationUtils

/**
 * All sync state lives in this instance: the isSyncing flag, the disposable of the current
 * completion observer and the preferences file. The two init subscriptions are not stored, so they
 * stay attached for as long as their source streams emit.
 */
class SyncCoordinator(lifecycle: LifecycleTracker,
                      private val application: Application,
                      private val passStore: PassStore,
                      private val accountService: AccountService,
                      private val activityStore: ActivityStore,
                      private val tripStore: TripStore,
                      private val notificationStore: NotificationStore,
                      private val settings: SlopesSettings,
                      private val errorConverter: de.n,
                      private val activityQueries: ActivityQueries) : SyncManager {

    /**
     * Kotlin runs this init before the property initializers declared below it, and beginFullSync
     * reads workManager, preferences and isSyncingSubject. The observeOn hop posts each event to
     * the main thread instead of calling beginFullSync inline during construction.
     */
    init {
        // Only true values pass the filter, so a sync starts on each move to the foreground and
        // never on a move to the background.
        lifecycle.foregroundChanges
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { beginFullSync() }
        // Every emission starts a sync, whatever its value. The isSyncing check in beginFullSync
        // drops any that arrive while a run is in progress.
        passStore.syncStateChanges
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { beginFullSync() }
    }

    @VisibleForTesting
    val workManager = WorkManager.getInstance(application)

    private val remoteWorkTag = "TAG_REMOTE_WORK"

    /**
     * Each of these LiveData values is true while at least one WorkInfo with the tag has not
     * reached SUCCEEDED, FAILED or CANCELLED, and false for an empty list. For example, one
     * RUNNING entry plus two SUCCEEDED entries gives true.
     */
    private val remoteCreateWorkRunning: LiveData<Boolean> = workManager.getWorkInfosByTagLiveData(remoteWorkTag + "_CREATE")
        .map { infos -> infos.any { !it.state.isFinished } }

    @VisibleForTesting
    val remoteCreateWorkInfos: LiveData<Boolean> = workManager.getWorkInfosByTagLiveData(remoteWorkTag + "_CREATE")
        .map { infos -> infos.any { !it.state.isFinished } }
    @VisibleForTesting
    val remoteWorkInfos: LiveData<Boolean> = workManager.getWorkInfosByTagLiveData(remoteWorkTag)
        .map { infos -> infos.any { !it.state.isFinished } }
    @VisibleForTesting
    val remoteDeleteWorkInfos: LiveData<Boolean> = workManager.getWorkInfosByTagLiveData(remoteWorkTag + "_DELETE")
        .map { infos -> infos.any { !it.state.isFinished } }

    private val localWorkTag = "TAG_LOCAL_WORK"

    @VisibleForTesting
    val localCreateWorkInfos: LiveData<Boolean> = workManager.getWorkInfosByTagLiveData(localWorkTag + "_CREATE")
        .map { infos -> infos.any { !it.state.isFinished } }
    /**
     * This query matches work carrying any of three tags, so it stays true while any local create,
     * local update or local notification update is unfinished. performSync watches it to decide
     * when local uploads are done.
     */
    @VisibleForTesting
    val localUpdateWorkInfos: LiveData<Boolean> = workManager.getWorkInfosLiveData(
        WorkQuery.Builder.fromTags(listOf(localWorkTag + "_CREATE", localWorkTag + "_UPDATE",
            "TAG_NOTIFICATION_LOCAL_WORK_UPDATE")).build())
        .map { infos -> infos.any { !it.state.isFinished } }
    @VisibleForTesting
    val localWorkInfos: LiveData<Boolean> = workManager.getWorkInfosByTagLiveData(localWorkTag)
        .map { infos -> infos.any { !it.state.isFinished } }

    /**
     * This preferences file is separate from the app's default file: it is named after the package
     * with a ".SYNC" suffix and opened in private mode.
     */
    private val preferences = application.getSharedPreferences(application.packageName + ".SYNC", Context.MODE_PRIVATE)

    /**
     * The starting value is read from preferences once, at construction. Every assignment, even of
     * the same value, is committed synchronously on the assigning thread. A null token makes the
     * next fetch a full one, as the recovery path below relies on.
     */
    var lastActivitySyncToken: String? by Delegates.observable(preferences.getString(KEY_LAST_ACTIVITY_SYNC_TOKEN, null)) { _, _, value ->
        @Suppress("ApplySharedPref")
        preferences.edit().putString(KEY_LAST_ACTIVITY_SYNC_TOKEN, value).commit()
    }

    // Whether sync was enabled when the last sync token was issued; a change invalidates the token.
    var lastSyncTokenHadSyncEnabled: Boolean by Delegates.observable(preferences.getBoolean(KEY_LAST_SYNC_TOKEN_SYNC_ENABLED, true)) { _, _, value ->
        @Suppress("ApplySharedPref")
        preferences.edit().putBoolean(KEY_LAST_SYNC_TOKEN_SYNC_ENABLED, value).commit()
    }

    /**
     * This flag is set by beginFullSync and handleLocalRequest and stays true until their
     * completion path calls setSyncing(false). beginFullSync refuses to start while it is true.
     */
    var isSyncing = false
        private set
    /**
     * The subject is seeded with the initial false value, so a new subscriber gets the current
     * state at once. setSyncing pushes every value into it.
     */
    private val isSyncingSubject = BehaviorSubject.createDefault(isSyncing)

    private val remoteDeleteTag = "TAG_REMOTE_WORK_DELETE"
    private val remoteCreateTag = remoteWorkTag + "_CREATE"
    private val remoteUpdateTag = remoteWorkTag + "_UPDATE"
    private val localUpdateTag = "TAG_LOCAL_WORK_UPDATE"
    private val localCreateTag = "TAG_LOCAL_WORK_CREATE"

    /**
     * Each request carries one per-resource tag, which is how cancelConflictingWork and recovery
     * find work for an ID. For example, localSyncKey("a1") gives "LOCAL_SYNC_a1" and
     * localTripSyncKey("a1") gives "LOCAL_SYNC_TRIP_a1"; tags compare exactly, so activity and
     * trip keys never match each other.
     */
    private fun localSyncKey(id: String) = "LOCAL_SYNC_" + id
    private fun localTripSyncKey(id: String) = "LOCAL_SYNC_TRIP_" + id
    private fun remoteSyncKey(id: String) = "REMOTE_SYNC_" + id
    private fun remoteTripSyncKey(id: String) = "REMOTE_SYNC_TRIP_" + id

    /**
     * This holds the observer that clears isSyncing when the last full sync's work finishes. Each
     * sync disposes it and may replace it.
     */
    private var syncDisposable: Disposable? = null

    /**
     * These are the input-data keys placed on the requests built below.
     */
    private val KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID"
    private val KEY_NEW_ASSETS = "KEY_NEW_ASSETS"
    private val KEY_TRIP_ID = "KEY_TRIP_ID"
    private val KEY_EVENT_ID = "KEY_EVENT_ID"
    private val KEY_NOTIFICATION_ID = "KEY_NOTIFICATION_ID"
    private val KEY_REMOTE_VERSION = "KEY_REMOTE_VERSION"

    /**
     * Every request built here shares these constraints, so WorkManager keeps it ENQUEUED until a
     * network connection exists. Unfinished work keeps the running LiveData true, so isSyncing can
     * stay set for the whole time the device is offline.
     */
    private val workConstraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * This returns silently when sync is disabled. It enqueues the same local create request as
     * createActivityFromLocal, passing the new asset IDs along.
     */
    override fun updateActivityFromLocal(activityId: String, newAssets: List<String>) {
        if (!passStore.isSyncEnabled) return
        Timber.d("Update from local: $activityId")
        handleActivityRequest(activityId) {
            buildLocalActivityCreate(activityId, newAssets)
        }
    }

    /**
     * This enqueues one remote update directly, with no login or sync-enabled check, and leaves
     * isSyncing untouched. A null version is stored in the input data as is.
     */
    override fun enqueueRemoteActivityUpdate(activityId: String, version: String?) {
        val update = buildRemoteActivityUpdate(activityId, version)
        workManager.enqueue(update)
    }

    /**
     * The request is skipped when logged out or when NotificationUtils.isForeground returns true
     * for the ID. There is no sync-enabled check, and the request bypasses handleLocalRequest, so
     * isSyncing is not changed.
     */
    override fun enqueueNotificationUpdate(notificationId: String) {
        if (!passStore.isLoggedIn || NotificationUtils.isForeground(notificationId)) return
        val update = buildLocalNotificationUpdate(notificationId)
        workManager.enqueue(update)
    }

    /**
     * The builders share one tag scheme: a per-resource key, a group tag and an operation tag for
     * create, update or delete. Activities and trips use the TAG_LOCAL_WORK and TAG_REMOTE_WORK
     * groups, while notifications and events use their own families; the tag decides which
     * LiveData and WorkQuery see a request. Assets are stored as a String array.
     */
    private fun buildLocalActivityCreate(activityId: String, assets: List<String>): OneTimeWorkRequest {
        val data = workDataOf(KEY_ACTIVITY_ID to activityId,
            KEY_NEW_ASSETS to assets.toTypedArray())
        return OneTimeWorkRequestBuilder<CreateActivityFromLocalSyncWorker>()
            .setConstraints(workConstraints)
            .setInputData(data)
            .addTag(localSyncKey(activityId))
            .addTag(localWorkTag)
            .addTag(localCreateTag)
            .build()
    }

    /**
     * version may be null; the missing-activity recovery passes null for activities it recreates.
     */
    private fun buildRemoteActivityCreate(activityId: String, version: String?): OneTimeWorkRequest {
        val data = workDataOf(KEY_ACTIVITY_ID to activityId,
            KEY_REMOTE_VERSION to version)
        return OneTimeWorkRequestBuilder<CreateActivityFromRemoteSyncWorker>()
            .setConstraints(workConstraints)
            .setInputData(data)
            .addTag(remoteSyncKey(activityId))
            .addTag(remoteWorkTag)
            .addTag(remoteCreateTag)
            .build()
    }

    private fun buildRemoteEventCreate(eventId: String, version: String?): OneTimeWorkRequest {
        val data = workDataOf(KEY_EVENT_ID to eventId,
            KEY_REMOTE_VERSION to version)
        return OneTimeWorkRequestBuilder<CreateEventFromRemoteSyncWorker>()
            .setConstraints(workConstraints)
            .setInputData(data)
            .addTag("REMOTE_SYNC_EVENT_$eventId")
            .addTag("TAG_EVENT_WORK")
            .addTag("TAG_EVENT_REMOTE_WORK_CREATE")
            .build()
    }

    private fun buildRemoteNotificationCreate(notificationId: String, version: String?): OneTimeWorkRequest {
        val data = workDataOf(KEY_NOTIFICATION_ID to notificationId,
            KEY_REMOTE_VERSION to version)
        return OneTimeWorkRequestBuilder<CreateNotificationFromRemoteSyncWorker>()
            .setConstraints(workConstraints)
            .setInputData(data)
            .addTag("REMOTE_SYNC_NOTIFICATION_$notificationId")
            .addTag("TAG_NOTIFICATION_WORK")
            .addTag("TAG_NOTIFICATION_REMOTE_WORK_CREATE")
            .build()
    }

    private fun buildLocalTripCreate(tripId: String): OneTimeWorkRequest {
        val data = workDataOf(KEY_TRIP_ID to tripId)
        return OneTimeWorkRequestBuilder<CreateTripFromLocalSyncWorker>()
            .setConstraints(workConstraints)
            .setInputData(data)
            .addTag(localTripSyncKey(tripId))
            .addTag(localWorkTag)
            .addTag(localCreateTag)
            .build()
    }

    private fun buildRemoteTripCreate(tripId: String, version: String?): OneTimeWorkRequest {
        val data = workDataOf(KEY_TRIP_ID to tripId,
            KEY_REMOTE_VERSION to version)
        return OneTimeWorkRequestBuilder<CreateTripFromRemoteSyncWorker>()
            .setConstraints(workConstraints)
            .setInputData(data)
            .addTag(remoteTripSyncKey(tripId))
            .addTag(remoteWorkTag)
            .addTag(remoteCreateTag)
            .build()
    }

    /**
     * Delete requests set KEY_REMOTE_VERSION to null explicitly. They share the per-resource key
     * with create and update work for the same ID, so a remote delete cancels all three kinds.
     */
    private fun buildRemoteActivityDelete(activityId: String): OneTimeWorkRequest {
        val data = workDataOf(KEY_ACTIVITY_ID to activityId,
            KEY_REMOTE_VERSION to null)
        return OneTimeWorkRequestBuilder<DeleteActivityFromRemoteSyncWorker>()
            .setConstraints(workConstraints)
            .setInputData(data)
            .addTag(remoteSyncKey(activityId))
            .addTag(remoteWorkTag)
            .addTag(remoteDeleteTag)
            .build()
    }

    private fun buildRemoteActivityUpdate(activityId: String, version: String?): OneTimeWorkRequest {
        val data = workDataOf(KEY_ACTIVITY_ID to activityId,
            KEY_REMOTE_VERSION to version)
        return OneTimeWorkRequestBuilder<UpdateActivityFromRemoteSyncWorker>()
            .setConstraints(workConstraints)
            .setInputData(data)
            .addTag(remoteSyncKey(activityId))
            .addTag(remoteWorkTag)
            .addTag(remoteUpdateTag)
            .build()
    }

    /**
     * The update tag added here is one of the three that localUpdateWorkInfos queries, so a full
     * sync waits for these uploads before clearing isSyncing.
     */
    private fun buildLocalNotificationUpdate(notificationId: String): OneTimeWorkRequest {
        val data = workDataOf(KEY_NOTIFICATION_ID to notificationId)
        return OneTimeWorkRequestBuilder<UpdateNotificationFromLocalSyncWorker>()
            .setConstraints(workConstraints)
            .setInputData(data)
            .addTag("LOCAL_SYNC_NOTIFICATION_$notificationId")
            .addTag("TAG_NOTIFICATION_WORK")
            .addTag("TAG_NOTIFICATION_LOCAL_WORK_UPDATE")
            .build()
    }

    private fun buildRemoteNotificationUpdate(notificationId: String, version: String?): OneTimeWorkRequest {
        val data = workDataOf(KEY_NOTIFICATION_ID to notificationId,
            KEY_REMOTE_VERSION to version)
        return OneTimeWorkRequestBuilder<UpdateNotificationFromRemoteSyncWorker>()
            .setConstraints(workConstraints)
            .setInputData(data)
            .addTag("REMOTE_SYNC_NOTIFICATION_$notificationId")
            .addTag("TAG_NOTIFICATION_WORK")
            .addTag("TAG_NOTIFICATION_REMOTE_WORK_UPDATE")
            .build()
    }

    private fun buildRemoteTripUpdate(tripId: String, version: String?): OneTimeWorkRequest {
        val data = workDataOf(KEY_TRIP_ID to tripId,
            KEY_REMOTE_VERSION to version)
        return OneTimeWorkRequestBuilder<UpdateTripFromRemoteSyncWorker>()
            .setConstraints(workConstraints)
            .setInputData(data)
            .addTag(remoteTripSyncKey(tripId))
            .addTag(remoteWorkTag)
            .addTag(remoteUpdateTag)
            .build()
    }

    private fun buildRemoteTripDelete(tripId: String): OneTimeWorkRequest {
        val data = workDataOf(KEY_TRIP_ID to tripId,
            KEY_REMOTE_VERSION to null)
        return OneTimeWorkRequestBuilder<DeleteTripFromRemoteSyncWorker>()
            .setConstraints(workConstraints)
            .setInputData(data)
            .addTag(remoteTripSyncKey(tripId))
            .addTag(remoteWorkTag)
            .addTag(remoteDeleteTag)
            .build()
    }

    private fun buildRemoteNotificationDelete(notificationId: String): OneTimeWorkRequest {
        val data = workDataOf(KEY_NOTIFICATION_ID to notificationId,
            KEY_REMOTE_VERSION to null)
        return OneTimeWorkRequestBuilder<DeleteNotificationFromRemoteSyncWorker>()
            .setConstraints(workConstraints)
            .setInputData(data)
            .addTag("REMOTE_SYNC_NOTIFICATION_$notificationId")
            .addTag("TAG_NOTIFICATION_WORK")
            .addTag("TAG_NOTIFICATION_REMOTE_WORK_DELETE")
            .build()
    }

    private fun buildRemoteEventUpdate(eventId: String, version: String?): OneTimeWorkRequest {
        val data = workDataOf(KEY_EVENT_ID to eventId,
            KEY_REMOTE_VERSION to version)
        return OneTimeWorkRequestBuilder<UpdateEventFromRemoteSyncWorker>()
            .setConstraints(workConstraints)
            .setInputData(data)
            .addTag("REMOTE_SYNC_EVENT_$eventId")
            .addTag("TAG_EVENT_WORK")
            .addTag("TAG_EVENT_REMOTE_WORK_UPDATE")
            .build()
    }

    private fun buildRemoteEventDelete(eventId: String): OneTimeWorkRequest {
        val data = workDataOf(KEY_EVENT_ID to eventId,
            KEY_REMOTE_VERSION to null)
        return OneTimeWorkRequestBuilder<DeleteEventFromRemoteSyncWorker>()
            .setConstraints(workConstraints)
            .setInputData(data)
            .addTag("REMOTE_SYNC_EVENT_$eventId")
            .addTag("TAG_EVENT_WORK")
            .addTag("TAG_EVENT_REMOTE_WORK_DELETE")
            .build()
    }

    // Cancels pending work for resources deleted remotely, and pending update work for resources updated remotely.
    private fun cancelConflictingWork(localWork: List<WorkInfo>, remoteWork: List<WorkInfo>,
                                      deleted: List<ResourceSync>, updated: List<ResourceSync>,
                                      localKey: (ResourceSync) -> String, remoteKey: (ResourceSync) -> String,
                                      localTag: String, remoteTag: String) {
        // A remote delete cancels every pending local and remote request for that resource,
        // whatever its operation. For example, a deleted a1 cancels work tagged LOCAL_SYNC_a1 and
        // REMOTE_SYNC_a1.
        for (sync in deleted) {
            localWork.filter { it.tags.contains(localKey(sync)) }
                .forEach { workManager.cancelWorkById(it.id) }
            remoteWork.filter { it.tags.contains(remoteKey(sync)) }
                .forEach { workManager.cancelWorkById(it.id) }
        }
        // A remote update cancels only requests that also carry the given update tag, so pending
        // creates and deletes for that ID keep running. Both work lists are snapshots taken before
        // this sync enqueues anything, so newly added requests are never cancelled.
        for (sync in updated) {
            localWork.filter { it.tags.contains(localKey(sync)) && it.tags.contains(localTag) }
                .forEach { workManager.cancelWorkById(it.id) }
            remoteWork.filter { it.tags.contains(remoteKey(sync)) && it.tags.contains(remoteTag) }
                .forEach { workManager.cancelWorkById(it.id) }
        }
    }

    /**
     * This returns silently when sync is disabled; otherwise it goes through handleLocalRequest,
     * which raises isSyncing while the request is enqueued.
     */
    override fun createActivityFromLocal(activityId: String, newAssets: List<String>) {
        if (!passStore.isSyncEnabled) return
        Timber.d("Create from local: $activityId")
        handleActivityRequest(activityId) {
            buildLocalActivityCreate(activityId, newAssets)
        }
    }

    /**
     * The call is ignored when logged out or while isSyncing is true. On success isSyncing stays
     * true until the observer installed by performSync clears it. On failure it is cleared here.
     */
    override fun beginFullSync() {
        if (!passStore.isLoggedIn || isSyncing) return
        Timber.d("Beginning full sync")
        setSyncing(true)
        // With no dispatcher given, rxCompletable runs performSync on Dispatchers.Default. The
        // subscription's Disposable is not kept.
        rxCompletable {
            performSync()
        }.subscribe({ Timber.d("Full sync completed") },
            { error ->
                Timber.e(error, "Full sync failed")
                setSyncing(false)
            })
    }

    /**
     * Steps run in this order: choose a token, fetch, snapshot pending work, build requests,
     * optionally recover missing activities, cancel conflicts, build local requests, enqueue,
     * persist the token. An exception anywhere before the enqueue leaves the work queue and the
     * token unchanged.
     */
    private suspend fun performSync() {
        val isSyncEnabled = passStore.isSyncEnabled
        // If the stored flag was true and sync is now disabled, the token is discarded and a full
        // fetch is made with null. If the flags are equal, the stored token is reused; it is
        // itself null before the first successful sync.
        val syncToken = if (lastSyncTokenHadSyncEnabled == isSyncEnabled) {
            lastActivitySyncToken
        } else {
            Timber.d("Discarding sync token issued with sync enabled=$lastSyncTokenHadSyncEnabled")
            null
        }
        // A network or API failure throws out of performSync here, so the caller's error handler
        // clears isSyncing.
        val syncDataResponse = withContext(Dispatchers.IO) { fetchSyncData(syncToken) }

        // Only ENQUEUED or RUNNING work is returned, so finished entries are never cancelled
        // again. The query covers activity, trip, notification and event remote operations.
        val pendingRemoteWork = workManager.getWorkInfos(
            WorkQuery.Builder.fromTags(listOf("TAG_REMOTE_WORK_CREATE",
                "TAG_REMOTE_WORK_UPDATE",
                "TAG_REMOTE_WORK_DELETE",
                "TAG_NOTIFICATION_REMOTE_WORK_CREATE",
                "TAG_NOTIFICATION_REMOTE_WORK_UPDATE",
                "TAG_NOTIFICATION_REMOTE_WORK_DELETE",
                "TAG_EVENT_REMOTE_WORK_CREATE",
                "TAG_EVENT_REMOTE_WORK_UPDATE",
                "TAG_EVENT_REMOTE_WORK_DELETE"))
                .addStates(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING))
                .build()
        ).await()
        // This snapshot also feeds the recovery below, which looks for pending local deletes in
        // it.
        val pendingLocalWork = workManager.getWorkInfos(
            WorkQuery.Builder.fromTags(listOf("TAG_LOCAL_WORK_CREATE",
                "TAG_LOCAL_WORK_UPDATE",
                "TAG_LOCAL_WORK_DELETE",
                "TAG_NOTIFICATION_LOCAL_WORK_UPDATE",
                "TAG_NOTIFICATION_LOCAL_WORK_DELETE"))
                .addStates(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING))
                .build()
        ).await()

        // Activity and trip requests are built only when sync is enabled; notification and event
        // requests below are built whenever this runs.
        val activityAndTripRequests = if (isSyncEnabled) {
            val activities = syncDataResponse.activities
            val trips = syncDataResponse.trips
            activities.created.map { buildRemoteActivityCreate(it.id, it.version) } +
                activities.updated.map { buildRemoteActivityUpdate(it.id, it.version) } +
                activities.deleted.map { buildRemoteActivityDelete(it.id) } +
                trips.created.map { buildRemoteTripCreate(it.id, it.version) } +
                trips.updated.map { buildRemoteTripUpdate(it.id, it.version) } +
                trips.deleted.map { buildRemoteTripDelete(it.id) }
        } else {
            emptyList()
        }
        val notifications = syncDataResponse.notifications
        val events = syncDataResponse.events
        // The requests in this list have no dependencies among themselves. Recovery may append
        // more before enqueueing, which is why it is a var.
        var remoteRequests = activityAndTripRequests +
            notifications.created.map { buildRemoteNotificationCreate(it.id, it.version) } +
            notifications.updated.map { buildRemoteNotificationUpdate(it.id, it.version) } +
            notifications.deleted.map { buildRemoteNotificationDelete(it.id) } +
            events.created.map { buildRemoteEventCreate(it.id, it.version) } +
            events.updated.map { buildRemoteEventUpdate(it.id, it.version) } +
            events.deleted.map { buildRemoteEventDelete(it.id) }

        // refreshedActivities joins the conflict cancellation below, and
        // recoveredMissingActivities decides whether the one-shot flag is cleared at the end.
        var refreshedActivities = emptyList<ResourceSync>()
        var recoveredMissingActivities = false
        // Compare the full remote activity list with local versions to recreate or refresh missing activities.
        if (preferences.getBoolean(KEY_REPLACE_MISSING_ACTIVITIES, false) && isSyncEnabled) {
            // The second fetch uses a null token to get the full activity list. An ApiException is
            // logged and skips recovery, leaving the flag set so the next full sync tries again.
            val fullResponse = try {
                withContext(Dispatchers.IO) { fetchSyncData(null) }
            } catch (e: ApiException) {
                Timber.e(e, "Failed to fetch full activity list for missing-activity recovery")
                null
            }
            if (fullResponse != null) {
                // localVersions maps each stored activity ID to its sync version; it is compared
                // with the remote versions below.
                val localVersions = withContext(Dispatchers.IO) { activityStore.syncVersionsById() }
                // IDs already created or updated by this delta are left out so they don't get a
                // second request.
                val syncedIds = (syncDataResponse.activities.created + syncDataResponse.activities.updated)
                    .mapTo(HashSet()) { it.id }
                // All tags of pending local delete work are pooled into one set, then matched
                // against localSyncKey for each remote ID.
                val pendingLocalDeleteTags = pendingLocalWork
                    .filter { it.tags.contains("TAG_LOCAL_WORK_DELETE") }
                    .flatMapTo(LinkedHashSet()) { it.tags }
                // For example, with a full list of a, b and c, a delta that already covered b, and
                // a pending local delete tagged LOCAL_SYNC_a, the missing list is [c].
                val missing = fullResponse.activities.created.filter {
                    !syncedIds.contains(it.id) && !pendingLocalDeleteTags.contains(localSyncKey(it.id))
                }
                // An ID absent from the local store is recreated. A stored ID is refreshed only
                // when its version differs: local "3" against remote "4" gives an update carrying
                // "4", while equal versions give nothing.
                val (toCreate, existing) = missing.partition { !localVersions.containsKey(it.id) }
                val toRefresh = existing.filter { localVersions[it.id] != it.version }
                Timber.i("Missing-activity recovery: creating %d %s, refreshing %d %s",
                    toCreate.size, toCreate.map { it.id }, toRefresh.size, toRefresh.map { it.id })
                // Recreated activities are requested with a null version.
                remoteRequests = remoteRequests +
                    toCreate.map { buildRemoteActivityCreate(it.id, null) } +
                    toRefresh.map { buildRemoteActivityUpdate(it.id, it.version) }
                refreshedActivities = toRefresh
                recoveredMissingActivities = true
            }
        }

        // Refreshed activities count as updated, so pending update work for them is cancelled like
        // work for delta updates.
        cancelConflictingWork(pendingLocalWork, pendingRemoteWork,
            syncDataResponse.activities.deleted, syncDataResponse.activities.updated + refreshedActivities,
            { localSyncKey(it.id) }, { remoteSyncKey(it.id) },
            localUpdateTag, remoteUpdateTag)
        cancelConflictingWork(pendingLocalWork, pendingRemoteWork,
            syncDataResponse.trips.deleted, syncDataResponse.trips.updated,
            { localTripSyncKey(it.id) }, { remoteTripSyncKey(it.id) },
            localUpdateTag, remoteUpdateTag)
        // The notification and event keys are built inline and match the tags their builders add.
        cancelConflictingWork(pendingLocalWork, pendingRemoteWork,
            notifications.deleted, notifications.updated,
            { "LOCAL_SYNC_NOTIFICATION_" + it.id }, { "REMOTE_SYNC_NOTIFICATION_" + it.id },
            "TAG_NOTIFICATION_LOCAL_WORK_UPDATE", "TAG_NOTIFICATION_REMOTE_WORK_UPDATE")
        cancelConflictingWork(pendingLocalWork, pendingRemoteWork,
            events.deleted, events.updated,
            { "LOCAL_SYNC_EVENT_" + it.id }, { "REMOTE_SYNC_EVENT_" + it.id },
            "TAG_EVENT_LOCAL_WORK_UPDATE", "TAG_EVENT_REMOTE_WORK_UPDATE")

        // Each unsynced activity is an (id, assets) pair, read through first and second.
        val localCreateRequests = if (isSyncEnabled) {
            val unsyncedActivities = withContext(Dispatchers.IO) { activityStore.unsyncedActivities() }
            val unsyncedTripIds = withContext(Dispatchers.IO) { tripStore.unsyncedTripIds() }
            unsyncedActivities.map { buildLocalActivityCreate(it.first, it.second) } +
                unsyncedTripIds.map { buildLocalTripCreate(it) }
        } else {
            emptyList()
        }
        // Unsynced notifications are queued whether or not sync is enabled.
        val notificationRequests = withContext(Dispatchers.IO) {
            notificationStore.unsyncedNotificationIds().map { buildLocalNotificationUpdate(it) }
        }
        val localRequests = localCreateRequests + notificationRequests

        // The previous run's observer is disposed first, so it cannot clear isSyncing for this
        // run.
        syncDisposable?.dispose()
        // Each local request runs only after every remote request succeeds. Under WorkManager
        // chaining, if any remote request fails, the local ones are marked failed; if any is
        // cancelled, they are cancelled too, including by a later sync's conflict cancellation.
        if (remoteRequests.isNotEmpty() && localRequests.isNotEmpty()) {
            Timber.d("Enqueueing remote then local requests")
            workManager.beginWith(remoteRequests).then(localRequests).enqueue().await()
            // Syncing ends only when neither the remote-tagged work nor the local work observed
            // through localUpdateWorkInfos has unfinished entries; that LiveData queries the local
            // create, update and notification upload tags.
            syncDisposable = combine(remoteWorkInfos.asFlow(), localUpdateWorkInfos.asFlow()) { remoteRunning, localRunning ->
                remoteRunning || localRunning
            }
                .asObservable(Dispatchers.Main)
                .subscribe { running -> if (!running) setSyncing(false) }
        } else if (remoteRequests.isNotEmpty()) {
            Timber.d("Enqueueing remote requests")
            workManager.enqueue(remoteRequests).await()
            // Only false values pass the filter, so the first time no remote-tagged work is
            // unfinished, isSyncing is cleared.
            syncDisposable = remoteWorkInfos.asFlow()
                .filter { running -> !running }
                .asObservable(Dispatchers.Main)
                .subscribe { setSyncing(false) }
        } else if (localRequests.isNotEmpty()) {
            Timber.d("Enqueueing local requests")
            workManager.enqueue(localRequests).await()
            // This observes the same three-tag query as the chained case, so it waits for
            // notification uploads as well as local creates.
            syncDisposable = localUpdateWorkInfos.asFlow()
                .filter { running -> !running }
                .asObservable(Dispatchers.Main)
                .subscribe { setSyncing(false) }
        } else {
            Timber.d("Nothing to enqueue")
            // Nothing is enqueued, so isSyncing is cleared at once; syncDisposable stays the
            // already disposed previous observer.
            setSyncing(false)
        }
        // The token and its sync-enabled flag are saved only after all work is enqueued, so if
        // loading or enqueueing fails the next sync fetches the changes it covered again.
        lastActivitySyncToken = syncDataResponse.token
        lastSyncTokenHadSyncEnabled = isSyncEnabled
        // The one-shot flag is cleared only after the recovery requests have been enqueued and the
        // token saved.
        if (recoveredMissingActivities) setReplaceMissingActivities(false)
    }

    /**
     * Any Throwable from the call is rethrown as a NetworkException that carries only the original
     * message.
     */
    private suspend fun fetchSyncData(syncToken: String?): ResourceSyncDataResponse {
        val response = try {
            accountService.syncData(syncToken)
        } catch (e: Throwable) {
            throw NetworkException(e.message)
        }
        val data = response.body()
        // This check comes before the success check because Retrofit counts only codes 200 to 299
        // as successful. A 304 returns a response carrying the same token, with its other fields
        // left to the constructor's defaults.
        if (response.code() == 304) return ResourceSyncDataResponse(token = syncToken)
        // Any other non-2xx code, or a 2xx with an empty body, becomes an ApiException built from
        // the response.
        if (!response.isSuccessful || data == null) throw ApiException.fromResponse(response, errorConverter)
        return data
    }

    /**
     * A missing or empty stored ID is replaced by a random UUID. The UUID is committed
     * synchronously, so later calls return it.
     */
    override fun getDeviceId(): String {
        val storedId = preferences.getString(KEY_DEVICE_ID, null)
        if (storedId != null && storedId.isNotEmpty()) return storedId
        val deviceId = UUID.randomUUID().toString()
        @Suppress("ApplySharedPref")
        preferences.edit().putString(KEY_DEVICE_ID, deviceId).commit()
        return deviceId
    }

    /**
     * The activity and trip variants differ only in the key used in log lines.
     */
    private fun handleActivityRequest(activityId: String, block: () -> OneTimeWorkRequest) {
        handleLocalRequest("activity=$activityId", block)
    }
    private fun handleTripRequest(tripId: String, block: () -> OneTimeWorkRequest) {
        handleLocalRequest("trip=$tripId", block)
    }
    /**
     * When idle, isSyncing goes true and then back to false once the enqueue completes. When a
     * full sync is running, it stays true after the enqueue. Any failure clears it, even during a
     * full sync.
     */
    private fun handleLocalRequest(key: String, block: () -> OneTimeWorkRequest) {
        Timber.d("handleLocalRequest for $key")
        // isSyncing is set here and cleared once enqueueing finishes or fails; if a full sync was
        // already running, a successful enqueue leaves clearing it to that sync's observers.
        val wasSyncing = isSyncing
        setSyncing(true)
        rxCompletable {
            workManager.enqueue(block()).await()
        }.subscribe({
                Timber.d("handleLocalRequest finished for $key")
                if (!wasSyncing) setSyncing(false)
            },
            { error ->
                Timber.e(error, "handleLocalRequest failed for $key")
                setSyncing(false)
            })
    }

    /**
     * This one-shot switch turns on missing-activity recovery for the next full sync that runs
     * with sync enabled; performSync sets it back to false after recovering.
     */
    fun setReplaceMissingActivities(value: Boolean) {
        @Suppress("ApplySharedPref")
        preferences.edit().putBoolean(KEY_REPLACE_MISSING_ACTIVITIES, value).commit()
    }

    /**
     * Logging happens only on a real change, but the subject receives every value, repeats
     * included.
     */
    private fun setSyncing(value: Boolean) {
        val changed = isSyncing != value
        isSyncing = value
        if (changed) Timber.d("isSyncing change to $value")
        isSyncingSubject.onNext(value)
    }

    /**
     * These are the entry names in the ".SYNC" preferences file; renaming any of them loses the
     * stored value, such as the token or the device ID.
     */
    companion object {
        private const val KEY_DEVICE_ID = "KEY_DEVICE_ID"
        private const val KEY_LAST_ACTIVITY_SYNC_TOKEN = "KEY_LAST_ACTIVITY_SYNC_TOKEN"
        private const val KEY_LAST_SYNC_TOKEN_SYNC_ENABLED = "KEY_LAST_SYNC_TOKEN_SYNC_ENABLED"
        private const val KEY_REPLACE_MISSING_ACTIVITIES = "KEY_REPLACE_MISSING_ACTIVITIES"
    }
}
