// The account store under the name this package's callers give it (app.activity.UserStore2, which
// app.activity.UserStore implements).
package app.activity2

typealias UserStore = app.activity.UserStore2
typealias UserStore2 = app.activity.UserStore2
/** The friend store (app/activity/SyncStores.kt). */
typealias FriendStore = app.activity.FriendStore
/**
 * The account store's change events (UserStore2.changes), as the listeners that react to a sync of
 * the account name them.
 */
typealias SyncEvent = com.zalmetix.slopes.data.UserChange
