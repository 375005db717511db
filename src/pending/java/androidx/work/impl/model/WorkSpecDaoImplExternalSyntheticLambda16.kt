/*
 * Keeps a query and one String argument, and passes them with the connection to
 * WorkSpecDao_Impl.hasUnfinishedWorkWithTrigger$lambda$20, returning that call's result.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda16(
    val query: String,
    val argument: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`hasUnfinishedWorkWithTrigger$lambda$20`(
            this.query,
            this.argument,
            connection,
        )
}
