// The friend row under the name this package's trip models give it (a trip's friends are friend rows,
// as in app.activity.TripWithFriends).
package app.activity2

typealias UserViewModel = app.activity3.Friend

/** The friends' server calls (the friend facade the screens are given). */
typealias FriendFacade = app.activity.FriendRepository
