// The stores under the names this package's callers give them (see SyncStores.kt).
package app.activity

typealias ActivityStore = ActivityFilter

/** The resort store, as the start path's providers and the jobs name it. */
typealias ResortRepositoryDefaults = com.zalmetix.slopes.data.ResortStore

/** The account store's implementation, as the screens that cast to it name it. */
typealias UserStoreImpl = UserStore
