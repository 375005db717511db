// The account store's change events under the names this package's callers give them: the store
// (UserStore.changes) emits com.zalmetix.slopes.data.UserChange, and the listeners cast what they
// receive to AccountEvent.
package app.activity

typealias AccountEvent = com.zalmetix.slopes.data.UserChange
/** Published when the account's purchases change (ActionCollector kind 0). */
typealias Combiner = com.zalmetix.slopes.data.PassChange
/** Signing in or out (loggedIn tells which). */
typealias LoginChange = com.zalmetix.slopes.data.LoginChange
