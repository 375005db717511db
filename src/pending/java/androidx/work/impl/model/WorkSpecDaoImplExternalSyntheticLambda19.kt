/*
 * Holds only a query string, which it passes with the incoming connection to
 * getMinScheduleAt$lambda$33, returning that result.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda19(
    val query: String
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`getMinScheduleAt$lambda$33`(
            this.query,
            connection,
        )
}
