package app.activity

import com.zalmetix.slopes.db.Friend
import com.zalmetix.slopes.db.Trip

/**
 * A trip together with its friends.
 */
data class TripWithFriends(
        val trip: Trip,
        val friends: List<Friend>
)
