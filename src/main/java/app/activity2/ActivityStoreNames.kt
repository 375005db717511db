// The activity stores under the names this package's callers give them (app/activity/SyncStores.kt).
package app.activity2

typealias ActivityFacade = app.activity.ActivityFacade
typealias ActivityStore = app.activity.ActivityFilter

/**
 * The activity store DI builds, under the name the share, photo, logbook and deep-link code cast
 * the activity facade to (its season-summary combine is RealActivityStore.seasonSummaries).
 */
typealias ActivityRepository = com.zalmetix.slopes.data.RealActivityStore
