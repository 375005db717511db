/*
 * WorkManager job that switches to the IO dispatcher and reports success on every run. Its
 * constructor takes activity queries, a season store, an activity reprocessor and a split-activity
 * launcher.
 */
package com.zalmetix.slopes.recording.processor

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import app.db.ActivityQueries2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import app.activity.processing.ActivityReprocessor

import store.SeasonStore

import app.sync.SplitActivityLauncher

class ReclassifySnowCatWorker(
    ctx: Context, params: WorkerParameters,
    val activityQueries: ActivityQueries2,
    private val seasonStore: SeasonStore,
    private val activityReprocessor: ActivityReprocessor,
    val syncManager: SplitActivityLauncher
) : CoroutineWorker(ctx, params) {

  /**
   * Success ends the request without a retry, whatever the input data holds.
   */
  override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
    Result.success()
  }
}
