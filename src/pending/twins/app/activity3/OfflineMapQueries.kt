/*
 * Writes and reads the offlineMap table through the inherited SqlDriver. insertOfflineMap binds
 * four values and then notifies listeners, and selectAllOfflineMaps builds a query whose rows are
 * mapped by OfflineMapRowMapper.
 */
package app.activity3

import app.codec.TagResolver
import app.database.ActivityDatabase
import app.query.Query
import app.queryfactory.createQuery
import app.sql.SqlDriver
import java.time.Instant

class OfflineMapQueries(
    driver: SqlDriver,
    val offlineMapAdapter: TagResolver,
) : ActivityDatabase(driver) {
    public fun insertOfflineMap(
        resortId: String,
        fetchedAt: Instant?,
        paperMapStorageSize: Long,
        digitalMapStorageSize: Long,
    ) {
        // INSERT OR IGNORE leaves an existing row untouched when the new one conflicts with it, so
        // a repeated insert is not an error.
        driver.execute(-248876928, """
          |INSERT OR IGNORE INTO offlineMap(
          |    resortId,
          |    fetchedAt,
          |    paperMapStorageSize,
          |    digitalMapStorageSize
          |)
          |VALUES (?, ?, ?, ?)
          """.trimMargin(),
            OfflineMapInsertBinder(resortId, this, fetchedAt, paperMapStorageSize, digitalMapStorageSize))
        // Runs only after execute returns and passes the same identifier, so listeners are told
        // after the row is written.
        notifyQueries(-248876928, ResultDispatcher(16))
    }

    public fun selectAllOfflineMaps(): Query<*> = createQuery(1786160819, arrayOf("offlineMap"), driver,
            "OfflineMap.sq", "selectAll", "SELECT offlineMap.resortId, offlineMap.fetchedAt, offlineMap.paperMapStorageSize, offlineMap.digitalMapStorageSize FROM offlineMap",
            OfflineMapRowMapper(this))
}
