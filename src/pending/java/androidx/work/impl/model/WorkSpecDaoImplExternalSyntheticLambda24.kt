/*
 * Captures a query and a String argument, and passes them plus the connection to
 * WorkSpecDao_Impl.setStopReason$lambda$30, returning its result unchanged.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda24(
    val query: String,
    val argument: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`setStopReason$lambda$30`(
            this.query,
            this.argument,
            connection,
        )
}
