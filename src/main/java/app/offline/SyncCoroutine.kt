package app.offline

import app.records.ResortVisits
import app.resort2.ResortViewModel
import kotlinx.coroutines.CoroutineScope

/** Suspending loads; [kind] 20: the resorts of the visits in [arg1] from [arg2]'s resort store, syncing those it lacks. */
class SyncCoroutine(val arg1: Any?, val arg2: Any?, continuation: Any?, val kind: Int) : suspend (CoroutineScope) -> Any {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any = when (kind) {
        20 -> (arg2 as ResortViewModel).resortStore.getOrSync((arg1 as List<ResortVisits>).map { it.resortId }).filterNotNull()
        else -> throw IllegalArgumentException("SyncCoroutine kind $kind")
    }
}
