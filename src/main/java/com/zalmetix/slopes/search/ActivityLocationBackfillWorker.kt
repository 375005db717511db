/*
 * Runs the activity location backfill on the IO dispatcher, then sets a shared-preferences flag
 * recording that it ran, and reports success.
 */
package com.zalmetix.slopes.search

import android.content.Context
import androidx.core.content.edit
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.backfill.LocationTracker
import app.deeplink.SlopesSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActivityLocationBackfillWorker(
  ctx: Context,
  params: WorkerParameters,
  private val indexer: LocationTracker,
  private val slopesSettings: SlopesSettings
) : CoroutineWorker(ctx, params) {

  override suspend fun doWork(): Result {
    withContext(Dispatchers.IO) {
      indexer.populateLocationEntries()
    }
    // The flag is written only after populateLocationEntries returns, so an exception from it
    // leaves the flag unset.
    slopesSettings.sharedPreferences.edit {
      putBoolean("pref_has_backfilled_activity_locations", true)
    }
    return Result.success()
  }
}
