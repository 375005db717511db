/*
 * Immutable value holder pairing an untyped friend list with total-friend and solo-day counts.
 */
package app.highlights

data class HighlightSocial(
    val topFriends: List<Any>,
    val totalFriends: Int,
    val soloDays: Int,
)
