package app.account.auth

import librarymembers.*
import app.session.AccountSession
import app.activity2.SyncEvent
import app.update.UpdateAccountTask
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateReducer

class AvatarSetupAction(
    private val viewModel: SetAvatarViewModel,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(_result: Any?): Any? = with(viewModel) {
        when (kind) {
            0 -> {
                // The event content is ignored; any sync event triggers a refresh of the initials.
                _result as SyncEvent

                // Refresh the initials from the current account
                k(AvatarSetupAction(viewModel, 1))
                Unit
            }
            1 -> {
                _result as SetAvatarState

                _result.copy(
                    initials = (accountSession as AccountSession).initials.orEmpty(),
                )
            }
            else -> {
                _result as String

                // Save the uploaded avatar URL together with the current account details
                val account = accountSession as AccountSession
                // Null names or company become empty strings so the update always sends all fields
                // alongside the new avatar URL.
                val firstName = account.firstName ?: ""
                val lastName = account.lastName ?: ""
                val company = account.company ?: ""

                // Runs the account update on the same scheduler as the upload, and reduces its
                // result into state through SummaryStateReducer 23.
                p(
                    Ac.j_2.a(Bc.e_2.w_2, UpdateAccountTask(viewModel, firstName, lastName, company, _result, null)),
                    SummaryStateReducer(23)
                )
                Unit
            }
        }
    }
}
