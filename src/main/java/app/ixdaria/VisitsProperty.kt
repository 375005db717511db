/*
 * Exposes a reference to the visits property of FriendsState as a constant.
 */
package app.ixdaria

import app.friends.FriendsState

object VisitsProperty {
    val VISITS = FriendsState::visits
}
