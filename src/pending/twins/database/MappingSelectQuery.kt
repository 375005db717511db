/*
 * Holds one string argument and, on execute, runs its SQL through the driver with a
 * GeoSelectQueries binder of the same kind, which binds that argument at index 0. Both kinds
 * register listeners on the mapping table, so a change there notifies either query.
 */
package database

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

// Queries on the mapping table: kind 0 selects a row by id, kind 1 selects ids by resort.
class MappingSelectQuery : Query<Any> {
    /**
     * Selects the SQL, listener table and name; 0 comes from the id constructor, 1 from the resort
     * constructor.
     */
    val kind: Int
    val queries: ColumnAdapters
    /**
     * Read back by GeoSelectQueries kinds 0 and 1 when binding.
     */
    val argument: String?

    constructor(queries: ColumnAdapters, id: String, mapper: SelectByIdMapper) : super(mapper) {
        kind = 0
        this.queries = queries
        this.argument = id
    }

    /**
     * The resort may be null and is bound as is.
     */
    constructor(queries: ColumnAdapters, resort: String?, mapper: ResortIdsMapper) : super(mapper) {
        kind = 1
        this.queries = queries
        this.argument = resort
    }

    @Suppress("UNCHECKED_CAST")
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = when(kind) {
        0 -> (queries.driver as SqlDriver).executeQuery(
                1507274783, "SELECT id, resort, source FROM mapping WHERE id = ?", mapper, 1,
                GeoSelectQueries(this, 0) as SqlPreparedStatement.() -> Unit
        )
        else -> (queries.driver as SqlDriver).executeQuery(
                -2056873392, "SELECT id FROM mapping WHERE resort = ?", mapper, 1,
                GeoSelectQueries(this, 1) as SqlPreparedStatement.() -> Unit
        )
    }

    /**
     * Both branches listen on the same mapping table.
     */
    override fun addListener(listener: Query.Listener) = when(kind) {
        0 -> (queries.driver as SqlDriver).addListener("mapping", listener = listener)
        else -> (queries.driver as SqlDriver).addListener("mapping", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) = when(kind) {
        0 -> (queries.driver as SqlDriver).removeListener("mapping", listener = listener)
        else -> (queries.driver as SqlDriver).removeListener("mapping", listener = listener)
    }

    /**
     * Names the query by its source file and statement.
     */
    override fun toString():String = when(kind) {
        0 -> "Mapping.sq:selectById"
        else -> "Mapping.sq:selectIdByResort"
    }
}
