/*
 * Sets ManageAccountState.inGroup from the user store in the same two-case shape: case 0 calls
 * setState with case 1, and case 1 sets the flag true only when logged in and the account metadata
 * flags contain "in_group", so null metadata or flags give false.
 */
package app.account.manage

import app.activity.UserStore
import app.cancel.OneArgFunction

class GroupStateMapper(
    private val groupViewModel: ManageAccountViewModel2,
    private val caseId: Int,
) : OneArgFunction {
    override fun invoke(input: Any?): Any? =
        when (caseId) {
            0 -> {
                groupViewModel.setState(GroupStateMapper(groupViewModel, 1))
                Unit
            }
            else -> {
                val manageAccountState = input as ManageAccountState
                val userStore = groupViewModel.userStore as UserStore
                manageAccountState.copy(
                    inGroup =
                        userStore.isLoggedIn &&
                            userStore.accountMetadata?.flags?.contains("in_group") == true,
                )
            }
        }
}
