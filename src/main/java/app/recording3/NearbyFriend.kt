/*
 * Holds one friend's display name, optional avatar URL and initials for display.
 */
package app.recording3

data class NearbyFriend(
    val name: String,
    val avatarUrl: String?,
    val initials: String,
)
