/*
 * Reads and writes rows of the trip table through a SqlDriver, turning each row's thirteen columns
 * into typed values and back through the adapters held in tripAdapter. Read methods return Query
 * objects that run their SQL only when executed and that listen on the "trip" table. Write methods
 * run their statement at once and then call notifyQueries with "trip", so each live query over the
 * table re-runs after any insert, update or delete. Lists, destinations, instants and the offset
 * are stored encoded as strings, doubles and a long, so each bound parameter and each read column
 * passes through the matching adapter. Sync state lives in the version column: NULL or empty means
 * unsynced, and removeVersions and deleteAllWithVersion act on that column.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.zalmetix.slopes.vo.TripDestination
import java.time.Instant
import java.time.ZoneOffset

/**
 * Holds the driver through its TransacterImpl base, which supplies transaction support and the
 * protected notifyQueries used by every write below. tripAdapter must hold an adapter for each
 * encoded column: registered, destinations, start, end and time_zone_offset.
 */
public class TripQueries(
  driver: SqlDriver,
  internal val tripAdapter: Trip.Adapter,
) : TransacterImpl(driver) {
  /** Tells this table's listeners of a change made outside these queries (notifyQueries is protected). */
  public fun notifyQueries(identifier: Int?, tableProvider: ((String) -> Unit) -> Unit): Unit = notifyQueries(identifier!!, tableProvider)

  /**
   * SELECT EXISTS always yields one row holding 0 or 1, so the mapper reads column 0 as a Boolean
   * and the non-null assertion never meets NULL from that expression.
   */
  public fun existsForId(id: String): Query<Boolean> = ExistsForIdQuery(id) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * A null version matches only rows whose version is NULL, while an empty string uses = and
   * matches only rows whose version is exactly ''. Example: a row with version NULL gives true for
   * (id, null) and false for (id, "").
   */
  public fun existsForVersion(id: String, version: String?): Query<Boolean> =
      ExistsForVersionQuery(id, version) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * True when at least one trip has its start strictly between startG and startL and its end
   * strictly between endG and endL. Example: with startG at 09:00 and startL at 18:00, a trip
   * starting exactly at 09:00 is not counted. The comparison runs on the doubles the adapters
   * produce, so it holds only while that encoding keeps instant order.
   */
  public fun existsForDates(
    startG: Instant,
    startL: Instant,
    endG: Instant,
    endL: Instant,
  ): Query<Boolean> = ExistsForDatesQuery(startG, startL, endG, endL) { cursor ->
    cursor.getBoolean(0)!!
  }

  /**
   * Hands the thirteen columns to mapper in SELECT order. Columns 1, 10 and 11 are read as
   * nullable, and every other column is asserted non-null, so a NULL there throws while mapping.
   * Encoded columns are decoded by the matching tripAdapter adapter before mapper sees them. Row
   * order is unspecified because the SQL has no ORDER BY.
   */
  public fun <T : Any> selectAll(mapper: (
    id: String,
    version: String?,
    name: String,
    owner: String,
    registered: List<String>,
    destinations: List<TripDestination>,
    start: Instant,
    end: Instant,
    time_zone_offset: ZoneOffset,
    has_seen: Boolean,
    invite_url: String?,
    local_id: String?,
    role: String,
  ) -> T): Query<T> = Query(1007154759, arrayOf("trip"), driver, "Trip.sq", "selectAll",
      """SELECT trip.id, trip.version, trip.name, trip.owner, trip.registered, trip.destinations, trip.start, trip.end, trip.time_zone_offset, trip.has_seen, trip.invite_url, trip.local_id, trip.role FROM trip""") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      tripAdapter.registeredAdapter.decode(cursor.getString(4)!!),
      tripAdapter.destinationsAdapter.decode(cursor.getString(5)!!),
      tripAdapter.startAdapter.decode(cursor.getDouble(6)!!),
      tripAdapter.endAdapter.decode(cursor.getDouble(7)!!),
      tripAdapter.time_zone_offsetAdapter.decode(cursor.getLong(8)!!),
      cursor.getBoolean(9)!!,
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12)!!
    )
  }

  /**
   * Passes the Trip constructor as mapper, so its parameters must keep the same order and types as
   * the thirteen columns above.
   */
  public fun selectAll(): Query<Trip> = selectAll(::Trip)

  /**
   * Same column reading as selectAll, limited to rows whose id equals the argument. local_id is
   * not searched, so a trip known only by its local id gives no row.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    id: String,
    version: String?,
    name: String,
    owner: String,
    registered: List<String>,
    destinations: List<TripDestination>,
    start: Instant,
    end: Instant,
    time_zone_offset: ZoneOffset,
    has_seen: Boolean,
    invite_url: String?,
    local_id: String?,
    role: String,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      tripAdapter.registeredAdapter.decode(cursor.getString(4)!!),
      tripAdapter.destinationsAdapter.decode(cursor.getString(5)!!),
      tripAdapter.startAdapter.decode(cursor.getDouble(6)!!),
      tripAdapter.endAdapter.decode(cursor.getDouble(7)!!),
      tripAdapter.time_zone_offsetAdapter.decode(cursor.getLong(8)!!),
      cursor.getBoolean(9)!!,
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12)!!
    )
  }

  public fun selectById(id: String): Query<Trip> = selectById(id, ::Trip)

  /**
   * Matches the argument against either id or local_id, so a caller can look up a trip by
   * whichever identifier it holds. If one row's id equals another row's local_id, both rows come
   * back.
   */
  public fun <T : Any> selectByAnyId(tripId: String, mapper: (
    id: String,
    version: String?,
    name: String,
    owner: String,
    registered: List<String>,
    destinations: List<TripDestination>,
    start: Instant,
    end: Instant,
    time_zone_offset: ZoneOffset,
    has_seen: Boolean,
    invite_url: String?,
    local_id: String?,
    role: String,
  ) -> T): Query<T> = SelectByAnyIdQuery(tripId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      tripAdapter.registeredAdapter.decode(cursor.getString(4)!!),
      tripAdapter.destinationsAdapter.decode(cursor.getString(5)!!),
      tripAdapter.startAdapter.decode(cursor.getDouble(6)!!),
      tripAdapter.endAdapter.decode(cursor.getDouble(7)!!),
      tripAdapter.time_zone_offsetAdapter.decode(cursor.getLong(8)!!),
      cursor.getBoolean(9)!!,
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12)!!
    )
  }

  public fun selectByAnyId(tripId: String): Query<Trip> = selectByAnyId(tripId, ::Trip)

  /**
   * Yields rows whose version is NULL or the empty string. These are exactly the rows that
   * deleteAllWithVersion leaves in place.
   */
  public fun <T : Any> selectUnsynced(mapper: (
    id: String,
    version: String?,
    name: String,
    owner: String,
    registered: List<String>,
    destinations: List<TripDestination>,
    start: Instant,
    end: Instant,
    time_zone_offset: ZoneOffset,
    has_seen: Boolean,
    invite_url: String?,
    local_id: String?,
    role: String,
  ) -> T): Query<T> = Query(198991725, arrayOf("trip"), driver, "Trip.sq", "selectUnsynced", """
  |SELECT trip.id, trip.version, trip.name, trip.owner, trip.registered, trip.destinations, trip.start, trip.end, trip.time_zone_offset, trip.has_seen, trip.invite_url, trip.local_id, trip.role
  |FROM trip
  |WHERE version IS NULL OR version = ''
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      tripAdapter.registeredAdapter.decode(cursor.getString(4)!!),
      tripAdapter.destinationsAdapter.decode(cursor.getString(5)!!),
      tripAdapter.startAdapter.decode(cursor.getDouble(6)!!),
      tripAdapter.endAdapter.decode(cursor.getDouble(7)!!),
      tripAdapter.time_zone_offsetAdapter.decode(cursor.getLong(8)!!),
      cursor.getBoolean(9)!!,
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12)!!
    )
  }

  public fun selectUnsynced(): Query<Trip> = selectUnsynced(::Trip)

  /**
   * Row-returning counterpart of existsForDates with the same four exclusive bounds. startG and
   * endG act as lower bounds, and startL and endL act as upper bounds.
   */
  public fun <T : Any> selectForDates(
    startG: Instant,
    startL: Instant,
    endG: Instant,
    endL: Instant,
    mapper: (
      id: String,
      version: String?,
      name: String,
      owner: String,
      registered: List<String>,
      destinations: List<TripDestination>,
      start: Instant,
      end: Instant,
      time_zone_offset: ZoneOffset,
      has_seen: Boolean,
      invite_url: String?,
      local_id: String?,
      role: String,
    ) -> T,
  ): Query<T> = SelectForDatesQuery(startG, startL, endG, endL) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      tripAdapter.registeredAdapter.decode(cursor.getString(4)!!),
      tripAdapter.destinationsAdapter.decode(cursor.getString(5)!!),
      tripAdapter.startAdapter.decode(cursor.getDouble(6)!!),
      tripAdapter.endAdapter.decode(cursor.getDouble(7)!!),
      tripAdapter.time_zone_offsetAdapter.decode(cursor.getLong(8)!!),
      cursor.getBoolean(9)!!,
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12)!!
    )
  }

  public fun selectForDates(
    startG: Instant,
    startL: Instant,
    endG: Instant,
    endL: Instant,
  ): Query<Trip> = selectForDates(startG, startL, endG, endL, ::Trip)

  /**
   * Deletes only rows whose id matches; local_id is not checked. Listeners on "trip" are told of a
   * change even when nothing was deleted.
   */
  public fun deleteById(id: String): QueryResult<Long> {
    val result = driver.execute(282645787, """
        |DELETE FROM trip
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindString(0, id)
        }
    // Notification follows the statement, so observers that re-query already see the row gone.
    notifyQueries(282645787) { emit ->
      emit("trip")
    }
    return result
  }

  /**
   * Finds the row whose id is throwawayId, writes newId as its id and overwrites the listed
   * fields. has_seen, local_id and role are left unchanged. If no row has throwawayId, nothing
   * changes and the driver reports zero rows.
   */
  public fun updateForCreate(
    newId: String,
    version: String?,
    name: String,
    owner: String,
    registered: List<String>,
    destinations: List<TripDestination>,
    start: Instant,
    end: Instant,
    timeZoneOffset: ZoneOffset,
    inviteUrl: String?,
    throwawayId: String,
  ): QueryResult<Long> {
    val result = driver.execute(-16942562, """
        |UPDATE trip
        |SET id = ?,
        |    version = ?,
        |    name = ?,
        |    owner = ?,
        |    registered = ?,
        |    destinations = ?,
        |    start = ?,
        |    end = ?,
        |    time_zone_offset = ?,
        |    invite_url = ?
        |WHERE id = ?
        """.trimMargin(), 11) {
          // Bindings must follow placeholder order. newId fills SET id, and throwawayId, bound
          // last, fills the WHERE clause.
          bindString(0, newId)
          bindString(1, version)
          bindString(2, name)
          bindString(3, owner)
          bindString(4, tripAdapter.registeredAdapter.encode(registered))
          bindString(5, tripAdapter.destinationsAdapter.encode(destinations))
          // startAdapter and endAdapter turn Instant into the doubles the start and end columns
          // hold. The date queries encode their bounds with these same adapters so that
          // comparisons line up.
          bindDouble(6, tripAdapter.startAdapter.encode(start))
          bindDouble(7, tripAdapter.endAdapter.encode(end))
          bindLong(8, tripAdapter.time_zone_offsetAdapter.encode(timeZoneOffset))
          bindString(9, inviteUrl)
          bindString(10, throwawayId)
        }
    notifyQueries(-16942562) { emit ->
      emit("trip")
    }
    return result
  }

  /**
   * Overwrites the listed fields of the row whose id matches, keeping id, has_seen, local_id and
   * role. Passing a null or empty version makes the row show up in selectUnsynced.
   */
  public fun update(
    version: String?,
    name: String,
    owner: String,
    registered: List<String>,
    destinations: List<TripDestination>,
    start: Instant,
    end: Instant,
    time_zone_offset: ZoneOffset,
    invite_url: String?,
    id: String,
  ): QueryResult<Long> {
    val result = driver.execute(-521292601, """
        |UPDATE trip
        |SET version = ?,
        |    name = ?,
        |    owner = ?,
        |    registered = ?,
        |    destinations = ?,
        |    start = ?,
        |    end = ?,
        |    time_zone_offset = ?,
        |    invite_url = ?
        |WHERE id = ?
        """.trimMargin(), 10) {
          bindString(0, version)
          bindString(1, name)
          bindString(2, owner)
          bindString(3, tripAdapter.registeredAdapter.encode(registered))
          bindString(4, tripAdapter.destinationsAdapter.encode(destinations))
          bindDouble(5, tripAdapter.startAdapter.encode(start))
          bindDouble(6, tripAdapter.endAdapter.encode(end))
          bindLong(7, tripAdapter.time_zone_offsetAdapter.encode(time_zone_offset))
          bindString(8, invite_url)
          // id is bound last because it fills the WHERE placeholder after the nine SET values.
          bindString(9, id)
        }
    notifyQueries(-521292601) { emit ->
      emit("trip")
    }
    return result
  }

  /**
   * Adds a row only when no constraint conflict occurs. On conflict SQLite keeps the existing row
   * untouched and changes nothing, so this never overwrites. has_seen is not in the column list,
   * so a new row gets whatever the table supplies for it. role is the empty string when the caller
   * omits it.
   */
  public fun insertOrIgnore(
    id: String,
    version: String?,
    name: String,
    owner: String,
    registered: List<String>,
    destinations: List<TripDestination>,
    start: Instant,
    end: Instant,
    time_zone_offset: ZoneOffset,
    invite_url: String?,
    local_id: String?,
    role: String = "",
  ): QueryResult<Long> {
    // There are twelve columns and twelve placeholders.
    val result = driver.execute(1033878892, """
        |INSERT OR IGNORE INTO trip(
        |    id,
        |    version,
        |    name,
        |    owner,
        |    registered,
        |    destinations,
        |    start,
        |    end,
        |    time_zone_offset,
        |    invite_url,
        |    local_id,
        |    role
        |)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 12) {
          bindString(0, id)
          bindString(1, version)
          bindString(2, name)
          bindString(3, owner)
          bindString(4, tripAdapter.registeredAdapter.encode(registered))
          bindString(5, tripAdapter.destinationsAdapter.encode(destinations))
          bindDouble(6, tripAdapter.startAdapter.encode(start))
          bindDouble(7, tripAdapter.endAdapter.encode(end))
          bindLong(8, tripAdapter.time_zone_offsetAdapter.encode(time_zone_offset))
          bindString(9, invite_url)
          bindString(10, local_id)
          bindString(11, role)
        }
    // Runs even when the insert was ignored, so observers re-run without a visible change.
    notifyQueries(1033878892) { emit ->
      emit("trip")
    }
    return result
  }

  /**
   * Clears version on every row. Afterwards selectUnsynced returns all rows, and a later
   * deleteAllWithVersion removes nothing.
   */
  public fun removeVersions(): QueryResult<Long> {
    val result = driver.execute(-36850371, """
        |UPDATE trip
        |SET version = NULL
        """.trimMargin(), 0)
    notifyQueries(-36850371) { emit ->
      emit("trip")
    }
    return result
  }

  /**
   * Removes only rows whose version is a non-empty string. LENGTH(NULL) is NULL, which fails the
   * WHERE, and LENGTH('') is 0, so unsynced rows survive.
   */
  public fun deleteAllWithVersion(): QueryResult<Long> {
    val result = driver.execute(1805810394, """
        |DELETE FROM trip
        |WHERE LENGTH(version) > 0
        """.trimMargin(), 0)
    notifyQueries(1805810394) { emit ->
      emit("trip")
    }
    return result
  }

  /**
   * Each private Query subclass below ties one parameterized statement to the arguments it
   * captures at construction. Each one listens on the "trip" table, so that notifyQueries from any
   * write re-runs it.
   */
  private inner class ExistsForIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registering on "trip" is what links this query to the emit("trip") calls in every write
     * method.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("trip", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("trip", listener = listener)
    }

    /**
     * Arguments are bound each time execute runs, using the values captured at construction.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-902475894, """SELECT EXISTS(SELECT 1 FROM trip WHERE id = ?)""",
        mapper, 1) {
      bindString(0, id)
    }

    /**
     * Names the source file and query label when the query is printed.
     */
    override fun toString(): String = "Trip.sq:existsForId"
  }

  private inner class ExistsForVersionQuery<out T : Any>(
    public val id: String,
    public val version: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("trip", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("trip", listener = listener)
    }

    // A NULL version only matches with IS, so the SQL text varies and is not cached
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null,
        """SELECT EXISTS(SELECT 1 FROM trip WHERE id = ? AND version ${ if (version == null) "IS" else "=" } ?)""",
        mapper, 2) {
      bindString(0, id)
      bindString(1, version)
    }

    override fun toString(): String = "Trip.sq:existsForVersion"
  }

  /**
   * Backs selectById with one placeholder bound to id.
   */
  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("trip", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("trip", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1157067756,
        """SELECT trip.id, trip.version, trip.name, trip.owner, trip.registered, trip.destinations, trip.start, trip.end, trip.time_zone_offset, trip.has_seen, trip.invite_url, trip.local_id, trip.role FROM trip WHERE id = ?""",
        mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Trip.sq:selectById"
  }

  /**
   * Backs existsForDates; all four bounds are compared strictly.
   */
  private inner class ExistsForDatesQuery<out T : Any>(
    public val startG: Instant,
    public val startL: Instant,
    public val endG: Instant,
    public val endL: Instant,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("trip", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("trip", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(831322550,
        """SELECT EXISTS(SELECT 1 FROM trip WHERE start > ? AND start < ? AND end > ? AND end < ?)""",
        mapper, 4) {
      // Start bounds go through startAdapter and end bounds through endAdapter, matching how
      // insertOrIgnore and update encode those columns.
      bindDouble(0, tripAdapter.startAdapter.encode(startG))
      bindDouble(1, tripAdapter.startAdapter.encode(startL))
      bindDouble(2, tripAdapter.endAdapter.encode(endG))
      bindDouble(3, tripAdapter.endAdapter.encode(endL))
    }

    override fun toString(): String = "Trip.sq:existsForDates"
  }

  private inner class SelectByAnyIdQuery<out T : Any>(
    public val tripId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("trip", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("trip", listener = listener)
    }

    /**
     * The single tripId is bound twice, once for id and once for local_id, since each placeholder
     * needs its own binding.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1208970314,
        """SELECT trip.id, trip.version, trip.name, trip.owner, trip.registered, trip.destinations, trip.start, trip.end, trip.time_zone_offset, trip.has_seen, trip.invite_url, trip.local_id, trip.role FROM trip WHERE id = ? OR local_id = ?""",
        mapper, 2) {
      bindString(0, tripId)
      bindString(1, tripId)
    }

    override fun toString(): String = "Trip.sq:selectByAnyId"
  }

  private inner class SelectForDatesQuery<out T : Any>(
    public val startG: Instant,
    public val startL: Instant,
    public val endG: Instant,
    public val endL: Instant,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("trip", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("trip", listener = listener)
    }

    /**
     * Uses the same WHERE clause as ExistsForDatesQuery. If one changes and the other does not,
     * the existence check and the row list will disagree.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(636197462,
        """SELECT trip.id, trip.version, trip.name, trip.owner, trip.registered, trip.destinations, trip.start, trip.end, trip.time_zone_offset, trip.has_seen, trip.invite_url, trip.local_id, trip.role FROM trip WHERE start > ? AND start < ? AND end > ? AND end < ?""",
        mapper, 4) {
      bindDouble(0, tripAdapter.startAdapter.encode(startG))
      bindDouble(1, tripAdapter.startAdapter.encode(startL))
      bindDouble(2, tripAdapter.endAdapter.encode(endG))
      bindDouble(3, tripAdapter.endAdapter.encode(endL))
    }

    override fun toString(): String = "Trip.sq:selectForDates"
  }
}
