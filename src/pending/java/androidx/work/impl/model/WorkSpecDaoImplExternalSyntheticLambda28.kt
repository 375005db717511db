/*
 * Captures a query and a String argument. Invoking it passes them and the connection to
 * WorkSpecDao_Impl.getWorkTagIdsById$lambda$35 and returns its result.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda28(
    val query: String,
    val argument: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`getWorkTagIdsById$lambda$35`(
            this.query,
            this.argument,
            connection,
        )
}
