/*
 * Immutable value of a friend's id, name and two double coordinates, x and y.
 */
package app.map4

data class FriendAvatar(
    val id: String,
    val name: String,
    val x: Double,
    val y: Double,
)
