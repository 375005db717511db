// The stores under the names this package's callers give them (see SyncStores.kt).
package app.activity

typealias ActivityStore = ActivityFilter

/** The resort store, as the start path's providers and the jobs name it. */
typealias ResortRepositoryDefaults = com.zalmetix.slopes.data.ResortStore

/** The account store's implementation, as the screens that cast to it name it. */
typealias UserStoreImpl = UserStore
/**
 * The resort store again, under the name AppContext.
 */
typealias AppContext = com.zalmetix.slopes.data.ResortStore

/** The inbox store, as the logbook casts its notification store. */
typealias NotificationSinkImpl = NotificationStore

/** The trip facade's implementation, as the logbook casts its trip facade. */
typealias TripFacadeImpl = com.zalmetix.slopes.data.RealTripFacade

/** The resort store DI builds for ResortStore, as the offline maps and live resort code cast it. */
typealias ResortRepository = app.activity2.ResortRepository

/** The activity store (its queries), as the map tasks cast the activity facade's store. */
typealias ActivityDataSource = com.zalmetix.slopes.data.RealActivityStore

/** The account facade's implementation, as the guide's sign-in step casts it. */
typealias DefaultAccountRepository = AccountRepository
