package com.zalmetix.slopes.db

import app.db.CollectionFeatureQueries
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.zalmetix.slopes.location.LocationCoordinate2D

/**
 * Queries of the mappingRope table (MappingRope.sq): the rope features of each mapping, in the
 * order kept by sortOrder.
 */
public class MappingRopeQueries(
  driver: SqlDriver,
  private val mappingRopeAdapter: MappingRope.Adapter,
) : CollectionFeatureQueries(driver) {
  public fun <T : Any> selectByMappingId(mappingId: String, mapper: (
    id: String,
    mappingId: String,
    sortOrder: Long,
    relations: List<String>,
    lineString: List<LocationCoordinate2D>,
  ) -> T): Query<T> = SelectByMappingIdQuery(mappingId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      mappingRopeAdapter.relationsAdapter.decode(cursor.getString(3)!!),
      mappingRopeAdapter.lineStringAdapter.decode(cursor.getBytes(4)!!)
    )
  }

  public fun selectByMappingId(mappingId: String): Query<MappingRope> = selectByMappingId(mappingId, ::MappingRope)

  public fun insert(
    id: String,
    mappingId: String,
    sortOrder: Long,
    relations: List<String>,
    lineString: List<LocationCoordinate2D>,
  ): QueryResult<Long> {
    val result = driver.execute(-1576051289, """INSERT INTO mappingRope(id, mappingId, sortOrder, relations, lineString)
VALUES (?, ?, ?, ?, ?)""", 5) {
      bindString(0, id)
      bindString(1, mappingId)
      bindLong(2, sortOrder)
      bindString(3, mappingRopeAdapter.relationsAdapter.encode(relations))
      bindBytes(4, mappingRopeAdapter.lineStringAdapter.encode(lineString))
    }
    notifyQueries(-1576051289) { emit ->
      emit("mappingRope")
    }
    return result
  }

  public fun deleteByMappingId(
    mappingId: String,
  ): QueryResult<Long> {
    val result = driver.execute(-2011526759, """DELETE FROM mappingRope WHERE mappingId = ?""", 1) {
      bindString(0, mappingId)
    }
    notifyQueries(-2011526759) { emit ->
      emit("mappingRope")
    }
    return result
  }

  public fun clear(): QueryResult<Long> {
    val result = driver.execute(913376671, """DELETE FROM mappingRope""", 0)
    notifyQueries(913376671) { emit ->
      emit("mappingRope")
    }
    return result
  }

  private inner class SelectByMappingIdQuery<out T : Any>(
    public val mappingId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mappingRope", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mappingRope", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-557593176, """SELECT mappingRope.id, mappingRope.mappingId, mappingRope.sortOrder, mappingRope.relations, mappingRope.lineString FROM mappingRope WHERE mappingId = ? ORDER BY sortOrder""", mapper, 1) {
      bindString(0, mappingId)
    }

    override fun toString(): String = "MappingRope.sq:selectByMappingId"
  }
}
