/*
 * Stores a query, a Long and a String. Each call passes them, followed by the connection, to
 * setStartTime$lambda$31 on WorkSpecDao_Impl and returns its result.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda21(
    val query: String,
    val value: Long,
    val argument: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`setStartTime$lambda$31`(
            this.query,
            this.value,
            this.argument,
            connection,
        )
}
