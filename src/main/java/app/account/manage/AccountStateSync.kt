/*
 * Refreshes the profile editing state from the user store, with caseId choosing the role: case 0
 * queues a case 1 copy through the view model's dispatch, and case 1 copies photo URL, initials,
 * names and email into the given state.
 */
package app.account.manage

import app.activity.UserStore
import app.cancel.OneArgFunction

class AccountStateSync(
    private val viewModel: ManageAccountViewModel,
    private val caseId: Int,
) : OneArgFunction {
    override fun invoke(input: Any?): Any? =
        when (caseId) {
            0 -> {
                viewModel.dispatch(AccountStateSync(viewModel, 1))
                Unit
            }
            else -> {
                // Any caseId other than 0 lands here; input must be an EditProfileState, and null
                // initials become an empty string.
                val editProfileState = input as EditProfileState
                val userStore = viewModel.userStore as UserStore
                editProfileState.copy(
                    avatarUrl = userStore.getPhotoUrl(),
                    initials = userStore.getInitials() ?: "",
                    firstName = userStore.getFirstName(),
                    lastName = userStore.getLastName(),
                    email = userStore.getEmail(),
                )
            }
        }
}
