/*
 * Exposes a reference to the visitsSeason property of FriendsState as a constant.
 */
package app.ixdaria

import app.friends.FriendsState

object VisitsSeasonProperty {
    val VISITS_SEASON = FriendsState::visitsSeason
}
