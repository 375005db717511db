/*
 * Maps userMapFeature rows to UserMapFeature and runs the library's reads and writes on map
 * features. Each read listens on the tables it names, and each write notifies the table it
 * changed. Geometry is stored as text beside a centre and bounding box that callers compute and
 * pass in, and updateGeometry, insertLocal and upsertRemote write them together. Sync follows
 * version: NULL or '' means local only, which selectUnsynced, deleteSynced and removeVersions
 * agree on. selectRecents merges features and collections into one list by touched_at and decodes
 * it with updated_atAdapter; delete also removes the feature's userCollectionFeature links.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.ColumnAdapter
import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.db.CollectionFeatureQueries
import java.time.Instant

/**
 * Queries of the userMapFeature table (UserMapFeature.sq): the library's map items.
 */
public class UserMapFeatureQueries(
  driver: SqlDriver,
  private val userMapFeatureAdapter: UserMapFeature.Adapter,
) : CollectionFeatureQueries(driver) {
  /**
   * Hands the three time adapters to CollectionFeatureQueries in the same way as
   * UserCollectionQueries, building a new holder on each read of the property.
   */
  @Suppress("UNCHECKED_CAST")
  override val payload: Any? get() = app.db.TripleQueryHolder(
      userMapFeatureAdapter.created_atAdapter as ColumnAdapter<Any, Any>,
      userMapFeatureAdapter.updated_atAdapter as ColumnAdapter<Any, Any>,
      userMapFeatureAdapter.last_viewed_atAdapter as ColumnAdapter<Any, Any>)

  /**
   * These twenty-two columns are in the order map reads them, by index 0 to 21. A column added
   * here needs the matching cursor read at the same index.
   */
  private val columns = "userMapFeature.id, userMapFeature.version, userMapFeature.type, userMapFeature.source, userMapFeature.name, userMapFeature.notes, userMapFeature.color, userMapFeature.icon, userMapFeature.hidden, userMapFeature.owner, userMapFeature.role, userMapFeature.geometry, userMapFeature.geometry_version, userMapFeature.center_lat, userMapFeature.center_long, userMapFeature.min_lat, userMapFeature.max_lat, userMapFeature.min_long, userMapFeature.max_long, userMapFeature.created_at, userMapFeature.updated_at, userMapFeature.last_viewed_at"

  /**
   * id, type, source, name, hidden, owner, role and the created and updated times are asserted
   * non-null with !!. version, notes, color, icon, geometry, geometry_version, the centre, the
   * bounds and the last view may each be NULL and stay null.
   */
  private fun map(cursor: SqlCursor): UserMapFeature = UserMapFeature(
    cursor.getString(0)!!,
    cursor.getString(1),
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4)!!,
    cursor.getString(5),
    cursor.getString(6),
    cursor.getString(7),
    cursor.getBoolean(8)!!,
    cursor.getString(9)!!,
    cursor.getString(10)!!,
    cursor.getString(11),
    cursor.getLong(12),
    cursor.getDouble(13),
    cursor.getDouble(14),
    cursor.getDouble(15),
    cursor.getDouble(16),
    cursor.getDouble(17),
    cursor.getDouble(18),
    userMapFeatureAdapter.created_atAdapter.decode(cursor.getDouble(19)!!),
    userMapFeatureAdapter.updated_atAdapter.decode(cursor.getDouble(20)!!),
    cursor.getDouble(21)?.let { userMapFeatureAdapter.last_viewed_atAdapter.decode(it) },
  )

  /**
   * Returns every feature, sorted by name, and listens only on userMapFeature.
   */
  public fun selectAll(): Query<UserMapFeature> = Query(-1177461958, arrayOf("userMapFeature"), driver,
      "UserMapFeature.sq", "selectAll", "SELECT $columns FROM userMapFeature ORDER BY name") { map(it) }

  /**
   * An unknown id gives an empty result rather than an error.
   */
  public fun selectById(id: String): Query<UserMapFeature> = BoundQuery(-1404802516, arrayOf("userMapFeature"),
      driver, "UserMapFeature.sq", "selectById", "SELECT $columns FROM userMapFeature WHERE id = ?", 1,
      { bindString(0, id) }) { map(it) }

  /** A row counts as unsynced when version is NULL or an empty string; both forms are matched. */
  public fun selectUnsynced(): Query<UserMapFeature> = Query(2068067757, arrayOf("userMapFeature"), driver,
      "UserMapFeature.sq", "selectUnsynced",
      "SELECT $columns FROM userMapFeature WHERE version IS NULL OR version = ''") { map(it) }

  /**
   * The map features and collections touched last (created, changed or last viewed), newest first,
   * at most [limit] of them: the library's recents.
   */
  public fun selectRecents(limit: Long): Query<app.db.RecentRow> = BoundQuery(456302814,
      arrayOf("userMapFeature", "userCollection"), driver, "UserMapFeature.sq", "selectRecents",
      """
  |SELECT id, 0 AS is_collection, type, name, color, icon, hidden, center_lat, center_long,
  |    min_lat, max_lat, min_long, max_long,
  |    MAX(created_at, updated_at, COALESCE(last_viewed_at, 0)) AS touched_at
  |FROM userMapFeature
  |UNION ALL
  |SELECT id, 1, NULL, name, NULL, NULL, hidden, NULL, NULL, NULL, NULL, NULL, NULL,
  |    MAX(created_at, updated_at, COALESCE(last_viewed_at, 0))
  |FROM userCollection
  |ORDER BY touched_at DESC
  |LIMIT ?
  """.trimMargin(), 1, { bindLong(0, limit) }) { cursor ->
    app.db.RecentRow(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5),
      cursor.getBoolean(6)!!,
      cursor.getDouble(7),
      cursor.getDouble(8),
      cursor.getDouble(9),
      cursor.getDouble(10),
      cursor.getDouble(11),
      cursor.getDouble(12),
      userMapFeatureAdapter.updated_atAdapter.decode(cursor.getDouble(13)!!),
    )
  }

  /** How many map features the library holds of each type. */
  public fun countByType(): Query<app.db.CountByType> = Query(656221858, arrayOf("userMapFeature"), driver,
      "UserMapFeature.sq", "countByType", "SELECT type, COUNT(*) AS count FROM userMapFeature GROUP BY type") { cursor ->
    app.db.CountByType(cursor.getString(0)!!, cursor.getLong(1)!!)
  }

  /**
   * Uses the same NULL-aware switch in the SQL text and the same uncached null identifier as
   * UserCollectionQueries.existsForVersion, so a null version checks version IS NULL.
   */
  public fun existsForVersion(id: String, version: String?): Query<Boolean> = BoundQuery(null,
      arrayOf("userMapFeature"), driver, "UserMapFeature.sq", "existsForVersion",
      "SELECT EXISTS(SELECT 1 FROM userMapFeature WHERE id = ? AND version ${if (version == null) "IS" else "="} ?)",
      2, { bindString(0, id); bindString(1, version) }) { cursor -> cursor.getBoolean(0)!! }

  /**
   * Returns the names of one type, unsorted; a type with no features gives an empty result.
   */
  public fun selectNamesOfType(type: String): Query<String> = BoundQuery(2077979519, arrayOf("userMapFeature"),
      driver, "UserMapFeature.sq", "selectNamesOfType", "SELECT name FROM userMapFeature WHERE type = ?", 1,
      { bindString(0, type) }) { cursor -> cursor.getString(0)!! }

  /**
   * Returns each feature's geometry text with its stored centre and bounds, sorted by name; id,
   * type and name are asserted non-null.
   */
  public fun selectForSearch(): Query<app.db.SelectForSearch> = Query(-1536410171, arrayOf("userMapFeature"), driver,
      "UserMapFeature.sq", "selectForSearch", "SELECT id, type, name, color, icon, geometry, center_lat, center_long, min_lat, max_lat, min_long, max_long FROM userMapFeature ORDER BY name") { c ->
    app.db.SelectForSearch(c.getString(0)!!, c.getString(1)!!, c.getString(2)!!, c.getString(3), c.getString(4), c.getString(5),
        c.getDouble(6), c.getDouble(7), c.getDouble(8), c.getDouble(9), c.getDouble(10), c.getDouble(11))
  }

  /**
   * touched_at is returned as the raw stored Double, while created_at is decoded. With created
   * 100, updated 150 and no view, COALESCE turns the NULL into 0 and touched_at is 150.
   */
  public fun selectAllForContents(): Query<app.db.SelectAllForContents> = Query(1840203391, arrayOf("userMapFeature"), driver,
      "UserMapFeature.sq", "selectAllForContents",
      "SELECT id, type, name, color, icon, created_at, MAX(created_at, updated_at, COALESCE(last_viewed_at, 0)) AS touched_at FROM userMapFeature ORDER BY name") { c ->
    app.db.SelectAllForContents(c.getString(0)!!, c.getString(1)!!, c.getString(2)!!, c.getString(3), c.getString(4),
        userMapFeatureAdapter.created_atAdapter.decode(c.getDouble(5)!!), c.getDouble(6))
  }

  /** A new geometry and the centre and bounds derived from it. */
  public fun updateGeometry(geometry: String?, center_lat: Double?, center_long: Double?, min_lat: Double?, max_lat: Double?,
      min_long: Double?, max_long: Double?, updated_at: Instant, id: String): QueryResult<Long> {
    // Geometry, centre, bounds and updated_at change in one UPDATE statement, so no read sees a
    // new shape with old bounds. version and geometry_version are not touched.
    val result = driver.execute(-1101938244, "UPDATE userMapFeature SET geometry = ?, center_lat = ?, center_long = ?, min_lat = ?, max_lat = ?, min_long = ?, max_long = ?, updated_at = ? WHERE id = ?", 9) {
      // Each nullable value binds as SQL NULL when it is null.
      bindString(0, geometry); bindDouble(1, center_lat); bindDouble(2, center_long); bindDouble(3, min_lat)
      bindDouble(4, max_lat); bindDouble(5, min_long); bindDouble(6, max_long)
      bindDouble(7, userMapFeatureAdapter.updated_atAdapter.encode(updated_at)); bindString(8, id)
    }
    notifyQueries(-1101938244) { emit -> emit("userMapFeature") }
    return result
  }

  /** Deletes a feature and takes it out of every collection. */
  public fun delete(id: String) {
    // The row goes first, then its links. The link delete has the same identifier and SQL as
    // UserCollectionQueries.deleteFeatureFromAll.
    deleteById(id)
    driver.execute(-1882029713, "DELETE FROM userCollectionFeature WHERE feature_id = ?", 1) { bindString(0, id) }
    // Notifies userCollectionFeature so collection feature lists and counts rerun once the links
    // are gone.
    notifyQueries(-1882029713) { emit -> emit("userCollectionFeature") }
  }

  /** A feature drawn on this device: no version and no geometry version until the server has it. */
  public fun insertLocal(
    id: String,
    type: String,
    source: String,
    name: String,
    notes: String?,
    color: String?,
    icon: String?,
    hidden: Boolean,
    owner: String,
    role: String,
    geometry: String?,
    center_lat: Double?,
    center_long: Double?,
    min_lat: Double?,
    max_lat: Double?,
    min_long: Double?,
    max_long: Double?,
    created_at: Instant,
    updated_at: Instant,
  ): QueryResult<Long> {
    // version and geometry_version are literal NULLs and last_viewed_at is left out, so bind
    // indices 0 to 18 cover only the nineteen placeholders and skip those columns.
    val result = driver.execute(-908845900,
        "INSERT INTO userMapFeature(\n    id, version, type, source, name, notes, color, icon, hidden, owner, role, geometry,\n    geometry_version, center_lat, center_long, min_lat, max_lat, min_long, max_long,\n    created_at, updated_at\n)\nVALUES (?, NULL, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, NULL, ?, ?, ?, ?, ?, ?, ?, ?)", 19) {
      bindString(0, id)
      bindString(1, type)
      bindString(2, source)
      bindString(3, name)
      bindString(4, notes)
      bindString(5, color)
      bindString(6, icon)
      // hidden comes from the caller here, whereas UserCollectionQueries.insertLocal always stores
      // 0.
      bindBoolean(7, hidden)
      bindString(8, owner)
      bindString(9, role)
      bindString(10, geometry)
      bindDouble(11, center_lat)
      bindDouble(12, center_long)
      bindDouble(13, min_lat)
      bindDouble(14, max_lat)
      bindDouble(15, min_long)
      bindDouble(16, max_long)
      bindDouble(17, userMapFeatureAdapter.created_atAdapter.encode(created_at))
      bindDouble(18, userMapFeatureAdapter.updated_atAdapter.encode(updated_at))
    }
    notifyQueries(-908845900) { emit ->
      emit("userMapFeature")
    }
    return result
  }

  /**
   * The server's copy of a feature, replacing the stored row; the local last view is carried over.
   */
  public fun upsertRemote(
    id: String,
    version: String?,
    type: String,
    source: String,
    name: String,
    notes: String?,
    color: String?,
    icon: String?,
    hidden: Boolean,
    owner: String,
    role: String,
    geometry: String?,
    geometry_version: Long?,
    center_lat: Double?,
    center_long: Double?,
    min_lat: Double?,
    max_lat: Double?,
    min_long: Double?,
    max_long: Double?,
    created_at: Instant,
    updated_at: Instant,
  ): QueryResult<Long> {
    // OR REPLACE removes a conflicting row and inserts this one whole, so without the trailing
    // subquery last_viewed_at would be lost. The subquery is evaluated as part of VALUES before
    // the replace, so it reads the old row's value, and it yields NULL for a feature not yet
    // stored.
    val result = driver.execute(1566914320,
        "INSERT OR REPLACE INTO userMapFeature(\n    id, version, type, source, name, notes, color, icon, hidden, owner, role, geometry,\n    geometry_version, center_lat, center_long, min_lat, max_lat, min_long, max_long,\n    created_at, updated_at, last_viewed_at\n)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,\n    (SELECT last_viewed_at FROM userMapFeature WHERE id = ?))", 22) {
      // id is bound twice, at 0 as the row's id and at 21 for the subquery's WHERE; both bindings
      // take the same argument.
      bindString(0, id)
      bindString(1, version)
      bindString(2, type)
      bindString(3, source)
      bindString(4, name)
      bindString(5, notes)
      bindString(6, color)
      bindString(7, icon)
      bindBoolean(8, hidden)
      bindString(9, owner)
      bindString(10, role)
      bindString(11, geometry)
      bindLong(12, geometry_version)
      bindDouble(13, center_lat)
      bindDouble(14, center_long)
      bindDouble(15, min_lat)
      bindDouble(16, max_lat)
      bindDouble(17, min_long)
      bindDouble(18, max_long)
      bindDouble(19, userMapFeatureAdapter.created_atAdapter.encode(created_at))
      bindDouble(20, userMapFeatureAdapter.updated_atAdapter.encode(updated_at))
      bindString(21, id)
    }
    notifyQueries(1566914320) { emit ->
      emit("userMapFeature")
    }
    return result
  }

  /**
   * Edits the user-facing fields and bumps updated_at. version is left as it is, so this call
   * alone does not make the feature appear in selectUnsynced.
   */
  public fun updateDetails(
    name: String,
    notes: String?,
    color: String?,
    icon: String?,
    updated_at: Instant,
    id: String,
  ): QueryResult<Long> {
    val result = driver.execute(488095422,
        "UPDATE userMapFeature\nSET name = ?, notes = ?, color = ?, icon = ?, updated_at = ?\nWHERE id = ?", 6) {
      bindString(0, name)
      bindString(1, notes)
      bindString(2, color)
      bindString(3, icon)
      bindDouble(4, userMapFeatureAdapter.updated_atAdapter.encode(updated_at))
      bindString(5, id)
    }
    notifyQueries(488095422) { emit ->
      emit("userMapFeature")
    }
    return result
  }

  /** The version the server gave an uploaded feature. */
  public fun setVersion(version: String?, id: String): QueryResult<Long> {
    // Passing null or an empty string makes the feature unsynced again, since selectUnsynced
    // matches both.
    val result = driver.execute(-1993853063, "UPDATE userMapFeature SET version = ? WHERE id = ?", 2) {
      bindString(0, version)
      bindString(1, id)
    }
    notifyQueries(-1993853063) { emit ->
      emit("userMapFeature")
    }
    return result
  }

  /**
   * Hiding or showing a feature bumps updated_at, which can raise its touched_at in recents.
   */
  public fun setHidden(hidden: Boolean, updated_at: Instant, id: String): QueryResult<Long> {
    val result = driver.execute(-836349522, "UPDATE userMapFeature SET hidden = ?, updated_at = ? WHERE id = ?", 3) {
      bindBoolean(0, hidden)
      bindDouble(1, userMapFeatureAdapter.updated_atAdapter.encode(updated_at))
      bindString(2, id)
    }
    notifyQueries(-836349522) { emit ->
      emit("userMapFeature")
    }
    return result
  }

  /**
   * Only last_viewed_at changes, so viewing moves a feature up recents without altering version or
   * updated_at. For example, created 100, updated 120 and viewed 500 give touched_at 500.
   */
  public fun setLastViewed(last_viewed_at: Instant, id: String): QueryResult<Long> {
    val result = driver.execute(1142028862, "UPDATE userMapFeature SET last_viewed_at = ? WHERE id = ?", 2) {
      bindDouble(0, userMapFeatureAdapter.last_viewed_atAdapter.encode(last_viewed_at))
      bindString(1, id)
    }
    notifyQueries(1142028862) { emit ->
      emit("userMapFeature")
    }
    return result
  }

  /**
   * Deletes only the row; its collection links remain, unlike with delete.
   */
  public fun deleteById(id: String): QueryResult<Long> {
    val result = driver.execute(2015742811, "DELETE FROM userMapFeature WHERE id = ?", 1) {
      bindString(0, id)
    }
    notifyQueries(2015742811) { emit ->
      emit("userMapFeature")
    }
    return result
  }

  /** Removes the features the server has, keeping those made here and not yet uploaded. */
  public fun deleteSynced(): QueryResult<Long> {
    // Uses the same LENGTH test as for collections, so NULL and '' versions survive. Links to the
    // deleted features are not removed here.
    val result = driver.execute(551592218, "DELETE FROM userMapFeature WHERE LENGTH(version) > 0", 0)
    notifyQueries(551592218) { emit ->
      emit("userMapFeature")
    }
    return result
  }

  /** Marks every feature as not yet on the server (another account signs in). */
  public fun removeVersions(): QueryResult<Long> {
    // Afterwards every feature is unsynced and deleteSynced removes none; geometry_version keeps
    // its value.
    val result = driver.execute(-271433132, "UPDATE userMapFeature SET version = NULL, role = ''", 0)
    notifyQueries(-271433132) { emit ->
      emit("userMapFeature")
    }
    return result
  }
}
