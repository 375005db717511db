/*
 * Keeps only a query string and passes it with the connection to
 * incrementWorkSpecRunAttemptCount$lambda$38, which differs from the three-argument $lambda$19
 * variant.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda34(
    val query: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`incrementWorkSpecRunAttemptCount$lambda$38`(
            this.query,
            connection,
        )
}
