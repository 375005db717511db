/*
 * Holds a query, a Long and a String, and passes them in that order with the connection to
 * WorkSpecDao_Impl.setLastEnqueueTime$lambda$32.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda26(
    val query: String,
    val value: Long,
    val argument: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`setLastEnqueueTime$lambda$32`(
            this.query,
            this.value,
            this.argument,
            connection,
        )
}
