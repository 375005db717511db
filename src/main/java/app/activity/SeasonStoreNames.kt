// The season store under the other names this package's callers give it.
package app.activity

/** The season store. */
typealias SeasonStore = SeasonManager
typealias SeasonManagerImpl = SeasonManager
