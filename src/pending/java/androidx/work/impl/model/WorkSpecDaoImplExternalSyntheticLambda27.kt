/*
 * Stores a query and one String argument, and passes both with the connection to
 * getWorkSpecProgressById$lambda$39, returning its result.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda27(
    val query: String,
    val argument: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`getWorkSpecProgressById$lambda$39`(
            this.query,
            this.argument,
            connection,
        )
}
