/*
 * Stores and reads the base features of a mapping, one row per base, each tied to its mapping
 * through mappingId. Reads go through SelectByMappingIdQuery, which listens to "mappingBase".
 * insert, deleteByMappingId and clear all emit that name, so a live list re-runs after any of
 * them. Names, amenities, shops and relations go through string adapters, and the polygon goes
 * through a byte adapter, all from MappingBase.Adapter.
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
import com.zalmetix.slopes.vo.LocalizedNames

/**
 * Queries of the mappingBase table (MappingBase.sq): the base features of each mapping, in the
 * order kept by sortOrder.
 */
public class MappingBaseQueries(
  driver: SqlDriver,
  private val mappingBaseAdapter: MappingBase.Adapter,
) : CollectionFeatureQueries(driver) {
  /**
   * Every column is asserted non-null, so a NULL in any of them throws while mapping. The polygon
   * is read with getBytes, unlike the string-encoded lists, so its adapter decodes binary data.
   * Column indexes follow the SELECT list.
   */
  public fun <T : Any> selectByMappingId(mappingId: String, mapper: (
    id: String,
    mappingId: String,
    sortOrder: Long,
    localizedNames: LocalizedNames,
    amenities: List<RenriVia.Amenity>,
    shops: List<RenriVia.Shop>,
    relations: List<String>,
    polygon: List<List<LocationCoordinate2D>>,
  ) -> T): Query<T> = SelectByMappingIdQuery(mappingId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      mappingBaseAdapter.localizedNamesAdapter.decode(cursor.getString(3)!!),
      mappingBaseAdapter.amenitiesAdapter.decode(cursor.getString(4)!!),
      mappingBaseAdapter.shopsAdapter.decode(cursor.getString(5)!!),
      mappingBaseAdapter.relationsAdapter.decode(cursor.getString(6)!!),
      mappingBaseAdapter.polygonAdapter.decode(cursor.getBytes(7)!!)
    )
  }

  public fun selectByMappingId(mappingId: String): Query<MappingBase> = selectByMappingId(mappingId, ::MappingBase)

  /**
   * A plain INSERT with no conflict clause, so a row that breaks a table constraint raises an
   * error instead of replacing the old row. The sortOrder given here sets the row's position in
   * selectByMappingId results.
   */
  public fun insert(
    id: String,
    mappingId: String,
    sortOrder: Long,
    localizedNames: LocalizedNames,
    amenities: List<RenriVia.Amenity>,
    shops: List<RenriVia.Shop>,
    relations: List<String>,
    polygon: List<List<LocationCoordinate2D>>,
  ): QueryResult<Long> {
    val result = driver.execute(-1877124922, """INSERT INTO mappingBase(id, mappingId, sortOrder, localizedNames, amenities, shops, relations, polygon)
VALUES (?, ?, ?, ?, ?, ?, ?, ?)""", 8) {
      bindString(0, id)
      bindString(1, mappingId)
      bindLong(2, sortOrder)
      bindString(3, mappingBaseAdapter.localizedNamesAdapter.encode(localizedNames))
      bindString(4, mappingBaseAdapter.amenitiesAdapter.encode(amenities))
      bindString(5, mappingBaseAdapter.shopsAdapter.encode(shops))
      bindString(6, mappingBaseAdapter.relationsAdapter.encode(relations))
      // The polygon is bound as a blob, which is why reads fetch it with getBytes.
      bindBytes(7, mappingBaseAdapter.polygonAdapter.encode(polygon))
    }
    notifyQueries(-1877124922) { emit ->
      emit("mappingBase")
    }
    return result
  }

  public fun deleteByMappingId(
    mappingId: String,
  ): QueryResult<Long> {
    // Deletes every base whose mappingId matches and leaves the bases of other mappings. The
    // result is the number of rows removed.
    val result = driver.execute(1536472346, """DELETE FROM mappingBase WHERE mappingId = ?""", 1) {
      bindString(0, mappingId)
    }
    notifyQueries(1536472346) { emit ->
      emit("mappingBase")
    }
    return result
  }

  /**
   * Empties the table for all mappings at once, with a single notification.
   */
  public fun clear(): QueryResult<Long> {
    val result = driver.execute(-1590187360, """DELETE FROM mappingBase""", 0)
    notifyQueries(-1590187360) { emit ->
      emit("mappingBase")
    }
    return result
  }

  private inner class SelectByMappingIdQuery<out T : Any>(
    public val mappingId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mappingBase", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mappingBase", listener = listener)
    }

    /**
     * ORDER BY sortOrder makes the list follow the values given to insert. Rows with equal
     * sortOrder have no fixed order between them.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1304561367, """SELECT mappingBase.id, mappingBase.mappingId, mappingBase.sortOrder, mappingBase.localizedNames, mappingBase.amenities, mappingBase.shops, mappingBase.relations, mappingBase.polygon FROM mappingBase WHERE mappingId = ? ORDER BY sortOrder""", mapper, 1) {
      bindString(0, mappingId)
    }

    override fun toString(): String = "MappingBase.sq:selectByMappingId"
  }
}
