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
 * Queries of the mappingRelation table (MappingRelation.sq): the relation features of each
 * mapping, in the order kept by sortOrder.
 */
public class MappingRelationQueries(
  driver: SqlDriver,
  private val mappingRelationAdapter: MappingRelation.Adapter,
) : CollectionFeatureQueries(driver) {
  public fun <T : Any> selectByMappingId(mappingId: String, mapper: (
    id: String,
    mappingId: String,
    sortOrder: Long,
    localizedNames: LocalizedNames,
    polygon: List<List<LocationCoordinate2D>>,
  ) -> T): Query<T> = SelectByMappingIdQuery(mappingId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      mappingRelationAdapter.localizedNamesAdapter.decode(cursor.getString(3)!!),
      mappingRelationAdapter.polygonAdapter.decode(cursor.getBytes(4)!!)
    )
  }

  public fun selectByMappingId(mappingId: String): Query<MappingRelation> = selectByMappingId(mappingId, ::MappingRelation)

  public fun insert(
    id: String,
    mappingId: String,
    sortOrder: Long,
    localizedNames: LocalizedNames,
    polygon: List<List<LocationCoordinate2D>>,
  ): QueryResult<Long> {
    val result = driver.execute(-1928676559, """INSERT INTO mappingRelation(id, mappingId, sortOrder, localizedNames, polygon)
VALUES (?, ?, ?, ?, ?)""", 5) {
      bindString(0, id)
      bindString(1, mappingId)
      bindLong(2, sortOrder)
      bindString(3, mappingRelationAdapter.localizedNamesAdapter.encode(localizedNames))
      bindBytes(4, mappingRelationAdapter.polygonAdapter.encode(polygon))
    }
    notifyQueries(-1928676559) { emit ->
      emit("mappingRelation")
    }
    return result
  }

  public fun deleteByMappingId(
    mappingId: String,
  ): QueryResult<Long> {
    val result = driver.execute(823538127, """DELETE FROM mappingRelation WHERE mappingId = ?""", 1) {
      bindString(0, mappingId)
    }
    notifyQueries(823538127) { emit ->
      emit("mappingRelation")
    }
    return result
  }

  public fun clear(): QueryResult<Long> {
    val result = driver.execute(-483471659, """DELETE FROM mappingRelation""", 0)
    notifyQueries(-483471659) { emit ->
      emit("mappingRelation")
    }
    return result
  }

  private inner class SelectByMappingIdQuery<out T : Any>(
    public val mappingId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mappingRelation", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mappingRelation", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2017495586, """SELECT mappingRelation.id, mappingRelation.mappingId, mappingRelation.sortOrder, mappingRelation.localizedNames, mappingRelation.polygon FROM mappingRelation WHERE mappingId = ? ORDER BY sortOrder""", mapper, 1) {
      bindString(0, mappingId)
    }

    override fun toString(): String = "MappingRelation.sq:selectByMappingId"
  }
}
