/*
 * Keeps a query and one String argument, and passes both with the supplied connection to
 * resetScheduledState$lambda$23, returning whatever that call returns.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda12(
    val query: String,
    val argument: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`resetScheduledState$lambda$23`(
            this.query,
            this.argument,
            connection,
        )
}
