/*
 * Loads activity data for one summary row through the owner's repository, choosing the query by
 * kind; the cast assumes the repository is an ActivityRepositoryImpl.
 */
package app.highlights

import app.activity.ActivityRepositoryImpl
import app.db.ActivitiesQuery
import app.db.ActivityLookupQuery
import app.db.ActivityRowMapper
import app.db.SummaryRow

/**
 * Runs the activity queries for a summary row on behalf of a [HighlightsViewModel].
 */
class ResortLoader(
    val owner: HighlightsViewModel,
    val summary: SummaryRow,
    val kind: Int
) {

    /**
     * Kind 0 queries by the row's id list, and any other kind looks up by lookupId and may yield
     * null.
     */
    suspend fun load(): Any? {
        return when (kind) {
            0 -> {
                val repository = owner.repository as ActivityRepositoryImpl
                // For example, "3,8" gives ["3", "8"], and an empty string gives one empty
                // element, not an empty list.
                val activities = summary.activityIds.split(",")
                val queries = repository.queries
                ActivitiesQuery(queries, activities, ActivityRowMapper(queries, 6)).executeAsOne()
            }
            else -> {
                val repository = owner.repository as ActivityRepositoryImpl
                val lookupId = summary.lookupId
                val queries = repository.queries
                ActivityLookupQuery(queries, lookupId, ActivityRowMapper(queries, 10), 2).executeAsOneOrNull()
            }
        }
    }
}
