package app.account.auth

import librarymembers.*
import app.session.AccountSession
import app.activity2.SyncEvent

// Parked kinds 0 and 1 of AvatarSetupAction (session 19, issue 9): no built file constructs them
// (the built view model refreshes the initials through AvatarViewModelCallback 0/1), and they read
// app.session.AccountSession, which waits; verbatim, held under another name.
private class AvatarSetupActionRest(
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
            else -> {
                _result as SetAvatarState

                _result.copy(
                    initials = (accountSession as AccountSession).initials.orEmpty(),
                )
            }
        }
    }
}
