package app.account.auth

import librarymembers.*
import app.update.UpdateAccountTask
import auth.SetAvatarViewModel
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateReducer

/** Kind 2 saves the uploaded avatar URL on the account; any other kind throws. */
class AvatarSetupAction(
    private val viewModel: SetAvatarViewModel,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(_result: Any?): Any? = with(viewModel) {
        when (kind) {
            2 -> {
                _result as String

                // Save the uploaded avatar URL together with the current account details
                val account = userStore
                // Null names or email become empty strings so the update always sends all fields
                // alongside the new avatar URL.
                val firstName = account.getFirstName() ?: ""
                val lastName = account.getLastName() ?: ""
                val email = account.getEmail() ?: ""

                // Runs the account update on the same scheduler as the upload, and reduces its
                // result into state through SummaryStateReducer 23.
                p(
                    Ac.j_2.a(Bc.e_2.w_2, UpdateAccountTask(viewModel, firstName, lastName, email, _result, null)),
                    SummaryStateReducer(23)
                )
                Unit
            }
            else -> throw IllegalArgumentException("AvatarSetupAction has no kind $kind")
        }
    }
}
