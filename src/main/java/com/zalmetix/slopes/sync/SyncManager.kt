package com.zalmetix.slopes.sync

import androidx.lifecycle.LiveData
import androidx.work.WorkInfo
import io.reactivex.subjects.BehaviorSubject

/**
 * Keeps the device and the server in step: changes made on the server are brought in by remote
 * jobs, changes made here are sent by local jobs, each queued as WorkManager work
 * (RealSyncManager).
 */
interface SyncManager {
    /** Whether a full sync is running. */
    var isSyncing: Boolean

    /** [isSyncing] as it changes, starting with its current value. */
    val isSyncingObservable: BehaviorSubject<Boolean>

    /** Remote jobs creating activities that are running now. */
    val runningRemoteCreateWork: LiveData<List<WorkInfo>>

    /** Remote jobs creating activities that have not finished. */
    val unfinishedRemoteCreateWork: LiveData<List<WorkInfo>>

    /** Remote jobs deleting activities that have not finished. */
    val unfinishedRemoteDeleteWork: LiveData<List<WorkInfo>>

    /** Local jobs creating activities that are running now. */
    val runningLocalCreateWork: LiveData<List<WorkInfo>>

    /** Local jobs creating activities that have not finished. */
    val unfinishedLocalCreateWork: LiveData<List<WorkInfo>>

    /** This installation's id, made once and kept. */
    val deviceId: String

    fun createActivityFromRemote(activityId: String)
    fun updateActivityFromRemote(activityId: String, remoteVersion: String?)
    fun deleteActivityFromRemote(activityId: String)
    fun createActivityFromLocal(activityId: String, newAssets: List<String>)
    fun updateActivityFromLocal(activityId: String, newAssets: List<String>)
    fun deleteActivityFromLocal(activityId: String)
    fun createTripFromRemote(tripId: String)
    fun updateTripFromRemote(tripId: String, remoteVersion: String?)
    fun createTripFromLocal(tripId: String)
    fun updateTripFromLocal(tripId: String)
    fun deleteTripFromLocal(tripId: String)

    /** Makes the next full sync also fetch the server's activities that are missing here. */
    fun replaceMissingOnNextSync()

    /** Asks the server what changed since the last sync and queues the jobs that bring it in. */
    fun fullSync()

    /** Forgets the last sync and syncs everything again. */
    fun resetAndSync()
}
