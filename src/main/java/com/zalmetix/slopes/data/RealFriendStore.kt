package com.zalmetix.slopes.data

import app.activity.FriendChanges
import app.activity.FriendStore
import app.activity.applyFriendChanges
import com.zalmetix.slopes.db.FriendQueries
import com.zalmetix.slopes.vo.OnlineFriend
import com.zalmetix.slopes.vo.ResourceSyncData

/** The friends kept on this device, in the app's database. */
class RealFriendStore(private val friendQueries: FriendQueries) : FriendStore {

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
        friendQueries.applyFriendChanges(data, forceRefresh)

    override fun deleteFriends(ids: List<String>) {
        friendQueries.transaction {
            ids.forEach {
                friendQueries.deleteFriendship(it)
                friendQueries.deleteById(it)
            }
        }
    }
}
