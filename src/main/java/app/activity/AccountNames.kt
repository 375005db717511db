// The account facade under the names this package's callers give it.
package app.activity

typealias AccountFacade = com.zalmetix.slopes.data.AccountFacade
typealias AccountDataSource = com.zalmetix.slopes.data.AccountFacade
typealias AuthResult = com.zalmetix.slopes.data.AccountFacade.AuthResult
