/*
 * Pairs a resort with a subtitle string to show alongside it.
 */
package account.state

import app.activity3.Resort

data class ResortWithSubtitle(
    val resort: Resort,
    val subtitle: String
)
