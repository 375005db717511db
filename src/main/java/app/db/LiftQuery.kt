/*
 * Runs one of three lift selections, chosen by [kind], binding [id] as its only parameter and
 * handing rows to the supplied mapper. The listener methods register on the tables each selection
 * reads, so observers hear of changes that could alter the result; listeners must be added and
 * removed under the same kind.
 */
package app.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import librarymembers.*

/**
 * Lift queries; [kind] 0 selects by activity id, 1 by lift id, anything else by resort.
 */
class LiftQuery<out T : Any>(
  val kind: Int,
  val driver: AppQueries,
  public val id: String,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {

  public override fun addListener(listener: Query.Listener) {
    when (kind) {
      // Kind 0 also reads activity in its subquery, so it listens on both tables; the other kinds
      // read only lift.
      0 -> driver.driver.addListener("lift", "activity", listener = listener)
      1 -> driver.driver.addListener("lift", listener = listener)
      else -> driver.driver.addListener("lift", listener = listener)
    }
  }

  public override fun removeListener(listener: Query.Listener) {
    when (kind) {
      0 -> driver.driver.removeListener("lift", "activity", listener = listener)
      1 -> driver.driver.removeListener("lift", listener = listener)
      else -> driver.driver.removeListener("lift", listener = listener)
    }
  }

  public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = when (kind) {
    // The recursive CTE appends a comma to activity.location_id and peels off one entry per step,
    // dropping the NULL seed row; for "a,b" it yields "a" and "b", and lifts at either resort
    // match.
    0 -> driver.driver.executeQuery(
        identifier = -1469061951,
        sql=
            """
            |SELECT lift.id, lift.name, lift.resort, lift.type, lift.capacity, lift.start_lat, lift.start_long, lift.end_lat, lift.end_long, lift.pivots FROM lift WHERE resort IN (SELECT locationId FROM ((WITH RECURSIVE split(value, str) AS (
            |    SELECT NULL, location_id || ',' FROM activity WHERE id = ?  -- the string to be split
            |    UNION ALL
            |    SELECT
            |    substr(str, 0, instr(str, ',')),
            |    substr(str, instr(str, ',')+1)
            |    FROM split WHERE str!=''
            |) SELECT
            |    coalesce(value,'') AS locationId
            |FROM split WHERE value IS NOT NULL)))
            """.trimMargin(),
        mapper = mapper,
        parameters = 1,
    ) {
      bindString(0, id)
    }
    // LIMIT 1 returns at most one row even if ids repeat.
    1 -> driver.driver.executeQuery(
        identifier = 220701778,
        sql=
            """
            |SELECT lift.id, lift.name, lift.resort, lift.type, lift.capacity, lift.start_lat, lift.start_long, lift.end_lat, lift.end_long, lift.pivots
            |FROM lift
            |WHERE id = ?
            |LIMIT 1
            """.trimMargin(),
        mapper = mapper,
        parameters = 1,
    ) {
      bindString(0, id)
    }
    else -> driver.driver.executeQuery(
        identifier = 1020843528,
        sql=
            """
            |SELECT lift.id, lift.name, lift.resort, lift.type, lift.capacity, lift.start_lat, lift.start_long, lift.end_lat, lift.end_long, lift.pivots
            |FROM lift
            |WHERE resort = ?
            """.trimMargin(),
        mapper = mapper,
        parameters = 1,
    ) {
      bindString(0, id)
    }
  }

  // Labels name the selected query for logging and debugging, following kind the same way execute
  // does.
  public override fun toString(): String = when (kind) {
    0 -> "Lift.sq:selectByActivityId"
    1 -> "Lift.sq:selectById"
    else -> "Lift.sq:selectByResort"
  }
}
