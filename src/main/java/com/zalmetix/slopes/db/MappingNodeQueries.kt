package com.zalmetix.slopes.db

import app.db.CollectionFeatureQueries
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.zalmetix.slopes.db.vo.RenriVia
import com.zalmetix.slopes.vo.LocalizedNames

/**
 * Queries of the mappingNode table (MappingNode.sq): the node features of each mapping, in the
 * order kept by sortOrder.
 */
public class MappingNodeQueries(
  driver: SqlDriver,
  private val mappingNodeAdapter: MappingNode.Adapter,
) : CollectionFeatureQueries(driver) {
  public fun <T : Any> selectByMappingId(mappingId: String, mapper: (
    id: String,
    mappingId: String,
    sortOrder: Long,
    localizedNames: LocalizedNames,
    amenities: List<RenriVia.Amenity>,
    shops: List<RenriVia.Shop>,
    type: RenriVia.Node.Type,
    buildingId: String?,
    baseId: String?,
    relations: List<String>,
    pointLat: Double,
    pointLng: Double,
  ) -> T): Query<T> = SelectByMappingIdQuery(mappingId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      mappingNodeAdapter.localizedNamesAdapter.decode(cursor.getString(3)!!),
      mappingNodeAdapter.amenitiesAdapter.decode(cursor.getString(4)!!),
      mappingNodeAdapter.shopsAdapter.decode(cursor.getString(5)!!),
      mappingNodeAdapter.typeAdapter.decode(cursor.getString(6)!!),
      cursor.getString(7),
      cursor.getString(8),
      mappingNodeAdapter.relationsAdapter.decode(cursor.getString(9)!!),
      cursor.getDouble(10)!!,
      cursor.getDouble(11)!!
    )
  }

  public fun selectByMappingId(mappingId: String): Query<MappingNode> = selectByMappingId(mappingId, ::MappingNode)

  public fun insert(
    id: String,
    mappingId: String,
    sortOrder: Long,
    localizedNames: LocalizedNames,
    amenities: List<RenriVia.Amenity>,
    shops: List<RenriVia.Shop>,
    type: RenriVia.Node.Type,
    buildingId: String?,
    baseId: String?,
    relations: List<String>,
    pointLat: Double,
    pointLng: Double,
  ): QueryResult<Long> {
    val result = driver.execute(-1102809417, """INSERT INTO mappingNode(id, mappingId, sortOrder, localizedNames, amenities, shops, type, buildingId, baseId, relations, pointLat, pointLng)
VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 12) {
      bindString(0, id)
      bindString(1, mappingId)
      bindLong(2, sortOrder)
      bindString(3, mappingNodeAdapter.localizedNamesAdapter.encode(localizedNames))
      bindString(4, mappingNodeAdapter.amenitiesAdapter.encode(amenities))
      bindString(5, mappingNodeAdapter.shopsAdapter.encode(shops))
      bindString(6, mappingNodeAdapter.typeAdapter.encode(type))
      bindString(7, buildingId)
      bindString(8, baseId)
      bindString(9, mappingNodeAdapter.relationsAdapter.encode(relations))
      bindDouble(10, pointLat)
      bindDouble(11, pointLng)
    }
    notifyQueries(-1102809417) { emit ->
      emit("mappingNode")
    }
    return result
  }

  public fun deleteByMappingId(
    mappingId: String,
  ): QueryResult<Long> {
    val result = driver.execute(-49928567, """DELETE FROM mappingNode WHERE mappingId = ?""", 1) {
      bindString(0, mappingId)
    }
    notifyQueries(-49928567) { emit ->
      emit("mappingNode")
    }
    return result
  }

  public fun clear(): QueryResult<Long> {
    val result = driver.execute(-2119398769, """DELETE FROM mappingNode""", 0)
    notifyQueries(-2119398769) { emit ->
      emit("mappingNode")
    }
    return result
  }

  private inner class SelectByMappingIdQuery<out T : Any>(
    public val mappingId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mappingNode", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mappingNode", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1404005016, """SELECT mappingNode.id, mappingNode.mappingId, mappingNode.sortOrder, mappingNode.localizedNames, mappingNode.amenities, mappingNode.shops, mappingNode.type, mappingNode.buildingId, mappingNode.baseId, mappingNode.relations, mappingNode.pointLat, mappingNode.pointLng FROM mappingNode WHERE mappingId = ? ORDER BY sortOrder""", mapper, 1) {
      bindString(0, mappingId)
    }

    override fun toString(): String = "MappingNode.sq:selectByMappingId"
  }
}
