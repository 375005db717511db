package com.zalmetix.slopes.navigation

import androidx.work.ListenableWorker
import app.activity.ActiveValue
import app.activity.LoadingValue
import app.activity.NetworkException
import com.zalmetix.slopes.data.ResortStore
import logging.AppLog
import kotlin.coroutines.cancellation.CancellationException

/** Input key of the resort whose map a mapping sync job brings in. */
const val KEY_RESORT_ID = "KEY_RESORT_ID"

/** Input key of the map generation the job brings in. */
const val KEY_MAPPING_GENERATION = "KEY_MAPPING_GENERATION"

/**
 * Brings in the resort map generation named by the job's input through [resortStore]. A missing
 * or blank resort id or generation fails at once, since the input never changes; network, server
 * and unavailable errors are retried, every other error fails the work for good.
 */
internal suspend fun ListenableWorker.previewMapSyncTask(resortStore: ResortStore): ListenableWorker.Result {
    val resortId = inputData.getString(KEY_RESORT_ID)
    if (resortId.isNullOrBlank()) {
        AppLog.info("Missing resort ID - returning failure")
        return ListenableWorker.Result.failure()
    }
    val generation = inputData.getString(KEY_MAPPING_GENERATION)
    if (generation.isNullOrBlank()) {
        AppLog.info("Missing generation - returning failure")
        return ListenableWorker.Result.failure()
    }
    try {
        resortStore.syncMapping(resortId, generation)
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        if (e is NetworkException) {
            AppLog.info("Network error while syncing generation $generation for resort $resortId. Retrying. ${e.localizedMessage}")
            return ListenableWorker.Result.retry()
        }
        if (e !is ActiveValue && e !is LoadingValue) {
            AppLog.info("Failed to sync generation $generation for resort $resortId. ${e.localizedMessage}")
            return ListenableWorker.Result.failure()
        }
        AppLog.info("Server error while syncing generation $generation for resort $resortId. Retrying. ${e.localizedMessage}")
        return ListenableWorker.Result.retry()
    }
    return ListenableWorker.Result.success()
}
