/*
 * A SQLDelight query that selects the season rows matching an exact start date, end date and
 * hemisphere, and maps each row with the given SeasonMapper. Listeners are registered on the
 * "season" table through the owner's driver, so changes to that table notify them. Parameters are
 * encoded with the same source adapters that the mapper uses to decode.
 */
package app.activity3

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.model.Hemisphere
import java.time.LocalDate
import librarymembers.*

class SeasonStartEndQuery(
    val owner: SeasonQuery,
    val startDate: LocalDate,
    val endDate: LocalDate,
    val hemisphere: Hemisphere,
    mapper: SeasonMapper,
) : Query<Season>(mapper) {
    override fun addListener(listener: Query.Listener) {
        owner.driver.addListener("season", listener = listener)
    }

    // The integer is the statement identifier given to the driver. The 3 is the parameter count,
    // which must match the three ? placeholders.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = owner.driver.executeQuery(-1771132304,
            "SELECT season.id, season.days, season.hemisphere, season.distance, season.end, season.start, season.top_speed, season.vertical, season.ascent FROM season WHERE start = ? AND end = ? AND hemisphere = ?",
            mapper, 3) {
        // Parameters in WHERE order: start, end, hemisphere
        bindString(0, owner.source.startAdapter.encode(startDate))
        bindString(1, owner.source.endAdapter.encode(endDate))
        // The hemisphere is bound as text through its adapter, the same form column 2 is decoded
        // from.
        bindString(2, owner.source.hemisphereAdapter.encode(hemisphere))
    }

    override fun removeListener(listener: Query.Listener) {
        owner.driver.removeListener("season", listener = listener)
    }

    // This name identifies the query in logs and debugging output.
    override fun toString(): String = "Season.sq:selectForStartEndHemisphere"
}
