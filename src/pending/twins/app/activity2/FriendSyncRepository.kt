package app.activity2

import app.activity3.FriendQueries
import app.activity3.Friend
import app.data.Futures
import com.zalmetix.slopes.vo.OnlineFriend
import io.reactivex.subjects.PublishSubject

/**
 * Stores friends fetched online into the device database and emits an event when the stored set of
 * ids changes.
 */
class FriendSyncRepository(
    private val friendQueries: FriendQueries,
    private val friendFilter: UserStore
) : FriendStore {

    private val friendsChanged: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    /**
     * Returns freshly retrieved `Friend`s for all passed friend ids.
     * Friends will be sorted in the same order as the passed [ids].
     */
    fun sortFriendsByIds(ids: List<String>): List<Friend> {
        // Sort friends by the index of their friend id in the passed ids.
        val idFriendIndex: Map<String, Int> = ids.associateBy({ id -> id }, { id -> ids.indexOf(id) })

        // Ids with no stored friend are left out, so the result can be shorter than ids.
        val newFriends = friendQueries.selectByIds(ids).executeAsList()
        // A duplicated id maps to its first index; a friend whose id is missing from the map would
        // sort with a null key.
        return newFriends.sortedBy { idFriendIndex[it.id] }
    }

    /**
     * Add the latest account friend data to the device database.
     * Does not remove existing friends.
     *
     * Fires [friendsChanged] event with `true` if the stored friend ids changed.
     */
    fun syncFriends(friends: List<OnlineFriend>) {
        // Skip the current user
        val friendsExceptMe = friends.filterNot { friendFilter.isCurrentUser(it.id) }
        // With nothing to add, both database reads and the change event are skipped.
        if (friendsExceptMe.isNullOrEmpty()) return

        // Snapshot of stored ids before inserting, compared with the snapshot taken afterwards.
        val preSyncFriendCount = friendQueries.selectAllFriends().executeAsList().map { it.id }
        // Add all friends to the device db
        friendsExceptMe.forEach { friend ->
            val (id, name, shortName, photoUrl, hasPremium) = friend
            // Each insert goes through Futures.execute; the count after the loop depends on these
            // writes having landed.
            Futures.execute(friendQueries) {
                friendQueries.insertOrReplace(
                    name = name,
                    shortName = shortName ?: name,
                    photoUrl = photoUrl,
                    hasPremium = hasPremium,
                    id = id
                )
            }
        }

        // Friends are only inserted or replaced, so this list can only grow; a replaced row keeps
        // its id.
        val postSyncFriendCount = friendQueries.selectAllFriends().executeAsList().map { it.id }

        // Set comparison both ways, so order and duplicates do not matter; only added or removed
        // ids fire the event.
        if (!preSyncFriendCount.containsAll(postSyncFriendCount) ||
            !postSyncFriendCount.containsAll(preSyncFriendCount)
        ) {
            friendsChanged.onNext(true)
        }
    }
}
