/*
 * Keeps a query and one String argument, and passes both with the given connection to
 * markWorkSpecScheduled$lambda$21, returning that call's result.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda22(
    val query: String,
    val argument: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`markWorkSpecScheduled$lambda$21`(
            this.query,
            this.argument,
            connection,
        )
}
