package com.zalmetix.slopes.offline

import androidx.work.ListenableWorker.Result
import app.offline.OfflineMapsManager
import kotlinx.coroutines.CancellationException
import timber.log.Timber

/**
 * The periodic update check of [OfflineCheckForUpdatesWorker]: the manager compares each kept map
 * with the server's and marks the resorts whose paper or digital map changed. A check that throws
 * fails this run; the periodic request runs again at its next period.
 */
suspend fun backgroundWorkCoroutine(offlineMapsManager: OfflineMapsManager): Result =
    try {
        offlineMapsManager.findMapUpdates()
        Result.success()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.e(e)
        Result.failure()
    }

/** The download worker's job: the resort its input names gets its offline map. */
suspend fun OfflineMapsDownloadWorker.mapsSyncWorkSuspend(offlineMapsManager: OfflineMapsManager): Result {
    val resortId = inputData.getString("KEY_RESORT_ID") ?: return Result.failure()
    return if (offlineMapsManager.downloadResortMap(resortId)) Result.success() else Result.failure()
}
