package app.ixdaria

/** One friend's rank and value for a stat type, under the name this package's screens use. */
typealias FriendStat = app.friends.FriendStat
