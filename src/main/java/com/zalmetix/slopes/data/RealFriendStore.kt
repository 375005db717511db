package com.zalmetix.slopes.data

import app.activity.FriendChanges
import app.activity.FriendStore
import app.net.call.ErrorConverter
import com.google.android.gms.internal.measurement.F1_2
import com.zalmetix.slopes.api.FriendService
import com.zalmetix.slopes.db.FriendQueries
import com.zalmetix.slopes.vo.OnlineFriend
import com.zalmetix.slopes.vo.ResourceSyncData

/** The friends kept on this device, in the app's database; the whole list comes from [friendService]. */
class RealFriendStore(
    private val friendQueries: FriendQueries,
    private val friendService: FriendService,
    private val errorConverter: ErrorConverter,
) : FriendStore {

    override fun storeFriends(friends: List<OnlineFriend>) {
        friendQueries.transaction {
            friends.forEach { friend ->
                friendQueries.insertOrReplace(
                    id = friend.id,
                    name = friend.name,
                    short_name = friend.shortName ?: friend.name,
                    avatar = friend.avatarUrl,
                    has_premium = friend.hasPremium,
                )
            }
        }
    }

    override fun applyFriendChanges(data: ResourceSyncData, forceRefresh: Boolean): FriendChanges =
        friendQueries.transactionWithResult {
            val kept = friendQueries.selectFriendIds().executeAsList().toSet()
            val listed = data.created.map { it.id }
            val removed = data.deleted.map { it.id } + if (forceRefresh) kept - listed.toSet() else emptySet()
            listed.forEach { friendQueries.insertFriendship(it) }
            FriendChanges(removed.distinct(), (listed + data.updated.map { it.id }).distinct(), forceRefresh)
        }

    override fun deleteFriends(friendIds: List<String>) {
        friendQueries.transaction {
            friendIds.forEach {
                friendQueries.deleteFriendship(it)
                friendQueries.deleteById(it)
            }
        }
    }

    /** A refused or failed fetch throws (an ApiException for a refusal) and keeps the stored list. */
    override suspend fun refreshAllFriends() {
        val response = friendService.getFriends()
        val body = response.body()
        if (!response.isSuccessful || body == null) throw F1_2.j(response, errorConverter)
        friendQueries.transaction {
            friendQueries.deleteAllFriendships()
            body.friends.forEach { friendQueries.insertFriendship(it.id) }
        }
        storeFriends(body.friends)
    }
}
