/*
 * Reads and writes, for each resort, the time each kind of its information was last fetched:
 * selectByResortId returns a resort's rows as a query that listens on resortInfoSyncTime, and
 * insertOrReplace writes one row and then tells that table's listeners to rerun.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import java.time.Instant

/** Queries of the resortInfoSyncTime table (ResortInfoSyncTime.sq). */
public class ResortInfoSyncTimeQueries(
  driver: SqlDriver,
  private val resortInfoSyncTimeAdapter: ResortInfoSyncTime.Adapter,
) : TransacterImpl(driver) {
  /**
   * fetched_at comes back through fetched_atAdapter.decode from the stored Double; a NULL in any
   * of the three columns fails its !! with a NullPointerException.
   */
  public fun selectByResortId(resort_id: String): Query<ResortInfoSyncTime> = BoundQuery(386423999,
      arrayOf("resortInfoSyncTime"), driver, "ResortInfoSyncTime.sq", "selectByResortId",
      "SELECT resortInfoSyncTime.resort_id, resortInfoSyncTime.info, resortInfoSyncTime.fetched_at FROM resortInfoSyncTime WHERE resort_id = ?",
      1, { bindString(0, resort_id) }) { cursor ->
    ResortInfoSyncTime(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      resortInfoSyncTimeAdapter.fetched_atAdapter.decode(cursor.getDouble(2)!!),
    )
  }

  /**
   * The time is encoded by the same adapter selectByResortId decodes with, so a written Instant
   * reads back through one round trip of that adapter.
   */
  public fun insertOrReplace(resort_id: String, info: String, fetched_at: Instant): QueryResult<Long> {
    val result = driver.execute(631485199,
        "INSERT OR REPLACE INTO resortInfoSyncTime(resort_id, info, fetched_at)\nVALUES (?, ?, ?)", 3) {
      bindString(0, resort_id)
      bindString(1, info)
      bindDouble(2, resortInfoSyncTimeAdapter.fetched_atAdapter.encode(fetched_at))
    }
    // Emitting resortInfoSyncTime is what makes an observed selectByResortId query rerun after the
    // write.
    notifyQueries(631485199) { emit ->
      emit("resortInfoSyncTime")
    }
    return result
  }
}
