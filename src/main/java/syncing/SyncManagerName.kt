// The sync manager under the name the start path's component gives it.
package syncing

typealias SyncManager = app.sync.SplitActivityLauncher
