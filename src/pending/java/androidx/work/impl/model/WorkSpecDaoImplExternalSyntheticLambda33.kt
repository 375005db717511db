/*
 * Holds a query, a String argument and the DAO instance, and on invoke passes them with the
 * connection to WorkSpecDao_Impl.resetWorkSpecRunAttemptCount$lambda$26, returning its result.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda33(
    val query: String,
    val argument: String,
    val dao: WorkSpecDao_Impl
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`resetWorkSpecRunAttemptCount$lambda$26`(
            this.query,
            this.argument,
            this.dao,
            connection,
        )
}
