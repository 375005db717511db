// The stores the screens reach, under the names this package's callers give them.
package app.activity2

typealias TripFacade = com.zalmetix.slopes.data.TripFacade

typealias TripStore = com.zalmetix.slopes.data.TripStore

typealias ResortStore = com.zalmetix.slopes.data.ResortStore
