/*
 * Binds a run-count list at parameter 0, encoded to a string by the action list adapter, and an id
 * at parameter 1; a null list binds null.
 */
package app.activity3

import app.sql.SqlStatement

class ListBinder(val values: List<RunCount>?, val id: Long, val adapters: ActionQueries) : Function1<SqlStatement, Unit> {
    override fun invoke(p1: SqlStatement) {
        p1
            .bindString(0, values?.let { data ->
                adapters
                    .actionAdapter
                    .listAdapter
                    .encode(data)
            })
        p1
            .bindLong(1, id)
    }
}
