/*
 * Stores and reads the building features of a mapping, one row per building tied to its mapping
 * through mappingId, with an optional baseId. selectByMappingId builds a SelectByMappingIdQuery
 * that listens to "mappingBuilding", and insert, deleteByMappingId and clear emit that name, so
 * live lists re-run. Only id, mappingId, sortOrder, type and polygon are required; the other
 * columns may be NULL. The adapters in MappingBuilding.Adapter convert the typed columns.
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
 * Queries of the mappingBuilding table (MappingBuilding.sq): the building features of each
 * mapping, in the order kept by sortOrder.
 */
public class MappingBuildingQueries(
  driver: SqlDriver,
  private val mappingBuildingAdapter: MappingBuilding.Adapter,
) : CollectionFeatureQueries(driver) {
  /**
   * Nullable columns are decoded only when present, so a NULL stays null and never reaches its
   * adapter. Type at index 5 and polygon at index 10 are asserted non-null and always decoded.
   * Name and baseId are read as plain strings.
   */
  public fun <T : Any> selectByMappingId(mappingId: String, mapper: (
    id: String,
    mappingId: String,
    sortOrder: Long,
    name: String?,
    localizedNames: LocalizedNames?,
    type: RenriVia.Building.Type,
    amenities: List<RenriVia.Amenity>?,
    shops: List<RenriVia.Shop>?,
    baseId: String?,
    relations: List<String>?,
    polygon: List<List<LocationCoordinate2D>>,
  ) -> T): Query<T> = SelectByMappingIdQuery(mappingId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getString(4)?.let { mappingBuildingAdapter.localizedNamesAdapter.decode(it) },
      mappingBuildingAdapter.typeAdapter.decode(cursor.getString(5)!!),
      cursor.getString(6)?.let { mappingBuildingAdapter.amenitiesAdapter.decode(it) },
      cursor.getString(7)?.let { mappingBuildingAdapter.shopsAdapter.decode(it) },
      cursor.getString(8),
      cursor.getString(9)?.let { mappingBuildingAdapter.relationsAdapter.decode(it) },
      mappingBuildingAdapter.polygonAdapter.decode(cursor.getBytes(10)!!)
    )
  }

  public fun selectByMappingId(mappingId: String): Query<MappingBuilding> = selectByMappingId(mappingId, ::MappingBuilding)

  /**
   * Binds eleven parameters at indexes 0 to 10, in the column order of the INSERT. There is no
   * conflict clause, so a constraint violation raises an error.
   */
  public fun insert(
    id: String,
    mappingId: String,
    sortOrder: Long,
    name: String?,
    localizedNames: LocalizedNames?,
    type: RenriVia.Building.Type,
    amenities: List<RenriVia.Amenity>?,
    shops: List<RenriVia.Shop>?,
    baseId: String?,
    relations: List<String>?,
    polygon: List<List<LocationCoordinate2D>>,
  ): QueryResult<Long> {
    val result = driver.execute(1316179433, """INSERT INTO mappingBuilding(id, mappingId, sortOrder, name, localizedNames, type, amenities, shops, baseId, relations, polygon)
VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 11) {
      bindString(0, id)
      bindString(1, mappingId)
      bindLong(2, sortOrder)
      bindString(3, name)
      // A null optional value bypasses its adapter and is stored as SQL NULL, matching the null
      // checks made when reading.
      bindString(4, localizedNames?.let { mappingBuildingAdapter.localizedNamesAdapter.encode(it) })
      bindString(5, mappingBuildingAdapter.typeAdapter.encode(type))
      bindString(6, amenities?.let { mappingBuildingAdapter.amenitiesAdapter.encode(it) })
      bindString(7, shops?.let { mappingBuildingAdapter.shopsAdapter.encode(it) })
      bindString(8, baseId)
      bindString(9, relations?.let { mappingBuildingAdapter.relationsAdapter.encode(it) })
      // The polygon is the one binary column: it is written with bindBytes and read back with
      // getBytes.
      bindBytes(10, mappingBuildingAdapter.polygonAdapter.encode(polygon))
    }
    notifyQueries(1316179433) { emit ->
      emit("mappingBuilding")
    }
    return result
  }

  public fun deleteByMappingId(
    mappingId: String,
  ): QueryResult<Long> {
    // Removes only the buildings of this mapping and returns the number of rows removed.
    val result = driver.execute(-693289961, """DELETE FROM mappingBuilding WHERE mappingId = ?""", 1) {
      bindString(0, mappingId)
    }
    notifyQueries(-693289961) { emit ->
      emit("mappingBuilding")
    }
    return result
  }

  public fun clear(): QueryResult<Long> {
    // Removes the buildings of every mapping in one statement.
    val result = driver.execute(1837958429, """DELETE FROM mappingBuilding""", 0)
    notifyQueries(1837958429) { emit ->
      emit("mappingBuilding")
    }
    return result
  }

  private inner class SelectByMappingIdQuery<out T : Any>(
    public val mappingId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mappingBuilding", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mappingBuilding", listener = listener)
    }

    /**
     * Binds the mapping id as the single parameter, and rows come back sorted by sortOrder.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(760643622, """SELECT mappingBuilding.id, mappingBuilding.mappingId, mappingBuilding.sortOrder, mappingBuilding.name, mappingBuilding.localizedNames, mappingBuilding.type, mappingBuilding.amenities, mappingBuilding.shops, mappingBuilding.baseId, mappingBuilding.relations, mappingBuilding.polygon FROM mappingBuilding WHERE mappingId = ? ORDER BY sortOrder""", mapper, 1) {
      bindString(0, mappingId)
    }

    override fun toString(): String = "MappingBuilding.sq:selectByMappingId"
  }
}
