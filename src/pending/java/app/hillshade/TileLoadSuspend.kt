/*
 * Starts a background prefetch of resort hints for ids in the logbook that are not yet known,
 * unless a load is already running.
 */
package app.hillshade

import app.search.LogbookData
import app.search.ResortRequest2
import com.zalmetix.slopes.ui.search.GlobalSearchViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun GlobalSearchViewModel.loadSearchHints(requestedState: Flow<Pair<LogbookData, *>>, force: Boolean) {
    if (!force) return
    val data = requestedState.first().first
    if (isLoading) return
    // Collects ids from recordings and trips, skips ignored or already known ones, and removes
    // duplicates.
    val sportHints = (data.recordings.flatMap { it.locationId } +
            data.trips.flatMap { trip -> trip.trip.resorts.map { it.resortId } }).filter {
        it !in ResortRequest2.ignoredIds && !data.resortsById.containsKey(it)
    }.toSet().toList()
    if (sportHints.isNotEmpty()) {
        // Set before launching so later calls return early.
        isLoading = true
        scope.launch { prefetchHints(sportHints) }
    }
}
