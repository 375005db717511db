/*
 * Friend figures for a highlight: top friends, total count and solo days.
 */
package highlights

import app.db.Friend

@Suppress("MemberVisibilityCanBePrivate")
data class HighlightSocial(
    val topFriends: List<Friend>,
    val totalFriends: Int,
    val soloDays: Int
)
