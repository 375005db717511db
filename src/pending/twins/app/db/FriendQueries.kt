/*
 * Wraps a SQL driver with the friend statements. One inserts into friendship and notifies
 * listeners. The others read friend rows, either all of them or for a set of ids, with the same
 * column mapping.
 */
package app.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class FriendQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun insertFriend(friend_id: String) {
    driver.execute(
      identifier = -1626137687,
      sql = """INSERT OR IGNORE INTO friendship(friend_id) VALUES (?)""",
      parameters = 1,
    ) {
      bindString(0, friend_id)
    }
    // Emitting friendship re-runs the queries listening on that table. This happens even when OR
    // IGNORE skipped a friend_id that was already present.
    notifyQueries(-1626137687) { emit ->
      emit("friendship")
    }
  }

  public fun selectAllFriends(): Query<Friend> = selectAllFriends(::Friend)

  /**
   * Columns 0 to 2 are asserted non-null, so a NULL id, name or short_name throws. avatar and
   * has_premium pass through as nullable values.
   */
  public fun <T : Any> selectAllFriends(mapper: (
    id: String,
    name: String,
    short_name: String,
    avatar: String?,
    has_premium: Long?,
  ) -> T): Query<T> = Query(-1903316178, arrayOf("friend"), driver, "Friend.sq", "selectAll",
      """SELECT friend.id, friend.name, friend.short_name, friend.avatar, friend.has_premium FROM friend""") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4)
    )
  }

  public fun selectFriendsByIds(id: Collection<String>): Query<Friend> {
    return selectFriendsByIds(id, ::Friend)
  }

  public fun <T : Any> selectFriendsByIds(id: Collection<String>, mapper: (
    id: String,
    name: String,
    short_name: String,
    avatar: String?,
    has_premium: Long?,
  ) -> T): Query<T> = FriendIdsQuery(this, id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getLong(4)
    )
  }
}
