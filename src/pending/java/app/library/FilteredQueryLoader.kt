/*
 * Extension functions on LibraryViewModel that cast userLibraryFacade to RouteImporter and run a
 * TaskRunner through RouteImporter.runSuspend, with code 1, 2 or 4 together with the key and a
 * slug collection. Only the case-1 variant loads slugs for the key on the IO dispatcher first,
 * then passes the ones not excluded.
 */
package app.library

import app.activity.RouteImporter
import app.activity.TaskRunner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Hands a key and its values to the route importer as one of its tasks.
 */
internal suspend fun LibraryViewModel.loadFilteredRoutesByCase0(
    state: String,
    excludedSlugs: Set<String>,
) {
    val importer = userLibraryFacade as RouteImporter
    RouteImporter.runSuspend(TaskRunner(1, importer, state, excludedSlugs))
}

internal suspend fun LibraryViewModel.loadFilteredRoutesByCase2(
    state: String,
    excludedSlugs: Set<String>,
) {
    val importer = userLibraryFacade as RouteImporter
    RouteImporter.runSuspend(TaskRunner(2, importer, state, excludedSlugs))
}

internal suspend fun LibraryViewModel.loadFilteredRoutesByCase1(
    state: String,
    excludedSlugs: Set<String>,
) {
    val existingSlugs = withContext(Dispatchers.IO) {
        loadSlugs(state)
    }
    // Keeps the loaded order and removes any slug present in excludedSlugs; for loaded a, b, c and
    // excluded b, the task receives a and c.
    val requestedSlugs = existingSlugs.filter { it !in excludedSlugs }
    val importer = userLibraryFacade as RouteImporter
    RouteImporter.runSuspend(TaskRunner(4, importer, state, requestedSlugs))
}
