package highlights

/**
 * Social stats for the highlights; friend counts kept apart from topFriends.
 */
@Suppress("MemberVisibilityCanBePrivate")
data class HighlightSocial(
    val topFriends: List<User>,
    val totalFriends: Int,
    val soloDays: Int
)
