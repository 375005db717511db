/*
 * Keeps a query and a String argument, and passes both with the supplied connection to
 * WorkSpecDao_Impl.setWorkerClassName$lambda$24, returning its result.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda30(
    val query: String,
    val argument: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`setWorkerClassName$lambda$24`(
            this.query,
            this.argument,
            connection,
        )
}
