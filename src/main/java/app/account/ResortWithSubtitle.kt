/*
 * Pairs a Resort with a subtitle string as an immutable value.
 */
package app.account

import app.db.Resort

data class ResortWithSubtitle(
    val resort: Resort,
    val subtitle: String
)
