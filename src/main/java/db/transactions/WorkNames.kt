// WorkManager's work id (a work spec's id and generation) under the name the start/stop token cache
// (app.util.WorkSpecCache) keys by.
package db.transactions

typealias MapFragment = androidx.work.impl.model.WorkGenerationalId
