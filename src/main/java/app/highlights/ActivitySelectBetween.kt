package app.highlights

import app.cash.sqldelight.Query
import app.db.ActivityRangeQuery
import com.zalmetix.slopes.db.ActivityQueries
import java.time.Instant

/**
 * The ids of the activities lying wholly between [start] and [end] (Activity.sq:selectBetweenDates);
 * the highlights checks only test whether there are any.
 */
fun ActivityQueries.selectBetween(start: Instant, end: Instant): Query<String> =
    ActivityRangeQuery(this, start, end, { it.getString(0)!! }, 2)
