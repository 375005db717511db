// The activity stores under the names this package's callers give them (app/activity/SyncStores.kt).
package app.activity2

typealias ActivityFacade = app.activity.ActivityFacade
typealias ActivityStore = app.activity.ActivityFilter
