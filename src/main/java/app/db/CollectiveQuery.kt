/*
 * Runs one of two fixed SELECTs over the collective table and registers listeners on exactly the
 * tables that SELECT reads. The three-argument constructor sets kind 0, a look-up by collective
 * id. The constructor with the extra Byte sets kind 1, the collectives linked to a resort through
 * collectiveResorts. execute, addListener, removeListener and toString all branch on that one
 * kind, so they always agree on which query this object is.
 */
package app.db

import app.cash.sqldelight.db.QueryResult
import app.listener.QueryListener
import app.query.Query
import librarymembers.*

class CollectiveQuery : Query<Any> {
    // Set once by the chosen constructor: 0 means the id look-up and any other value means the
    // resort look-up.
    val kind: Int

    val database: CollectiveResortQueries

    // The key this query looks up; the binder receives this whole object rather than the id alone.
    val id: String

    constructor(
        database: CollectiveResortQueries,
        id: String,
        driver: CursorMapper2
    ) : super(
        driver
    ) {
        kind = 0
        this.database = database
        this.id = id
    }

    constructor(
        database: CollectiveResortQueries,
        id: String,
        driver: CursorMapper2,
        unusedMarker: Byte
    ) : super(
        driver
    ) {
        kind = 1
        this.database = database
        this.id = id
    }

    // Label text only; every kind other than 0 reports the resort query.
    override fun toString(): String = when (kind) {
        0 -> "Collective.sq:selectById"
        else -> "Collective.sq:selectByResortId"
    }

    override fun <R> execute(
        mapper: (SqlCursor) -> QueryResult<R>
    ): QueryResult<R> = when (kind) {
        // Each branch passes its own statement identifier, a parameter count of 1 and a binder
        // built from this object with a code that differs per branch (10 or 11).
        0 -> database.driver.executeQuery(
            1576894261,
            "SELECT collective.id, collective.name, collective.url, collective.logo_url FROM collective WHERE id = ?",
            mapper,
            1,
            StatementBinder4(
                this,
                10
            )
        )
        else -> database.driver.executeQuery(
            -39034394,
            "SELECT collective.id, collective.name, collective.url, collective.logo_url FROM collective WHERE id IN (SELECT collective_id FROM collectiveResorts WHERE resort_id = ?)",
            mapper,
            1,
            StatementBinder4(
                this,
                11
            )
        )
    }

    override fun addListener(
        listener: QueryListener
    ) {
        // Kind 1 also watches collectiveResorts because its subquery reads that table, so a change
        // to the links alone must re-run the query.
        when (kind) {
            0 -> database.driver.addListener(
                arrayOf(
                    "collective"
                ),
                listener
            )
            else -> database.driver.addListener(
                arrayOf(
                    "collective",
                    "collectiveResorts"
                ),
                listener
            )
        }
    }

    override fun removeListener(
        listener: QueryListener
    ) {
        // Must name the same tables as addListener for the same kind, or the listener stays
        // registered on the table that was left out.
        when (kind) {
            0 -> database.driver.removeListener(
                arrayOf(
                    "collective"
                ),
                listener
            )
            else -> database.driver.removeListener(
                arrayOf(
                    "collective",
                    "collectiveResorts"
                ),
                listener
            )
        }
    }
}
