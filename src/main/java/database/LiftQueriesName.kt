// The generated lift queries (com.zalmetix.slopes.db.LiftQueries) under the name these callers
// import from package database.
package database

typealias LiftQueries = com.zalmetix.slopes.db.LiftQueries
