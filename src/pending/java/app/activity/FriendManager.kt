package app.activity

import app.cancel.ZeroArgFunction
import app.database.DatabaseDriver
import app.db.Activity2
import app.db.Friend
import app.db.FriendQueries
import app.db.RowMapper
import app.db.TripQueries
import app.events.EventSubject
import app.guide.LambdaHandler
import app.sqlquery.createQuery
import app.tasks.TaskAction
import app.transactions.inTransaction
import app.transactions.inTransactionWithResult
import com.zalmetix.slopes.vo.OnlineFriend

class FriendManager(
    val friendQueries: FriendQueries,
    val tripQueries: TripQueries,
    val session: UserStore
) : FriendStore {

    val subject = EventSubject<Boolean>()

    fun insertFriend(friend: OnlineFriend): Unit = with(friend) {
        // Falls back to the full name when no short name is given.
        val resolvedShortName = shortName ?: name
        inTransaction(
            friendQueries,
            InsertFriendAction(friendQueries, name, resolvedShortName, avatarUrl, hasPremium, id)
        )
    }

    fun sortFriendsByIds(ids: List<String>): List<Friend> {
        // With duplicate ids, indexOf keeps the first position. Results follow the caller's order:
        // ids [b, a] return b before a. Ids with no row are simply absent.
        val positions = ids.associateWith { ids.indexOf(it) }
        return friendQueries.selectFriendsByIds(ids).executeAsList().sortedBy { positions[it.id] }
    }

    fun addNewFriends(people: List<OnlineFriend>) {
        // The current user is never stored as their own friend.
        val others = people.filterNot { session.isCurrentUser(it.id) }
        if (others.isEmpty())
            return
        // Read before the insert so that new friends can be told apart afterwards.
        val existingFriendIds = friendQueries.selectFriendsByIds(others.map { it.id })
            .executeAsList()
            .mapTo(mutableSetOf()) { it.id }
        inTransaction(friendQueries, TaskAction(15, others, this))
        // Re-saving only known friends sends no notification.
        if (others.any { it.id !in existingFriendIds }) {
            subject.onNext(true)
        }
    }

    fun syncFriends(friends: List<OnlineFriend>) {
        // Nothing is synced while logged out.
        if (!session.isLoggedIn())
            return
        val other = friends.filterNot { session.isCurrentUser(it.id) }
        saveFriends(other.map(OnlineFriend::id), FriendshipReplacer(this, other))
    }

    fun getActivityParticipants(activity: Activity2): List<Friend> {
        val tripMemberIds =
            activity.trip?.let(tripQueries::selectById)?.executeAsOneOrNull()?.registered ?: emptyList()
        // Ids of everyone in the friendship table
        val friendIds: Collection<String> = createQuery(
            -1776631033,
            arrayOf("friendship"),
            friendQueries.driver as DatabaseDriver,
            "Friend.sq",
            "selectFriendIds",
            "SELECT friend_id FROM friendship",
            RowMapper(12)
        ).executeAsList().toSet()
        val rodeWithIds = activity.rodeWith
        val currentUserId = session.getUserId()
        // Merge friend, trip-member and rodeWith ids, dropping duplicates and the current user.
        val competitors = friendIds.plus(tripMemberIds)
            .plus(rodeWithIds).distinct()
            .filter { it != currentUserId }
        // Sorted by name, ignoring case.
        return friendQueries.selectFriendsByIds(competitors).executeAsList().sortedBy { it.name.lowercase() }
    }

    fun saveFriends(list: List<String>, callback: ZeroArgFunction<Unit>) {
        // Notifies only when the transaction returns true.
        if (inTransactionWithResult(friendQueries, LambdaHandler(4, this, list, callback)) as Boolean) {
            subject.onNext(true)
        }
    }
}
