/*
 * Selects friend rows whose id is in a given collection, mapping each row with the supplied mapper
 * and subscribing listeners to changes on the friend table.
 */
package app.activity3

import app.result.Value2
import db.query.Query
import flow.stages.QueryListener
import sql.SqlCursor
import sqlutil.ActivityDatabase

class FriendSelectByIdsQuery<out T : Any>(
    val database: FriendQueries2,
    val id: Collection<String>,
    mapper: (SqlCursor) -> T
) : Query<T>(mapper) {
    override fun addListener(listener: QueryListener) {
        database.driver.addListener("friend", listener = listener)
    }

    override fun removeListener(listener: QueryListener) {
        database.driver.removeListener("friend", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> Value2<R>): Value2<R> {
        // Placeholder text is built for exactly id.size parameters so the IN list matches the
        // bound values.
        val queries = ActivityDatabase.placeholders(id.size)
        return database.driver.executeQuery(null, "SELECT friend.id, friend.name, friend.short_name, friend.avatar, friend.has_premium FROM friend WHERE id IN $queries", mapper, id.size) {
            // Binds ids at zero-based indices in the collection's iteration order, one per
            // placeholder.
            id.forEachIndexed { index, id_ ->
                bindString2(index, id_)
            }
        }
    }

    override fun toString(): String = "Friend.sq:selectByIds"
}
