/*
 * Reads and writes the trail rows of the mappingTrail table, keyed by mappingId, with fourteen
 * columns per row. The adapter turns the richer values into text or bytes: localizedNames,
 * difficulty, siblings and relations become text, and lineString and polygon become bytes. The
 * name, pisteArea, pisteOneWay, pisteType and pisteGladed strings pass through unchanged. Each
 * write notifies the key "mappingTrail", which is the key SelectByMappingIdQuery listens on, and
 * the select returns a mapping's trails by ascending sortOrder.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.zalmetix.slopes.location.LocationCoordinate2D
import com.zalmetix.slopes.vo.DifficultyModel
import com.zalmetix.slopes.vo.LocalizedNames

/**
 * Queries of the mappingTrail table (MappingTrail.sq): the trail features of each mapping, in the
 * order kept by sortOrder.
 */
public class MappingTrailQueries(
  driver: SqlDriver,
  private val mappingTrailAdapter: MappingTrail.Adapter,
) : app.db.CollectionFeatureQueries(driver) {
  /**
   * Columns 3, 4, 9, 10 and 11 may be NULL. They are read without !!, and the adapter runs only
   * when a value is present, so a NULL localizedNames reaches the mapper as null and is not
   * decoded. A NULL in any other column, for example pisteType at index 8, throws
   * NullPointerException.
   */
  public fun <T : Any> selectByMappingId(mappingId: String, mapper: (
    id: String,
    mappingId: String,
    sortOrder: Long,
    name: String?,
    localizedNames: LocalizedNames?,
    difficulty: DifficultyModel.Difficulty,
    pisteArea: String,
    pisteOneWay: String,
    pisteType: String,
    pisteGladed: String?,
    siblings: List<String>?,
    relations: List<String>?,
    lineString: List<LocationCoordinate2D>,
    polygon: List<List<LocationCoordinate2D>>,
  ) -> T): Query<T> = SelectByMappingIdQuery(mappingId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getString(4)?.let { mappingTrailAdapter.localizedNamesAdapter.decode(it) },
      mappingTrailAdapter.difficultyAdapter.decode(cursor.getString(5)!!),
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9),
      cursor.getString(10)?.let { mappingTrailAdapter.siblingsAdapter.decode(it) },
      cursor.getString(11)?.let { mappingTrailAdapter.relationsAdapter.decode(it) },
      mappingTrailAdapter.lineStringAdapter.decode(cursor.getBytes(12)!!),
      mappingTrailAdapter.polygonAdapter.decode(cursor.getBytes(13)!!)
    )
  }

  /**
   * The MappingTrail constructor serves as the mapper, so its fourteen parameters must keep the
   * order of the select.
   */
  public fun selectByMappingId(mappingId: String): Query<MappingTrail> = selectByMappingId(mappingId, ::MappingTrail)

  /**
   * The parameter order matches the column list and the bind indices 0 to 13. Moving a column
   * means changing the SQL text, these binds and the cursor indices together.
   */
  public fun insert(
    id: String,
    mappingId: String,
    sortOrder: Long,
    name: String?,
    localizedNames: LocalizedNames?,
    difficulty: DifficultyModel.Difficulty,
    pisteArea: String,
    pisteOneWay: String,
    pisteType: String,
    pisteGladed: String?,
    siblings: List<String>?,
    relations: List<String>?,
    lineString: List<LocationCoordinate2D>,
    polygon: List<List<LocationCoordinate2D>>,
  ): QueryResult<Long> {
    val result = driver.execute(280602335, """INSERT INTO mappingTrail(id, mappingId, sortOrder, name, localizedNames, difficulty, pisteArea, pisteOneWay, pisteType, pisteGladed, siblings, relations, lineString, polygon)
VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 14) {
      bindString(0, id)
      bindString(1, mappingId)
      bindLong(2, sortOrder)
      bindString(3, name)
      // A null localizedNames, siblings or relations is bound as SQL NULL and never passed to its
      // adapter, which mirrors the null checks on read.
      bindString(4, localizedNames?.let { mappingTrailAdapter.localizedNamesAdapter.encode(it) })
      // Difficulty is always encoded, because the read side decodes column 5 with !! and cannot
      // accept NULL.
      bindString(5, mappingTrailAdapter.difficultyAdapter.encode(difficulty))
      bindString(6, pisteArea)
      bindString(7, pisteOneWay)
      bindString(8, pisteType)
      bindString(9, pisteGladed)
      bindString(10, siblings?.let { mappingTrailAdapter.siblingsAdapter.encode(it) })
      bindString(11, relations?.let { mappingTrailAdapter.relationsAdapter.encode(it) })
      // Both geometries are required. A trail with only a line still needs a polygon value, such
      // as an empty list, for the polygon adapter to encode.
      bindBytes(12, mappingTrailAdapter.lineStringAdapter.encode(lineString))
      bindBytes(13, mappingTrailAdapter.polygonAdapter.encode(polygon))
    }
    // Notification follows the insert, so listeners re-running the select see the new row.
    notifyQueries(280602335) { emit ->
      emit("mappingTrail")
    }
    return result
  }

  /**
   * Removes all trails of one mapping. The result holds the number of rows removed.
   */
  public fun deleteByMappingId(
    mappingId: String,
  ): QueryResult<Long> {
    val result = driver.execute(-2110468767, """DELETE FROM mappingTrail WHERE mappingId = ?""", 1) {
      bindString(0, mappingId)
    }
    notifyQueries(-2110468767) { emit ->
      emit("mappingTrail")
    }
    return result
  }

  /**
   * Deletes every trail of every mapping. It emits the same table key as the other writes.
   */
  public fun clear(): QueryResult<Long> {
    val result = driver.execute(557626727, """DELETE FROM mappingTrail""", 0)
    notifyQueries(557626727) { emit ->
      emit("mappingTrail")
    }
    return result
  }

  /**
   * The listener key is the whole table, so any trail write, whatever its mappingId, notifies
   * every live query of this kind.
   */
  private inner class SelectByMappingIdQuery<out T : Any>(
    public val mappingId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mappingTrail", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mappingTrail", listener = listener)
    }

    /**
     * The fourteen selected columns must stay in the order the cursor indices above expect.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-656535184, """SELECT mappingTrail.id, mappingTrail.mappingId, mappingTrail.sortOrder, mappingTrail.name, mappingTrail.localizedNames, mappingTrail.difficulty, mappingTrail.pisteArea, mappingTrail.pisteOneWay, mappingTrail.pisteType, mappingTrail.pisteGladed, mappingTrail.siblings, mappingTrail.relations, mappingTrail.lineString, mappingTrail.polygon FROM mappingTrail WHERE mappingId = ? ORDER BY sortOrder""", mapper, 1) {
      bindString(0, mappingId)
    }

    override fun toString(): String = "MappingTrail.sq:selectByMappingId"
  }
}
