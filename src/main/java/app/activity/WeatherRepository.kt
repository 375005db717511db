package app.activity

import com.zalmetix.slopes.api.ResortService
import com.zalmetix.slopes.vo.weather.WeatherNorvavexChart
import com.zalmetix.slopes.vo.weather.WeatherPayload
import com.zalmetix.slopes.vo.weather.WeatherStrings
import com.zalmetix.slopes.vo.weather.WeatherSummary
import java.io.IOException
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.AppLog

/**
 * Per-resort TTL cache for weather data, backed by a [MutableStateFlow] of [WeatherState].
 *
 * Maintains two TTLs:
 * - [ResortWeatherEntry.summaryFetchedAt] — when a summary fetch last ran.
 * - [ResortWeatherEntry.detailFetchedAt] — when a detail fetch last ran (full payload).
 *
 * Each is due [REFRESH_INTERVAL] after the fetch, or earlier at the server expiry plus [GRACE_PERIOD].
 */
class WeatherRepository(
    private val resortService: ResortService,
) {
    companion object {
        /** Wall-clock interval between weather refreshes for a given resort. */
        val REFRESH_INTERVAL: Duration = Duration.ofHours(1L)
        /** Slack added to a server-provided expiry time before a resort is considered due again. */
        val GRACE_PERIOD: Duration = Duration.ofSeconds(30L)
        /** Resort ids that are never fetched. */
        val PLACEHOLDER_IDS = setOf(
            "00000000-0000-0000-0000-000000000000",
            "00000000-0000-0000-0000-000000000001",
        )
    }

    private val clock: () -> Instant = { Instant.now() }

    /**
     * SupervisorJob keeps one failed fetch from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // ── Reactive state ──────────────────────────────────────────────────────

    private val state = MutableStateFlow(WeatherState(emptyMap(), WeatherStrings()))
    val state_ = state.asStateFlow()

    /**
     * Guards both job maps. It is held only to read and update them, never during a network call.
     */
    private val mutex = Mutex()

    /** In-flight summary batch jobs keyed by each resort that is still being fetched. */
    private val activeBatchJobs = mutableMapOf<String, Job>()

    private val activeDetailJobs = mutableMapOf<String, Job>()

    // ── Public API ──────────────────────────────────────────────────────────

    /**
     * Fetches full weather detail for a single resort and stores it.
     */
    suspend fun fetchDetail(resortId: String) {
        try {
            val result = resortService.getWeather(
                resortId,
                "conditions_summary,forecast,hourly,rides,conditions_history",
                "osm,openmeteo",
            )
            val bodyData = result.body()

            if (result.isSuccessful && bodyData != null) {
                storeWeather(resortId, bodyData)
            } else {
                AppLog.log.warn("Weather detail failed for $resortId: HTTP ${result.code()}")
            }
        } catch (c: CancellationException) {
            // Cancellation is rethrown so the generic catch below does not swallow it.
            throw c
        } catch (e: Exception) {
            AppLog.log.error(e, "Weather detail failed for $resortId")
        }
    }

    /**
     * Bulk-fetches summary conditions for multiple resorts in a single API call
     * and merges them into the state.
     */
    suspend fun fetchSummaries(resortIds: List<String>) {
        try {
            val result = resortService.getConditions(
                resortIds.joinToString(","),
                "conditions_summary",
                "openmeteo",
            )
            val bodyData = result.body()

            if (result.isSuccessful && bodyData != null) {
                val now = clock()
                state.update { current ->
                    var next = current.copy(strings = current.strings.mergeWith(bodyData.strings))
                    for (id in resortIds) {
                        // Resorts left out of the response keep their old summary but still get a
                        // new summaryFetchedAt, so they are not retried until due again.
                        val existing = next.resorts[id] ?: ResortWeatherEntry(null, null, null, null)
                        next = next.copy(
                            resorts = next.resorts + (id to existing.mergeSummary(bodyData.conditions[id], now))
                        )
                    }
                    next
                }
            } else {
                AppLog.log.warn("Weather summaries failed for ${resortIds.size} resorts: HTTP ${result.code()}")
            }
        } catch (c: CancellationException) {
            // Rethrown so cancellation still propagates.
            throw c
        } catch (e: Exception) {
            AppLog.log.error(e, "Weather summaries failed for ${resortIds.size} resorts")
        }
    }

    /** Updates the weather cache for a single resort from a parsed payload. */
    private fun storeWeather(resortId: String, weather: WeatherPayload) {
        val fetchedAt = clock()

        // Without any detail section, the stored detail is kept, but the detail TTL still
        // restarts.
        val detail = if (weather.forecast != null || weather.hourly != null || weather.rides != null || weather.conditionsHistory != null) {
            WeatherDetail(
                forecast = weather.forecast,
                hourly = weather.hourly,
                rides = weather.rides,
                history = weather.conditionsHistory,
                rollupAsOf = weather.conditionsSummary?.conditionsSummaryAsOf
                    ?: weather.forecast?.forecastOpenmeteoAsOf
                    ?: Instant.MIN,
                expiresAt = weather.weatherExpiresAt,
                fetchedAt = fetchedAt,
            )
        } else null

        state.update { current ->
            val withStrings = current.copy(strings = current.strings.mergeWith(weather.strings))
            val existing = withStrings.resorts[resortId] ?: ResortWeatherEntry(null, null, null, null)
            val retainedDetail = existing.detail

            // The new detail replaces the stored one only if its rollupAsOf is equal or later, so
            // an older response never overwrites newer data. detailFetchedAt is still reset either
            // way.
            val winner = detail?.takeIf { newDetail ->
                retainedDetail == null || newDetail.rollupAsOf >= retainedDetail.rollupAsOf
            } ?: retainedDetail
            val updated = existing
                .mergeSummary(weather.conditionsSummary, fetchedAt)
                .copy(detail = winner, detailFetchedAt = fetchedAt)
            withStrings.copy(resorts = withStrings.resorts + (resortId to updated))
        }
    }

    internal fun nextFetchTime(resortId: String): Instant {
        // An unknown resort is due immediately.
        val entry = state.value.resorts[resortId] ?: return Instant.MIN
        val detail = entry.detail
        val summaryRollup = entry.summary?.conditionsSummaryAsOf
        // A summary newer than the stored detail makes the detail due at once.
        if (detail != null && summaryRollup != null && summaryRollup > detail.rollupAsOf) return Instant.MIN
        val weatherExpiry = detail?.expiresAt
        val intervalEnd = entry.detailFetchedAt?.plus(REFRESH_INTERVAL)
        // Example: fetched at 10:00 with expiry 10:20 gives a due time of 10:20:30; with expiry
        // 12:00 it is 11:00. Without an expiry, only the interval applies.
        val ttlEnd = if (weatherExpiry != null && intervalEnd != null) minOf(intervalEnd, weatherExpiry + GRACE_PERIOD) else intervalEnd
        return ttlEnd ?: Instant.MIN
    }

    /**
     * Not cached. Any non-2xx response throws, and an empty body returns null.
     */
    @Throws(IOException::class)
    suspend fun fetchNorvavexChart(resortId: String): WeatherNorvavexChart? {
        val response = resortService.getNorvavexChart(
            resortId,
            "norvavex_chart",
            "osm,openmeteo",
        )
        if (!response.isSuccessful) {
            throw java.io.IOException("Norvavex chart failed for $resortId: HTTP ${response.code()}")
        }
        return response.body()?.norvavexChart
    }

    /**
     * Fetches detailed weather data for [resortId] if it is due, and suspends
     * until the pending fetch for it has completed.
     */
    suspend fun refreshResort(resortId: String) {
        if (resortId in PLACEHOLDER_IDS) return
        // Null means the resort is not due and no fetch is running, so the call returns without
        // waiting.
        val job = mutex.withLock {
            activeDetailJobs[resortId] ?: run {
                if (nextFetchTime(resortId) <= clock()) {
                    scope.launch {
                        try {
                            fetchDetail(resortId)
                        } finally {
                            mutex.withLock {
                                // Removes the entry only if it still refers to this job. This
                                // finally block waits for the mutex, so it cannot run before the
                                // caller's withLock has stored the job in the map.
                                if (activeDetailJobs[resortId] === coroutineContext[Job]) {
                                    activeDetailJobs.remove(resortId)
                                }
                            }
                        }
                    }.also { activeDetailJobs[resortId] = it }
                } else null
            }
        } ?: return
        // Joined outside the lock because the job's finally block takes the mutex, and joining
        // inside would deadlock.
        job.join()
    }

    /** Each resort's weather (summary and detail), again on every change: what the guide shows. */
    val forecasts: kotlinx.coroutines.flow.Flow<Map<String, ResortWeatherEntry>>
        get() = kotlinx.coroutines.flow.flow { state.collect { emit(it.resorts) } }

    /** Refreshes the weather of every resort held, each only when it is due (the guide's resumed refresh). */
    suspend fun refresh() = refreshResorts(ArrayList(state.value.resorts.keys))

    /**
     * Ensures summary weather data is loaded for a set of [resortIds].
     * Filters by cache freshness and fetches the due resorts in background batches of 25.
     * Suspends until all pending fetches for the requested resorts have completed.
     */
    suspend fun refreshResorts(resortIds: ArrayList<String>) {
        val jobs = mutex.withLock {
            val now = clock()
            // Duplicates are removed so an id is never sent twice or assigned to two batches.
            val distinctIds = resortIds.distinct()
                .filter { it !in PLACEHOLDER_IDS }

            val toFetch = distinctIds.filter { id ->
                id !in activeBatchJobs && nextSummaryFetchTime(id) <= now
            }

            // At most 25 ids go into each request.
            toFetch.chunked(25).forEach { chunk ->
                val job = scope.launch {
                    try {
                        fetchSummaries(chunk)
                    } finally {
                        mutex.withLock {
                            val currentJob = coroutineContext[Job]
                            chunk.forEach { id ->
                                if (activeBatchJobs[id] === currentJob) activeBatchJobs.remove(id)
                            }
                        }
                    }
                }
                chunk.forEach { id -> activeBatchJobs[id] = job }
            }

            // Includes jobs started earlier by other callers for these ids. One job covers up to
            // 25 ids, hence distinct.
            distinctIds.mapNotNull { activeBatchJobs[it] }.distinct()
        }

        // Joined outside the lock for the same reason: each batch job's finally block takes the
        // mutex.
        jobs.joinAll()
    }

    /** Returns the [Instant] at which a summary [refreshResorts] would next attempt a fetch for this resort.
     *  Returns [Instant.MIN] if no fetch has ever been attempted. */
    internal fun nextSummaryFetchTime(resortId: String): Instant {
        val entry = state.value.resorts[resortId] ?: return Instant.MIN
        val fetchedAt = entry.summaryFetchedAt ?: return Instant.MIN
        val bulkExpiry = entry.summary?.expiresAt
        val intervalEnd = fetchedAt.plus(REFRESH_INTERVAL)
        // Example: fetched at 10:00 with expiry 10:10 gives a due time of 10:10:30.
        return if (bulkExpiry != null) minOf(intervalEnd, bulkExpiry + GRACE_PERIOD) else intervalEnd
    }

    private fun ResortWeatherEntry.mergeSummary(
        summary: WeatherSummary?,
        fetchedAt: Instant,
    ): ResortWeatherEntry {
        val winner = when {
            // On equal timestamps the incoming summary wins.
            summary != null && summary.conditionsSummaryAsOf >= (this.summary?.conditionsSummaryAsOf ?: Instant.MIN) -> summary
            else -> this.summary
        }
        return copy(summary = winner, summaryFetchedAt = fetchedAt)
    }
}

/** The weather store under the name the trip screens give it. */
typealias WeatherStore = WeatherRepository
