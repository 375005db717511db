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
}
