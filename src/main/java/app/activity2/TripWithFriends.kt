/*
 * Bundles a trip with a mutable list of friends' view models.
 */
package app.activity2

import app.activity3.Trip

data class TripWithFriends(
    val trip: Trip,
    val friends: ArrayList<UserViewModel>,
)
