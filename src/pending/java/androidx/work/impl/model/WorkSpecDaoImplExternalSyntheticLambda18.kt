/*
 * Captures a query and a Long value, and on invoke passes them and the connection, in that order,
 * to WorkSpecDao_Impl.getTriggeredWorkSpecIds$lambda$25.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda18(
    val query: String,
    val value: Long
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`getTriggeredWorkSpecIds$lambda$25`(
            this.query,
            this.value,
            connection,
        )
}
