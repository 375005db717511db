// The generated trip and resort rows (com.zalmetix.slopes.db) under the names these callers import from package db.
package db

typealias Trip = com.zalmetix.slopes.db.Trip
typealias Resort = com.zalmetix.slopes.db.Resort
