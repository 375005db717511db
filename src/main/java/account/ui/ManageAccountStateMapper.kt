/*
 * Derives ManageAccountState from the user store. A store event (variant 0) schedules a state
 * update that uses variant 1. Variant 1 ignores the previous state and rebuilds both flags from
 * the login status and the account metadata flags.
 */
package account.ui

import app.activity2.SyncEvent
import app.flow.suspend.setState

// Variant 0 reacts to a user store event; variant 1 builds the state from the stored account.
class ManageAccountStateMapper(val viewModel: ManageAccountViewModel, val variant: Int) : (Any?) -> Any? {
    override fun invoke(event: Any?): Any? {
        when (variant) {
            0 -> {
                event as SyncEvent
                viewModel.setState(ManageAccountStateMapper(viewModel, 1) as ManageAccountState.() -> ManageAccountState)
                return Unit
            }
            else -> {
                event as ManageAccountState
                val userStore = viewModel.userStore
                // Both values are false when logged out or when the metadata or its flags are
                // null. For example, a logged-in user whose flags hold only "employee" gets
                // inGroup false and isAdmin true.
                return ManageAccountState(
                    userStore.isLoggedIn() &&
                            userStore.accountMetadata?.flags
                                ?.contains("in_group") ?: false,
                    userStore.isLoggedIn() && userStore.accountMetadata?.flags?.contains("employee") == true)
            }
        }
    }
}
