// The friends' location logs of an activity under the name the timeline takes them by: the
// app.sync repository DI builds (ServiceProvider). Its first-commit twin here waits in src/pending/twins.
package app.sync2

typealias FriendLocationRepository = app.sync.FriendLocationRepository
