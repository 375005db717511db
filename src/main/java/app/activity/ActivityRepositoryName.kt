// The activity store under the name the screens cast their activity facade to (the logbook, the
// photo cache, merch checks): one store, com.zalmetix.slopes.data.RealActivityStore.
package app.activity

typealias ActivityRepository = com.zalmetix.slopes.data.RealActivityStore

typealias ActivityArchiveManager = com.zalmetix.slopes.data.RealActivityStore
