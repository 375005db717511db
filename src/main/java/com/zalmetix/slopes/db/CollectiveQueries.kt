/*
 * Reads and writes the collective table through the SQLDelight driver. The two selectors build
 * private Query subclasses that bind their argument only when the query runs. upsert writes a row
 * and then emits the collective table, so any live query listening on it runs again. Each query
 * registers its listeners on exactly the tables its SQL reads. The mapper overloads let callers
 * build their own row type, and the single-argument forms build Collective.
 */
package com.zalmetix.slopes.db

import app.db.CollectionFeatureQueries
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Queries of the collective table (Collective.sq): groups of resorts under one owner or pass.
 */
public class CollectiveQueries(
  driver: SqlDriver,
) : CollectionFeatureQueries(driver) {
  /**
   * Columns 0 and 1 are read with !!, so a NULL id or name throws, while url and logo_url may come
   * back null.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    id: String,
    name: String,
    url: String?,
    logo_url: String?,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)
    )
  }

  public fun selectById(id: String): Query<Collective> = selectById(id, ::Collective)

  /**
   * Returns one row per collectiveResorts link to the resort, ordered by collective name. A resort
   * with no links gives an empty result.
   */
  public fun <T : Any> selectByResortId(resort_id: String, mapper: (
    id: String,
    name: String,
    url: String?,
    logo_url: String?,
  ) -> T): Query<T> = SelectByResortIdQuery(resort_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3)
    )
  }

  public fun selectByResortId(resort_id: String): Query<Collective> = selectByResortId(resort_id, ::Collective)

  /**
   * Inserts the collective or updates the row with its id in place, so its resort links stay.
   */
  public fun upsert(
    id: String,
    name: String,
    url: String?,
    logo_url: String?,
  ): QueryResult<Long> {
    val result = driver.execute(448165739, """INSERT INTO collective(id, name, url, logo_url)
VALUES (?, ?, ?, ?)
ON CONFLICT(id) DO UPDATE SET name = excluded.name, url = excluded.url, logo_url = excluded.logo_url""", 4) {
      bindString(0, id)
      bindString(1, name)
      bindString(2, url)
      bindString(3, logo_url)
    }
    // Only the collective table is emitted. SelectByResortIdQuery also listens to that table, so
    // both kinds of live query re-run after an upsert.
    notifyQueries(448165739) { emit ->
      emit("collective")
    }
    return result
  }

  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("collective", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("collective", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(711067434, """SELECT collective.id, collective.name, collective.url, collective.logo_url FROM collective WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Collective.sq:selectById"
  }

  private inner class SelectByResortIdQuery<out T : Any>(
    public val resort_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens to both tables of its join, so adding or removing a link re-runs it, not only a
     * change to a collective row.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("collective", "collectiveResorts", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("collective", "collectiveResorts", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-123314661, """SELECT collective.id, collective.name, collective.url, collective.logo_url FROM collective JOIN collectiveResorts ON collectiveResorts.collective_id = collective.id WHERE collectiveResorts.resort_id = ? ORDER BY collective.name""", mapper, 1) {
      bindString(0, resort_id)
    }

    override fun toString(): String = "Collective.sq:selectByResortId"
  }
}
