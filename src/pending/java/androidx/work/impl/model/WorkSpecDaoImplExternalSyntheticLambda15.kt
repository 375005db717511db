/*
 * Holds the DAO and a WorkSpec but no query string. Invoking it with a connection hands all three
 * to insertWorkSpec$lambda$0 and returns its result.
 */
package androidx.work.impl.model

import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda15(
    val dao: WorkSpecDao_Impl,
    val workSpec: WorkSpec
) : Function1<SQLiteConnection, Any?> {
    override fun invoke(connection: SQLiteConnection): Any? =
        WorkSpecDao_Impl.`insertWorkSpec$lambda$0`(
            this.dao,
            this.workSpec,
            connection,
        )
}
