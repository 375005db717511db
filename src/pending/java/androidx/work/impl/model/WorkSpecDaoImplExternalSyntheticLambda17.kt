/*
 * Stores a query and a String argument. When called with a connection, it passes all three to
 * getOutputsForTag$lambda$16 and returns its result.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda17(
    val query: String,
    val argument: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`getOutputsForTag$lambda$16`(
            this.query,
            this.argument,
            connection,
        )
}
