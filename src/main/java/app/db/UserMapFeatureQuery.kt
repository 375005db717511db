/*
 * Runs one of four lookups on user map features, chosen by kind, and registers change listeners on
 * the tables each lookup reads. The two secondary constructors produce kinds 0 and 1, while kinds
 * 2 and 3 can only be built through the primary constructor. toString, the listener methods and
 * execute share one kind mapping, and any kind above 2 falls through to selectNamesOfType.
 */
package app.db

import app.cash.sqldelight.db.QueryResult
import app.query.Query
import app.listener.QueryListener
import librarymembers.*

class UserMapFeatureQuery(
  val database: CollectionFeatureQueries,
  val id: String,
  mapper: (SqlCursor) -> Any,
  // Selects which of the queries this instance runs.
  val kind: Int
) : Query<Any>(mapper) {
  constructor(database: CollectionFeatureQueries, id: String, mapper: RowMapper2) : this(database, id, mapper, kind = 0)

  // Both secondary constructors share their first three parameter types, so the Byte is what sets
  // this one apart; its value is never read. The collection id is stored in the id field.
  constructor(
    database: CollectionFeatureQueries,
    collection_id: String,
    mapper: RowMapper2,
    marker: Byte
  ) : this(database, collection_id, mapper, kind = 1)

  override fun toString(): String =
    when (this.kind) {
      0 -> "UserMapFeature.sq:selectById"
      1 -> "UserMapFeature.sq:selectFeaturesInCollection"
      2 -> "UserMapFeature.sq:selectListOfType"
      else -> "UserMapFeature.sq:selectNamesOfType"
    }

  // Kind 1 also reads the join table userCollectionFeature, so changes to collection membership
  // trigger notifications too. removeListener mirrors these table sets.
  override fun addListener(listener: QueryListener) {
    when (this.kind) {
      0 -> this.database.driver.addListener(arrayOf("userMapFeature"), listener)
      1 -> this.database.driver.addListener(arrayOf("userMapFeature", "userCollectionFeature"), listener)
      2 -> this.database.driver.addListener(arrayOf("userMapFeature"), listener)
      else -> this.database.driver.addListener(arrayOf("userMapFeature"), listener)
    }
  }

  override fun removeListener(listener: QueryListener) {
    when (this.kind) {
      0 -> this.database.driver.removeListener(arrayOf("userMapFeature"), listener)
      1 -> this.database.driver.removeListener(arrayOf("userMapFeature", "userCollectionFeature"), listener)
      2 -> this.database.driver.removeListener(arrayOf("userMapFeature"), listener)
      else -> this.database.driver.removeListener(arrayOf("userMapFeature"), listener)
    }
  }

  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
    when (this.kind) {
      0 -> this.database.driver.executeQuery(-1404802516, "SELECT userMapFeature.id, userMapFeature.version, userMapFeature.type, userMapFeature.source, userMapFeature.name, userMapFeature.notes, userMapFeature.color, userMapFeature.icon, userMapFeature.hidden, userMapFeature.owner, userMapFeature.role, userMapFeature.geometry, userMapFeature.geometry_version, userMapFeature.center_lat, userMapFeature.center_long, userMapFeature.min_lat, userMapFeature.max_lat, userMapFeature.min_long, userMapFeature.max_long, userMapFeature.created_at, userMapFeature.updated_at, userMapFeature.last_viewed_at FROM userMapFeature WHERE id = ?", mapper, 1, ActionHandler(9, this))
      // Rows come back in the collection's stored position order. The multi-argument MAX picks the
      // latest of the three times, and COALESCE supplies 0 because SQLite's scalar MAX returns
      // NULL when any argument is NULL. Example: created_at 10, updated_at 20 and no
      // last_viewed_at give touched_at 20.
      1 -> this.database.driver.executeQuery(1955990746, """
          |SELECT f.id, f.type, f.name, f.color, f.icon, f.hidden, f.created_at,
          |    MAX(f.created_at, f.updated_at, COALESCE(f.last_viewed_at, 0)) AS touched_at,
          |    f.center_lat, f.center_long, f.min_lat, f.max_lat, f.min_long, f.max_long
          |FROM userCollectionFeature m
          |JOIN userMapFeature f ON f.id = m.feature_id
          |WHERE m.collection_id = ?
          |ORDER BY m.position
          """.trimMargin(), mapper, 1, ActionHandler(10, this))
      // Uses the same columns and touched_at rule as kind 1, but filters by type instead of
      // collection and returns rows in no set order.
      2 -> this.database.driver.executeQuery(31448777, """
          |SELECT id, type, name, color, icon, hidden, created_at,
          |    MAX(created_at, updated_at, COALESCE(last_viewed_at, 0)) AS touched_at,
          |    center_lat, center_long, min_lat, max_lat, min_long, max_long
          |FROM userMapFeature
          |WHERE type = ?
          """.trimMargin(), mapper, 1, ActionHandler(11, this))
      else -> this.database.driver.executeQuery(2077979519, "SELECT name FROM userMapFeature WHERE type = ?", mapper, 1, ActionHandler(12, this))
    }
}
