package app.update

import app.account.auth.AvatarViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The avatar screen's account update (AvatarSetupAction kind 2): saves the account's names and email
 * with the uploaded [avatarUrl]. The avatar is set, not cleared, and the server is not asked for
 * email suggestions (the email is the stored one).
 */
class UpdateAccountTask(
    private val viewModel: AvatarViewModel,
    private val firstName: String,
    private val lastName: String,
    private val email: String,
    private val avatarUrl: String,
    @Suppress("unused") private val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any =
        viewModel.accountFacade.updateAccount(firstName, lastName, email, avatarUrl, false, false)
}
