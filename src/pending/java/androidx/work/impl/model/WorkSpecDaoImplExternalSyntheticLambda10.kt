/*
 * Holds a query, one String argument and a WorkSpecDao_Impl instance, and on each call passes them
 * plus the connection to getWorkStatusPojoForIds$lambda$11, returning its result.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda10(
    val query: String,
    val argument: String,
    val dao: WorkSpecDao_Impl
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`getWorkStatusPojoForIds$lambda$11`(
            this.query,
            this.argument,
            this.dao,
            connection,
        )
}
