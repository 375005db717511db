/*
 * Captures a query and an Int, and passes both with the connection to
 * WorkSpecDao_Impl.incrementGeneration$lambda$5, returning whatever comes back.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda20(
    val query: String,
    val value: Int
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`incrementGeneration$lambda$5`(
            this.query,
            this.value,
            connection,
        )
}
