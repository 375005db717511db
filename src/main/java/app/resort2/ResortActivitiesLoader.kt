/*
 * Runs one of two database reads for the activities listed on the share source. Kind 0 returns the
 * matching activity rows as a list, and any other kind returns a single action summary.
 */
package app.resort2

import app.activity.ActivityFacade
import app.activity.ActivityRepository
import kotlinx.coroutines.CoroutineScope

class ResortActivitiesLoader(
    val activityFacade: ActivityFacade,
    val initialState: ShareState,
    val kind: Int,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any {
        when (kind) {
            0 -> {
                val activities = initialState.source.activities
                // Assumes the facade is ActivityRepository; any other implementation throws
                // ClassCastException.
                val queries = (activityFacade as ActivityRepository).activityQueries
                return queries.selectByIds(activities).executeAsList()
            }
            else -> {
                val activities = initialState.source.activities
                // This branch makes the same cast as kind 0. executeAsOne expects exactly one
                // summary row for the given activities.
                return (activityFacade as ActivityRepository).actionQueries.actionSummary(activities).executeAsOne()
            }
        }
    }
}
