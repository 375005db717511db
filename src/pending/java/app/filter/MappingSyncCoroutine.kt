/*
 * Runs one of two suspendable jobs, chosen by the constructor used: a check of synced mappings
 * against freshly fetched live statuses, or the assembly of ordered search suggestions. Each
 * constructor sets kind and stores its arguments in the untyped first and second fields. invoke
 * casts those fields back according to kind, so the pairing set in each constructor must match the
 * casts in invoke. The mapping check returns a Triple of ready live statuses, whether any failure
 * came from an ApiException, and whether any resort was flagged for retry. The suggestion job
 * returns a ranked list of SearchSuggestion.
 */
package app.filter

import app.activity.ApiException
import com.zalmetix.slopes.db.Resort
import app.format.regionSubtitle
import app.format.resortSubtitle
import app.logging.AppLog
import app.resort.model.LiveStatus
import app.search.ExcludedResorts
import app.search.PlannedTrip
import app.search.ResortSummary
import app.search.SearchSuggestion
import app.search.SuggestionInputs
import app.search.SuggestionRanker
import com.zalmetix.slopes.ui.search.SearchSuggestionLoader
import java.time.Instant
import kotlin.coroutines.cancellation.CancellationException
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Suspendable work that either checks synced mappings against the live status generations,
 * or builds the resort suggestions shown in search.
 */
class MappingSyncCoroutine : suspend (CoroutineScope) -> Any {
    /**
     * Selects the branch of invoke: 0 runs the mapping check, and any other value runs the
     * suggestion job.
     */
    private val kind: Int
    /**
     * Set only by the mapping-check constructor and null for suggestions, so it is cast back only
     * in the kind 0 branch.
     */
    private val navigation: ActivityColumns?
    private val first: Any
    /**
     * With first, holds either the resorts and known statuses (kind 0) or the suggestion inputs
     * and loader (kind 1); invoke's unchecked casts depend on this pairing.
     */
    private val second: Any

    /**
     * Known statuses are live statuses already held; they decide whether a generation mismatch is
     * worth retrying.
     */
    constructor(navigation: ActivityColumns, resorts: List<Resort>, knownStatuses: List<LiveStatus>) {
        kind = 0
        this.navigation = navigation
        first = resorts
        second = knownStatuses
    }

