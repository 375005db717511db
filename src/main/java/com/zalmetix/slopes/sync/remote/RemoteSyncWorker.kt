package com.zalmetix.slopes.sync.remote

const val KEY_ACTIVITY_ID = "KEY_ACTIVITY_ID"

const val KEY_TRIP_ID = "KEY_TRIP_ID"

const val KEY_REMOTE_VERSION = "KEY_REMOTE_VERSION"

/**
 * Version string used as a sentinel that no real version is expected to equal.
 */
const val IMPOSSIBLE_VERSION = "!_!_!"

/**
 * Input key of the id a remote sync job works on. The sync manager files the id under the kind's
 * own key (KEY_ACTIVITY_ID, KEY_TRIP_ID, KEY_EVENT_ID, ...); [getUuid] reads whichever is present.
 */
const val PAYLOAD_KEY = "KEY_PAYLOAD"

/** Attempts a remote sync job gets before it stops retrying. */
const val MAX_RETRIES = 5

/**
 * The id stored under [key], or under the keys the sync manager files ids under when [key] is
 * [PAYLOAD_KEY]; null when there is none or it is blank.
 */
fun androidx.work.Data.getUuid(key: String): String? {
    val keys = if (key == PAYLOAD_KEY) listOf(
        PAYLOAD_KEY, KEY_ACTIVITY_ID, KEY_TRIP_ID, KEY_NOTIFICATION_ID, app.sync.SyncManager.KEY_EVENT_ID,
        app.sync.SyncManager.KEY_COLLECTION_ID, app.sync.SyncManager.KEY_MAP_FEATURE_ID, app.sync.SyncManager.KEY_FRIEND_ID,
    ) else listOf(key)
    return keys.firstNotNullOfOrNull { getString(it)?.takeIf(String::isNotBlank) }
}

/**
 * A job that brings a change made on the server (a created, updated or deleted activity, trip,
 * notification, event or library item) into this device. Subclasses do the work in [doSyncWork]
 * or replace [doWork] outright; [checkMaxRetries] and [canScheduleRetry] bound the attempts.
 */
abstract class RemoteSyncWorker(
    ctx: android.content.Context,
    params: androidx.work.WorkerParameters,
) : androidx.work.CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result = doSyncWork()

    /** The sync itself; the default fails, for subclasses that replace [doWork] instead. */
    open suspend fun doSyncWork(): Result = Result.failure()

    /** True once the job has used up its attempts. */
    fun checkMaxRetries(): Boolean = runAttemptCount >= MAX_RETRIES

    /** True while another attempt is allowed after this one. */
    fun canScheduleRetry(): Boolean = runAttemptCount + 1 < MAX_RETRIES
}
