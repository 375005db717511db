/*
 * Maps userCollection rows to UserCollection and keeps the userCollectionFeature link rows that
 * order a collection's map features. Each read is a query listening on the tables it names, and
 * each write ends by notifying the one table it changed, so those queries rerun;
 * selectCollectionsForList listens on both tables. Sync state lives in version: NULL or '' means
 * made here and not uploaded, anything longer means the server has it, and selectUnsynced,
 * deleteSynced and removeVersions all rely on that split. The list's touched_at is the largest of
 * the created, updated and last-viewed times, with a missing view counted as 0, and it is returned
 * as the raw stored Double.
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
 * Queries of the userCollection table and of userCollectionFeature, which places map features in
 * a collection by position (UserCollection.sq).
 */
public class UserCollectionQueries(
  driver: SqlDriver,
  private val userCollectionAdapter: UserCollection.Adapter,
) : CollectionFeatureQueries(driver) {
  /**
   * Hands the three time adapters to the CollectionFeatureQueries base as a TripleQueryHolder. The
   * casts to ColumnAdapter<Any, Any> are unchecked, hence the suppression. A new holder is built
   * on each read of the property.
   */
  @Suppress("UNCHECKED_CAST")
  override val payload: Any? get() = app.db.TripleQueryHolder(
      userCollectionAdapter.created_atAdapter as ColumnAdapter<Any, Any>,
      userCollectionAdapter.updated_atAdapter as ColumnAdapter<Any, Any>,
      userCollectionAdapter.last_viewed_atAdapter as ColumnAdapter<Any, Any>)

  /**
   * This column list is shared by every full-row select, and its order fixes the cursor indices
   * map reads. A column added here must be read at the same index there.
   */
  private val columns = "userCollection.id, userCollection.version, userCollection.name, userCollection.notes, userCollection.hidden, userCollection.owner, userCollection.role, userCollection.created_at, userCollection.updated_at, userCollection.last_viewed_at"

  /**
   * version, notes and last_viewed_at may be NULL, and a NULL last_viewed_at stays null instead of
   * being decoded. Every other column is asserted non-null with !!, so a NULL there throws.
   */
  private fun map(cursor: SqlCursor): UserCollection = UserCollection(
    cursor.getString(0)!!,
    cursor.getString(1),
    cursor.getString(2)!!,
    cursor.getString(3),
    cursor.getBoolean(4)!!,
    cursor.getString(5)!!,
    cursor.getString(6)!!,
    userCollectionAdapter.created_atAdapter.decode(cursor.getDouble(7)!!),
    userCollectionAdapter.updated_atAdapter.decode(cursor.getDouble(8)!!),
    cursor.getDouble(9)?.let { userCollectionAdapter.last_viewed_atAdapter.decode(it) },
  )

  /**
   * Sorted by name. Because it listens on userCollection, every write below that emits that table
   * makes it rerun.
   */
  public fun selectAll(): Query<UserCollection> = Query(-1612960322, arrayOf("userCollection"), driver,
      "UserCollection.sq", "selectAll", "SELECT $columns FROM userCollection ORDER BY name") { map(it) }

  /**
   * The id is the only bound parameter; an unknown id gives an empty result rather than an error.
   */
  public fun selectById(id: String): Query<UserCollection> = BoundQuery(1406950541, arrayOf("userCollection"),
      driver, "UserCollection.sq", "selectById", "SELECT $columns FROM userCollection WHERE id = ?", 1,
      { bindString(0, id) }) { map(it) }

  /** [selectById] under the name the library list reads. */
  public fun collectionById(id: String): Query<UserCollection> = selectById(id)

  /** A row counts as unsynced when version is NULL or an empty string; both forms are matched. */
  public fun selectUnsynced(): Query<UserCollection> = Query(1319015761, arrayOf("userCollection"), driver,
      "UserCollection.sq", "selectUnsynced",
      "SELECT $columns FROM userCollection WHERE version IS NULL OR version = ''") { map(it) }

  /**
   * The SQL text changes with version. With null it reads version IS ?, which binds NULL and
   * matches a NULL version, whereas version = NULL is never true. The identifier is null because
   * this query has two texts, so the driver does not cache one prepared statement for both. For
   * example, ("c1", null) is true for c1 with a NULL version but false for c1 with ''.
   */
  public fun existsForVersion(id: String, version: String?): Query<Boolean> = BoundQuery(null,
      arrayOf("userCollection"), driver, "UserCollection.sq", "existsForVersion",
      "SELECT EXISTS(SELECT 1 FROM userCollection WHERE id = ? AND version ${if (version == null) "IS" else "="} ?)",
      2, { bindString(0, id); bindString(1, version) }) { cursor -> cursor.getBoolean(0)!! }

  /**
   * Counts every row, synced or not.
   */
  public fun countCollections(): Query<Long> = Query(2099507304, arrayOf("userCollection"), driver,
      "UserCollection.sq", "countCollections", "SELECT COUNT(*) FROM userCollection") { cursor -> cursor.getLong(0)!! }

  /**
   * There is no ORDER BY, so names come back in whatever order SQLite returns them.
   */
  public fun selectNames(): Query<String> = Query(-557975798, arrayOf("userCollection"), driver,
      "UserCollection.sq", "selectNames", "SELECT name FROM userCollection") { cursor -> cursor.getString(0)!! }

  /** The ids of the features in a collection, in their stored order. */
  public fun selectFeatureIds(collection_id: String): Query<String> = BoundQuery(-1223476406,
      arrayOf("userCollectionFeature"), driver, "UserCollection.sq", "selectFeatureIds",
      "SELECT feature_id FROM userCollectionFeature WHERE collection_id = ? ORDER BY position", 1,
      { bindString(0, collection_id) }) { cursor -> cursor.getString(0)!! }

  /** The collections with their feature counts, for the library's list. */
  public fun selectCollectionsForList(): Query<app.db.CollectionListItem> = Query(-306574570,
      arrayOf("userCollection", "userCollectionFeature"), driver, "UserCollection.sq", "selectCollectionsForList",
      "SELECT c.id, c.name, c.hidden, c.created_at, MAX(c.created_at, c.updated_at, COALESCE(c.last_viewed_at, 0)) AS touched_at, (SELECT COUNT(*) FROM userCollectionFeature f WHERE f.collection_id = c.id) AS feature_count FROM userCollection c ORDER BY c.name") { c ->
    app.db.CollectionListItem(c.getString(0)!!, c.getString(1)!!, c.getBoolean(2)!!,
        userCollectionAdapter.created_atAdapter.decode(c.getDouble(3)!!), c.getDouble(4), c.getLong(5)!!)
  }

  /** The ids of the collections a feature is in. */
  public fun selectForFeature(feature_id: String): Query<String> = BoundQuery(-1420355012, arrayOf("userCollectionFeature"),
      driver, "UserCollection.sq", "selectForFeature", "SELECT collection_id FROM userCollectionFeature WHERE feature_id = ?", 1,
      { bindString(0, feature_id) }) { c -> c.getString(0)!! }

  /**
   * Runs the same query as selectFeatureIds, ordered by position, under a second name.
   */
  public fun selectForCollection(collection_id: String): Query<String> = selectFeatureIds(collection_id)

  /**
   * Returns only id and name, sorted by name, as SelectAllNamed rows.
   */
  public fun selectAllNamed(): Query<app.db.SelectAllNamed> = Query(-1018931417, arrayOf("userCollection"), driver,
      "UserCollection.sq", "selectAllNamed", "SELECT id, name FROM userCollection ORDER BY name") { c ->
    app.db.SelectAllNamed(c.getString(0)!!, c.getString(1)!!)
  }

  /**
   * Joins each link to its collection's name; ordering by feature_id and then position keeps a
   * feature's collections together. A link whose collection_id matches no collection is dropped by
   * the inner join.
   */
  public fun selectCollectionNamesByFeature(): Query<app.db.SelectCollectionNamesByFeature> = Query(1567930458,
      arrayOf("userCollection", "userCollectionFeature"), driver, "UserCollection.sq", "selectCollectionNamesByFeature",
      "SELECT f.feature_id, c.name FROM userCollectionFeature f JOIN userCollection c ON c.id = f.collection_id ORDER BY f.feature_id, f.position") { c ->
    app.db.SelectCollectionNamesByFeature(c.getString(0)!!, c.getString(1)!!)
  }

  /** Makes [featureIds], in this order, the features of a collection. */
  public fun setFeatures(collection_id: String, featureIds: List<String>) {
    // Clearing first drops links to features no longer in the list, so the new positions are
    // written onto an empty set.
    deleteFeaturesOfCollection(collection_id)
    // Positions follow list indices: ["a", "b", "c"] stores a at 0, b at 1 and c at 2, which
    // selectFeatureIds reads back through ORDER BY position.
    featureIds.forEachIndexed { i, id -> insertFeature(collection_id, id, i.toLong()) }
  }

  /** Deletes a collection and its feature links. */
  public fun delete(id: String) {
    // Removes the links and then the row; each step notifies only its own table's queries.
    deleteFeaturesOfCollection(id)
    deleteById(id)
  }

  /** A collection made on this device: no version until the server has it, shown, not yet viewed. */
  public fun insertLocal(
    id: String,
    name: String,
    notes: String?,
    owner: String,
    role: String,
    created_at: Instant,
    updated_at: Instant,
  ): QueryResult<Long> {
    // version is written as a literal NULL and hidden as 0, so a new row is unsynced and shown.
    // last_viewed_at is not in the column list, so this statement gives it no value of its own.
    val result = driver.execute(-878018672,
        "INSERT INTO userCollection(id, version, name, notes, hidden, owner, role, created_at, updated_at)\nVALUES (?, NULL, ?, ?, 0, ?, ?, ?, ?)", 7) {
      // Bind indices count only the seven ? placeholders, so past the literals NULL and 0 they run
      // from 0 to 6 rather than matching column positions.
      bindString(0, id)
      bindString(1, name)
      bindString(2, notes)
      bindString(3, owner)
      bindString(4, role)
      // Times are encoded to Doubles by the same adapters map decodes with.
      bindDouble(5, userCollectionAdapter.created_atAdapter.encode(created_at))
      bindDouble(6, userCollectionAdapter.updated_atAdapter.encode(updated_at))
    }
    // Queries listening on userCollection rerun; queries that list only userCollectionFeature do
    // not.
    notifyQueries(-878018672) { emit ->
      emit("userCollection")
    }
    return result
  }

  /** A collection from the server; a row with the same id is left as it is. */
  public fun insertOrIgnore(
    id: String,
    version: String?,
    name: String,
    notes: String?,
    hidden: Boolean,
    owner: String,
    role: String,
    created_at: Instant,
    updated_at: Instant,
  ): QueryResult<Long> {
    // OR IGNORE turns a constraint conflict into a skipped row instead of an error. last_viewed_at
    // is not among the inserted columns.
    val result = driver.execute(-2141064368,
        "INSERT OR IGNORE INTO userCollection(id, version, name, notes, hidden, owner, role, created_at, updated_at)\nVALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", 9) {
      bindString(0, id)
      // A null version stores the row as unsynced, and selectUnsynced will then return it.
      bindString(1, version)
      bindString(2, name)
      bindString(3, notes)
      bindBoolean(4, hidden)
      bindString(5, owner)
      bindString(6, role)
      bindDouble(7, userCollectionAdapter.created_atAdapter.encode(created_at))
      bindDouble(8, userCollectionAdapter.updated_atAdapter.encode(updated_at))
    }
    notifyQueries(-2141064368) { emit ->
      emit("userCollection")
    }
    return result
  }

  /** The server's copy of a collection; last_viewed_at stays local. */
  public fun update(
    version: String?,
    name: String,
    notes: String?,
    hidden: Boolean,
    owner: String,
    role: String,
    created_at: Instant,
    updated_at: Instant,
    id: String,
  ): QueryResult<Long> {
    // last_viewed_at is absent from the SET list, so the local last view survives the server's
    // copy. An id with no row changes nothing.
    val result = driver.execute(69602987,
        "UPDATE userCollection\nSET version = ?,\n    name = ?,\n    notes = ?,\n    hidden = ?,\n    owner = ?,\n    role = ?,\n    created_at = ?,\n    updated_at = ?\nWHERE id = ?", 9) {
      // Parameters are bound in placeholder order, which is why id, used by WHERE, comes last both
      // in the SQL and among the method's arguments.
      bindString(0, version)
      bindString(1, name)
      bindString(2, notes)
      bindBoolean(3, hidden)
      bindString(4, owner)
      bindString(5, role)
      bindDouble(6, userCollectionAdapter.created_atAdapter.encode(created_at))
      bindDouble(7, userCollectionAdapter.updated_atAdapter.encode(updated_at))
      bindString(8, id)
    }
    notifyQueries(69602987) { emit ->
      emit("userCollection")
    }
    return result
  }

  /**
   * hidden and updated_at change together, so hiding or showing a collection also raises its
   * touched_at in the list.
   */
  public fun setHidden(hidden: Boolean, updated_at: Instant, id: String): QueryResult<Long> {
    val result = driver.execute(1286585226, "UPDATE userCollection SET hidden = ?, updated_at = ? WHERE id = ?", 3) {
      bindBoolean(0, hidden)
      bindDouble(1, userCollectionAdapter.updated_atAdapter.encode(updated_at))
      bindString(2, id)
    }
    notifyQueries(1286585226) { emit ->
      emit("userCollection")
    }
    return result
  }

  /**
   * Only last_viewed_at changes; version and updated_at stay, so viewing neither makes the row
   * unsynced nor counts as an edit, yet it can raise touched_at. For example, stored times created
   * 100, updated 200 and viewed 300 give touched_at 300.
   */
  public fun setLastViewed(last_viewed_at: Instant, id: String): QueryResult<Long> {
    val result = driver.execute(702223898, "UPDATE userCollection SET last_viewed_at = ? WHERE id = ?", 2) {
      bindDouble(0, userCollectionAdapter.last_viewed_atAdapter.encode(last_viewed_at))
      bindString(1, id)
    }
    notifyQueries(702223898) { emit ->
      emit("userCollection")
    }
    return result
  }

  /** Places a feature in a collection at [position]; a feature already there moves. */
  public fun insertFeature(collection_id: String, feature_id: String, position: Long): QueryResult<Long> {
    // OR REPLACE swaps a conflicting link for this one instead of failing. Only
    // userCollectionFeature is notified, so queries listening solely on userCollection do not
    // rerun.
    val result = driver.execute(-1006434178,
        "INSERT OR REPLACE INTO userCollectionFeature(collection_id, feature_id, position)\nVALUES (?, ?, ?)", 3) {
      bindString(0, collection_id)
      bindString(1, feature_id)
      bindLong(2, position)
    }
    notifyQueries(-1006434178) { emit ->
      emit("userCollectionFeature")
    }
    return result
  }

  /**
   * Removes every link of one collection. An id with no links deletes nothing and is not an error.
   */
  public fun deleteFeaturesOfCollection(collection_id: String): QueryResult<Long> {
    val result = driver.execute(1708350052, "DELETE FROM userCollectionFeature WHERE collection_id = ?", 1) {
      bindString(0, collection_id)
    }
    notifyQueries(1708350052) { emit ->
      emit("userCollectionFeature")
    }
    return result
  }

  /**
   * Takes one feature out of every collection. UserMapFeatureQueries.delete runs the same
   * statement under the same identifier.
   */
  public fun deleteFeatureFromAll(feature_id: String): QueryResult<Long> {
    val result = driver.execute(-1882029713, "DELETE FROM userCollectionFeature WHERE feature_id = ?", 1) {
      bindString(0, feature_id)
    }
    notifyQueries(-1882029713) { emit ->
      emit("userCollectionFeature")
    }
    return result
  }

  /**
   * Deletes only the collection row. Its links remain until deleteFeaturesOfCollection or
   * deleteOrphanedFeatureLinks removes them.
   */
  public fun deleteById(id: String): QueryResult<Long> {
    val result = driver.execute(-892756737, "DELETE FROM userCollection WHERE id = ?", 1) {
      bindString(0, id)
    }
    notifyQueries(-892756737) { emit ->
      emit("userCollection")
    }
    return result
  }

  /** Removes the collections the server has, keeping those made here and not yet uploaded. */
  public fun deleteSynced(): QueryResult<Long> {
    // LENGTH(NULL) is NULL and LENGTH('') is 0, and neither is above 0, so both unsynced forms
    // survive. A version "v3" has length 2 and is deleted. Links of the deleted rows stay behind.
    val result = driver.execute(-600459842, "DELETE FROM userCollection WHERE LENGTH(version) > 0", 0)
    notifyQueries(-600459842) { emit ->
      emit("userCollection")
    }
    return result
  }

  /**
   * NOT IN against the current ids catches links left behind by deleteSynced or deleteById, so it
   * removes them only when run after those deletes.
   */
  public fun deleteOrphanedFeatureLinks(): QueryResult<Long> {
    val result = driver.execute(-1592517467,
        "DELETE FROM userCollectionFeature WHERE collection_id NOT IN (SELECT id FROM userCollection)", 0)
    notifyQueries(-1592517467) { emit ->
      emit("userCollectionFeature")
    }
    return result
  }

  /** Marks every collection as not yet on the server (another account signs in). */
  public fun removeVersions(): QueryResult<Long> {
    // Clearing version makes every row unsynced: selectUnsynced afterwards returns all of them and
    // deleteSynced removes none. role becomes the empty string, since map reads that column as
    // non-null.
    val result = driver.execute(-711238096, "UPDATE userCollection SET version = NULL, role = ''", 0)
    notifyQueries(-711238096) { emit ->
      emit("userCollection")
    }
    return result
  }
}
