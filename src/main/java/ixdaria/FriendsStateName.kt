// The friends screen's state (app.friends.FriendsState) under the name these callers import from package ixdaria.
package ixdaria

typealias FriendsState = app.friends.FriendsState
