/*
 * Keeps a local friend table and a friendship table in step with friends from the server, and
 * reports changes through two streams: `subject` emits true when a save added or changed friends,
 * and `removedFriendIds` emits each deleted id. Every row write goes through insertFriend, wrapped
 * in transactions. syncFriends replaces all friendships inside saveFriends, which compares
 * snapshots taken before and after to decide whether to emit. Reads return friends in the caller's
 * id order or, for activity participants, by lowercase name, and the current user is left out of
 * additions, syncs and participants.
 */
package app.activity

import app.events.EventSubject
import com.zalmetix.slopes.db.Activity as Activity2
import com.zalmetix.slopes.db.Friend
import com.zalmetix.slopes.db.FriendQueries
import com.zalmetix.slopes.db.TripQueries
import com.zalmetix.slopes.vo.OnlineFriend
import com.zalmetix.slopes.vo.ResourceSyncData

class FriendManager(
    val friendQueries: FriendQueries,
    val tripQueries: TripQueries,
    val session: UserStore2
) : FriendStore {

    val subject = EventSubject<Boolean>()

    override val removedFriendIds: io.reactivex.subjects.PublishSubject<String> = io.reactivex.subjects.PublishSubject.create()

    fun insertFriend(friend: OnlineFriend): Unit = with(friend) {
        // A null shortName falls back to the full name, so the stored short name is never null
        // when name isn't.
        val resolvedShortName = shortName ?: name
        friendQueries.transaction {
            friendQueries.insertOrReplace(id, name, resolvedShortName, avatarUrl, hasPremium)
        }
    }

    /** Keeps these friends' rows, replacing the rows kept under their ids; friendships stay. */
    override fun storeFriends(friends: List<OnlineFriend>) = insertFriends(friends)

    fun insertFriends(friends: List<OnlineFriend>) {
        // One transaction around the whole batch, so a failing insert rolls back the friends
        // written before it.
        friendQueries.transaction { friends.forEach { insertFriend(it) } }
    }

    /** Removes these friends: their friendships and their rows. */
    override fun deleteFriends(ids: List<String>) {
        friendQueries.transaction {
            // Each id loses its friendship before its friend row.
            ids.forEach { id -> friendQueries.deleteFriendship(id); friendQueries.deleteById(id) }
        }
        // Emitted only after the transaction has returned, once per entry in ids, so duplicates
        // are emitted twice.
        ids.forEach(removedFriendIds::onNext)
    }

    override fun applyFriendChanges(data: ResourceSyncData, forceRefresh: Boolean): FriendChanges =
        friendQueries.applyFriendChanges(data, forceRefresh)

    fun sortFriendsByIds(ids: List<String>): List<Friend> {
        // indexOf returns the first occurrence, so for ["b", "a", "b"] the map is b→0, a→1, and
        // the rows come back ordered b, a.
        val positions = ids.associateWith { ids.indexOf(it) }
        return friendQueries.selectByIds(ids).executeAsList().sortedBy { positions[it.id] }
    }

    override fun addNewFriends(people: List<OnlineFriend>) {
        val others = people.filterNot { session.isCurrentUser(it.id) }
        if (others.isEmpty())
            return
        // Read before inserting, so that new people can be told apart from rows that insertFriends
        // merely replaces.
        val existingFriendIds = friendQueries.selectByIds(others.map { it.id })
            .executeAsList()
            .mapTo(mutableSetOf()) { it.id }
        insertFriends(others)
        // Emits only when at least one person had no row before; if both people already have rows,
        // nothing is emitted, even when their names changed.
        if (others.any { it.id !in existingFriendIds }) {
            subject.onNext(true)
        }
    }

    override fun getFriends(ids: List<String>): List<Friend> = sortFriendsByIds(ids)

    override fun syncFriends(friends: List<OnlineFriend>) {
        // A logged-out session leaves the tables untouched and emits nothing.
        if (!session.isLoggedIn())
            return
        val other = friends.filterNot { session.isCurrentUser(it.id) }
        // Passing these ids makes saveFriends compare the rows of exactly the friends being
        // written.
        saveFriends(other.map(OnlineFriend::id)) {
            // Every friendship is replaced by these friends' (FriendshipReplacer's mode 0).
            friendQueries.deleteAllFriendships()
            other.forEach { insertFriend(it); friendQueries.insertFriendship(it.id) }
        }
    }

    fun getActivityParticipants(activity: Activity2): List<Friend> {
        val tripMemberIds =
            activity.trip?.let(tripQueries::selectById)?.executeAsOneOrNull()?.registered ?: emptyList()
        // Ids of everyone in the friendship table
        val friendIds: Collection<String> = friendQueries.selectFriendIds().executeAsList().toSet()
        val rodeWithIds = activity.rodeWith
        val currentUserId = session.getUserId()
        // Union of friendship ids, trip members and rodeWith, with duplicates removed and the
        // current user dropped; for example, friends {a, b}, trip [b, me] and rodeWith [c] give
        // [a, b, c].
        val competitors = friendIds.plus(tripMemberIds)
            .plus(rodeWithIds).distinct()
            .filter { it != currentUserId }
        return friendQueries.selectByIds(competitors).executeAsList().sortedBy { it.name.lowercase() }
    }

    fun saveFriends(list: List<String>, callback: () -> Unit) {
        // Notifies only when the transaction returns true: when the callback changed the friendship
        // ids or the stored friends with these ids (compared as sets, ignoring order).
        val changed = friendQueries.transactionWithResult {
            // The before snapshot is taken inside the same transaction as the callback, so the
            // comparison covers only the callback's writes.
            val before = Pair(friendQueries.selectFriendIds().executeAsList().toSet(), friendQueries.selectByIds(list).executeAsList().toSet())
            callback()
            Pair(friendQueries.selectFriendIds().executeAsList().toSet(), friendQueries.selectByIds(list).executeAsList().toSet()) != before
        }
        if (changed) {
            subject.onNext(true)
        }
    }
}
