// The app's stores under the names this package's callers give them.
package store

typealias NotificationStore = app.activity.NotificationStore
typealias ActivityStore = app.activity.ActivityFilter
typealias ActivityStoreRef = app.activity.ActivityFilter
typealias ResortStore = com.zalmetix.slopes.data.ResortStore
typealias UserLibraryStore = app.activity.StoreHolder
/** The trip store. */
typealias TripStore = app.activity.SyncCallback
/** The season store. */
typealias SeasonStore = app.activity.SeasonManager
