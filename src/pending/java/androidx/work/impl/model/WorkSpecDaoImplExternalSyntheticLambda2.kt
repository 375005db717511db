/*
 * Holds only a query string, which it passes together with the supplied connection to
 * WorkSpecDao_Impl.getWorkSpec$lambda$1, returning its result.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda2(
    val query: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`getWorkSpec$lambda$1`(
            this.query,
            connection,
        )
}
