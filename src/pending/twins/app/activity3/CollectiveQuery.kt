/*
 * A watchable query that returns Collective rows in one of two ways, chosen at construction: by
 * collective id, or by resort id through the collectiveResorts table. The mode field steers every
 * override. toString names the statement, and execute runs the matching SQL with id as its only
 * bound value. addListener and removeListener register on exactly the tables that statement reads,
 * so a change to collectiveResorts also notifies a resort lookup.
 */
package app.activity3

import flow.stages.QueryListener
import app.result.Value2
import app.query.Query
import app.db.SqlCursor
import app.db.SqlDriver

class CollectiveQuery private constructor(
    // 0 selects by collective id, 1 selects by resort id
    private val mode: Int,
    private val database: CollectiveQueries,
    private val id: String,
    mapper: QueryResultMapper) : Query<Collective>(mapper) {

    constructor (database: CollectiveQueries, id: String, mapper: QueryResultMapper) : this(
            0,
            database,
            id,
            mapper)

    /**
     * The Byte parameter is never read. It only separates this overload from the three-argument
     * one and selects mode 1.
     */
    constructor (database: CollectiveQueries, id: String, mapper: QueryResultMapper, ignored: Byte) : this(
            1,
            database,
            id,
            mapper)

    override fun toString(): String {
        return when (this.mode) {
            0 -> "Collective.sq:selectById"
            else -> "Collective.sq:selectByResortId"
        }
    }

    override fun removeListener(it: QueryListener) {
        when (this.mode) {
            0 -> (database.driver as SqlDriver).removeListener(arrayOf("collective"), it)
            else -> (database.driver as SqlDriver).removeListener(arrayOf("collective", "collectiveResorts"), it)
        }
    }

    /**
     * Both statements have a single placeholder, which the lambda fills with id at index 0.
     */
    override fun <R : Any> execute(mapper: (SqlCursor) -> R): Value2<R> {
        when (this.mode) {
            0 -> return (database.driver as SqlDriver).executeQuery(1576894261, "SELECT collective.id, collective.name, collective.url, collective.logo_url FROM collective WHERE id = ?", mapper, 1, {
                it.bindString(0, id)
            })
            else -> return (database.driver as SqlDriver).executeQuery(-39034394, "SELECT collective.id, collective.name, collective.url, collective.logo_url FROM collective WHERE id IN (SELECT collective_id FROM collectiveResorts WHERE resort_id = ?)", mapper, 1, {
                it.bindString(0, id)
            })
        }
    }

    override fun addListener(it: QueryListener) {
        when (this.mode) {
            0 -> (database.driver as SqlDriver).addListener(arrayOf("collective"), it)
            else -> (database.driver as SqlDriver).addListener(arrayOf("collective", "collectiveResorts"), it)
        }
    }
}
