/*
 * Reads and writes the zone rows of the mappingZone table, keyed by mappingId. Each row has a zone
 * type kept as text through typeAdapter, optional relations kept as text and a polygon kept as
 * bytes. The adapter converts each typed value on insert and back on read. Every write is followed
 * by a notification on the key "mappingZone", which SelectByMappingIdQuery listens on, and the
 * select returns a mapping's zones by ascending sortOrder.
 */
package com.zalmetix.slopes.db

import app.db.CollectionFeatureQueries
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * Queries of the mappingZone table (MappingZone.sq): the zone features of each mapping, in the
 * order kept by sortOrder.
 */
public class MappingZoneQueries(
  driver: SqlDriver,
  private val mappingZoneAdapter: MappingZone.Adapter,
) : CollectionFeatureQueries(driver) {
  /**
   * Only relations at index 4 may be NULL, and it skips its adapter when absent. A NULL in any
   * other column throws NullPointerException at the !!. A type text that typeAdapter cannot decode
   * fails in the adapter.
   */
  public fun <T : Any> selectByMappingId(mappingId: String, mapper: (
    id: String,
    mappingId: String,
    sortOrder: Long,
    type: RenriVia.Zone.Type,
    relations: List<String>?,
    polygon: List<List<LocationCoordinate2D>>,
  ) -> T): Query<T> = SelectByMappingIdQuery(mappingId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      mappingZoneAdapter.typeAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let { mappingZoneAdapter.relationsAdapter.decode(it) },
      mappingZoneAdapter.polygonAdapter.decode(cursor.getBytes(5)!!)
    )
  }

  /**
   * The MappingZone constructor is the mapper, so its six parameters follow the select's column
   * order.
   */
  public fun selectByMappingId(mappingId: String): Query<MappingZone> = selectByMappingId(mappingId, ::MappingZone)

  /**
   * Plain INSERT adds a row and never overwrites one, so a fresh set of zones for a mapping needs
   * deleteByMappingId first.
   */
  public fun insert(
    id: String,
    mappingId: String,
    sortOrder: Long,
    type: RenriVia.Zone.Type,
    relations: List<String>?,
    polygon: List<List<LocationCoordinate2D>>,
  ): QueryResult<Long> {
    val result = driver.execute(-1583718431, """INSERT INTO mappingZone(id, mappingId, sortOrder, type, relations, polygon)
VALUES (?, ?, ?, ?, ?, ?)""", 6) {
      bindString(0, id)
      bindString(1, mappingId)
      bindLong(2, sortOrder)
      // The type always goes through typeAdapter, so the stored text is whatever that adapter
      // writes. The decode on read must accept that same text.
      bindString(3, mappingZoneAdapter.typeAdapter.encode(type))
      // A null relations list is bound as SQL NULL and not encoded. An empty list is encoded like
      // any other value.
      bindString(4, relations?.let { mappingZoneAdapter.relationsAdapter.encode(it) })
      bindBytes(5, mappingZoneAdapter.polygonAdapter.encode(polygon))
    }
    // Listeners are notified only once the row is stored.
    notifyQueries(-1583718431) { emit ->
      emit("mappingZone")
    }
    return result
  }

  /**
   * Removes every zone of one mapping. The result holds the row count, which is 0 if the mapping
   * had no zones.
   */
  public fun deleteByMappingId(
    mappingId: String,
  ): QueryResult<Long> {
    val result = driver.execute(356106015, """DELETE FROM mappingZone WHERE mappingId = ?""", 1) {
      bindString(0, mappingId)
    }
    notifyQueries(356106015) { emit ->
      emit("mappingZone")
    }
    return result
  }

  /**
   * Removes the zones of all mappings in one statement under the same table key.
   */
  public fun clear(): QueryResult<Long> {
    val result = driver.execute(-2134911963, """DELETE FROM mappingZone""", 0)
    notifyQueries(-2134911963) { emit ->
      emit("mappingZone")
    }
    return result
  }

  /**
   * Listening on the table key means a write for any mapping notifies the queries of every
   * mapping.
   */
  private inner class SelectByMappingIdQuery<out T : Any>(
    public val mappingId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mappingZone", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mappingZone", listener = listener)
    }

    /**
     * The column order here must match the cursor indices in selectByMappingId. ORDER BY sortOrder
     * leaves ties unordered.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1810039598, """SELECT mappingZone.id, mappingZone.mappingId, mappingZone.sortOrder, mappingZone.type, mappingZone.relations, mappingZone.polygon FROM mappingZone WHERE mappingId = ? ORDER BY sortOrder""", mapper, 1) {
      bindString(0, mappingId)
    }

    override fun toString(): String = "MappingZone.sq:selectByMappingId"
  }
}
