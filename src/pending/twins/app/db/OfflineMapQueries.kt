/*
 * Reads and inserts offline map rows, storing fetchedAt as a long through the adapter and
 * converting it back to an Instant on read. An insert notifies the offlineMap table so that
 * queries from offlineMaps re-run.
 */
package app.db

import app.data.convert.BaseHolder
import java.time.Instant

public class OfflineMapQueries(
  driver: SqlDriver,
  private val OfflineMapAdapter: CodecWrapper,
) : BaseHolder(driver) {
  /**
   * Each of the four columns is force-unwrapped, so a null in any of them throws while the row is
   * mapped.
   */
  public fun <T : Any> offlineMaps(mapper: (
    resortId: String,
    fetchedAt: Instant,
    paperMapStorageSize: Long,
    digitalMapStorageSize: Long,
  ) -> T): Query<T> = Query(1786160819, arrayOf("offlineMap"), driver, "OfflineMap.sq", "selectAll", "SELECT offlineMap.resortId, offlineMap.fetchedAt, offlineMap.paperMapStorageSize, offlineMap.digitalMapStorageSize FROM offlineMap") { cursor ->
    mapper(
      cursor.getString(0)!!,
      OfflineMapAdapter.fetched_atAdapter.decode(cursor.getLong(1)!!),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  /**
   * Default mapping that builds an Offline_map from each row.
   */
  public fun offlineMaps(): Query<Offline_map> = offlineMaps { resortId, fetchedAt,
      paperMapStorageSize, digitalMapStorageSize ->
    Offline_map(
      resortId,
      fetchedAt,
      paperMapStorageSize,
      digitalMapStorageSize
    )
  }

  public fun insertOfflineMap(
    resortId: String,
    fetchedAt: Instant,
    paperMapStorageSize: Long,
    digitalMapStorageSize: Long,
  ): Unit {
    // With INSERT OR IGNORE, a row that breaks a constraint is skipped without an error, and the
    // row already stored is kept.
    driver.execute(-248876928, """
        |INSERT OR IGNORE INTO offlineMap(
        |    resortId,
        |    fetchedAt,
        |    paperMapStorageSize,
        |    digitalMapStorageSize
        |)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
      bindString(0, resortId)
      bindLong(1, OfflineMapAdapter.fetched_atAdapter.encode(fetchedAt))
      bindLong(2, paperMapStorageSize)
      bindLong(3, digitalMapStorageSize)
    }
    // Notification is sent after the statement runs, including when the insert was ignored.
    notifyQueries(-248876928) { emit ->
      emit("offlineMap")
    }
  }
}
