// The sync manager under the name this package's callers give it: the app.sync manager DI builds
// (syncManagerProvider).
package app.sync2

typealias SyncCoordinator = app.sync.SyncManager
