package app.guide

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.db.StringPair
import app.library.edit.ResortViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation

/** Work a view model starts on its own scope; [kind] picks it. */
class SuspendTask(val owner: Any?, continuation: Continuation<*>?, val kind: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            4 -> {
                // The feature edit sheet's collection picker follows the stored collections
                // (id and name), for as long as the view model lives.
                val vm = owner as ResortViewModel
                vm.userLibraryStore.collectionQueries.selectAllNamed().asFlow().mapToList(Dispatchers.IO)
                    .collect { rows -> vm.dispatch(StateUpdater2(rows.map { StringPair(it.id, it.name) }, 3)) }
            }
            else -> throw IllegalArgumentException("SuspendTask kind $kind is not in the build")
        }
    }
}
