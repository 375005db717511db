/*
 * Syncs the current purchase on the IO dispatcher and maps each of the three sync outcomes to a
 * WorkManager result.
 */
package com.zalmetix.slopes.sync

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.activity.AccountFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PurchaseSyncWorker(
  ctx: Context,
  params: WorkerParameters,
  private val accountFacade: AccountFacade
) : CoroutineWorker(ctx, params) {

  override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
    when (AccountUtils.syncCurrentPurchase(accountFacade, inputData)) {
      AccountSyncResult.SUCCESS -> Result.success()
      // A failure is not rescheduled, so having no purchase ends the work for good; FAILURE
      // instead asks for a retry with backoff.
      AccountSyncResult.NO_PURCHASE -> Result.failure()
      AccountSyncResult.FAILURE -> Result.retry()
    }
  }

}