    constructor(inputs: SuggestionInputs, loader: SearchSuggestionLoader) {
        kind = 1
        navigation = null
        first = inputs
        second = loader
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any {
        when (kind) {
            0 -> {
                val resorts = first as List<Resort>
                val knownStatuses = second as List<LiveStatus>
                val navigation = navigation as ActivityColumns
                val syncedMappingRecords = navigation.syncedMappings(resorts)
                AppLog.logger.debug(
                    "Synced mappings: ${
                        syncedMappingRecords.map { mapping ->
                            mapping.generation
                        }
                    }"
                )

                // Pairs each resort with the generation of its synced mapping and drops resorts
                // that have none; if several records share an ID, find takes the first.
                val processedGenerations = resorts.mapNotNull { resort ->
                    syncedMappingRecords.find {
                        it.resortId == resort.id
                    }?.let {
                        ResortToGeneration(resort.id, it.generation)
                    }
                }

                // readyForProcessing collects live statuses that contain the synced generation,
                // failedSync records failures per resort, and failedRefresh lists resorts to retry
                // together with their newest generations.
                val readyForProcessing = ArrayList<LiveStatus>()
                val failedSync = ArrayList<Pair<String, MappingFailure>>()
                val failedRefresh = ArrayList<Pair<String, List<String>>>()

                try {
                    // One fetch covers all resorts, and an exception from it or from the loop
                    // marks every processed resort in the handler below.
                    val liveStatusRecords = navigation.resortRepository.fetchLiveStatus(resorts)

                    for (mapping in processedGenerations) {
                        val resortId = mapping.resort
                        val generation = mapping.generation
                        val updatedMapping = liveStatusRecords.find {
                            it.resortId == resortId
                        }
                        // Example: synced generation g2 against live generations [g1, g2] is
                        // ready; against [g3] it is a sync failure; a resort with no live record
                        // is a live status failure.
                        if (updatedMapping != null && updatedMapping.generations.contains(generation)) {
                            readyForProcessing.add(updatedMapping)
                        } else if (updatedMapping != null) {
                            failedSync.add(resortId to MappingSyncFailure)
                            // A retry is flagged only when the known statuses already contained
                            // the synced generation and the last failure for this resort was not
                            // also a sync mismatch.
                            val mappingSynced = knownStatuses.find {
                                it.resortId == resortId && it.generations.contains(generation)
                            }
                            val previousFailure = navigation.lastFailures.find {
                                it.first == resortId
                            }
                            // Retry only if the previous attempt did not already fail the same way
                            if ((previousFailure == null || previousFailure.second !is MappingSyncFailure)
                                && mappingSynced != null
                            ) {
                                AppLog.logger.debug(
                                    "Live status generation != known nav generation for resort $resortId. Flagging for retry."
                                )
                                failedRefresh.add(resortId to updatedMapping.generations)
                            }
                        } else {
                            failedSync.add(resortId to LiveStatusSyncFailure)
                        }
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so coroutine cancellation propagates instead of
                    // being recorded as a failure.
                    throw e
                } catch (e: Throwable) {
                    // Entries added before the throw are kept, so a resort can end up with two
                    // failures, and readyForProcessing and failedRefresh keep what they already
                    // hold.
                    for (mapping in processedGenerations) {
                        failedSync.add(mapping.resort to ExceptionFailure(e))
                    }
                }
                // True only for exception failures caused by an ApiException; mismatch and
                // missing-status failures never set it.
                val error = failedSync.any {
                    val failure = it.second
                    failure is ExceptionFailure && failure.error is ApiException
                }
                return Triple(readyForProcessing, error, failedRefresh.isNotEmpty())
            }
            else -> {
                val inputs = first as SuggestionInputs
                val loader = second as SearchSuggestionLoader
                val formatter = loader.formatter
                val userStore = loader.userStore
                val locationSource = loader.locationSource
                // Popular resorts load while the trips and nearby resorts are collected
                val popularRequest = scope.async { loader.popularResorts() }
                val now = Instant.now()
                val trips = inputs.trips.map { entry ->
                    val trip = entry.trip
                    PlannedTrip(trip.start, trip.end, trip.resortIds)
                }
                val nearby = locationSource.state.nearbyResorts.map { it.id }
                val popularResorts = popularRequest.await()

                // Five popular resorts are picked at random on each call and then sorted by name,
                // so the suggestions can differ between runs.
                val popular = popularResorts.shuffled(Random.Default).take(5).sortedBy { it.name }
                val currentResortId = locationSource.currentResort()?.id
                val previousResortId = locationSource.state.previousResort?.id
                val favorites = userStore.favorites()
                // Missing recents count as an empty list.
                val recents = userStore.recents ?: emptyList()

                // Resorts of trips that end within the upcoming window
                val upcomingEnd = now.plus(SuggestionRanker.UPCOMING_WINDOW)
                // Keeps trips whose end lies between now and the window edge, both inclusive,
                // ordered by start, and expands each into resort IDs.
                val upcoming = trips
                    .filter { it.end >= now && it.end <= upcomingEnd }
                    .sortedBy { it.start }
                    .flatMap { SuggestionRanker.tripResortIds(it, now) }

                // The earliest starting trip that ends after the upcoming window
                val laterCutoff = now.plus(SuggestionRanker.UPCOMING_WINDOW)
                // Only trips ending strictly after the window qualify, so a trip ending exactly at
                // the edge counts as upcoming instead.
                val laterTrip = trips.filter { it.end > laterCutoff }.minByOrNull { it.start }
                val laterTripIds = laterTrip?.let { SuggestionRanker.tripResortIds(it, now) } ?: emptyList()

                val popularIds = popular.map { it.id }
                // Most often visited resorts first
                val frequent = inputs.activities.map { it.resortIds }.flatten()
                    .filter { !ExcludedResorts.ids.contains(it) }
                    .groupingBy { it }.eachCount().entries
                    .sortedByDescending { it.value }
                    .map { it.key }

                // Priority order: current and previous resort, nearby favorites, recents, upcoming
                // trip resorts, nearby resorts, then the later trip; duplicates are removed before
                // the first six are kept.
                val leading = buildList<String> {
                    addAll(listOfNotNull(currentResortId, previousResortId))
                    addAll(favorites.filter { nearby.contains(it) })
                    // Here this is the list being built, so recents already added are skipped
                    // before three are taken.
                    addAll(recents.filter { !this.contains(it) }.take(3))
                    addAll(upcoming)
                    addAll(nearby)
                    addAll(laterTripIds)
                }.distinct().take(6)
                // Favorites that are not nearby follow the six leading IDs, with no limit on their
                // number.
                val withFavorites = (leading + favorites.filter { !nearby.contains(it) }).distinct()
                // Fill up with popular resorts when there are few suggestions
                val ids = (
                    if (withFavorites.size < 10) {
                        (withFavorites + popularIds).distinct().take(10)
                    } else {
                        withFavorites
                    }
                ).plus(frequent).distinct()

                // Resolves all IDs in one call; IDs not returned fall back to the popular data
                // below.
                val resortsById = loader.resortRepository.resortsByIds(ids).associateBy { it.id }
                val popularById = popular.associateBy { it.id }
                // mapNotNull keeps the ranking order of ids and drops IDs found in neither source.
                return ids.mapNotNull { id ->
                    val resort = resortsById[id]
                    if (resort != null) {
                        SearchSuggestion(
                            ResortSummary(
                                resort.id,
                                resortSubtitle(resort, formatter),
                                resort.name,
                                resort.imageUrl,
                                resort.liveStatus != null
                            ),
                            resort.coordinates
                        )
                    } else {
                        val datum = popularById[id]
                        if (datum != null) {
                            val datumId = datum.id
                            // Popular entries lack a full resort, so their subtitle is built from
                            // the region instead.
                            val subtitle = regionSubtitle(datum.region(), datumId, formatter)
                            SearchSuggestion(
                                ResortSummary(datumId, subtitle, datum.name, datum.imageUrl, datum.liveStatus != null),
                                datum.coordinates
                            )
                        } else {
                            null
                        }
                    }
                }
            }
        }
    }
}
