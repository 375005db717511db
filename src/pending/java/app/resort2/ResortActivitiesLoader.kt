package app.resort2

import app.activity.ActivityFacade
import data.ActivityFacadeImpl
import database.ActivitiesQuery
import database.QueriesMapper

class ResortActivitiesLoader(
    val activityFacade: ActivityFacade,
    val initialState: ShareState,
    val kind: Int,
) : suspend (kd.y_2) -> Any {
    /**
     * Kind 0 runs the activities query; any other kind returns the summary for the same source
     * activities.
     */
    override suspend fun invoke(scope: kd.y_2): Any {
        when (kind) {
            0 -> {
                val activities = initialState.source.getActivities()
                // Assumes the facade is ActivityFacadeImpl; any other implementation throws
                // ClassCastException.
                val queries = (activityFacade as ActivityFacadeImpl).queries
                return ActivitiesQuery(queries, activities, QueriesMapper(queries, 6)).c()
            }
            else -> {
                val activities = initialState.source.getActivities()
                return (activityFacade as ActivityFacadeImpl).summaryQueries.summaryFor(activities).d()
            }
        }
    }
}
