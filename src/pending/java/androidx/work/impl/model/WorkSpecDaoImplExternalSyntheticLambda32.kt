/*
 * Unlike the holders that take a connection, this one fixes the DAO and a connection at
 * construction and is invoked with an ArrayMap, passing all three to
 * getWorkStatusPojoMapForIds$lambda$7.
 */
package androidx.work.impl.model

import androidx.collection.ArrayMap
import androidx.sqlite.SQLiteConnection

class WorkSpecDaoImplExternalSyntheticLambda32(
    val dao: WorkSpecDao_Impl,
    val connection: SQLiteConnection
) : Function1<ArrayMap<*, *>, Any?> {
    override fun invoke(map: ArrayMap<*, *>): Any? =
        WorkSpecDao_Impl.`getWorkStatusPojoMapForIds$lambda$7`(
            this.dao,
            this.connection,
            map,
        )
}
