package app.search

import com.zalmetix.slopes.ui.search.GlobalSearchViewModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits once, or a second time when the resort list finishes loading after the first search.
 */
suspend fun searchStateLoader(viewModel: GlobalSearchViewModel, collector: FlowCollector<UnifiedSearchAnswer>, request: UnifiedSearchKey) {
    // The deferred resort list used for local matching
    val resortListJob = viewModel.popularResorts

    // Cancel recents and places searches if they are inflight
    viewModel.recentsJob?.cancel()
    viewModel.placesJob?.cancel()

    // Use the resort list only if it is already loaded
    val resortListResult = if (resortListJob.isCompleted) {
        // The job is already complete, so this returns at once. If the job failed or was
        // cancelled, await() rethrows.
        resortListJob.await()
    } else {
        null
    }
    val response = viewModel.performSearch(request = request, resorts = resortListResult)

    // Emit the initial response, which lacks local resort matches if the list was not loaded yet
    collector.emit(value = response)

    // Once the resort list is loaded, emit the response again with the local resort matches
    if (resortListResult == null && viewModel.isResortSearch(request = request)) {
        val query = request.query
        // Suspends until the resort list loads. If this coroutine is cancelled first, there is no
        // second emission.
        val resortLocal = ResortMatcher.matchKnown(query, resortListJob.await())
        val resorts = response.resorts
        // The second emission happens only when the first response carried resorts.
        if (resorts != null) {
            collector.emit(
                UnifiedSearchAnswer(
                    resorts = resorts.copy(localRows = resortLocal),
                    places = response.places,
                    placesFailed = response.placesFailed,
                    localPending = true,
                ),
            )
        }
    }
}
