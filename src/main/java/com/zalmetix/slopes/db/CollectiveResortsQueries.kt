/*
 * Writes links between collectives and resorts in collectiveResorts. After each statement,
 * notifyQueries from TransacterImpl emits the table name, so queries listening on it, such as the
 * collective-by-resort join, run again.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Links between collectives and resorts (CollectiveResorts.sq).
 */
public class CollectiveResortsQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun insertOrIgnore(
    collective_id: String,
    resort_id: String,
  ): QueryResult<Long> {
    // OR IGNORE skips a row that breaks a constraint instead of failing, and the table is still
    // emitted either way.
    val result = driver.execute(1693620592, """INSERT OR IGNORE INTO collectiveResorts(collective_id, resort_id)
VALUES (?, ?)""", 2) {
      bindString(0, collective_id)
      bindString(1, resort_id)
    }
    notifyQueries(1693620592) { emit ->
      emit("collectiveResorts")
    }
    return result
  }

  public fun deleteByCollectiveId(
    collective_id: String,
  ): QueryResult<Long> {
    val result = driver.execute(-2141379027, """DELETE FROM collectiveResorts WHERE collective_id = ?""", 1) {
      bindString(0, collective_id)
    }
    notifyQueries(-2141379027) { emit ->
      emit("collectiveResorts")
    }
    return result
  }

}
