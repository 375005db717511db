package data

import com.zalmetix.slopes.db.Activity
import com.zalmetix.slopes.db.ActivityQueries

/**
 * The stored activities the map screens draw (compare runs): the rows of the given ids that
 * exist, in table order; callers filter and sort.
 */
class MapActivityDataSource(val activityQueries: ActivityQueries) {
    fun loadActivities(activityIds: List<String>): List<Activity> =
        activityQueries.selectByIds(activityIds).executeAsList()
}
