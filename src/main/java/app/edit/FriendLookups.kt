package app.edit

import app.activity.ActivityFacade
import app.activity.FriendManager
import app.activity.FriendStore
import com.zalmetix.slopes.vo.OnlineFriend

/** The signed-in user's id (null when signed out), whom the friend list leaves out. */
suspend fun FriendStore.fetchSelf(): String? = (this as FriendManager).session.getUserId()

/** The user's friends kept on this device, by name, without [self]; one page holds them all (later pages are empty). */
suspend fun FriendStore.fetchOnlineFriends(page: Int, self: String?): List<OnlineFriend> =
    if (page > 0) emptyList() else (this as FriendManager).friendQueries.selectFriends().executeAsList()
        .filter { it.id != self }.map { OnlineFriend(it.id, it.name, it.short_name, it.avatar, it.has_premium) }

/** A friend's id, as a ride-with entry names its friend. */
class FriendProfile(val id: String)

/** A friend's activity of the day: the ids of its actions. */
class FriendActivity(val actionIds: List<Long>)

/** A friend ([profile]) with their activity of the day, when one is kept on this device. */
class FriendRide(val profile: FriendProfile, val activity: FriendActivity?)

/**
 * For each friend id, the friend's activity of the day and the actions of it that match: this
 * device keeps no friend's activities, so each friend comes with none.
 */
fun ActivityFacade.actionsWithIds(friendIds: List<String>): Map<FriendRide, List<Long>> =
    friendIds.associate { FriendRide(FriendProfile(it), null) to emptyList() }
