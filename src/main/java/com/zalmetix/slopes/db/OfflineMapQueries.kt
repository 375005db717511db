/*
 * Tracks which resorts have their maps saved on the device, with one row per resortId. Each row
 * holds the fetch time, kept as a Double through fetchedAtAdapter, and the storage sizes of the
 * paper and digital maps. Both selects hand the same four decoded values to a mapper. Both writes
 * notify the key "offlineMap", which selectAll and SelectByResortIdQuery both listen on, so any
 * saved or removed map tells every open query that its results changed.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.time.Instant

/**
 * Queries of the offlineMap table (OfflineMap.sq): the resorts whose maps are kept on the device.
 */
public class OfflineMapQueries(
  driver: SqlDriver,
  internal val offlineMapAdapter: OfflineMap.Adapter,
) : TransacterImpl(driver) {
  /**
   * Maps are listed by most recent fetchedAt first, so the order is only as good as the fetch
   * times written by insertOrReplace. A NULL in any column throws NullPointerException at the !!.
   */
  public fun <T : Any> selectAll(mapper: (
    resortId: String,
    fetchedAt: Instant,
    paperMapStorageSize: Long,
    digitalMapStorageSize: Long,
  ) -> T): Query<T> = Query(-1843999714, arrayOf("offlineMap"), driver, "OfflineMap.sq", "selectAll",
      """SELECT offlineMap.resortId, offlineMap.fetchedAt, offlineMap.paperMapStorageSize, offlineMap.digitalMapStorageSize FROM offlineMap ORDER BY fetchedAt DESC""") { cursor ->
    mapper(
      cursor.getString(0)!!,
      offlineMapAdapter.fetchedAtAdapter.decode(cursor.getDouble(1)!!),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  /**
   * The OfflineMap constructor is the mapper, so its four parameters follow the select's column
   * order.
   */
  public fun selectAll(): Query<OfflineMap> = selectAll(::OfflineMap)

  /**
   * Uses the same positions and adapter as selectAll, so both selects must keep their column lists
   * identical.
   */
  public fun <T : Any> selectByResortId(resortId: String, mapper: (
    resortId: String,
    fetchedAt: Instant,
    paperMapStorageSize: Long,
    digitalMapStorageSize: Long,
  ) -> T): Query<T> = SelectByResortIdQuery(resortId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      offlineMapAdapter.fetchedAtAdapter.decode(cursor.getDouble(1)!!),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  public fun selectByResortId(resortId: String): Query<OfflineMap> = selectByResortId(resortId, ::OfflineMap)

  /**
   * INSERT OR REPLACE removes any row that conflicts on a unique key before adding the new one.
   * This lets a map fetched again overwrite its old time and sizes instead of failing.
   */
  public fun insertOrReplace(
    resortId: String,
    fetchedAt: Instant,
    paperMapStorageSize: Long,
    digitalMapStorageSize: Long,
  ): QueryResult<Long> {
    val result = driver.execute(1599586033, """INSERT OR REPLACE INTO offlineMap(resortId, fetchedAt, paperMapStorageSize, digitalMapStorageSize)
VALUES (?, ?, ?, ?)""", 4) {
      bindString(0, resortId)
      // The Instant is turned into a Double by the same adapter that decodes it on read.
      bindDouble(1, offlineMapAdapter.fetchedAtAdapter.encode(fetchedAt))
      bindLong(2, paperMapStorageSize)
      bindLong(3, digitalMapStorageSize)
    }
    notifyQueries(1599586033) { emit ->
      emit("offlineMap")
    }
    return result
  }

  /**
   * Removes the resort's row only. The result holds the number of rows deleted, which is 0 if the
   * resort was not saved.
   */
  public fun deleteByResortId(
    resortId: String,
  ): QueryResult<Long> {
    val result = driver.execute(-814649963, """DELETE FROM offlineMap WHERE resortId = ?""", 1) {
      bindString(0, resortId)
    }
    notifyQueries(-814649963) { emit ->
      emit("offlineMap")
    }
    return result
  }

  /**
   * Listeners are registered on the whole table, so a write for any resort notifies a query for
   * one resort.
   */
  private inner class SelectByResortIdQuery<out T : Any>(
    public val resortId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("offlineMap", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("offlineMap", listener = listener)
    }

    /**
     * Having no ORDER BY is harmless here because the query filters to one resortId, although it
     * still returns every row that matches.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1033366438, """SELECT offlineMap.resortId, offlineMap.fetchedAt, offlineMap.paperMapStorageSize, offlineMap.digitalMapStorageSize FROM offlineMap WHERE resortId = ?""", mapper, 1) {
      bindString(0, resortId)
    }

    override fun toString(): String = "OfflineMap.sq:selectByResortId"
  }
}
