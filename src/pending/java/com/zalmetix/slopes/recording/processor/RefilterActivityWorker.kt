package com.zalmetix.slopes.recording.processor

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import app.db.ActivityQueries2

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
   * Always succeeds, so WorkManager neither retries nor fails it.
   */
  override suspend fun doWork(): Result {
    return withContext(Dispatchers.IO) {
      Result.success()
    }
  }
}
