package offline

/** The friends source a friends wrapper (app.ixdaria.FriendsWrapper) keeps; no built line reads its members. */
interface OfflineRepository
