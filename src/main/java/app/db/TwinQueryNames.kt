// Queries and rows under the names this package's callers give them: the built classes that run the
// same statements (same SQLDelight ids) and hold the same rows.
package app.db

typealias SeasonActivityStatsQuery = app.activity3.ActivityStatsQuery<Any>

typealias ActivityStatsBetweenDatesQuery = app.activity3.ActivityStatsBetweenDates

typealias SeasonByDatesQuery = app.activity3.SeasonStartEndQuery

typealias MappingStagingArea = com.zalmetix.slopes.db.MappingStagingArea

typealias MappingTrail = com.zalmetix.slopes.db.MappingTrail
