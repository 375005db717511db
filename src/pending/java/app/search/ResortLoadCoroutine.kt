/*
 * Extension functions on GlobalSearchViewModel that run numbered search tasks and pass resort
 * searches to resortStore. runSearchTask chooses a branch by kind and runs the IO-bound work on
 * Dispatchers.IO before updating state back on the caller's context.
 */
package app.search

import app.resort.SetStateFunction
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.ui.search.GlobalSearchViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun GlobalSearchViewModel.runSearchTask(kind: Int): Any? =
    when (kind) {
        0 -> {
            // The IO result must be a List, or the cast throws ClassCastException.
            val resorts = withContext(Dispatchers.IO) { runSearchIoTask(0) } as List<*>
            setState(SetStateFunction(resorts, 3))
            Unit
        }

        1 -> {
            // The IO result is discarded, and only the state update follows.
            withContext(Dispatchers.IO) { runSearchIoTask(2) }
            setState(kd.t_2(5))
            Unit
        }

        // Branches 2 to 4 return the result of their call instead of Unit.
        2 -> refresh()

        3 -> resortStore.fetchCollectives()

        4 -> resortStore.fetchPopularResorts()

        else -> {
            // Any other kind waits one second before updating state.
            delay(1000L)
            setState(kd.t_2(7))
            Unit
        }
    }

/**
 * searchId must not be null, because the !! operator throws NullPointerException before the store
 * is called.
 */
suspend fun GlobalSearchViewModel.searchResorts(
    query: String,
    request: SearchRequest,
    coordinate: LocationCoordinate2D,
    searchId: String?,
    page: Int,
): Any? =
    resortStore.search(query, request.scope, coordinate, searchId!!, request.filters, page)
