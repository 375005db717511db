// The friends' location logs of an activity under the name the timeline takes them by: the
// app.sync repository DI builds (ServiceProvider).
package app.sync2

typealias FriendLocationRepository = app.sync.FriendLocationRepository
