package com.zalmetix.slopes.db

import app.db.CollectionFeatureQueries
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.LocalizedNames

/**
 * Queries of the mappingLiftStructure table (MappingLiftStructure.sq): the liftStructure features
 * of each mapping, in the order kept by sortOrder.
 */
public class MappingLiftStructureQueries(
  driver: SqlDriver,
  private val mappingLiftStructureAdapter: MappingLiftStructure.Adapter,
) : CollectionFeatureQueries(driver) {
  public fun <T : Any> selectByMappingId(mappingId: String, mapper: (
    id: String,
    mappingId: String,
    sortOrder: Long,
    name: String,
    localizedNames: LocalizedNames?,
    capacity: Int,
    type: DifficultyModel.LiftType,
    aerialWayOneWay: String,
    aerialWayHeating: String?,
    aerialWayBubble: String?,
    relations: List<String>?,
    lineString: List<LocationCoordinate2D>,
  ) -> T): Query<T> = SelectByMappingIdQuery(mappingId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)?.let { mappingLiftStructureAdapter.localizedNamesAdapter.decode(it) },
      mappingLiftStructureAdapter.capacityAdapter.decode(cursor.getLong(5)!!),
      mappingLiftStructureAdapter.typeAdapter.decode(cursor.getString(6)!!),
      cursor.getString(7)!!,
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10)?.let { mappingLiftStructureAdapter.relationsAdapter.decode(it) },
      mappingLiftStructureAdapter.lineStringAdapter.decode(cursor.getBytes(11)!!)
    )
  }

  public fun selectByMappingId(mappingId: String): Query<MappingLiftStructure> = selectByMappingId(mappingId, ::MappingLiftStructure)

  public fun insert(
    id: String,
    mappingId: String,
    sortOrder: Long,
    name: String,
    localizedNames: LocalizedNames?,
    capacity: Int,
    type: DifficultyModel.LiftType,
    aerialWayOneWay: String,
    aerialWayHeating: String?,
    aerialWayBubble: String?,
    relations: List<String>?,
    lineString: List<LocationCoordinate2D>,
  ): QueryResult<Long> {
    val result = driver.execute(-2069456127, """INSERT INTO mappingLiftStructure(id, mappingId, sortOrder, name, localizedNames, capacity, type, aerialWayOneWay, aerialWayHeating, aerialWayBubble, relations, lineString)
VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 12) {
      bindString(0, id)
      bindString(1, mappingId)
      bindLong(2, sortOrder)
      bindString(3, name)
      bindString(4, localizedNames?.let { mappingLiftStructureAdapter.localizedNamesAdapter.encode(it) })
      bindLong(5, mappingLiftStructureAdapter.capacityAdapter.encode(capacity))
      bindString(6, mappingLiftStructureAdapter.typeAdapter.encode(type))
      bindString(7, aerialWayOneWay)
      bindString(8, aerialWayHeating)
      bindString(9, aerialWayBubble)
      bindString(10, relations?.let { mappingLiftStructureAdapter.relationsAdapter.encode(it) })
      bindBytes(11, mappingLiftStructureAdapter.lineStringAdapter.encode(lineString))
    }
    notifyQueries(-2069456127) { emit ->
      emit("mappingLiftStructure")
    }
    return result
  }

  public fun deleteByMappingId(
    mappingId: String,
  ): QueryResult<Long> {
    val result = driver.execute(-100708353, """DELETE FROM mappingLiftStructure WHERE mappingId = ?""", 1) {
      bindString(0, mappingId)
    }
    notifyQueries(-100708353) { emit ->
      emit("mappingLiftStructure")
    }
    return result
  }

  public fun clear(): QueryResult<Long> {
    val result = driver.execute(-72370939, """DELETE FROM mappingLiftStructure""", 0)
    notifyQueries(-72370939) { emit ->
      emit("mappingLiftStructure")
    }
    return result
  }

  private inner class SelectByMappingIdQuery<out T : Any>(
    public val mappingId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mappingLiftStructure", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mappingLiftStructure", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1353225230, """SELECT mappingLiftStructure.id, mappingLiftStructure.mappingId, mappingLiftStructure.sortOrder, mappingLiftStructure.name, mappingLiftStructure.localizedNames, mappingLiftStructure.capacity, mappingLiftStructure.type, mappingLiftStructure.aerialWayOneWay, mappingLiftStructure.aerialWayHeating, mappingLiftStructure.aerialWayBubble, mappingLiftStructure.relations, mappingLiftStructure.lineString FROM mappingLiftStructure WHERE mappingId = ? ORDER BY sortOrder""", mapper, 1) {
      bindString(0, mappingId)
    }

    override fun toString(): String = "MappingLiftStructure.sq:selectByMappingId"
  }
}
