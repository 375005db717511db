/*
 * Captures a query, an Int and a String, then passes them with the given connection, in that
 * order, to WorkSpecDao_Impl.incrementWorkSpecRunAttemptCount$lambda$19 and returns its result.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda1(
    val query: String,
    val value: Int,
    val argument: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`incrementWorkSpecRunAttemptCount$lambda$19`(
            this.query,
            this.value,
            this.argument,
            connection,
        )
}
