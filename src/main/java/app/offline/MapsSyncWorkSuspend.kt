package app.offline

import app.account.manage.EditProfileState
import app.account.manage.ManageAccountViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The account save an account screen runs (ResortSyncAction); kind picks the screen. Kind 2 sends
 * the edited profile: first and last name, email, avatar url, and whether the avatar is removed;
 * the server's account reply is the result.
 */
class MapsSyncWorkSuspend(
    private val viewModel: Any,
    private val firstName: String?,
    private val lastName: String?,
    private val email: String,
    private val avatarUrl: String?,
    private val flag: Boolean,
    private val state: Any?,
    @Suppress("unused") private val continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = when (kind) {
        2 -> (viewModel as ManageAccountViewModel).accountFacade.updateAccount(
            firstName.orEmpty(), lastName.orEmpty(), email, avatarUrl.orEmpty(), flag,
            (state as EditProfileState).allowEmailSuggestions,
        )
        else -> throw IllegalArgumentException("MapsSyncWorkSuspend has no kind $kind")
    }
}
