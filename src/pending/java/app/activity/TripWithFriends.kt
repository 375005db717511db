package app.activity

import app.db.Trip

/**
 * A trip together with its friends.
 */
data class TripWithFriends(
        val trip: Trip,
        val friends: ArrayList<Friend>
)
