/*
 * Runs one of two actions by `kind`. Kind 0 cancels a resort's offline download and removes the
 * resort from the pending map. Any other kind asks the repository's store to sync a list of resort
 * ids.
 */
package app.offline

import app.actions.RunAction
import app.data.ResortRepository
import app.data.ResortStore
import app.operations.TracedOperations
import app.workutils.CancelWorkTask
import kotlin.collections.MapsKt

class OfflineTaskRunnable(
    val kind: Int,
    val first: Any,
    val second: Any,
) : RunAction {
    override fun run() {
        when (kind) {
            0 -> {
                val repo = first as OfflineMapsManager
                val resortId = second as String
                val manager = repo.workManager
                // The name must match the unique name used when the download was enqueued, or the
                // cancel finds no work.
                val workName = "OFFLINE_MAPS_DOWNLOAD_$resortId"
                // Cancel the unique download work, then drop the resort from the pending map
                TracedOperations.launch(
                    manager.configuration.tracer,
                    "CancelWorkByName_$workName",
                    manager.taskExecutor.serialQueue,
                    CancelWorkTask(
                        workName,
                        manager
                    )
                )
                // A null map counts as empty. The resort is removed and the new map is published
                // only when the id is present, so an absent id emits nothing.
                val currentPending = (repo.pendingSubject.currentValue() as Map<*, *>?) ?: emptyMap<Any?, Any?>()
                if (currentPending.containsKey(resortId)) {
                    val updated = MapsKt.m0(currentPending)
                    updated.remove(resortId)
                    repo.pendingSubject.onNext(updated)
                }
            }

            else -> {
                val repository = first as ResortRepository
                val resortIds = second as List<*>
                val store = repository.store as ResortStore
                store.syncResorts(resortIds)
            }
        }
    }
}
