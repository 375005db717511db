/*
 * Query selecting season rows whose start, end and hemisphere all match exactly, run through the
 * database's SqlDriver. Listeners are attached to and detached from the season table through that
 * same driver. execute hands the driver the SQL, a parameter count of three, the row mapper and a
 * QueryBinder built with this query.
 */
package app.db

import app.cancel.OneArgFunction
import app.records.Hemisphere
import app.query.Query
import app.querylistener.QueryListener
import app.value.ValueHolder
import app.sql.SqlDriver
import java.time.LocalDate
import librarymembers.*

class SeasonByDatesQuery(
    val database: TripQueries,
    val start: LocalDate,
    val end: LocalDate,
    val hemisphere: Hemisphere,
    mapper: TripRowReader,
) : Query(mapper) {

    override fun addListener(listener: QueryListener) {
        (database.driver as SqlDriver).addListener(arrayOf("season"), listener)
    }

    override fun execute(mapper: OneArgFunction): ValueHolder {
        val driver = database.driver as SqlDriver
        // The three placeholders are, in order, start, end and hemisphere, matching the WHERE
        // clause.
        return driver.executeQuery(-1771132304,
            "SELECT season.id, season.days, season.hemisphere, season.distance, season.end, season.start, season.top_speed, season.vertical, season.ascent FROM season WHERE start = ? AND end = ? AND hemisphere = ?",
            mapper, 3, QueryBinder(21, database, this))
    }

    override fun removeListener(listener: QueryListener) {
        (database.driver as SqlDriver).removeListener(arrayOf("season"), listener)
    }

    // Returns the query's source name rather than its parameters.
    override fun toString(): String =
        "Season.sq:selectForStartEndHemisphere"
}
