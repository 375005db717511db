package com.zalmetix.slopes.analytics

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zalmetix.slopes.api.AnalyticsService
import com.zalmetix.slopes.vo.EventsBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import analytics.AnalyticsManager
import app.activity.UserStore
import java.io.IOException
import timber.log.Timber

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
		withContext(Dispatchers.IO) { processEvents() }

	suspend fun processEvents(): Result {
		// Logged out counts as success, so the work isn't marked failed and stored events are
		// kept.
		if (!userStore.isLoggedIn()) {
			Timber.d("Not logged in - skipping.")
			return Result.success()
		}

		val events = analyticsManager.serverEvents.orEmpty()

		if (events.isEmpty()) {
			Timber.d("No events - skipping.")
			return Result.success()
		}

		Timber.d("Processing ${events.size} events")

		val body = EventsBody(events.map { event ->
			val base = mapOf(
				"event_name" to event.name,
				"occurred_at" to event.occurredAt
			)

			// Property entries are added after the base keys, so a property named event_name or
			// occurred_at replaces the base value.
			base + event.properties
		})

		val response = try {
			analyticsService.track(body)
		} catch (e: Throwable) {
			if (e is kotlin.coroutines.cancellation.CancellationException) throw e
			Timber.e(e, "Failed to track events. Retrying? ${e is IOException}")
			// Only an IOException is retried. Any other error fails the work. Stored events are
			// left untouched in both cases.
			return if (e is IOException) Result.retry() else Result.failure()
		}

		if (response.isSuccessful) {
			// The stored list is read again here and only the sent events are subtracted, so
			// events queued during the request are kept.
			synchronized(analyticsManager) { analyticsManager.serverEvents = analyticsManager.serverEvents.orEmpty() - events.toSet() }
			return Result.success()
		}
		Timber.e("Failed to track events. Response: ${response.code()} - ${response.message()}")
		// A non-successful HTTP response fails without retry. The events stay stored for the next
		// run.
		return Result.failure()
	}
}
