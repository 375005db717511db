// The resort row under the name this package's callers give it.
package app.activity

/** A stored resort (the resort table's row). */
typealias Resort = com.zalmetix.slopes.db.Resort
