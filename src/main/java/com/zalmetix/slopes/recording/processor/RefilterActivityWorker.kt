package com.zalmetix.slopes.recording.processor

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import app.db.ActivityQueries2
import app.logging.AppLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.activity.processing.ActivityReprocessor

/**
 * A WorkerFactory must pass the reprocessor and queries, because the default factory cannot
 * construct this.
 */
class RefilterActivityWorker(
    ctx: Context,
    params: WorkerParameters,
    private val activityReprocessor: ActivityReprocessor,
    private val activityQueries: ActivityQueries2
) : CoroutineWorker(ctx, params) {

  /**
   * Runs the activity's stored locations through the current filters again. A missing id fails;
   * an activity deleted since the work was queued counts as done; only a thrown error fails.
   */
  override suspend fun doWork(): Result {
    return withContext(Dispatchers.IO) {
      val activityId = inputData.getString("KEY_ACTIVITY_ID")
      if (activityId.isNullOrBlank()) {
        AppLog.log.error("RefilterActivityWorker: missing activity ID")
        return@withContext Result.failure()
      }
      val activity = activityQueries.selectById(activityId).executeAsOneOrNull()
      if (activity == null) {
        AppLog.log.warn("RefilterActivityWorker: activity $activityId no longer exists, skipping")
        return@withContext Result.success()
      }
      try {
        // Whatever the reprocessor returns is ignored; only a thrown error fails the work.
        activityReprocessor.reprocess(activity)
        Result.success()
      } catch (e: Throwable) {
        AppLog.log.error(e, "RefilterActivityWorker: failed to re-filter $activityId")
        Result.failure()
      }
    }
  }
}
