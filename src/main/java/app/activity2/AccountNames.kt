// The account facade under the name this package's callers give it.
package app.activity2

typealias AccountFacade = com.zalmetix.slopes.data.AccountFacade
/** The account facade's implementation (app.activity.AccountRepository), as the casts name it. */
typealias AccountRepositoryImpl = app.activity.AccountRepository
