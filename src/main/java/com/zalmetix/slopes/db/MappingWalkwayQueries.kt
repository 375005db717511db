/*
 * Reads and writes the walkway rows of the mappingWalkway table, keyed by mappingId. Each row has
 * an id, a sortOrder, optional localized names and relations kept as text, a required
 * highwayOneWay string and a lineString kept as bytes. The adapter converts the typed values on
 * each insert and on each read. Each write then notifies the key "mappingWalkway", which
 * SelectByMappingIdQuery listens on, and the select returns a mapping's walkways by ascending
 * sortOrder.
 */
package com.zalmetix.slopes.db

import app.db.CollectionFeatureQueries
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.LocalizedNames

/**
 * Queries of the mappingWalkway table (MappingWalkway.sq): the walkway features of each mapping,
 * in the order kept by sortOrder.
 */
public class MappingWalkwayQueries(
  driver: SqlDriver,
  private val mappingWalkwayAdapter: MappingWalkway.Adapter,
) : CollectionFeatureQueries(driver) {
  /**
   * localizedNames at index 3 and relations at index 5 may be NULL and skip their adapters when
   * absent. A NULL id, mappingId, sortOrder, highwayOneWay or lineString throws
   * NullPointerException at the !!.
   */
  public fun <T : Any> selectByMappingId(mappingId: String, mapper: (
    id: String,
    mappingId: String,
    sortOrder: Long,
    localizedNames: LocalizedNames?,
    highwayOneWay: String,
    relations: List<String>?,
    lineString: List<LocationCoordinate2D>,
  ) -> T): Query<T> = SelectByMappingIdQuery(mappingId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)?.let { mappingWalkwayAdapter.localizedNamesAdapter.decode(it) },
      cursor.getString(4)!!,
      cursor.getString(5)?.let { mappingWalkwayAdapter.relationsAdapter.decode(it) },
      mappingWalkwayAdapter.lineStringAdapter.decode(cursor.getBytes(6)!!)
    )
  }

  /**
   * The MappingWalkway constructor is used as the mapper, so its seven parameters follow the
   * select's column order.
   */
  public fun selectByMappingId(mappingId: String): Query<MappingWalkway> = selectByMappingId(mappingId, ::MappingWalkway)

  /**
   * Plain INSERT adds a row and never replaces one, so refreshing a mapping's walkways means
   * calling deleteByMappingId before inserting again.
   */
  public fun insert(
    id: String,
    mappingId: String,
    sortOrder: Long,
    localizedNames: LocalizedNames?,
    highwayOneWay: String,
    relations: List<String>?,
    lineString: List<LocationCoordinate2D>,
  ): QueryResult<Long> {
    val result = driver.execute(695990495, """INSERT INTO mappingWalkway(id, mappingId, sortOrder, localizedNames, highwayOneWay, relations, lineString)
VALUES (?, ?, ?, ?, ?, ?, ?)""", 7) {
      bindString(0, id)
      bindString(1, mappingId)
      bindLong(2, sortOrder)
      // A null localizedNames is bound as SQL NULL without reaching the adapter. Relations, two
      // lines below, is handled the same way.
      bindString(3, localizedNames?.let { mappingWalkwayAdapter.localizedNamesAdapter.encode(it) })
      bindString(4, highwayOneWay)
      bindString(5, relations?.let { mappingWalkwayAdapter.relationsAdapter.encode(it) })
      // The line is required, and its bytes come only from lineStringAdapter, which must match the
      // decode on read.
      bindBytes(6, mappingWalkwayAdapter.lineStringAdapter.encode(lineString))
    }
    // Notifying only after execute means a listener that re-queries sees the row just written.
    notifyQueries(695990495) { emit ->
      emit("mappingWalkway")
    }
    return result
  }

  /**
   * Removes all walkways of one mapping. The result holds how many rows went, which is 0 if there
   * were none.
   */
  public fun deleteByMappingId(
    mappingId: String,
  ): QueryResult<Long> {
    val result = driver.execute(-1557447839, """DELETE FROM mappingWalkway WHERE mappingId = ?""", 1) {
      bindString(0, mappingId)
    }
    notifyQueries(-1557447839) { emit ->
      emit("mappingWalkway")
    }
    return result
  }

  /**
   * Removes every walkway of every mapping in one statement.
   */
  public fun clear(): QueryResult<Long> {
    val result = driver.execute(-1645730969, """DELETE FROM mappingWalkway""", 0)
    notifyQueries(-1645730969) { emit ->
      emit("mappingWalkway")
    }
    return result
  }

  /**
   * Listeners are registered on the table key and not on mappingId, so a write for one mapping
   * also notifies queries for another.
   */
  private inner class SelectByMappingIdQuery<out T : Any>(
    public val mappingId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mappingWalkway", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mappingWalkway", listener = listener)
    }

    /**
     * ORDER BY sortOrder fixes the sequence of the list. Rows that share a sortOrder come back in
     * no set order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-103514256, """SELECT mappingWalkway.id, mappingWalkway.mappingId, mappingWalkway.sortOrder, mappingWalkway.localizedNames, mappingWalkway.highwayOneWay, mappingWalkway.relations, mappingWalkway.lineString FROM mappingWalkway WHERE mappingId = ? ORDER BY sortOrder""", mapper, 1) {
      bindString(0, mappingId)
    }

    override fun toString(): String = "MappingWalkway.sq:selectByMappingId"
  }
}
