package app.activity

/** The activity store as the edit screen casts its facade and store (DI builds one RealActivityStore for both). */
typealias DefaultActivityFacade = com.zalmetix.slopes.data.RealActivityStore
typealias DefaultActivityStore = com.zalmetix.slopes.data.RealActivityStore
