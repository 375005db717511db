// The stores the screens reach, under the names this package's callers give them.
package app.activity2

typealias TripFacade = com.zalmetix.slopes.data.TripFacade

typealias TripStore = com.zalmetix.slopes.data.TripStore

typealias ResortStore = com.zalmetix.slopes.data.ResortStore

typealias BeaconSource = app.activity.BeaconSource

typealias UserStoreImpl = app.activity.UserStore

/** 429: too many requests (app.activity's RateLimitException). */
typealias RateLimitException = app.activity.LongValue

/** The account store's implementation, as the avatar screen's view model names it. */
typealias DefaultUserStore = app.activity.UserStore
