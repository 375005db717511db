package app.summary

import librarymembers.*
import app.db.QueryLambda
import app.db.Season
import app.db.SeasonActivityStatsQuery
import app.mappers.CursorMapper
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId

class DayCountLoader(
    private val source: OverallSummaryViewModel,
    private val range: Season,
    private val date: LocalDate,
    private val variant: Int,
) {

    suspend fun load(): Long? {
        return when (variant) {
            // The cutoff is date at LocalTime.MAX in the device's zone, so that whole day is included.
            // Variant 0 queries actionQueries, any other variant queries statsQueries.
            0 -> SeasonActivityStatsQuery(source.actionQueries, range.id, date.atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant(), QueryLambda(24), 1).d()
            else -> SeasonActivityStatsQuery(source.statsQueries, range.id, date.atTime(LocalTime.MAX).atZone(ZoneId.systemDefault()).toInstant(), CursorMapper(27), 0).d()
        }
    }

}
