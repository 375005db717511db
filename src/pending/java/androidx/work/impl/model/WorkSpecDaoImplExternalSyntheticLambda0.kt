/*
 * Keeps a query string and, when invoked with a connection, passes both to
 * WorkSpecDao_Impl.incrementPeriodCount$lambda$18, returning that result unchanged.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda0(
    val query: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`incrementPeriodCount$lambda$18`(
            this.query,
            connection,
        )
}
