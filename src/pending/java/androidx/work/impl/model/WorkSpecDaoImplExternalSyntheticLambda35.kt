/*
 * Fixes the DAO and a connection when built and is called with an ArrayMap, passing all three to
 * WorkSpecDao_Impl.getWorkTagIdsMap$lambda$40 and returning its result.
 */
package androidx.work.impl.model

import androidx.collection.ArrayMap
import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda35(
    val dao: WorkSpecDao_Impl,
    val connection: SQLiteConnection
) : Function1<ArrayMap<*, *>, Any?> {
    override fun invoke(map: ArrayMap<*, *>): Any? =
        WorkSpecDao_Impl.`getWorkTagIdsMap$lambda$40`(
            this.dao,
            this.connection,
            map,
        )
}
