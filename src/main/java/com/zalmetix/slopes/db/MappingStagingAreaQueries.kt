/*
 * Reads and writes the rows of the mappingStagingArea table, keyed by mappingId, with each polygon
 * turned to and from bytes by the adapter's polygonAdapter. Each of the three writes runs one
 * statement through the driver and then calls notifyQueries with the key "mappingStagingArea". A
 * SelectByMappingIdQuery registers its listeners on that same key, so it hears of every write and
 * returns a mapping's rows in ascending sortOrder.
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
 * Queries of the mappingStagingArea table (MappingStagingArea.sq): the stagingArea features of
 * each mapping, in the order kept by sortOrder.
 */
public class MappingStagingAreaQueries(
  driver: SqlDriver,
  private val mappingStagingAreaAdapter: MappingStagingArea.Adapter,
) : CollectionFeatureQueries(driver) {
  /**
   * Columns are read by position in the order of the select in SelectByMappingIdQuery. A NULL in
   * any of the four throws NullPointerException at the !!. Only the polygon bytes pass through an
   * adapter before reaching the mapper.
   */
  public fun <T : Any> selectByMappingId(mappingId: String, mapper: (
    id: String,
    mappingId: String,
    sortOrder: Long,
    polygon: List<List<LocationCoordinate2D>>,
  ) -> T): Query<T> = SelectByMappingIdQuery(mappingId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      mappingStagingAreaAdapter.polygonAdapter.decode(cursor.getBytes(3)!!)
    )
  }

  public fun selectByMappingId(mappingId: String): Query<MappingStagingArea> = selectByMappingId(mappingId, ::MappingStagingArea)

  /**
   * Plain INSERT never replaces an existing row, so writing a new set of rows for a mapping needs
   * deleteByMappingId first. Bind indices 0 to 3 follow the column list.
   */
  public fun insert(
    id: String,
    mappingId: String,
    sortOrder: Long,
    polygon: List<List<LocationCoordinate2D>>,
  ): QueryResult<Long> {
    val result = driver.execute(1957907521, """INSERT INTO mappingStagingArea(id, mappingId, sortOrder, polygon)
VALUES (?, ?, ?, ?)""", 4) {
      bindString(0, id)
      bindString(1, mappingId)
      bindLong(2, sortOrder)
      bindBytes(3, mappingStagingAreaAdapter.polygonAdapter.encode(polygon))
    }
    // Listeners are told only after the statement has run, so a query that re-executes sees the
    // new row.
    notifyQueries(1957907521) { emit ->
      emit("mappingStagingArea")
    }
    return result
  }

  /**
   * Removes every row of that mapping. The result holds the row count, which is 0 when the mapping
   * has no rows.
   */
  public fun deleteByMappingId(
    mappingId: String,
  ): QueryResult<Long> {
    val result = driver.execute(-1976346945, """DELETE FROM mappingStagingArea WHERE mappingId = ?""", 1) {
      bindString(0, mappingId)
    }
    notifyQueries(-1976346945) { emit ->
      emit("mappingStagingArea")
    }
    return result
  }

  /**
   * Empties the table for all mappings. It emits the same key, so the queries for every mapping
   * hear of it.
   */
  public fun clear(): QueryResult<Long> {
    val result = driver.execute(-358097979, """DELETE FROM mappingStagingArea""", 0)
    notifyQueries(-358097979) { emit ->
      emit("mappingStagingArea")
    }
    return result
  }

  /**
   * Listens on the table key and not on mappingId, so a write to one mapping's rows notifies the
   * queries for every mapping.
   */
  private inner class SelectByMappingIdQuery<out T : Any>(
    public val mappingId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mappingStagingArea", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mappingStagingArea", listener = listener)
    }

    /**
     * ORDER BY sortOrder sets the list order. Rows with equal sortOrder come back in no set order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-522413362, """SELECT mappingStagingArea.id, mappingStagingArea.mappingId, mappingStagingArea.sortOrder, mappingStagingArea.polygon FROM mappingStagingArea WHERE mappingId = ? ORDER BY sortOrder""", mapper, 1) {
      bindString(0, mappingId)
    }

    override fun toString(): String = "MappingStagingArea.sq:selectByMappingId"
  }
}
