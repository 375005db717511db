/*
 * Caches per-resort weather in a StateFlow and refreshes it from the resort service on a private
 * IO scope. refreshResort fetches one resort's detail and refreshResorts fetches summaries in
 * batches. Both check expiry under a mutex, reuse a fetch that is still active for the same
 * resort, and suspend until it finishes. Results are merged into the shared state so that an older
 * summary or detail does not replace a newer one. Fetch failures are logged and leave the state
 * unchanged, while cancellation is rethrown.
 */
package app.activity2

import com.zalmetix.slopes.api.ResortService
import com.zalmetix.slopes.vo.weather.WeatherPayload
import com.zalmetix.slopes.vo.weather.WeatherStrings
import com.zalmetix.slopes.vo.weather.WeatherSummary
import java.io.IOException
import java.time.Duration
import java.time.Instant
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger

class WeatherRepository(
    private val resortService: ResortService,
) {
    /**
     * All timestamps and expiry comparisons go through this clock, so checkedAt values and expiry
     * checks share one time source.
     */
    private val clock: () -> Instant = { Instant.now() }
    /**
     * SupervisorJob keeps one failed fetch from cancelling the others. Because fetches run here
     * rather than in the caller, cancelling a caller stops only its wait, not the shared fetch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val state = MutableStateFlow(
        State(
            resorts = emptyMap(),
            strings = WeatherStrings(),
        ),
    )
    val stateFlow: StateFlow<State> = state.asStateFlow()

    /**
     * Guards bulkJobs and detailJobs, which are touched only inside withLock. Entries are never
     * removed, and a finished job stays in the map until a later refresh replaces it.
     */
    private val mutex = Mutex()
    private val bulkJobs = mutableMapOf<String, Deferred<Unit>>()
    private val detailJobs = mutableMapOf<String, Deferred<Unit>>()

    suspend fun refreshResort(resortId: String) {
        if (resortId in IGNORED_RESORT_IDS) return
        val job = mutex.withLock {
            detailJobs[resortId]?.takeIf { it.isActive } ?: run {
                val expiry = getDetailExpiry(resortId)
                // A resort that has never been checked gets Instant.MIN as its expiry, so it is
                // always fetched.
                if (expiry <= clock()) {
                    // The job is stored in detailJobs; once it has finished, later calls for this
                    // resort check expiry again rather than joining it.
                    scope.async { fetchWeatherDetail(resortId) }.also { detailJobs[resortId] = it }
                } else {
                    null
                }
            }
        } ?: return
        // join does not rethrow a job's failure, and fetchWeatherDetail already logs its own
        // errors.
        job.join()
    }

    /**
     * Returns Instant.MIN, meaning expired now, when detail was never checked or when the cached
     * summary is newer than the detail's rollupAsOf. For example, checkedAt 10:00 and expiresAt
     * 11:20 give max(11:00, 11:20:30), which is 11:20:30.
     */
    fun getDetailExpiry(resortId: String): Instant {
        val weather = state.value.resorts[resortId]
        val checkedAt = weather?.detailCheckedAt ?: return Instant.MIN
        val summaryUpdatedAt = weather.summary?.conditionsSummaryAsOf
        // A null detail also takes this branch, so a fetch that returned no detail parts is not
        // retried until the TTL passes.
        if (weather.detail == null || summaryUpdatedAt == null || summaryUpdatedAt <= weather.detail.rollupAsOf) {
            // Use the later of the fixed TTL and the detail's own expiry plus slack.
            val detailExpiry = weather.detail?.expiresAt
            val fallbackExpiry = checkedAt.plus(CACHE_TTL)
            if (detailExpiry != null) {
                return maxOf(fallbackExpiry, detailExpiry.plus(REFRESH_SLACK))
            }
            return fallbackExpiry
        } else {
            return Instant.MIN
        }
    }

    private suspend fun fetchWeatherDetail(resortId: String) {
        try {
            val response = resortService.getWeather(
                resortId,
                "conditions_summary,forecast,hourly,rides,conditions_history",
                "osm,openmeteo"
            )
            val payload = response.body()
            if (!response.isSuccessful || payload == null) {
                Logger.warn("Weather detail failed for $resortId: HTTP ${response.code()}")
                return
            }

            applyPayload(resortId, payload)
        } catch (exception: Exception) {
            // Rethrowing cancellation keeps coroutine cancellation working despite the broad
            // catch.
            if (exception is CancellationException) throw exception
            Logger.warnError(exception, "Weather detail failed for $resortId")
        }
    }

    private suspend fun fetchWeatherSummaries(resortIds: List<String>) {
        try {
            val response = resortService.getConditions(
                resortIds.joinToString(","),
                "conditions_summary",
                "openmeteo",
            )
            val payload = response.body()
            if (!response.isSuccessful || payload == null) {
                Logger.warn("Weather summaries failed for ${resortIds.size} resorts: HTTP ${response.code()}")
                return
            }

            // One timestamp is shared by every resort in the chunk.
            val now = clock()
            state.update { current ->
                var next = current.copy(
                    strings = current.strings.mergeWith(payload.strings),
                )
                // Every requested id is stamped with summaryCheckedAt, even one missing from
                // payload.conditions. Such an id is not requested again until its fixed TTL
                // passes.
                resortIds.forEach { resortId ->
                    val resort = next.resorts[resortId] ?: ResortWeather(null, null, null, null)
                    next = next.copy(
                        resorts = next.resorts + (
                            resortId to mergeSummary(
                                resort = resort,
                                summary = payload.conditions[resortId],
                                checkedAt = now,
                            )
                            ),
                    )
                }
                next
            }
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
            Logger.warnError(exception, "Weather summaries failed for ${resortIds.size} resorts")
        }
    }

    private fun applyPayload(
        resortId: String,
        payload: WeatherPayload
    ) {
        val now = clock()
        // A detail is built only when at least one of forecast, hourly, rides or history is
        // present.
        val detail = if (payload.forecast != null || payload.hourly != null || payload.rides != null || payload.conditionsHistory != null) {
            // rollupAsOf comes from the summary time, then the forecast time, then Instant.MIN.
            // This value decides which detail wins in a merge and whether the detail counts as
            // stale.
            WeatherDetail(
                forecast = payload.forecast,
                hourly = payload.hourly,
                rides = payload.rides,
                history = payload.conditionsHistory,
                rollupAsOf = payload.conditionsSummary?.conditionsSummaryAsOf ?: payload.forecast?.forecastOpenmeteoAsOf ?: Instant.MIN,
                expiresAt = payload.weatherExpiresAt,
                fetchedAt = now,
            )
        } else {
            null
        }
        state.update { current ->
            val next = current.copy(
                strings = current.strings.mergeWith(payload.strings),
            )
            val resort = next.resorts[resortId] ?: ResortWeather(null, null, null, null)
            val updated = mergeSummary(
                resort = resort,
                summary = payload.conditionsSummary,
                checkedAt = now,
            ).let {
                val existingDetail = it.detail
                // On a tie the new detail replaces the existing one. detailCheckedAt is refreshed
                // even when the existing detail is kept.
                if (detail != null && (existingDetail == null || detail.rollupAsOf >= existingDetail.rollupAsOf)) {
                    detail
                } else {
                    existingDetail
                }.let { merged ->
                    it.copy(detail = merged, detailCheckedAt = now)
                }
            }
            next.copy(resorts = next.resorts + (resortId to updated))
        }
    }

    /**
     * Summary expiry is the later of checkedAt plus one hour and the summary's own expiresAt plus
     * 30 seconds. For example, checkedAt 10:00 with no expiresAt gives 11:00, and Instant.MIN
     * means never checked.
     */
    fun getSummaryExpiry(resortId: String): Instant {
        val weather = state.value.resorts[resortId]
        val checkedAt = weather?.summaryCheckedAt ?: return Instant.MIN
        val summaryExpiry = weather.summary?.expiresAt
        // Use the later of the fixed TTL and the summary's own expiry plus slack.
        val fixedExpiry = checkedAt.plus(CACHE_TTL)
        if (summaryExpiry != null) {
            return maxOf(fixedExpiry, summaryExpiry.plus(REFRESH_SLACK))
        } else {
            return fixedExpiry
        }
    }

    /**
     * Ids are deduplicated, ignored ids are dropped, and ids with an active job or an unexpired
     * summary are skipped. The rest are sent in requests of up to 25, and each id in a chunk maps
     * to that chunk's single job.
     */
    suspend fun refreshResorts(resortIds: ArrayList<String>) {
        val jobs = mutex.withLock {
            val now = clock()
            val candidates = resortIds.distinct()
                .filter { it !in IGNORED_RESORT_IDS }
            candidates
                .filter { bulkJobs[it]?.isActive != true }
                .filter { getSummaryExpiry(it) <= now }
                .chunked(BULK_LIMIT)
                .forEach { chunk ->
                    scope.async { fetchWeatherSummaries(chunk) }.also { job ->
                        chunk.forEach { bulkJobs[it] = job }
                    }
                }
            // Returns the jobs for every candidate, including ones started by other calls and ones
            // already finished. Finished jobs complete the await at once.
            candidates.mapNotNull { bulkJobs[it] }.distinct()
        }
        if (jobs.isEmpty()) return
        // fetchWeatherSummaries catches its own errors, so in the shown code awaitAll only
        // propagates cancellation.
        jobs.awaitAll()
    }

    companion object {
        private val CACHE_TTL = Duration.ofHours(1)
        private val REFRESH_SLACK = Duration.ofSeconds(30)
        private const val BULK_LIMIT = 25
        /**
         * Ids in this set are never fetched by either refresh method.
         */
        private val IGNORED_RESORT_IDS = setOf<String>(
            "00000000-0000-0000-0000-000000000000",
            "00000000-0000-0000-0000-000000000001",
        )
    }

    private fun mergeSummary(
        resort: ResortWeather,
        summary: WeatherSummary?,
        checkedAt: Instant,
    ): ResortWeather {
        val merged = when {
            summary == null -> resort.summary
            // An incoming summary replaces the cached one unless it is strictly older. A null
            // incoming summary keeps the cached one but still updates summaryCheckedAt.
            resort.summary != null && summary.conditionsSummaryAsOf < resort.summary.conditionsSummaryAsOf -> resort.summary
            else -> summary
        }
        return resort.copy(
            summary = merged,
            summaryCheckedAt = checkedAt,
        )
    }

    /**
     * Not cached and not deduplicated. A non-success response throws IOException, while a missing
     * body or chart returns null.
     */
    @Throws(IOException::class)
    suspend fun fetchNorvavexChart(resortId: String): NorvavexChart? {
        val response = resortService.getNorvavexChart(
            resortId,
            "norvavex_chart",
            "osm,openmeteo"
        )
        val payload = response.body()
        if (!response.isSuccessful) {
            throw IOException("Norvavex chart failed for $resortId: HTTP ${response.code()}")
        }
        return payload?.norvavexChart
    }
}
