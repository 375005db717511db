// The sync manager under the name the sync jobs give it.
package sync

typealias SyncManager = app.sync.SplitActivityLauncher
