/*
 * Runs the SQL for the friend and friendship tables through a SqlDriver and turns each cursor row
 * into a Friend or into a value built by a caller's mapper. Reads come back as Query objects that
 * re-run when a write notifies a table they listen to. Writes to friend emit "friend", writes to
 * friendship emit "friendship", and selectFriends listens to both. Statements with fixed SQL pass
 * an integer key that the driver can cache them under. Statements whose placeholder count follows
 * a collection pass null, and their text is rebuilt on each run.
 */
package com.zalmetix.slopes.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Queries of the friend table (Friend.sq). Every write notifies "friend", so live queries on the
 * table re-run.
 */
public class FriendQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Column indexes 0 to 4 follow the SELECT list order. Every column except avatar is asserted
   * non-null, so a NULL in any of them throws while mapping. The query listens only to "friend",
   * and rows are sorted by name ignoring ASCII case.
   */
  public fun <T : Any> selectAll(mapper: (
    id: String,
    name: String,
    short_name: String,
    avatar: String?,
    has_premium: Boolean,
  ) -> T): Query<T> = Query(-1403566567, arrayOf("friend"), driver, "Friend.sq", "selectAll",
      """SELECT friend.id, friend.name, friend.short_name, friend.avatar, friend.has_premium FROM friend ORDER BY name COLLATE NOCASE""") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getBoolean(4)!!
    )
  }

  /**
   * Passing the Friend constructor as the mapper turns each row straight into the data class.
   */
  public fun selectAll(): Query<Friend> = selectAll(::Friend)

  /**
   * Uses the same column mapping as selectAll; SelectByIdQuery holds the SQL and binds this id
   * each time the query runs.
   */
  public fun <T : Any> selectById(id: String, mapper: (
    id: String,
    name: String,
    short_name: String,
    avatar: String?,
    has_premium: Boolean,
  ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getBoolean(4)!!
    )
  }

  public fun selectById(id: String): Query<Friend> = selectById(id, ::Friend)

  /**
   * Returns the rows whose id appears in the collection, so an empty collection yields no rows. An
   * id listed twice still returns its row only once, because IN tests membership.
   */
  public fun <T : Any> selectByIds(id: Collection<String>, mapper: (
    id: String,
    name: String,
    short_name: String,
    avatar: String?,
    has_premium: Boolean,
  ) -> T): Query<T> = SelectByIdsQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getBoolean(4)!!
    )
  }

  public fun selectByIds(id: Collection<String>): Query<Friend> = selectByIds(id, ::Friend)

  /**
   * Stores a friend, replacing the row with the same id.
   */
  public fun insertOrReplace(
    id: String,
    name: String,
    short_name: String,
    avatar: String?,
    has_premium: Boolean,
  ): QueryResult<Long> {
    val result = driver.execute(2035650732, """INSERT OR REPLACE INTO friend(id, name, short_name, avatar, has_premium)
VALUES (?, ?, ?, ?, ?)""", 5) {
      bindString(0, id)
      bindString(1, name)
      bindString(2, short_name)
      // A null avatar is bound as SQL NULL, which selectAll reads back as null.
      bindString(3, avatar)
      bindBoolean(4, has_premium)
    }
    // The notification follows the execute, so listening queries re-read the table after the row
    // has changed.
    notifyQueries(2035650732) { emit ->
      emit("friend")
    }
    return result
  }

  public fun deleteById(
    id: String,
  ): QueryResult<Long> {
    val result = driver.execute(-1435271287, """DELETE FROM friend WHERE id = ?""", 1) {
      bindString(0, id)
    }
    notifyQueries(-1435271287) { emit ->
      emit("friend")
    }
    return result
  }

  /**
   * Removes every friend whose id is not listed; an empty list removes them all.
   */
  public fun deleteAllExcept(
    id: Collection<String>,
  ): QueryResult<Long> {
    // For three ids this yields "(?, ?, ?)", bound at indexes 0 to 2 below. The count varies per
    // call, so null is passed as the statement key and the driver does not cache this text.
    val idIndexes = createArguments(count = id.size)
    val result = driver.execute(null, """DELETE FROM friend WHERE id NOT IN $idIndexes""", 0 + id.size) {
      id.forEachIndexed { index, value ->
        bindString(index + 0, value)
      }
    }
    // Only "friend" is emitted, so selectFriendIds, which listens to friendship alone, is not
    // re-run by this delete.
    notifyQueries(-1185577789) { emit ->
      emit("friend")
    }
    return result
  }

  /** The user's friends (the friendship rows joined with their friend rows), by name. */
  public fun selectFriends(): Query<Friend> = Query(1875244194, arrayOf("friendship", "friend"), driver,
      "Friend.sq", "selectFriends",
      """
      |SELECT friend.id, friend.name, friend.short_name, friend.avatar, friend.has_premium
      |FROM friendship
      |JOIN friend ON friend.id = friendship.friend_id
      |ORDER BY friend.name COLLATE NOCASE
      """.trimMargin()) { cursor ->
    Friend(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getBoolean(4)!!
    )
  }

  /**
   * Listens only to "friendship", so changing a friend row never re-runs this query.
   */
  public fun selectFriendIds(): Query<String> = Query(-1776631033, arrayOf("friendship"), driver,
      "Friend.sq", "selectFriendIds", "SELECT friend_id FROM friendship") { cursor -> cursor.getString(0)!! }

  public fun insertFriendship(friend_id: String): QueryResult<Long> {
    // OR IGNORE skips a row that would break a table constraint instead of throwing, and the
    // returned row count is then 0.
    val result = driver.execute(-1356190361, "INSERT OR IGNORE INTO friendship(friend_id)\nVALUES (?)", 1) {
      bindString(0, friend_id)
    }
    notifyQueries(-1356190361) { emit ->
      emit("friendship")
    }
    return result
  }

  public fun deleteFriendship(friend_id: String): QueryResult<Long> {
    val result = driver.execute(-707277669, "DELETE FROM friendship WHERE friend_id = ?", 1) {
      bindString(0, friend_id)
    }
    notifyQueries(-707277669) { emit ->
      emit("friendship")
    }
    return result
  }

  public fun deleteAllFriendships(): QueryResult<Long> {
    // Clears every friendship row and leaves the friend rows. It notifies only "friendship".
    val result = driver.execute(1927252443, "DELETE FROM friendship", 0)
    notifyQueries(1927252443) { emit ->
      emit("friendship")
    }
    return result
  }

  public fun deleteAll(): QueryResult<Long> {
    // Only "friend" is emitted; selectFriends still re-runs because it listens to both tables.
    val result = driver.execute(-46300406, """DELETE FROM friend""", 0)
    notifyQueries(-46300406) { emit ->
      emit("friend")
    }
    return result
  }

  private inner class SelectByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registering on "friend" ties this query to the notifyQueries calls made by the writes above.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("friend", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("friend", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-560849318, """SELECT friend.id, friend.name, friend.short_name, friend.avatar, friend.has_premium FROM friend WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Friend.sq:selectById"
  }

  private inner class SelectByIdsQuery<out T : Any>(
    public val id: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("friend", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("friend", listener = listener)
    }

    /**
     * Placeholders are built from the collection's size on every run. For example, two ids give
     * "(?, ?)", bound at indexes 0 and 1.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val idIndexes = createArguments(count = id.size)
      return driver.executeQuery(null, """SELECT friend.id, friend.name, friend.short_name, friend.avatar, friend.has_premium FROM friend WHERE id IN $idIndexes""", mapper, 0 + id.size) {
        id.forEachIndexed { index, value ->
          bindString(index + 0, value)
        }
      }
    }

    override fun toString(): String = "Friend.sq:selectByIds"
  }
}
