/*
 * Builds the queries for the friend table on the driver inherited from BaseQueries.
 */
package app.activity3

import base.BaseQueries
import querying.QueryFactory
import runtime.Query
import sql.SqlDriver

class FriendQueries(driver: SqlDriver) : BaseQueries(driver) {
    /**
     * Registers the query under the table name friend and maps its rows with
     * QueryResultMapper(17), whose column indices 0 to 4 follow this SELECT list.
     */
    fun selectAllFriends(): Query<*> {
        return QueryFactory.create(
            -1903316178,
            arrayOf("friend"),
            driver,
            "Friend.sq",
            "selectAll",
            "SELECT friend.id, friend.name, friend.short_name, friend.avatar, friend.has_premium FROM friend",
            QueryResultMapper(17),
        )
    }

    /**
     * Hands the ids to FriendsByIdQuery together with kind 18, which reads columns as kind 17
     * does.
     */
    fun selectByIds(id: Collection<String>): Query<*> {
        return FriendsByIdQuery(this, id, QueryResultMapper(18))
    }
}
