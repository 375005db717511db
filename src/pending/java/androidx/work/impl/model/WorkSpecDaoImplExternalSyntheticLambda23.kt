/*
 * Holds just a query string and passes it with the incoming connection to
 * WorkSpecDao_Impl.getOutput$lambda$15, returning its result.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda23(
    val query: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`getOutput$lambda$15`(
            this.query,
            connection,
        )
}
