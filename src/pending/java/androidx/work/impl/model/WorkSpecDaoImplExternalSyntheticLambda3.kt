/*
 * Captures a query, a String and an Int, and passes them to setPeriodStartTime$lambda$6 with the
 * String ahead of the Int, unlike the holders that put the number first.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda3(
    val query: String,
    val argument: String,
    val value: Int
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`setPeriodStartTime$lambda$6`(
            this.query,
            this.argument,
            this.value,
            connection,
        )
}
