/*
 * Reads and writes the way rows of the mappingWay table, keyed by mappingId. Each row has a
 * length, cost and speed stored as plain doubles and a type string. Its avoid and difficulty are
 * Ints kept as integers through adapters, offRamps is a list of Ints kept as text, and lineString
 * is kept as bytes. Each write then notifies the key "mappingWay", which SelectByMappingIdQuery
 * listens on, and the select returns a mapping's ways by ascending sortOrder.
 */
package com.zalmetix.slopes.db

import app.db.CollectionFeatureQueries
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * Queries of the mappingWay table (MappingWay.sq): the way features of each mapping, in the order
 * kept by sortOrder.
 */
public class MappingWayQueries(
  driver: SqlDriver,
  private val mappingWayAdapter: MappingWay.Adapter,
) : CollectionFeatureQueries(driver) {
  /**
   * id is the only nullable column here, so it is read without !! and may reach the mapper as
   * null. Every other column uses !! and throws NullPointerException on NULL.
   */
  public fun <T : Any> selectByMappingId(mappingId: String, mapper: (
    id: String?,
    mappingId: String,
    sortOrder: Long,
    length: Double,
    cost: Double,
    speed: Double,
    type: String,
    avoid: Int,
    offRamps: List<Int>,
    difficulty: Int,
    lineString: List<LocationCoordinate2D>,
  ) -> T): Query<T> = SelectByMappingIdQuery(mappingId) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getDouble(3)!!,
      cursor.getDouble(4)!!,
      cursor.getDouble(5)!!,
      cursor.getString(6)!!,
      mappingWayAdapter.avoidAdapter.decode(cursor.getLong(7)!!),
      mappingWayAdapter.offRampsAdapter.decode(cursor.getString(8)!!),
      mappingWayAdapter.difficultyAdapter.decode(cursor.getLong(9)!!),
      mappingWayAdapter.lineStringAdapter.decode(cursor.getBytes(10)!!)
    )
  }

  /**
   * The MappingWay constructor acts as the mapper, so its eleven parameters must follow the
   * select's column order.
   */
  public fun selectByMappingId(mappingId: String): Query<MappingWay> = selectByMappingId(mappingId, ::MappingWay)

  /**
   * A null id is bound as SQL NULL. Plain INSERT never replaces an existing row, so rewriting a
   * mapping's ways needs deleteByMappingId first.
   */
  public fun insert(
    id: String?,
    mappingId: String,
    sortOrder: Long,
    length: Double,
    cost: Double,
    speed: Double,
    type: String,
    avoid: Int,
    offRamps: List<Int>,
    difficulty: Int,
    lineString: List<LocationCoordinate2D>,
  ): QueryResult<Long> {
    val result = driver.execute(1301734664, """INSERT INTO mappingWay(id, mappingId, sortOrder, length, cost, speed, type, avoid, offRamps, difficulty, lineString)
VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 11) {
      bindString(0, id)
      bindString(1, mappingId)
      bindLong(2, sortOrder)
      bindDouble(3, length)
      bindDouble(4, cost)
      bindDouble(5, speed)
      bindString(6, type)
      // The Ints pass through adapters to Long before binding. The read side must use the same
      // adapters to recover the same values.
      bindLong(7, mappingWayAdapter.avoidAdapter.encode(avoid))
      bindString(8, mappingWayAdapter.offRampsAdapter.encode(offRamps))
      bindLong(9, mappingWayAdapter.difficultyAdapter.encode(difficulty))
      // The line is the only geometry for a way and is always encoded.
      bindBytes(10, mappingWayAdapter.lineStringAdapter.encode(lineString))
    }
    // Listeners hear of the change only after the row is in the table.
    notifyQueries(1301734664) { emit ->
      emit("mappingWay")
    }
    return result
  }

  /**
   * Removes every way of one mapping. The result holds the number of rows deleted.
   */
  public fun deleteByMappingId(
    mappingId: String,
  ): QueryResult<Long> {
    val result = driver.execute(-893891688, """DELETE FROM mappingWay WHERE mappingId = ?""", 1) {
      bindString(0, mappingId)
    }
    notifyQueries(-893891688) { emit ->
      emit("mappingWay")
    }
    return result
  }

  /**
   * Deletes the ways of all mappings in one statement and notifies the same table key.
   */
  public fun clear(): QueryResult<Long> {
    val result = driver.execute(-1072001506, """DELETE FROM mappingWay""", 0)
    notifyQueries(-1072001506) { emit ->
      emit("mappingWay")
    }
    return result
  }

  /**
   * Listening on the whole table means a write for any mapping notifies every query of this kind.
   */
  private inner class SelectByMappingIdQuery<out T : Any>(
    public val mappingId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mappingWay", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mappingWay", listener = listener)
    }

    /**
     * Rows come back by ascending sortOrder. Ties between equal sortOrder values have no set
     * order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(560041895, """SELECT mappingWay.id, mappingWay.mappingId, mappingWay.sortOrder, mappingWay.length, mappingWay.cost, mappingWay.speed, mappingWay.type, mappingWay.avoid, mappingWay.offRamps, mappingWay.difficulty, mappingWay.lineString FROM mappingWay WHERE mappingId = ? ORDER BY sortOrder""", mapper, 1) {
      bindString(0, mappingId)
    }

    override fun toString(): String = "MappingWay.sq:selectByMappingId"
  }
}
