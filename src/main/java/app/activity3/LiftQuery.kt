/*
 * Runs three queries over the lift table, and all of them read the same ten columns. Each query
 * binds one string at index 0. LiftQuery finds the lifts whose resort appears in one activity's
 * comma-separated location_id, so it listens to both "lift" and "activity". The nested
 * SelectByIdQuery and SelectByResortQuery read only lift and listen only to it. Every addListener
 * has a removeListener with the same table names, so a listener can be removed from exactly the
 * tables it was added to.
 */
package app.activity3

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import librarymembers.*

class LiftQuery<out T : Any>(
  val queries: NotificationQueries,
  val id: String,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {
  public override fun addListener(listener: Query.Listener) {
    queries.driver.addListener("lift", "activity", listener = listener)
  }

  public override fun removeListener(listener: Query.Listener) {
    queries.driver.removeListener("lift", "activity", listener = listener)
  }

  // The recursive CTE splits location_id on commas. The seed row is (NULL, location_id || ',').
  // Each step then takes the text before the first comma as value and keeps the rest, stopping
  // when str is empty. The NULL seed value is filtered out. For example, "r1,r2" becomes "r1,r2,",
  // which gives "r1" with "r2," left over, then "r2" with "" left over. An unknown activity id or
  // a NULL location_id yields no rows.
  public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
      queries.driver.executeQuery(identifier = -1469061951,
      sql = """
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
        """.trimMargin(), mapper, 1) {
    // The only placeholder is the activity id inside the CTE's seed SELECT.
    bindString(0, id)
  }

  public override fun toString(): String = "Lift.sq:selectByActivityId"

  // LIMIT 1 means this yields at most one lift, even if ids were ever repeated.
  class SelectByIdQuery<out T : Any>(
    val queries: NotificationQueries,
    val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Query.Listener) {
      queries.driver.addListener("lift", listener = listener)
    }

    public override fun removeListener(listener: Query.Listener) {
      queries.driver.removeListener("lift", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        queries.driver.executeQuery(identifier = 220701778,
        sql = """
        |SELECT lift.id, lift.name, lift.resort, lift.type, lift.capacity, lift.start_lat, lift.start_long, lift.end_lat, lift.end_long, lift.pivots
        |FROM lift
        |WHERE id = ?
        |LIMIT 1
        """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    public override fun toString(): String = "Lift.sq:selectById"
  }

  // resort is nullable. Binding null makes the condition resort = NULL, which in SQL matches no
  // row, so a null resort returns an empty result.
  class SelectByResortQuery<out T : Any>(
    val queries: NotificationQueries,
    val resort: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Query.Listener) {
      queries.driver.addListener("lift", listener = listener)
    }

    public override fun removeListener(listener: Query.Listener) {
      queries.driver.removeListener("lift", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        queries.driver.executeQuery(identifier = 1020843528,
        sql = """
        |SELECT lift.id, lift.name, lift.resort, lift.type, lift.capacity, lift.start_lat, lift.start_long, lift.end_lat, lift.end_long, lift.pivots
        |FROM lift
        |WHERE resort = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, resort)
    }

    public override fun toString(): String = "Lift.sq:selectByResort"
  }
}
