package app.settings

import app.account.manage.ManageFriendsViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A suspending update of the friends screen; kind 1 keeps the location private from friends (or shares it again) on the server. */
class LocationShareUpdate(
    private val viewModel: ManageFriendsViewModel,
    private val keepPrivate: Boolean,
    @Suppress("unused") private val continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = when (kind) {
        1 -> viewModel.accountFacade.setLocationShare(!keepPrivate)
        else -> throw IllegalArgumentException("LocationShareUpdate kind $kind")
    }
}
