package app.requests

import app.account.manage.ManageFriendsViewModel
import app.activity.FriendRepository
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A suspending request of the friends screen; kind 5 loads the user's friends from the server. */
class FriendsRequest(
    private val viewModel: ManageFriendsViewModel,
    @Suppress("unused") private val continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = when (kind) {
        5 -> (viewModel.friendFacade as FriendRepository).getFriends()
        else -> throw IllegalArgumentException("FriendsRequest kind $kind")
    }
}
