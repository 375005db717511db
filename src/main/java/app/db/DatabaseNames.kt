// The database's query classes under the names this package's callers give them. The tables'
// queries are built once, in com.zalmetix.slopes.db, and the database (app.ui.models
// DependencyContainer) hands out those objects; a name here is the same class, so a provider's
// cast to either name holds.
package app.db

typealias ActionQueries = com.zalmetix.slopes.db.ActionQueries
/** The action table's queries, as the between-dates query classes hold them. */
typealias ActionSource = com.zalmetix.slopes.db.ActionQueries
typealias ActivityQueries = com.zalmetix.slopes.db.ActivityQueries
typealias ActivityQueries2 = com.zalmetix.slopes.db.ActivityQueries
/** The activity table's queries. */
typealias ActivityDatabase = com.zalmetix.slopes.db.ActivityQueries
/** The lift table's queries. */
typealias AppQueries = com.zalmetix.slopes.db.LiftQueries
typealias FriendQueries = com.zalmetix.slopes.db.FriendQueries
typealias NotificationQueries = com.zalmetix.slopes.db.NotificationQueries
typealias OfflineMapQueries = com.zalmetix.slopes.db.OfflineMapQueries
typealias TripQueries = com.zalmetix.slopes.db.TripQueries
typealias SeasonQuery = com.zalmetix.slopes.db.SeasonQueries
typealias ResortQueries = com.zalmetix.slopes.db.ResortQueries
/** The resort table's queries. */
typealias LocationDatabase = com.zalmetix.slopes.db.ResortQueries
/** The trail table's queries. */
typealias TrackQuery = com.zalmetix.slopes.db.MappingTrailQueries
/** The lift structure table's queries. */
typealias SummaryQuery = com.zalmetix.slopes.db.MappingLiftStructureQueries
/** The library and mapping tables' queries, as the query classes of this package hold them. */
typealias ContextHolder = CollectionFeatureQueries
typealias CollectiveResortQueries = com.zalmetix.slopes.db.CollectiveResortsQueries
/** The activity row (its columns also under camel-case names). */
typealias Activity2 = com.zalmetix.slopes.db.Activity
/** SQLDelight's driver types, as this package's query code names them. */
typealias SqlDriver = app.cash.sqldelight.db.SqlDriver
typealias SqlStatement = app.cash.sqldelight.db.SqlPreparedStatement
typealias SqlCursor = app.cash.sqldelight.db.SqlCursor
typealias Query<RowType> = app.cash.sqldelight.Query<RowType>
/** A resort's snow conditions over a period (app.db.Resort's conditions and forecast lists). */
typealias ConditionsDuration = com.zalmetix.slopes.vo.SnowConditionValue
/** A resort's downloadable trail map (app.db.Resort.trailMaps). */
typealias TrailMapDownload = com.zalmetix.slopes.vo.TrailMap
/** An activity range's stats row (the highlights' stats between two dates). */
typealias ActivityStatsBetweenDates = com.zalmetix.slopes.db.ActivityStatsBetweenDates
/** A mapping's building row. */
typealias MappingBuilding = com.zalmetix.slopes.db.MappingBuilding
/** The map-feature list queries and their row mapper, as the library screens name them. */
typealias FeatureQuery = UserMapFeatureQuery
typealias FeatureRowMapper = RowMapper2
/** A library item on the guide's cards (a recently touched map feature or collection). */
typealias UserCollectionRow = RecentRow
/** The missing-location row (id, location ids, centre), as its constructor reference names it. */
typealias ActivityCardClick = SelectMissingLocation
/** The season's top-location row (visits, location id), as its constructor reference names it. */
typealias NamedLongRecord = SeasonTopLocationStats
