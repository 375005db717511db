/*
 * Reads and writes the season table through a SQLDelight driver, converting its hemisphere, start
 * and end columns between stored strings and SeasonType or LocalDate with the adapters in
 * seasonAdapter. Each read comes in two forms: a generic one that hands the nine columns to a
 * caller's mapper, and one that builds a Season from them. Read queries listen on the season
 * table, and each write calls notifyQueries afterwards so that those queries re-run; the deletes
 * also notify activity listeners. The update methods recompute one aggregate column of a season
 * from its linked activity rows, so a season reflects its activities only as of the last such
 * call.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import com.zalmetix.slopes.vo.SeasonType
import java.time.LocalDate

/**
 * Gets the driver through TransacterImpl, which also supplies notifyQueries and createArguments.
 * seasonAdapter must encode and decode consistently, because values written by insertOrIgnore and
 * values bound in the filtered queries are compared with the stored strings.
 */
public class SeasonQueries(
  driver: SqlDriver,
  internal val seasonAdapter: Season.Adapter
) : TransacterImpl(driver) {
  /**
   * Returns every season with the newest start first, as a Query that re-runs when season is
   * notified. Cursor columns are read by position 0 to 8 in SELECT order, so a change to the
   * column list needs matching index changes. Each !! turns a NULL cell into a
   * NullPointerException when that row is mapped.
   */
  public fun <T : Any> selectAll(mapper: (
    id: Long,
    days: Long,
    hemisphere: SeasonType,
    distance: Double,
    end: LocalDate,
    start: LocalDate,
    top_speed: Double,
    vertical: Double,
    ascent: Double
  ) -> T): Query<T> = Query(33336073, arrayOf("season"), driver, "Season.sq", "selectAll",
      """SELECT season.id, season.days, season.hemisphere, season.distance, season.end, season.start, season.top_speed, season.vertical, season.ascent FROM season ORDER BY start DESC""") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      seasonAdapter.hemisphereAdapter.decode(cursor.getString(2)!!),
      cursor.getDouble(3)!!,
      seasonAdapter.endAdapter.decode(cursor.getString(4)!!),
      seasonAdapter.startAdapter.decode(cursor.getString(5)!!),
      cursor.getDouble(6)!!,
      cursor.getDouble(7)!!,
      cursor.getDouble(8)!!
    )
  }

  /**
   * Passes the mapper arguments to Season in the same column order.
   */
  public fun selectAll(): Query<Season> = selectAll { id, days, hemisphere, distance, end, start,
      top_speed, vertical, ascent ->
    Season(
      id,
      days,
      hemisphere,
      distance,
      end,
      start,
      top_speed,
      vertical,
      ascent
    )
  }

  /**
   * Uses the same column positions as selectAll. The query object keeps id so that it can run
   * again after a later change to season.
   */
  public fun <T : Any> selectForId(id: Long, mapper: (
    id: Long,
    days: Long,
    hemisphere: SeasonType,
    distance: Double,
    end: LocalDate,
    start: LocalDate,
    top_speed: Double,
    vertical: Double,
    ascent: Double
  ) -> T): Query<T> = SelectForIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      seasonAdapter.hemisphereAdapter.decode(cursor.getString(2)!!),
      cursor.getDouble(3)!!,
      seasonAdapter.endAdapter.decode(cursor.getString(4)!!),
      seasonAdapter.startAdapter.decode(cursor.getString(5)!!),
      cursor.getDouble(6)!!,
      cursor.getDouble(7)!!,
      cursor.getDouble(8)!!
    )
  }

  /**
   * The lambda parameter is named id_ so that it does not shadow the id argument, which the query
   * has already captured.
   */
  public fun selectForId(id: Long): Query<Season> = selectForId(id) { id_,
      days, hemisphere, distance, end, start, top_speed, vertical, ascent ->
    Season(
      id_,
      days,
      hemisphere,
      distance,
      end,
      start,
      top_speed,
      vertical,
      ascent
    )
  }

  /**
   * Finds seasons of the given hemisphere whose stored range encloses the requested one: start is
   * compared with the season's start using <=, and end with its end using >=. For example, a
   * season from day 10 to day 100 matches a request for days 20 to 30, but not one for days 5 to
   * 30.
   */
  public fun <T : Any> selectForDateRange(
    start: LocalDate,
    end: LocalDate,
    hemisphere: SeasonType,
    mapper: (
      id: Long,
      days: Long,
      hemisphere: SeasonType,
      distance: Double,
      end: LocalDate,
      start: LocalDate,
      top_speed: Double,
      vertical: Double,
      ascent: Double
    ) -> T
  ): Query<T> = SelectForDateRangeQuery(start, end, hemisphere) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      seasonAdapter.hemisphereAdapter.decode(cursor.getString(2)!!),
      cursor.getDouble(3)!!,
      seasonAdapter.endAdapter.decode(cursor.getString(4)!!),
      seasonAdapter.startAdapter.decode(cursor.getString(5)!!),
      cursor.getDouble(6)!!,
      cursor.getDouble(7)!!,
      cursor.getDouble(8)!!
    )
  }

  public fun selectForDateRange(
    start: LocalDate,
    end: LocalDate,
    hemisphere: SeasonType
  ): Query<Season> = selectForDateRange(start, end, hemisphere) { id, days, hemisphere_, distance, end_, start_, top_speed, vertical, ascent ->
    Season(
      id,
      days,
      hemisphere_,
      distance,
      end_,
      start_,
      top_speed,
      vertical,
      ascent
    )
  }

  /**
   * Unlike selectForDateRange, this matches start, end and hemisphere exactly. After
   * insertOrIgnore, a caller can use it to find the row for those three values, whether the insert
   * added it or it already existed.
   */
  public fun <T : Any> selectForStartEndHemisphere(
    start: LocalDate,
    end: LocalDate,
    hemisphere: SeasonType,
    mapper: (
      id: Long,
      days: Long,
      hemisphere: SeasonType,
      distance: Double,
      end: LocalDate,
      start: LocalDate,
      top_speed: Double,
      vertical: Double,
      ascent: Double
    ) -> T
  ): Query<T> = SelectForStartEndHemisphereQuery(start, end, hemisphere) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      seasonAdapter.hemisphereAdapter.decode(cursor.getString(2)!!),
      cursor.getDouble(3)!!,
      seasonAdapter.endAdapter.decode(cursor.getString(4)!!),
      seasonAdapter.startAdapter.decode(cursor.getString(5)!!),
      cursor.getDouble(6)!!,
      cursor.getDouble(7)!!,
      cursor.getDouble(8)!!
    )
  }

  public fun selectForStartEndHemisphere(
    start: LocalDate,
    end: LocalDate,
    hemisphere: SeasonType
  ): Query<Season> = selectForStartEndHemisphere(start, end, hemisphere) { id, days,
      hemisphere_, distance, end_, start_, top_speed, vertical, ascent ->
    Season(
      id,
      days,
      hemisphere_,
      distance,
      end_,
      start_,
      top_speed,
      vertical,
      ascent
    )
  }

  /**
   * On an empty table, COUNT gives 0 and coalesce turns the NULL MAX into 0, but AVG stays NULL.
   * That is why avgDays is the only nullable value and is read without !!. With seasons of 10 and
   * 20 days, the mapper gets 2, 20 and 15.0.
   */
  public fun <T : Any> lifetimeSeasonStats(mapper: (
    seasonCount: Long,
    maxDays: Long,
    avgDays: Double?
  ) -> T): Query<T> = Query(-1345399049, arrayOf("season"), driver, "Season.sq",
      "lifetimeSeasonStats", """
  |SELECT
  |    coalesce(COUNT(*), 0) AS seasonCount,
  |    coalesce(MAX(days), 0) AS maxDays,
  |    AVG(days) AS avgDays
  |FROM season
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getDouble(2)
    )
  }

  public fun lifetimeSeasonStats(): Query<LifetimeSeasonStats> = lifetimeSeasonStats { seasonCount,
      maxDays, avgDays ->
    LifetimeSeasonStats(
      seasonCount,
      maxDays,
      avgDays
    )
  }

  /**
   * Names no table, so it has no listeners and is only an ExecutableQuery. SQLite's
   * last_insert_rowid is kept per connection and is left unchanged when INSERT OR IGNORE skips a
   * row, so it must be read on the same connection right after an insert that added a row.
   */
  public fun selectLastInsertId(): ExecutableQuery<Long> = Query(245425666, driver,
      "Season.sq", "selectLastInsertId", """SELECT last_insert_rowid()""") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Creates an empty season with days, distance, top_speed and vertical set to 0, which the update
   * methods later fill in. Ascent is not listed, so it takes the column's default. When the row
   * would violate a constraint, SQLite skips it, and the returned count of changed rows is 0
   * instead of 1.
   */
  public fun insertOrIgnore(
    hemisphere: SeasonType,
    end: LocalDate,
    start: LocalDate
  ): QueryResult<Long> {
    val result = driver.execute(-2088259094, """INSERT OR IGNORE INTO season(days, hemisphere, distance, end, start, top_speed, vertical)
        |VALUES(0, ?, 0, ?, ?, 0, 0)""".trimMargin(), 3) {
          // The indexes follow the VALUES placeholders: hemisphere, then end, then start.
          bindString(0, seasonAdapter.hemisphereAdapter.encode(hemisphere))
          bindString(1, seasonAdapter.endAdapter.encode(end))
          bindString(2, seasonAdapter.startAdapter.encode(start))
      }
    // Season listeners are notified even when the insert was ignored.
    notifyQueries(-2088259094, {
          emit ->
          emit("season")
          })
    return result
  }

  /**
   * Returns the number of rows deleted, which is 0 when no season has this id. Both activity and
   * season listeners are notified, so queries over activities re-run as well.
   */
  public fun deleteById(id: Long): QueryResult<Long> {
      val result = driver.execute(159037593, """DELETE FROM season WHERE id = ?""", 1) {
            bindLong(0, id)
      }
      notifyQueries(159037593) { emit ->
       emit("activity")
       emit("season")
      }
      return result
  }

  public fun deleteAll(excludingIds: Collection<Long>): QueryResult<Long> {
      // createArguments builds one placeholder per id inside parentheses; for example, three ids
      // give (?, ?, ?), which are bound below at indexes 0 to 2. The SQL text changes with the
      // collection size, so no fixed identifier is passed to execute.
      val excludingIdsIndexes = createArguments(count = excludingIds.size)
      val result = driver.execute(null, """DELETE FROM season WHERE id NOT IN $excludingIdsIndexes""",
          excludingIds.size) {
          excludingIds.forEachIndexed { index, long ->
            bindLong(index, long)
          }

    }
      // Notifies activity as well as season, as deleteById does.
      notifyQueries(1390602234, {
          emit ->
          emit("activity")
          emit("season")
          })
      return result
  }

  /**
   * Sets vertical to the sum over activities whose season column equals season_id. The id is bound
   * twice, once for the subquery and once for the outer WHERE. With no such activities, SUM gives
   * NULL, so vertical becomes NULL rather than 0, unlike updateAscent.
   */
  public fun updateVertical(season_id: Long): QueryResult<Long> {
    val result = driver.execute(-693453349, """
        |UPDATE season
        |SET vertical = (SELECT SUM(vertical) FROM activity WHERE season = ?) WHERE id = ?
        """.trimMargin(), 2) {
          bindLong(0, season_id)
          bindLong(1, season_id)
      }
    notifyQueries(-693453349, {
          emit ->
          emit("season")
          })
    return result
  }

  /**
   * Recomputes ascent as the sum over the activities linked to this season; a season whose
   * activities have no ascent gets 0.
   */
  public fun updateAscent(season_id: Long): QueryResult<Long> {
    val result = driver.execute(-1997285249, """
        |UPDATE season
        |SET ascent = (SELECT coalesce(SUM(ascent), 0) FROM activity WHERE season = ?) WHERE id = ?
        """.trimMargin(), 2) {
          bindLong(0, season_id)
          bindLong(1, season_id)
      }
    notifyQueries(-1997285249, {
          emit ->
          emit("season")
          })
    return result
  }

  /**
   * Has the same shape as updateVertical but for distance; with no linked activities, the column
   * is set to NULL.
   */
  public fun updateDistance(season_id: Long): QueryResult<Long> {
    val result = driver.execute(1579147866, """
        |UPDATE season
        |SET distance = (SELECT SUM(distance) FROM activity WHERE season = ?) WHERE id = ?
        """.trimMargin(), 2) {
          bindLong(0, season_id)
          bindLong(1, season_id)
      }
    notifyQueries(1579147866, {
          emit ->
          emit("season")
          })
    return result
  }

  /**
   * Takes the highest activity top_speed rather than a sum, and gives NULL when no activity is
   * linked.
   */
  public fun updateTopSpeed(season_id: Long): QueryResult<Long> {
    val result = driver.execute(313471575, """
        |UPDATE season
        |SET top_speed = (SELECT MAX(top_speed) FROM activity WHERE season = ?) WHERE id = ?
        """.trimMargin(), 2) {
          bindLong(0, season_id)
          bindLong(1, season_id)
      }
    notifyQueries(313471575, {
          emit ->
          emit("season")
          })
    return result
  }

  /**
   * Counts distinct local calendar days. Each activity start is read as Unix seconds, shifted by
   * its time_zone_offset through a modifier such as '3600 seconds', then cut to a date. Two
   * activities on the same local day count once, and a start 30 minutes before UTC midnight with
   * an offset of 3600 falls on the next day. No linked activities gives 0, because COUNT never
   * returns NULL.
   */
  public fun updateDays(season_id: Long): QueryResult<Long> {
    val result = driver.execute(-1901444804, """
        |UPDATE season
        |SET days = (SELECT COUNT(DISTINCT date(start, 'unixepoch', time_zone_offset || ' seconds')) FROM activity WHERE season = ?) WHERE id = ?
        """.trimMargin(), 2) {
          bindLong(0, season_id)
      bindLong(1, season_id)
      }
    notifyQueries(-1901444804, {
          emit ->
          emit("season")
          })
    return result
  }

  /**
   * Keeps id as a field so that the statement can run again with the same binding whenever a
   * season change notifies its listeners.
   */
  private inner class SelectForIdQuery<out T : Any>(
    public val id: Long,
    mapper: (app.cash.sqldelight.db.SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Subscribes under the season table name, which every write method in this class emits.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("season", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("season", listener = listener)
    }

    override fun <R> execute(mapper: (app.cash.sqldelight.db.SqlCursor) -> QueryResult<R>):
        QueryResult<R> = driver.executeQuery(1975910188, """SELECT season.id, season.days, season.hemisphere, season.distance, season.end, season.start, season.top_speed, season.vertical, season.ascent FROM season WHERE id = ?""",
        mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "Season.sq:selectForId"
  }

  /**
   * Holds the three filter values so the query can run again. The comparisons are made on the
   * adapter-encoded strings, so their ordering depends on how startAdapter and endAdapter encode
   * dates.
   */
  private inner class SelectForDateRangeQuery<out T : Any>(
    public val start: LocalDate,
    public val end: LocalDate,
    public val hemisphere: SeasonType,
    mapper: (app.cash.sqldelight.db.SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("season", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("season", listener = listener)
    }

    override fun <R> execute(mapper: (app.cash.sqldelight.db.SqlCursor) -> QueryResult<R>):
        QueryResult<R> = driver.executeQuery(627359486, """SELECT season.id, season.days, season.hemisphere, season.distance, season.end, season.start, season.top_speed, season.vertical, season.ascent FROM season WHERE start <= ? AND end >= ? AND hemisphere = ?""",
        mapper, 3) {
      bindString(0, seasonAdapter.startAdapter.encode(start))
      bindString(1, seasonAdapter.endAdapter.encode(end))
      bindString(2, seasonAdapter.hemisphereAdapter.encode(hemisphere))
    }

    override fun toString(): String = "Season.sq:selectForDateRange"
  }

  /**
   * Binds the same way as SelectForDateRangeQuery, but its SQL tests for equality.
   */
  private inner class SelectForStartEndHemisphereQuery<out T : Any>(
    public val start: LocalDate,
    public val end: LocalDate,
    public val hemisphere: SeasonType,
    mapper: (app.cash.sqldelight.db.SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("season", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("season", listener = listener)
    }

    override fun <R> execute(mapper: (app.cash.sqldelight.db.SqlCursor) -> QueryResult<R>):
        QueryResult<R> = driver.executeQuery(-1771132304, """SELECT season.id, season.days, season.hemisphere, season.distance, season.end, season.start, season.top_speed, season.vertical, season.ascent FROM season WHERE start = ? AND end = ? AND hemisphere = ?""",
        mapper, 3) {
      bindString(0, seasonAdapter.startAdapter.encode(start))
      bindString(1, seasonAdapter.endAdapter.encode(end))
      bindString(2, seasonAdapter.hemisphereAdapter.encode(hemisphere))
    }

    override fun toString(): String = "Season.sq:selectForStartEndHemisphere"
  }
}
