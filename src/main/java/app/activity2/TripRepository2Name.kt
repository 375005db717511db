package app.activity2

/**
 * The trip store the injector builds (QueriesProvider's trip slot, on the trip queries): the one
 * trip store of the app, com.zalmetix.slopes.data.RealTripStore.
 */
typealias TripRepository2 = com.zalmetix.slopes.data.RealTripStore
