/*
 * Holds a query, a String argument and the DAO instance, and passes them with the given connection
 * to WorkSpecDao_Impl.getWorkInfoPojosFlow$lambda$8, returning its result.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda14(
    val query: String,
    val argument: String,
    val dao: WorkSpecDao_Impl
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`getWorkInfoPojosFlow$lambda$8`(
            this.query,
            this.argument,
            this.dao,
            connection,
        )
}
