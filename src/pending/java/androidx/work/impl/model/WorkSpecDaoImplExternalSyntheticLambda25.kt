/*
 * Keeps only a query string and passes it with the supplied connection to
 * getWorkSpecPojoById$lambda$36, returning that result.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda25(
    val query: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`getWorkSpecPojoById$lambda$36`(
            this.query,
            connection,
        )
}
