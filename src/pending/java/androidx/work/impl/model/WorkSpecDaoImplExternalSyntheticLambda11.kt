/*
 * Bundles a query, a Data value and a String argument. Invoking it with a connection runs
 * WorkSpecDao_Impl.setOutput$lambda$22 with all four values, in that order.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection
import androidx.work.Data

class WorkSpecDaoImplExternalSyntheticLambda11(
    val query: String,
    val data: Data,
    val argument: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`setOutput$lambda$22`(
            this.query,
            this.data,
            this.argument,
            connection,
        )
}
