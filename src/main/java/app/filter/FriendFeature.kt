/*
 * Pairs a friend's beacon location response with a score as a navigation item.
 */
package app.filter

import app.records.BeaconLocationResponse

data class FriendFeature(
    val friend: BeaconLocationResponse,
    val fScore: Int,
) : NavigationItem() {
    override fun toString(): String = "Friend(friend=$friend, fScore=$fScore)"
}
