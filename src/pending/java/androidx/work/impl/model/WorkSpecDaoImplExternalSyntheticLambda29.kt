/*
 * Holds a query, a list of arguments and the DAO instance, and passes them with the connection to
 * getWorkInfoPojosFlowDataForIds$lambda$10, returning whatever it yields.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda29(
    val query: String,
    val arguments: List<*>,
    val dao: WorkSpecDao_Impl
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`getWorkInfoPojosFlowDataForIds$lambda$10`(
            this.query,
            this.arguments,
            this.dao,
            connection,
        )
}
