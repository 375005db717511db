// The database's query classes under the names this package's callers give them; see
// app/db/DatabaseNames.kt. Each is the class com.zalmetix.slopes.db builds.
package app.activity3

typealias ActionQueries = com.zalmetix.slopes.db.ActionQueries
typealias ActivityQueries = com.zalmetix.slopes.db.ActivityQueries
typealias FriendQueries = com.zalmetix.slopes.db.FriendQueries
typealias NotificationQueries = com.zalmetix.slopes.db.NotificationQueries
typealias NotificationQueries2 = com.zalmetix.slopes.db.NotificationQueries
typealias OfflineMapQueries = com.zalmetix.slopes.db.OfflineMapQueries
typealias TripQueries = com.zalmetix.slopes.db.TripQueries
typealias SeasonQuery = com.zalmetix.slopes.db.SeasonQueries
/** The activity row (its columns also under camel-case names). */
typealias Activity2 = com.zalmetix.slopes.db.Activity
/** SQLDelight's cursor, as this package's row mappers name it. */
typealias SqlCursor = app.cash.sqldelight.db.SqlCursor
/** A snow condition of an activity (its conditions column, as app.activity3.Activity.conditions). */
typealias Conditions = com.zalmetix.slopes.vo.SnowConditionValue

/** RowMapper kind 0's row: the sixteen-column layout of selectMostRecent. */
typealias ActionTypeMapping = SelectMostRecent
typealias EventQueries = com.zalmetix.slopes.db.EventQueries
/** The activity statistics row (activity count, day count, total time) that MappingFunction reads. */
typealias Reading = LifetimeActivityStats
/** CursorMapper's rows: top locations between dates (kind 1), activity stats (kind 2), a GPS log path (kind 19). */
typealias ShowOptionAction = TopLocationStatsBetweenDates
typealias LongPairFactory = LifetimeActivityStats
typealias TextRow = com.zalmetix.slopes.db.SelectGpsLogPaths
/** MappingTableEmitter kind 13's row: selectIdsWithResorts' mapping id and resort. */
typealias CursorRowMapper = SelectIdsWithResorts
