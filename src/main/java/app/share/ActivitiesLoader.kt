/*
 * Loads share-screen data from the activity repository for the share source's activity ids. Kind 0
 * returns the matching activity rows, and any other kind returns the single action summary row
 * over them.
 */
package app.share

import app.activity2.ActivityFacade
import app.activity2.ActivityRepository
import kotlinx.coroutines.CoroutineScope

class ActivitiesLoader(
    val facade: ActivityFacade,
    val state: ShareState,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                val a = state.source.activities
                // The cast throws unless the facade is an ActivityRepository.
                val queries = (facade as ActivityRepository).activityQueries
                return queries.selectByIds(a).executeAsList()
            }
        }
        val a = state.source.activities
        return (facade as ActivityRepository).actionQueries.actionSummary(a).executeAsOne()
    }
}
