/*
 * Reads and writes lift rows through a SqlDriver. The lift's type and pivots are stored as strings
 * and converted to LiftType and a coordinate list, and back, with the adapters in Lift.Adapter.
 * The inner query classes all listen to "lift", and both writes emit "lift", so either write
 * re-runs every live query built from them. Through DatabaseHolder the same object also exposes
 * its driver, and selectByActivityId hands this object to app.db.LiftQuery.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.common.DatabaseHolder
import app.records.LiftType
import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * Queries of the lift table (Lift.sq). The app hands this object out as its database too (the map
 * host's `database`), so it also gives the driver the queries run on.
 */
public class LiftQueries(
  driver: SqlDriver,
  private val liftAdapter: Lift.Adapter,
) : TransacterImpl(driver), DatabaseHolder {
  /**
   * The driver is wrapped once, at construction, in an anonymous Database, and database always
   * returns that same wrapper.
   */
  override val database: DatabaseHolder.Database = driver.let { sqlDriver ->
    object : DatabaseHolder.Database {
      override val driver: SqlDriver = sqlDriver
    }
  }

  /**
   * Index 3 must be non-null and is decoded by typeAdapter. Index 9 is decoded only when present,
   * so a NULL pivots column maps to null without reaching pivotsAdapter. Capacity and the four
   * coordinates are asserted non-null.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    id: String,
    name: String,
    resort: String,
    type: LiftType,
    capacity: Long,
    start_lat: Double,
    start_long: Double,
    end_lat: Double,
    end_long: Double,
    pivots: List<LocationCoordinate2D>?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      liftAdapter.typeAdapter.decode(cursor.getString(3)!!),
      cursor.getLong(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getDouble(7)!!,
      cursor.getDouble(8)!!,
      cursor.getString(9)?.let { liftAdapter.pivotsAdapter.decode(it) }
    )
  }

  public fun selectById(id: String): Query<Lift> = selectById(id, ::Lift)

  /**
   * The lifts at the resorts named in the activity's location_id (Lift.sq:selectByActivityId, the
   * query in app.db.LiftQuery kind 0).
   */
  public fun selectByActivityId(activityId: String): Query<Lift> = app.db.LiftQuery(0, this, activityId) { cursor ->
    Lift(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      liftAdapter.typeAdapter.decode(cursor.getString(3)!!),
      cursor.getLong(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getDouble(7)!!,
      cursor.getDouble(8)!!,
      cursor.getString(9)?.let { liftAdapter.pivotsAdapter.decode(it) }
    )
  }

  /**
   * Matches lifts whose resort column equals the argument exactly. The SQL has no ORDER BY, so the
   * rows come back in whatever order SQLite returns them.
   */
  public fun <T : Any> selectByResort(resort: String, mapper: (
    id: String,
    name: String,
    resort: String,
    type: LiftType,
    capacity: Long,
    start_lat: Double,
    start_long: Double,
    end_lat: Double,
    end_long: Double,
    pivots: List<LocationCoordinate2D>?,
  ) -> T): Query<T> = SelectByResortQuery(resort) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      liftAdapter.typeAdapter.decode(cursor.getString(3)!!),
      cursor.getLong(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getDouble(7)!!,
      cursor.getDouble(8)!!,
      cursor.getString(9)?.let { liftAdapter.pivotsAdapter.decode(it) }
    )
  }

  public fun selectByResort(resort: String): Query<Lift> = selectByResort(resort, ::Lift)

  /**
   * An empty collection matches no lifts, and an id listed twice still yields its row once.
   */
  public fun <T : Any> selectByIds(id: Collection<String>, mapper: (
    id: String,
    name: String,
    resort: String,
    type: LiftType,
    capacity: Long,
    start_lat: Double,
    start_long: Double,
    end_lat: Double,
    end_long: Double,
    pivots: List<LocationCoordinate2D>?,
  ) -> T): Query<T> = SelectByIdsQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      liftAdapter.typeAdapter.decode(cursor.getString(3)!!),
      cursor.getLong(4)!!,
      cursor.getDouble(5)!!,
      cursor.getDouble(6)!!,
      cursor.getDouble(7)!!,
      cursor.getDouble(8)!!,
      cursor.getString(9)?.let { liftAdapter.pivotsAdapter.decode(it) }
    )
  }

  public fun selectByIds(id: Collection<String>): Query<Lift> = selectByIds(id, ::Lift)

  /**
   * Inserts the lift or updates the row with its id in place.
   */
  public fun upsert(
    id: String,
    name: String,
    resort: String,
    type: LiftType,
    capacity: Long,
    start_lat: Double,
    start_long: Double,
    end_lat: Double,
    end_long: Double,
    pivots: List<LocationCoordinate2D>?,
  ): QueryResult<Long> {
    // When the id already exists, every listed column is overwritten from excluded, which holds
    // the values just offered. Passing null pivots therefore clears any stored pivots.
    val result = driver.execute(-1903956280, """INSERT INTO lift(id, name, resort, type, capacity, start_lat, start_long, end_lat, end_long, pivots)
VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
ON CONFLICT(id) DO UPDATE SET name = excluded.name, resort = excluded.resort, type = excluded.type, capacity = excluded.capacity, start_lat = excluded.start_lat, start_long = excluded.start_long, end_lat = excluded.end_lat, end_long = excluded.end_long, pivots = excluded.pivots""", 10) {
      bindString(0, id)
      bindString(1, name)
      bindString(2, resort)
      // The enum is stored as the string typeAdapter produces, so reads need the same adapter to
      // decode it.
      bindString(3, liftAdapter.typeAdapter.encode(type))
      bindLong(4, capacity)
      bindDouble(5, start_lat)
      bindDouble(6, start_long)
      bindDouble(7, end_lat)
      bindDouble(8, end_long)
      // Null pivots skip the adapter and are bound as SQL NULL, matching the null check on read.
      bindString(9, pivots?.let { liftAdapter.pivotsAdapter.encode(it) })
    }
    // The notification follows the statement, so lift listeners re-read the table after the
    // upsert.
    notifyQueries(-1903956280) { emit ->
      emit("lift")
    }
    return result
  }

  public fun deleteByResort(
    resort: String,
  ): QueryResult<Long> {
    // Removes all lifts of the resort in one statement and returns the number of rows removed.
    val result = driver.execute(-300414740, """DELETE FROM lift WHERE resort = ?""", 1) {
      bindString(0, resort)
    }
    notifyQueries(-300414740) { emit ->
      emit("lift")
    }
    return result
  }

  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on "lift", the same name that upsert and deleteByResort emit.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("lift", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("lift", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2118481913, """SELECT lift.id, lift.name, lift.resort, lift.type, lift.capacity, lift.start_lat, lift.start_long, lift.end_lat, lift.end_long, lift.pivots FROM lift WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Lift.sq:selectById"
  }

  private inner class SelectByResortQuery<out T : Any>(
    public val resort: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("lift", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("lift", listener = listener)
    }

    /**
     * Only the resort name is bound, at index 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1590110403, """SELECT lift.id, lift.name, lift.resort, lift.type, lift.capacity, lift.start_lat, lift.start_long, lift.end_lat, lift.end_long, lift.pivots FROM lift WHERE resort = ?""", mapper, 1) {
      bindString(0, resort)
    }

    override fun toString(): String = "Lift.sq:selectByResort"
  }

  private inner class SelectByIdsQuery<out T : Any>(
    public val id: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("lift", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("lift", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // This text is rebuilt on every run. For example, ids a, b and c give "(?, ?, ?)" with the
      // values bound at indexes 0, 1 and 2. The length changes with the count, so no statement key
      // is given to the driver.
      val idIndexes = createArguments(count = id.size)
      return driver.executeQuery(null, """SELECT lift.id, lift.name, lift.resort, lift.type, lift.capacity, lift.start_lat, lift.start_long, lift.end_lat, lift.end_long, lift.pivots FROM lift WHERE id IN $idIndexes""", mapper, 0 + id.size) {
        id.forEachIndexed { index, value ->
          bindString(index + 0, value)
        }
      }
    }

    override fun toString(): String = "Lift.sq:selectByIds"
  }
}
