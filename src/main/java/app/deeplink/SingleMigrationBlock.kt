package app.deeplink

import kotlinx.coroutines.CoroutineScope

/**
 * Migration steps 9 and 12's blocks ([PendingSyncCheck]): [kind] 0 the offline maps whose tiles of
 * the current styles are not complete, 1 whether offline digital maps are stored.
 */
class SingleMigrationBlock(val owner: AppContainer, continuation: Any?, val kind: Int) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = when (kind) {
        0 -> PendingSyncCheck(owner).pendingPrefixes()
        else -> PendingSyncCheck(owner).hasPendingSync()
    }
}
