// The app's stores under the names this package's callers give them.
package store

typealias NotificationStore = app.activity.NotificationStore
typealias ActivityStore = app.activity.ActivityFilter
typealias ActivityStoreRef = app.activity.ActivityFilter
typealias ResortStore = app.activity.ResortRepositoryDefaults
typealias UserLibraryStore = app.activity.StoreHolder
/** The trip store. */
typealias TripStore = app.activity.SyncCallback
