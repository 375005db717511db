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
 * Queries of the mappingGate table (MappingGate.sq): the gate features of each mapping, in the
 * order kept by sortOrder.
 */
public class MappingGateQueries(
  driver: SqlDriver,
  private val mappingGateAdapter: MappingGate.Adapter,
) : CollectionFeatureQueries(driver) {
  public fun <T : Any> selectByMappingId(mappingId: String, mapper: (
    id: String,
    mappingId: String,
    sortOrder: Long,
    localizedNames: LocalizedNames?,
    type: RenriVia.Gate.Type,
    ropeIds: List<String>,
    relations: List<String>,
    pointLat: Double,
    pointLng: Double,
  ) -> T): Query<T> = SelectByMappingIdQuery(mappingId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)?.let { mappingGateAdapter.localizedNamesAdapter.decode(it) },
      mappingGateAdapter.typeAdapter.decode(cursor.getString(4)!!),
      mappingGateAdapter.ropeIdsAdapter.decode(cursor.getString(5)!!),
      mappingGateAdapter.relationsAdapter.decode(cursor.getString(6)!!),
      cursor.getDouble(7)!!,
      cursor.getDouble(8)!!
    )
  }

  public fun selectByMappingId(mappingId: String): Query<MappingGate> = selectByMappingId(mappingId, ::MappingGate)

  public fun insert(
    id: String,
    mappingId: String,
    sortOrder: Long,
    localizedNames: LocalizedNames?,
    type: RenriVia.Gate.Type,
    ropeIds: List<String>,
    relations: List<String>,
    pointLat: Double,
    pointLng: Double,
  ): QueryResult<Long> {
    val result = driver.execute(19131968, """INSERT INTO mappingGate(id, mappingId, sortOrder, localizedNames, type, ropeIds, relations, pointLat, pointLng)
VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)""", 9) {
      bindString(0, id)
      bindString(1, mappingId)
      bindLong(2, sortOrder)
      bindString(3, localizedNames?.let { mappingGateAdapter.localizedNamesAdapter.encode(it) })
      bindString(4, mappingGateAdapter.typeAdapter.encode(type))
      bindString(5, mappingGateAdapter.ropeIdsAdapter.encode(ropeIds))
      bindString(6, mappingGateAdapter.relationsAdapter.encode(relations))
      bindDouble(7, pointLat)
      bindDouble(8, pointLng)
    }
    notifyQueries(19131968) { emit ->
      emit("mappingGate")
    }
    return result
  }

  public fun deleteByMappingId(
    mappingId: String,
  ): QueryResult<Long> {
    val result = driver.execute(985124704, """DELETE FROM mappingGate WHERE mappingId = ?""", 1) {
      bindString(0, mappingId)
    }
    notifyQueries(985124704) { emit ->
      emit("mappingGate")
    }
    return result
  }

  public fun clear(): QueryResult<Long> {
    val result = driver.execute(-559186458, """DELETE FROM mappingGate""", 0)
    notifyQueries(-559186458) { emit ->
      emit("mappingGate")
    }
    return result
  }

  private inner class SelectByMappingIdQuery<out T : Any>(
    public val mappingId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mappingGate", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mappingGate", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1855909009, """SELECT mappingGate.id, mappingGate.mappingId, mappingGate.sortOrder, mappingGate.localizedNames, mappingGate.type, mappingGate.ropeIds, mappingGate.relations, mappingGate.pointLat, mappingGate.pointLng FROM mappingGate WHERE mappingId = ? ORDER BY sortOrder""", mapper, 1) {
      bindString(0, mappingId)
    }

    override fun toString(): String = "MappingGate.sq:selectByMappingId"
  }
}
