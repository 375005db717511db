/*
 * Stores a query and one String argument. Each call passes them and the connection to
 * getWorkTagIdsByName$lambda$37 and returns that result.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda31(
    val query: String,
    val argument: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`getWorkTagIdsByName$lambda$37`(
            this.query,
            this.argument,
            connection,
        )
}
