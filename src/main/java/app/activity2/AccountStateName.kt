// The account store's sign-in change (a SyncEvent carrying loggedIn), as the listeners that react to
// it name it.
package app.activity2

typealias AccountState = com.zalmetix.slopes.data.LoginChange
