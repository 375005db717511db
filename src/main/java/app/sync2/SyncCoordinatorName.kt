// The sync manager under the name this package's callers give it: the app.sync manager DI builds
// (syncManagerProvider). Its first-commit twin (with its lambdas) waits in src/pending/twins.
package app.sync2

typealias SyncCoordinator = app.sync.SyncManager
