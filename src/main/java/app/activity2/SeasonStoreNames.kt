// The season store under the name this package's callers give it.
package app.activity2

/** The season store (its callers cast it to SeasonManager). */
typealias SeasonStore = app.activity.SeasonManager
