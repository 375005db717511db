/*
 * WorkManager job whose doWork switches to the IO dispatcher and reports success on every run. Its
 * constructor takes activity, action and season queries and a split-activity launcher.
 */
package com.zalmetix.slopes.recording.processor

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import app.db.ActionQueries
import app.db.ActivityQueries2
import app.db.SeasonQuery

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.sync.SplitActivityLauncher

class ReclassifyHikesWorker (
  ctx: Context, params: WorkerParameters,
  val activityQueries: ActivityQueries2,
  val actionQueries: ActionQueries,
  val seasonQueries: SeasonQuery,
  val syncManager: SplitActivityLauncher
) : CoroutineWorker(ctx, params) {

  /**
   * Returning success ends this work request, so WorkManager does not retry it.
   */
  override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
    Result.success()
  }
}
