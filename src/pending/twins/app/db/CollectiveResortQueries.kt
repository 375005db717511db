/*
 * Inserts one collective–resort link and then notifies listeners under the same query identifier,
 * so dependent queries can re-run.
 */
package app.db

import app.data.convert.BaseHolder
import app.sql.SqlDriver

public class CollectiveResortQueries(
  driver: SqlDriver,
) : BaseHolder(driver) {
  public fun insertCollectiveResort(collective_id: String?, resort_id: String) {
    // INSERT OR IGNORE skips a row that would break a table constraint instead of failing.
    driver.execute(211696773, """
    |INSERT OR IGNORE INTO collectiveResorts(
    |    collective_id,
    |    resort_id
    |)
    |VALUES (?, ?)
    """.trimMargin()) {
      bindString(0, collective_id)
      bindString(1, resort_id)
    }
    notifyQueries(211696773, EmitCallback(2))
  }
}
