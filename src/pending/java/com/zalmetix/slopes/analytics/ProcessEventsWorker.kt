package com.zalmetix.slopes.analytics

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zalmetix.slopes.api.AnalyticsService
import app.startup.Dispatchers
import coroutines.withContext
import analytics.AnalyticsManager
import app.activity.UserStore
import app.account.CoroutineTask

class ProcessEventsWorker(ctx: Context,
						  params: WorkerParameters,
						  val userStore: UserStore,
						  val analyticsManager: AnalyticsManager,
						  val analyticsService: AnalyticsService
) : CoroutineWorker(ctx, params) {
	/**
	 * The task runs on the IO dispatcher, and its result becomes the worker's result.
	 */
	override suspend fun doWork(): Result =
		withContext(Dispatchers.IO, CoroutineTask(this, null, 14))
}
