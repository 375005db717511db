// The generated lift queries and activity row (com.zalmetix.slopes.db) under the names these
// callers import from package db.
package db

typealias LiftQueries = com.zalmetix.slopes.db.LiftQueries
typealias Activity = com.zalmetix.slopes.db.Activity
