// The account facade under the name this package's callers give it.
package app.activity2

typealias AccountFacade = com.zalmetix.slopes.data.AccountFacade
