package app.db

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * The common type of the database's query objects for the event, library (collections and map
 * features), collective and resort map feature tables, as the code hands them around. Each table's
 * queries are its own subclass in com.zalmetix.slopes.db.
 */
abstract class CollectionFeatureQueries(driver: SqlDriver) : TransacterImpl(driver) {
    /** The driver the queries of this table run on. */
    val sqlDriver: SqlDriver get() = driver

    /**
     * The table's time column adapters (created, updated, last viewed) for the tables that have
     * them (map features, collections), as the row mappers (RowMapper2) read them; null otherwise.
     */
    open val payload: Any? get() = null

    /** Times as whole epoch seconds, for callers that bind a time column themselves. */
    val instantAdapter = object : app.cash.sqldelight.ColumnAdapter<java.time.Instant, Long> {
        override fun decode(databaseValue: Long) = java.time.Instant.ofEpochSecond(databaseValue)
        override fun encode(value: java.time.Instant) = value.epochSecond
    }

    /** Tells this table's listeners of a change made outside these queries (notifyQueries is protected). */
    fun notifyQueries(identifier: Int?, tableProvider: ((String) -> Unit) -> Unit) = notifyQueries(identifier!!, tableProvider)
}
