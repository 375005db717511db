/*
 * Runs one SELECT that loads every action column for actions whose activity is in a given id list,
 * and ties change listeners to the action table. The caller's function serves as the cursor
 * mapper. The driver gets the SQL, that mapper, a bind count equal to the list size, and a
 * StateFunction built from this query.
 */
package app.activity3

import app.db.ActivityDatabase
import app.db.Query
import app.db.SqlDriver
import app.logbook.edit.StateFunction
import app.result.Value2
import flow.stages.QueryListener
import java.util.ArrayList
import librarymembers.*

class ActionsByActivitiesQuery<out T : Any>(
    val database: ActionQueries,
    val activityIds: ArrayList<Any>,
    mapper: ActivityTypeInfo,
) : Query<T>(mapper) {

    override fun execute(function: Function1<*, *>): Value2 {
        val cursorMapper = function as Function1<SqlCursor, Value2>
        val length = activityIds.size
        val database = this@ActionsByActivitiesQuery.database

        // trimMargin runs after the concatenation. It drops the blank first and last lines and
        // each run of leading spaces plus '|', so the driver sees three lines ending in WHERE
        // activity IN followed by what createPlaceholders returns for the list size.
        return (database.driver as SqlDriver).executeQuery(
            null,
            (
                "\n          |SELECT action.id, action.duration, action.max_alt, action.min_alt, action.number_of_type, action.time_of_day, action.activity, action.avg_speed, action.calories, action.distance, action.end, action.max_lat, action.max_long, action.min_lat, action.min_long, action.min_speed, action.start, action.top_speed, action.top_speed_alt, action.top_speed_lat, action.top_speed_long, action.vertical, action.track_ids, action.type, action.gps_data, action.ascent, action.descent\n          |FROM action\n          |WHERE activity IN " +
                    ActivityDatabase.createPlaceholders(length) +
                    "\n          "
                ).trimMargin(),
            cursorMapper,
            activityIds.size,
            StateFunction(this, 22),
        )
    }

    // The listener is keyed by the action table name, and removeListener passes the same name.
    override fun addListener(listener: QueryListener) {
        (database.driver as SqlDriver).addListener(arrayOf("action"), listener)
    }

    override fun removeListener(listener: QueryListener) {
        (database.driver as SqlDriver).removeListener(arrayOf("action"), listener)
    }

    override fun toString(): String {
        return "Action.sq:selectByActivities"
    }
}
