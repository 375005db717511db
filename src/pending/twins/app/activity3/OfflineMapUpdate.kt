/*
 * Serves as one callable for an offline map row and picks its job by kind. Kinds 0 and 1 act as
 * binders that fill a prepared statement's four parameters with the resort id, the fetch time
 * encoded to a double by the adapter, and the two storage sizes. Any other kind must be given a
 * transaction. It runs the UPDATE with a kind-1 binder, notifies offlineMap listeners, then calls
 * insertOfflineMap.
 */
package app.activity3

import app.cash.sqldelight.TransactionWithoutReturn
import app.cash.sqldelight.db.SqlPreparedStatement
import java.time.Instant
import librarymembers.*

/**
 * Kind 0 and 1 bind the offline map statement parameters (0 with resortId first,
 * 1 in the order of the UPDATE below); any other kind runs the update inside a transaction.
 */
class OfflineMapUpdate(
    val database: OfflineMapQueries,
    val fetchedAt: Instant,
    val paperMapStorageSize: Long,
    val digitalMapStorageSize: Long,
    val resortId: String,
    val kind: Int,
) : (Any?) -> Unit {

    // This constructor takes resortId first and always yields kind 0, the binder order with
    // resortId at index 0.
    constructor(
        resortId: String,
        database: OfflineMapQueries,
        fetchedAt: Instant,
        paperMapStorageSize: Long,
        digitalMapStorageSize: Long,
    ) : this(database, fetchedAt, paperMapStorageSize, digitalMapStorageSize, resortId, 0)

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                o as SqlPreparedStatement
                o.bindString(0, resortId)
                o.bindDouble(1, database.offlineMapAdapter.converter.encode(fetchedAt))
                o.bindLong(2, paperMapStorageSize)
                o.bindLong(3, digitalMapStorageSize)
            }

            1 -> {
                o as SqlPreparedStatement
                // The order matches the UPDATE: the three SET values go at indexes 0 to 2, then
                // resortId goes at 3 for the WHERE clause.
                o.bindDouble(0, database.offlineMapAdapter.converter.encode(fetchedAt))
                o.bindLong(1, paperMapStorageSize)
                o.bindLong(2, digitalMapStorageSize)
                o.bindString(3, resortId)
            }

            else -> {
                o as TransactionWithoutReturn
                database.driver.execute(
                    identifier = 1494662107,
                    sql = """
                    UPDATE offlineMap
                    SET fetchedAt = ?,
                        paperMapStorageSize = ?,
                        digitalMapStorageSize = ?
                    WHERE resortId = ?
                    """.trimIndent(),
                    parameters = 4,
                    binders = OfflineMapUpdate(
                        database,
                        fetchedAt,
                        paperMapStorageSize,
                        digitalMapStorageSize,
                        resortId,
                        1,
                    ),
                )
                // This uses the same identifier as the execute call, so queries keyed to that
                // identifier and the offlineMap table are told the data changed.
                database.notifyQueries(1494662107) { emit -> emit("offlineMap") }
                database.insertOfflineMap(resortId, fetchedAt, paperMapStorageSize, digitalMapStorageSize)
            }
        }
    }
}
