// The season store under the name this package's callers give it.
package app.activity2

/** The season store (its callers cast it to SeasonManager). */
typealias SeasonStore = app.activity.SeasonManager

/**
 * The season store DI builds (SeasonManager), under the name the stats, resort and map tasks cast
 * it to; its hemisphere callback, ValueChangeHandler, is TripSeasonListener.
 */
typealias SeasonRepository = app.activity.SeasonManager
typealias ValueChangeHandler = app.activity.TripSeasonListener
