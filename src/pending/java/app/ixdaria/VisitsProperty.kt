package app.ixdaria

object VisitsProperty {
    /**
     * Property reference to the visits field of FriendsState.
     */
    val VISITS = FriendsState::visits
}
